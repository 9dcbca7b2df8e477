/*
 * Takes a recharge amount and completes it through the FyPay payment SDK in two server round
 * trips. Confirm posts the typed amount as tradeAmt. A successful reply under markChargeMoney
 * carries the order parameters, which fuyouPay copies into a MchantMsgBean and passes to
 * FyPay.pay. The string the SDK hands to onPayBackMessage is then posted back as "xml" under
 * markXmlData. A successful reply to that post shows a success toast and closes the screen. The
 * title's right button opens the record list.
 */
package com.syvonix.pp.ppaccount;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fuiou.mobile.FyPay;
import com.fuiou.mobile.FyPayCallBack;
import com.fuiou.mobile.bean.MchantMsgBean;
import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.alibaba.fastjson.JSON;
import com.syvonix.model.PPChargeParamData;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;

import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 账户充值界面
 */

public class ChargeMoneyActivity extends BaseActivity implements HttpCallBack, View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;
    @BindView(R.id.et_trade_money)
    EditText et_trade_money;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * Tags for the two round trips: the order-parameter request and the submission of the SDK's
     * callback string.
     */
    private static final int markChargeMoney = 1001;
    private static final int markXmlData = 1002;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_charge_money);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        iv_back.setOnClickListener(ChargeMoneyActivity.this);
        tv_title_right.setOnClickListener(ChargeMoneyActivity.this);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("充值记录");
        tv_title.setText("充值");

        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishMine();
                break;
            case R.id.tv_confirm:
                // Only emptiness is checked here; the text goes to the server exactly as typed, as
                // a string.
                if (TextUtil.isEmpty(et_trade_money.getText().toString())) {
                    CustomToast.showToast(this, "请输入金额!");
                } else {
                    // The dialog opened here is closed in both onSuccess and onError.
                    showLoadDialog();
                    httpGetPayParam();
                }
                break;
            case R.id.rl_danger_test:
                intentActivity(QuestionSurveyActivity.class);
                break;
            case R.id.tv_title_right:
                // Passes type 1 to the record list; this screen sends no other value.
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 1);
                intentActivity(ChargeWithdrawRecordListActivity.class, bundle1);
                break;

        }
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        dismissLoadDialog();
        ProjectResponse pr = AnalyzeRespons.jsonToClass(this, successStr);
        // Stays false when the body cannot be parsed, so a broken reply to the first request
        // starts no payment.
        boolean isSuccess = false;
        if (pr != null) {
            isSuccess = pr.isState();
        }
        switch (mark) {
            case markChargeMoney:
                if (isSuccess) {
                    // The data field must parse to a non-null PPChargeParamData, because fuyouPay
                    // reads its fields directly.
                    fuyouPay(JSON.parseObject(pr.getData(), PPChargeParamData.class));
                }
                break;
            case markXmlData:
                // A null envelope shows nothing. On success the screen closes; otherwise the
                // server's message is shown.
                if (pr != null) {
                    if (pr.isState()) {
                        CustomToast.showToast(this, "充值成功!");
                        finishMine();
                    } else {
                        CustomToast.showToast(this, pr.getMsg());
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        // A failure only closes the dialog; no message is shown and the screen stays open.
        dismissLoadDialog();
    }

    /**
     * 请求充值
     */
    private void httpGetPayParam() {
        String url = "";
        Map<String, Object> map = new HashMap<>();
        // tradeAmt is the raw text of the amount field.
        map.put("tradeAmt", et_trade_money.getText().toString());
        url = ApiUrl.url_account_charge;
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, url, markChargeMoney,
                map, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * 提交富友支付返回的xml数据
     */
    private void httpSubmitXmlData(String xmlData) {
        String url = "";
        Map<String, Object> map = new HashMap<>();
        // The SDK's string is sent unchanged under the key "xml".
        map.put("xml", xmlData);
        url = ApiUrl.url_submit_xml_data;
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, url, markXmlData,
                map, HttpClient.Incoming.AUTHINFO, this);
    }

    public void fuyouPay(PPChargeParamData param) {

        // Copies the server's order, merchant, card and identity fields into the SDK bean one by
        // one; only payType is fixed here.
        MchantMsgBean msgBean = new MchantMsgBean();
        msgBean.setOrderId(param.getMchntorderid());
        msgBean.setKey(param.getMchntkey());
        msgBean.setMchntCd(param.getMchntcd());
        msgBean.setAmt(param.getAmt());
        msgBean.setUserId(param.getUserid());

        msgBean.setCardNo(param.getBankcard());
        msgBean.setIDcardType(param.getIdtype());
        msgBean.setIDNo(param.getIdno());
        msgBean.setUserName(param.getName());
        msgBean.setBackUrl(param.getBackurl());
        msgBean.setPayType("mobilePay");

        // The SDK reports through two callbacks. onPayComplete only shows a toast, while
        // onPayBackMessage starts the server submission whose success closes the screen.
        FyPay.pay(ChargeMoneyActivity.this, msgBean, new FyPayCallBack() {

            @Override
            public void onPayComplete(String rspCode, String rspDesc, Bundle data) {
                // "0000" shows the success toast, "0001" shows the cancel toast, and any other
                // code shows the SDK's description.
                if (rspCode.equals("0000")) {
                    CustomToast.showToast(ChargeMoneyActivity.this, "充值成功!");
                } else if ("0001".equals(rspCode)) {
                    CustomToast.showToast(ChargeMoneyActivity.this, "用户取消支付!");
                } else {
                    CustomToast.showToast(ChargeMoneyActivity.this, rspDesc);
                }
                Log.i("http", "rspCode = " + rspCode + " ; rspDesc = " + rspDesc);
            }

            @Override
            public void onPayBackMessage(String respCode) {
                Log.i("http", "onPayBackMessage >>>" + respCode);
                httpSubmitXmlData(respCode);
            }

        });
    }
}
