/*
 * Withdrawal screen: the user types an amount and confirms, and the amount is posted as is to the
 * withdraw endpoint. The server's message is toasted, and the screen closes only when the reply's
 * state is true. The title's right-hand text opens the record list with type 2, and the back icon
 * closes the screen.
 */
package com.syvonix.pp.ppaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;

import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class WithdrawCashActivity extends BaseActivity implements HttpCallBack, View.OnClickListener {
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

    @Override
    protected void loadViewLayout() {
        this.setContentView(R.layout.activity_withdraw_cash);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        iv_back.setOnClickListener(this);
        tv_title_right.setText("提现记录");
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title.setText("提现");
        tv_title_right.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // The only check is for empty input; the text is not parsed, so "100.5" or any
                // other string is sent as typed.
                if (TextUtil.isEmpty(et_trade_money.getText().toString())) {
                    CustomToast.showToast(this, "请输入提现金额!");
                    return;
                }
                // The loading dialog is shown before the request, and both callbacks dismiss it.
                showLoadDialog();
                httpGetPayParam();
                break;
            case R.id.iv_back:
                finishMine();
                break;
            case R.id.rl_danger_test:
                intentActivity(QuestionSurveyActivity.class);
                break;
            case R.id.tv_title_right:
                Bundle b = new Bundle();
                // type 2 asks the record list for withdrawal records.
                b.putInt("type", 2);
                intentActivity(ChargeWithdrawRecordListActivity.class, b);
                break;
        }
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        this.dismissLoadDialog();
        ProjectResponse response = AnalyzeRespons.jsonToClass(this, successStr);
        boolean isSuccess = false;
        if (response != null) {
            isSuccess = response.isState();
        }
        switch (mark) {
            case markWithrawCashMoney:
                // A reply that cannot be parsed shows no toast and leaves the screen open.
                if (response != null) {
                    if (response.isState()) {
                        CustomToast.showToast(this, response.getMsg());
                        finishMine();
                    } else {
                        CustomToast.showToast(this, response.getMsg());
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        // A failed request only dismisses the loading dialog, so the user sees no message and can
        // tap confirm again.
        this.dismissLoadDialog();
    }

    private final int markWithrawCashMoney = 1001;

    private void httpGetPayParam() {
        Map<String, Object> req = new HashMap<>();
        // The raw EditText text is sent as a string value under withdrawMoney.
        req.put("withdrawMoney", et_trade_money.getText().toString());
        String url = ApiUrl.url_account_withdraw;
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, url, markWithrawCashMoney, req, HttpClient.Incoming.AUTHINFO, this);
    }
}
