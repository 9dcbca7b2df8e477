/*
 * Shows one coupon for exchange with popularity points and lets the user pick how many to
 * exchange. The coupon arrives as a Serializable "obj" extra; if it is present, updateUI fills in
 * the value, type label, point cost and rule text. The plus and minus buttons change couponNum.
 * Confirm posts couponNum with the coupon id and point value. A successful reply shows a toast and
 * closes the screen, and a failed one shows the server's message.
 */
package com.syvonix.pp.ppaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.model.PPDiscountTicketItem;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.ResUtil;

import java.util.HashMap;
import java.util.Map;

public class PopularValueExchangeDetailActivity extends BaseActivity implements HttpCallBack, View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_coupon_value)
    TextView tv_coupon_value;
    @BindView(R.id.tv_cash_ticket_label)
    TextView tv_cash_ticket_label;
    @BindView(R.id.tv_ticket_type_name)
    TextView tv_ticket_type_name;
    @BindView(R.id.tv_need_popular_value)
    TextView tv_need_popular_value;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.tv_reduce)
    TextView tv_reduce;
    @BindView(R.id.tv_exchange_count)
    TextView tv_exchange_count;
    @BindView(R.id.tv_exchange_rule)
    TextView tv_exchange_rule;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    /**
     * The number of coupons to exchange. It starts at 1, the minus button never lets it drop below
     * 1, and no upper limit is checked here.
     */
    private int couponNum = 1;
    private final int markExchangeTicket = 1001;
    private PPDiscountTicketItem discountTicketItem;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_popular_exchange_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // If the extras or the "obj" entry are missing, discountTicketItem stays null: the fields
        // keep their layout defaults and confirm does nothing.
        if (getIntent().getExtras() != null) {
            discountTicketItem = (PPDiscountTicketItem) getIntent().getExtras().getSerializable("obj");
        }
        tv_title.setText("人气值兑换");
        iv_back.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        tv_reduce.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        if (null != discountTicketItem) {
            updateUI();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // The dialog is shown before the request and closed in both onSuccess and onError.
                if (null != discountTicketItem) {
                    showLoadDialog();
                    httpExchangeTicket();
                }
                break;
            case R.id.iv_back:
                finishMine();
                break;
            case R.id.tv_reduce:
                // At 1, a tap shows the minimum-one toast and returns, so the count stays 1. At 3,
                // it goes to 2 and the text becomes "2".
                if (couponNum <= 1) {
                    CustomToast.showToast(this, "最少兑换一张!");
                    return;
                }
                couponNum = couponNum - 1;
                // Concatenating with "" turns the int into the string that setText shows.
                tv_exchange_count.setText("" + couponNum);
                break;
            case R.id.tv_add:
                couponNum = couponNum + 1;
                tv_exchange_count.setText("" + couponNum);
                break;
            default:
                break;
        }
    }

    /**
     * A null response leaves isSuccess false. The else branch then shows no toast, because it
     * checks response again.
     */
    @Override
    public void onSuccess(int mark, String successStr) {
        dismissLoadDialog();
        ProjectResponse response = AnalyzeRespons.jsonToClass(this, successStr);
        boolean isSuccess = false;
        if (response != null) {
            isSuccess = response.isState();
        }
        switch (mark) {
            case markExchangeTicket:
                if (isSuccess) {
                    CustomToast.showToast(this, "兑换成功!");
                    // The screen closes only after a successful exchange; on failure the user
                    // stays and can change the count and try again.
                    finishMine();
                } else {
                    if (response != null) {
                        CustomToast.showToast(this, response.getMsg());
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        dismissLoadDialog();
        CustomToast.showToast(this, errorStr);
    }

    /**
     * couponNum is sent as a string, while popularity is the item's per-coupon value as given and
     * is not multiplied by the count. For example, 3 coupons at 100 points sends couponNum "3"
     * with popularity 100. popularityType is always "03".
     */
    private void httpExchangeTicket() {
        Map<String, Object> reqParams = new HashMap<>();
        // discountTicketItem is non-null here, because onClick calls this method only after that
        // check.
        reqParams.put("couponId", discountTicketItem.getId());
        reqParams.put("couponNum", (couponNum + ""));
        reqParams.put("popularity", discountTicketItem.getPopularityValues());
        reqParams.put("popularityType", "03");
        String url = ApiUrl.url_account_popular_convert;
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, url, markExchangeTicket, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * A couponType of "01" gets the cash-coupon label, and every other value gets the
     * interest-coupon label. A null couponType would throw at equals. For example, value "10" with
     * type "01" shows "10元现金券".
     */
    private void updateUI() {
        if (discountTicketItem != null) {
            String label;
            if (discountTicketItem.getCouponType().equals("01")) {
                label = "现金券";
            } else {
                label = "加息券";
            }
            tv_coupon_value.setText(discountTicketItem.getCouponValue());
            tv_cash_ticket_label.setText(label);
            tv_need_popular_value.setText(discountTicketItem.getPopularityValues() + "点人气值");

            tv_ticket_type_name.setText(discountTicketItem.getCouponValue() + "元" + label);
            // The exchange_rule string is filled in order with the item's invest limit and expiry
            // days.
            tv_exchange_rule.setText(String.format(ResUtil.getResString(this, R.string.exchange_rule), discountTicketItem.getInvestLimit(), discountTicketItem.getExpireDays()));
        }
    }
}
