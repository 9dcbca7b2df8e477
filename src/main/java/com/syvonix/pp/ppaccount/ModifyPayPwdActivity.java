/*
 * Lets a signed-in user set or change a six-digit payment password, with the mode taken from the
 * launching intent's "type" extra. Mode 1 hides the phone and SMS-code rows and asks only for the
 * password twice; mode 2 also needs a phone number and an SMS code. A confirm click copies the
 * inputs into fields, checkData validates them, and then a loading dialog is shown while
 * httpSetPayPwd or httpModifyPayPwd posts the request with this activity as callback. The answer
 * comes back through onSuccess or onError, and both close the loading dialog. The send-code button
 * opens SmsCodeDialog, and a TimeCount countdown on that button starts once the dialog calls
 * doSendCode.
 */
package com.syvonix.pp.ppaccount;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.syvonix.utils.MyUtils;
import com.syvonix.view.SmsCodeDialog;

import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * Acts as its own click listener and HTTP callback, so button taps go through onClick and request
 * outcomes go through onSuccess or onError on this instance.
 */
public class ModifyPayPwdActivity extends BaseActivity implements HttpCallBack,View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_phone)
    RelativeLayout rl_phone;
    @BindView(R.id.rl_rand_code)
    RelativeLayout rl_rand_code;
    @BindView(R.id.tv_new_pwd_label)
    TextView tv_new_pwd_label;
    @BindView(R.id.tv_confirm_pwd_label)
    TextView tv_confirm_pwd_label;
    @BindView(R.id.et_new_pwd)
    EditText et_new_pwd;
    @BindView(R.id.et_new_pwd_confirm)
    EditText et_new_pwd_confirm;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_rand_code)
    EditText et_rand_code;
    @BindView(R.id.tv_send_code_new)
    TextView tv_send_code_new;
    /**
     * Created anew on each doSendCode and cancelled in onDestroy, so the countdown stops writing
     * to the button once the screen is gone.
     */
    private TimeCount timeCount;

    //1:设置支付密码，2:修改支付密码
    private int pageType;
    /**
     * Request tags passed to HttpClient and matched in onSuccess to tell the two password requests
     * apart.
     */
    private final int mark_set_pay_pwd = 1001;
    private final int mark_modify_pay_pwd = 1002;
    /**
     * Filled from the edit texts on each confirm click, and read by the request builders, so they
     * must be set before httpSetPayPwd or httpModifyPayPwd runs.
     */
    private String phone;
    private String randcode;
    private String pwd;
    private String confirmPwd;
    /**
     * Countdown length in milliseconds: 60,000 with a 1,000 ms tick gives about sixty one-second
     * updates of the send-code label.
     */
    final int COUT_DOWN_TIME = 60000;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_modify_pay_pwd);
        // Binding must follow setContentView, because the @BindView ids are looked up in the
        // layout just inflated; before this every view field is null.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        this.iv_back.setOnClickListener(this);
        // getExtras must not be null here or this line throws; a missing "type" key yields 0,
        // which leaves the default title and makes confirm clicks do nothing, since onClick
        // handles only 1 and 2.
        this.pageType = this.getIntent().getExtras().getInt("type");
        if (this.pageType == 1) {
            this.tv_title.setText("设置交易密码");
            // In set mode checkData skips the phone and code checks, so both rows are removed from
            // layout with GONE.
            this.rl_phone.setVisibility(View.GONE);
            this.rl_rand_code.setVisibility(View.GONE);
            this.tv_new_pwd_label.setText("密码");
        }else if(this.pageType==2){
            this.tv_title.setText("修改交易密码");
        }
        this.tv_confirm.setOnClickListener(this);
        this.tv_send_code_new.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // All four inputs are read in both modes; in set mode the phone and code values go
                // unused.
                this.phone = this.et_phone.getText().toString();
                this.randcode = this.et_rand_code.getText().toString();
                this.pwd = this.et_new_pwd.getText().toString();
                this.confirmPwd = this.et_new_pwd_confirm.getText().toString();
                if (this.pageType == 1) {
                    boolean isOk = this.checkData(1);
                    if (isOk) {
                        // The loading dialog appears only after validation passes, and onSuccess
                        // or onError closes it.
                        this.showLoadDialog();
                        this.httpSetPayPwd();
                    }
                } else if (this.pageType == 2) {
                    boolean isOk = this.checkData(2);
                    if (isOk) {
                        this.showLoadDialog();
                        this.httpModifyPayPwd();
                    }
                }
                break;
            case R.id.iv_back:
                this.finishMine();
                break;
            case R.id.tv_send_code_new:
                // The phone is only checked for emptiness here, not format, before being handed to
                // the dialog.
                this.phone=this.et_phone.getText().toString();
                if (MyUtils.isEmpty(this.phone)) {
                    CustomToast.showToast(this, "请输入手机号");
                    return;
                }
                SmsCodeDialog dialog = new SmsCodeDialog(this, this.phone, new SmsCodeDialog.ClickListenerInterface() {
                    @Override
                    public void doSendCode() {
                        // The timer starts only when the dialog calls doSendCode; until then the
                        // button stays clickable.
                        timeCount = new TimeCount(COUT_DOWN_TIME, 1000);
                        timeCount.setShowTxt(tv_send_code_new);
                        timeCount.start();
                    }
                });
                dialog.show();
                break;
            case R.id.rl_danger_test:
                this.intentActivity(QuestionSurveyActivity.class);
                break;
        }
    }

    /**
     * Returns true only when every check passes, stopping at the first failure with a toast. The
     * phone and SMS-code checks run only when pageType is 2, while the password rules apply in
     * both modes. Example: "123456" confirmed as "123456" passes, "12345" fails the six-digit
     * rule, and "123456" against "123465" reaches the last check and fails as unequal. An empty
     * confirmation is reported before any mismatch because the emptiness checks come first.
     */
    private boolean checkData(int type) {
        if (this.pageType == 2) {
            if (MyUtils.isEmpty(this.phone)) {
                CustomToast.showToast(this, "请输入手机号");
                return false;
            } else if (!MyUtils.formatPhone(this.phone)) {
                CustomToast.showToast(this, "手机号错误");
                return false;
            } else if (TextUtil.isEmpty(this.randcode)) {
                CustomToast.showToast(this, "请输入短信验证码");
                return false;
            }
        }
        if (MyUtils.isEmpty(this.pwd)) {
            CustomToast.showToast(this, "请输入密码");
            return false;
        } else if (MyUtils.isEmpty(this.confirmPwd)) {
            CustomToast.showToast(this, "请输入密码");
            return false;
        } else if (!MyUtils.isNumeric(this.pwd) || this.pwd.length() != 6) {
            CustomToast.showToast(this, "请输入6位数字密码");
            return false;
        } else if (!this.pwd.equals(this.confirmPwd)) {
            CustomToast.showToast(this, "两次密码不相等");
            return false;
        }
        return true;
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        // When jsonToClass yields null, isSuccess stays false and no message is shown.
        ProjectResponse response = AnalyzeRespons.jsonToClass(this, successStr);
        boolean isSuccess = false;
        if (response != null) {
            isSuccess = response.isState();
        }
        // Only mark_modify_pay_pwd has a branch; any other mark falls through to closing the
        // loading dialog.
        switch (mark){
            case mark_modify_pay_pwd:
                if(isSuccess){
                    CustomToast.showToast(this,"修改交易密码成功!");
                    this.finishMine();
                }else{
                    if(response!=null){
                        CustomToast.showToast(this,response.getMsg());
                    }
                }
                break;
        }
        // Runs after the switch for every mark, so the loading dialog closes whether the server
        // accepted or refused the request.
        this.dismissLoadDialog();
    }

    @Override
    protected void onDestroy() {
        // Null when no code was ever sent; cancelling stops onTick calls that would write to the
        // button after destruction.
        if (this.timeCount != null) {
            this.timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onError(int mark, String errorStr) {
        // A failure only closes the loading dialog; the inputs stay in their fields so confirm can
        // be pressed again.
        this.dismissLoadDialog();
    }

    /**
     * Sends only the new password as paymentCode, using the AUTHINFO option like the modify
     * request.
     */
    private void httpSetPayPwd() {
        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("paymentCode", this.pwd);
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_setPayPwd, this.mark_set_pay_pwd, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * Sends phone, SMS code and new password; the confirmation is not sent because checkData
     * already required it to match.
     */
    private void httpModifyPayPwd() {
        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("userPhone", this.phone);
        reqParams.put("randCode", this.randcode);
        reqParams.put("newPasswd", this.pwd);
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_modifyPayPwd, this.mark_modify_pay_pwd, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * Drives a send-code button: while running it shows the remaining seconds and blocks taps, and
     * on finish restores the UIRegist_str01 label and re-enables taps. setShowTxt must be called
     * before start, since onTick and onFinish dereference showTxt.
     */
    private class TimeCount extends CountDownTimer {
        private TextView showTxt;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 42,700 ms remaining shows "42秒".
            this.showTxt.setText((millisUntilFinished / 1000) + "秒");
            this.showTxt.setClickable(false);
        }

        @Override
        public void onFinish() {
            this.showTxt.setText(getResources().getString(R.string.UIRegist_str01));
            this.showTxt.setClickable(true);
        }

        public TextView getShowTxt() {
            return showTxt;
        }

        public void setShowTxt(TextView showTxt) {
            this.showTxt = showTxt;
        }
    }
}
