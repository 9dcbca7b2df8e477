/*
 * Shows an investment (or, for a transfer, subscription) form for one project, validates the
 * amount, lets the user pick one discount ticket and submits the purchase after a payment password
 * is entered. Intent extras supply the project and the transfer flag, and updateUI turns the
 * project into the minimum amount and the remaining amount shown. Typing a valid amount starts a
 * chained lookup, cash tickets first and interest tickets second, whose combined count is shown on
 * the ticket row. Each request reports back through onSuccess or onError, with the mark constants
 * telling which request answered. Each resume of a logged-in user runs a precondition check whose
 * failure opens a dialog that can lead to real-name or account-opening screens.
 */
package com.syvonix.pp.ppaccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.home.AdWebViewActivity;
import com.syvonix.model.LiCaiItem;
import com.syvonix.model.PPDiscountTicketItem;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.DialogUtil;
import com.syvonix.utils.DoubleFormatUtil;
import com.syvonix.utils.MyUtils;
import com.syvonix.view.ConfirmDialog;
import com.syvonix.view.KeyBoardDialog;
import com.syvonix.view.PayPasswordView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class ProjectInvestActivity extends BaseActivity implements HttpCallBack, View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_letf_invest_money)
    TextView tv_letf_invest_money;
    @BindView(R.id.et_invest_money)
    EditText et_invest_money;
    @BindView(R.id.tv_use_discount_ticket)
    TextView tv_use_discount_ticket;
    @BindView(R.id.uiRegist_protocolTv)
    TextView uiRegist_protocolTv;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    /**
     * Project passed in under the "obj" extra; its id, minimum amount and remaining amount drive
     * the request and the form.
     */
    private LiCaiItem currentLICai;
    private List<PPDiscountTicketItem> cashTicketList, interestTicketList;
    KeyBoardDialog keyboard;
    private boolean isTransfer;
    ConfirmDialog confrimClearDialog;
    /**
     * Amount text last read from the input; it is refreshed before each ticket query and before
     * the purchase so the request uses the current field.
     */
    private String investMoney;
    private String paymentCode;
    /**
     * Stays 0 when no project is passed, since updateUI then never sets it.
     */
    private float minInvest;
    final int COUT_DOWN_TIME = 60 * 1000;
    private PPDiscountTicketItem selectTicket;
    /**
     * Request marks; onSuccess switches on them to route each reply, so each HTTP call must pass
     * its own mark.
     */
    private static final int mark_project_use_ticket_cash = 1001;
    private static final int mark_project_use_ticket_interest = 1002;
    private static final int mark_project_invest = 1003;
    private static final int mark_project_judge_invest_pre = 1004;
    /**
     * Request code for the coupon picker; onActivityResult reads the chosen ticket only for this
     * code.
     */
    private static final int request_code_select_discount_ticket = 2001;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_project_invest);
        ButterKnife.bind(this);
    }
    /**
     * Running total of tickets from both lookups; it is reset before each lookup chain and after
     * display so earlier results never add to the next count.
     */
    private int ticketCount = 0;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        iv_back.setOnClickListener(this);
        // Without extras currentLICai stays null and isTransfer stays false, so the investment
        // wording is used.
        if (getIntent().getExtras() != null) {
            currentLICai = (LiCaiItem) getIntent().getExtras().getSerializable("obj");
            isTransfer = getIntent().getExtras().getBoolean("isTransfer");
        }
        if (isTransfer) {
            tv_title.setText("立即认购");
            tv_confirm.setText("立即认购");
            uiRegist_protocolTv.setText("《认购协议》");
        } else {
            tv_title.setText("立即投资");
            tv_confirm.setText("立即投资");
            uiRegist_protocolTv.setText("《投资协议》");
        }
        uiRegist_protocolTv.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_use_discount_ticket.setOnClickListener(this);
        et_invest_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Any text that does not parse as a number, including an empty field, lands in
                    // the catch and shows the amount toast.
                    float investMoney = Float.parseFloat(s.toString());
                    // Only an amount at or above the minimum triggers the ticket lookup; with
                    // minimum 100, typing "50" queries nothing, and "150" starts the
                    // cash-then-interest chain.
                    if (investMoney >= minInvest) {
                        ticketCount = 0;
                        httpQueryCanUseCashTicket();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(ProjectInvestActivity.this, "请输入正确的金额!");
                }
            }
        });
        updateUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on each resume means returning from the real-name or account-opening screen
        // re-checks the preconditions.
        if (isLogin(false)) {
            httpJudgeInvestPre();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (isLogin(true)) {
                    investMoney = et_invest_money.getText().toString();
                    if (MyUtils.isEmpty(investMoney)) {
                        CustomToast.showToast(this, "请输入投资金额");
                        return;
                    }
                    try {
                        // With a minimum of 100, entering "50" shows the minimum message and stops
                        // before the password dialog opens.
                        if (Float.parseFloat(investMoney) < minInvest) {
                            CustomToast.showToast(this, "最小投资金额为" + minInvest + "元");
                            return;
                        }
                    } catch (NumberFormatException e) {
                        CustomToast.showToast(this, "请输入正确的金额!");
                        return;
                    }
                    // The dialog is kept in a field so both callbacks can dismiss it and drop the
                    // reference.
                    keyboard = DialogUtil.showPayPasswordDialog(this, new PayPasswordView.OnPayListener() {
                        @Override
                        public void onCancelPay() {
                            keyboard.dismiss();
                            keyboard = null;
                        }

                        @Override
                        public void onSurePay(String password) {
                            keyboard.dismiss();
                            keyboard = null;
                            showLoadDialog();
                            // The password is stored before the call because httpImmediateBuy
                            // reads it from the field, together with the amount captured when
                            // confirm was tapped.
                            paymentCode = password;
                            httpImmediateBuy();
                        }
                    }, "");
                }

                break;
            case R.id.iv_back:
                finishMine();
                break;
            case R.id.tv_use_discount_ticket:
                if (isLogin(true)) {
                    if (TextUtil.isEmpty(et_invest_money.getText().toString())) {
                        CustomToast.showToast(this, "请输入投资金额后再试!");
                    } else {
                        investMoney = et_invest_money.getText().toString();
                        Intent selectTicketIntent = new Intent(this, CouponActivity.class);
                        // The picker receives the entered amount along with a page type of 2.
                        selectTicketIntent.putExtra("pageType", 2);
                        selectTicketIntent.putExtra("money", investMoney);
                        startActivityForResult(selectTicketIntent, request_code_select_discount_ticket);
                    }
                }
                break;
            case R.id.uiRegist_protocolTv:
                if (isTransfer) {
                    // The agreement page is chosen by the suffix appended to url_userAgree: "3"
                    // for a transfer, "2" for an investment.
                    intentWebActivity(AdWebViewActivity.class, ApiUrl.url_userAgree + "3", "认购协议");
                } else {
                    intentWebActivity(AdWebViewActivity.class, ApiUrl.url_userAgree + "2", "投资协议");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        ProjectResponse response = null;
        boolean isSuccess = false;
        // If parsing gives no response, isSuccess stays false and every success branch below is
        // skipped.
        response = AnalyzeRespons.jsonToClass(this, successStr, false);
        if (response != null) {
            isSuccess = response.isState();
        }
        switch (mark) {
            case mark_project_use_ticket_cash:
                if (isSuccess) {
                    cashTicketList = JSON.parseArray(response.getData(), PPDiscountTicketItem.class);
                    // The interest lookup starts only after the cash lookup succeeds, so the count
                    // is displayed only when both have answered.
                    httpQueryCanUseInteresTicket();
                }
                break;
            case mark_project_use_ticket_interest:
                if (isSuccess) {
                    interestTicketList = JSON.parseArray(response.getData(), PPDiscountTicketItem.class);
                    // Both lists are null-checked before summing; for example, 2 cash and 1
                    // interest ticket give "您有3张优惠券可用!".
                    if (cashTicketList != null) {
                        ticketCount = ticketCount + cashTicketList.size();
                    }
                    if (interestTicketList != null) {
                        ticketCount = ticketCount + interestTicketList.size();
                    }
                    // With no tickets the text is cleared so that the hint shows.
                    if (ticketCount == 0) {
                        tv_use_discount_ticket.setText("");
                        tv_use_discount_ticket.setHint("暂无可用优惠券");
                    } else {
                        tv_use_discount_ticket.setText("您有" + ticketCount + "张优惠券可用!");
                    }
                    ticketCount = 0;
                }
                break;
            case mark_project_invest:
                if (response != null && response.isState()) {
                    CustomToast.showToast(this, "购买成功!");
                    finishMine();
                } else if (response != null) {
                    // On a failed purchase the server message is shown; with no parsed response
                    // nothing is shown and only the loading dialog closes.
                    CustomToast.showToast(this, response.getMsg());
                }
                break;
            case mark_project_judge_invest_pre:
                if (!isSuccess && response != null) {
                    // The reply's data field is passed as the type code that decides where the
                    // dialog's confirm button leads.
                    showConfrimDialog(response.getMsg(), response.getData());
                }
                break;
            default:
                break;
        }
        // Runs after every mark, so the loading dialog shown before the purchase closes whatever
        // the outcome.
        dismissLoadDialog();
    }

    @Override
    public void onError(int mark, String errorStr) {
        // Failures of any request only close the loading dialog; no message is shown and no retry
        // is made.
        dismissLoadDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled picker leaves the previous ticket selection in
        // place.
        if (resultCode == -1) {
            switch (requestCode) {
                case request_code_select_discount_ticket:
                    if (data.getExtras() != null) {
                        selectTicket = (PPDiscountTicketItem) data.getExtras().getSerializable("obj");
                        if (selectTicket != null) {
                            // Type "01" is labelled a cash ticket and any other type an interest
                            // ticket, for example "10元现金券".
                            String s = selectTicket.getCouponType().equals("01") ? "现金券" : "加息券";
                            tv_use_discount_ticket.setText(selectTicket.getCouponValue() + "元" + s);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 确定购买
     */
    public void httpImmediateBuy() {
        Map<String, Object> checkMap = new HashMap<>();
        checkMap.put("projectId", currentLICai.getId());
        checkMap.put("investMoney", investMoney);
        checkMap.put("paymentCode", paymentCode);
        if (selectTicket != null) {
            // A cash ticket's id is sent as couponId and an interest ticket's as raiseId; a ticket
            // of any other type adds neither field.
            if ("01".equals(selectTicket.getCouponType())) {
                checkMap.put("couponId", selectTicket.getId());
            } else if ("02".equals(selectTicket.getCouponType())) {
                checkMap.put("raiseId", selectTicket.getId());
            }
        }
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_account_invest_project, mark_project_invest, checkMap, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * 现金券
     */
    public void httpQueryCanUseCashTicket() {
        // Re-reads the field so the query uses the amount just typed rather than an earlier one.
        investMoney = et_invest_money.getText().toString();
        Map<String, Object> checkMap = new HashMap<>();
        checkMap.put("investMoney", investMoney);
        checkMap.put("couponType", "01");
        // The reply comes back under mark_project_use_ticket_cash, whose handler then starts the
        // interest-ticket query.
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_account_can_use_ticket, mark_project_use_ticket_cash, checkMap, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * 加息券
     */
    public void httpQueryCanUseInteresTicket() {
        investMoney = et_invest_money.getText().toString();
        Map<String, Object> checkMap = new HashMap<>();
        checkMap.put("investMoney", investMoney);
        checkMap.put("couponType", "02");
        // Same endpoint as the cash query, told apart only by couponType "02" and its own mark.
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_account_can_use_ticket, mark_project_use_ticket_interest, checkMap, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * 是否可以投资 前置条件
     */
    public void httpJudgeInvestPre() {
        investMoney = et_invest_money.getText().toString();
        Map<String, Object> checkMap = new HashMap<>();
        // Sends an empty parameter map; the reply's state and message decide whether the
        // precondition dialog is shown.
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_account_invest_project_pre, mark_project_judge_invest_pre, checkMap, HttpClient.Incoming.AUTHINFO, this);
    }

    private void updateUI() {
        if (currentLICai != null) {
            // The minimum arrives as a string; a value such as "100" becomes 100f and is then
            // compared with the entered amount.
            minInvest = Float.parseFloat(currentLICai.getMinInvest());
            // The remaining investable amount is formatted with DoubleFormatUtil's two-decimal
            // format and suffixed with 元.
            tv_letf_invest_money.setText(DoubleFormatUtil.formatDecimal("" + currentLICai.getCanInvestMoney(), DoubleFormatUtil.FORMAT_TWO_DOT) + "元");
        }
    }

    /**
     * 弹出投资前置条件提示
     */
    private void showConfrimDialog(String alertMsg, final String type) {
        confrimClearDialog = new ConfirmDialog(this, "提示", alertMsg, 1);
        confrimClearDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                confrimClearDialog.dismiss();
                // Cancelling closes the whole screen, so the user cannot invest while a
                // precondition is unmet.
                finishMine();

            }

            @Override
            public void doConfirm() {
                // Type "01" only closes the screen, "02" opens real-name certification and "03"
                // opens account opening; any other type only dismisses the dialog.
                if ("01".equals(type)) {
                    confrimClearDialog.dismiss();
                    finishMine();
                } else if ("02".equals(type)) {
                    intentActivity(RealNameCertificateActivity.class);
                } else if ("03".equals(type)) {
                    intentActivity(OpenAccountActivity.class);
                }
                confrimClearDialog.dismiss();
            }
        });
        confrimClearDialog.show();
    }
}
