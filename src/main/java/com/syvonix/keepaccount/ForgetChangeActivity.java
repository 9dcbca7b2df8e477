/*
 * Runs one screen both for resetting a forgotten password and for changing the password of the
 * logged-in phone number; the intent's type extra picks the mode, with 0 meaning forgot. Asking
 * for a code first validates the phone and network. In forgot mode it then posts a phone check,
 * and the reply opens SmsCodeDialog; in change mode the dialog opens at once. When the dialog
 * sends a code, a 60-second TimeCount locks the code button and sets hasSmsCode, and submitting is
 * refused until then. The final request goes to the same password URL in both modes, differing
 * only in the Incoming mode, and a successful reply closes the screen.
 */
package com.syvonix.keepaccount;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.syvonix.base.BaseActivity;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.MyUtils;
import com.syvonix.utils.NetworkUtils;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.SmsCodeDialog;

import java.util.HashMap;
import java.util.Map;

public class ForgetChangeActivity extends BaseActivity implements HttpCallBack {
    Context mContext = this;
    @BindView(R.id.uiForget_back)
    View backView;
    @BindView(R.id.uiForget_title)
    TextView titleTv;
    @BindView(R.id.uiForget_phoneEd)
    EditText phoneEd;
    @BindView(R.id.uiForget_verificationEd)
    EditText verifEd;
    @BindView(R.id.uiForget_verificationTv)
    TextView verifTv;
    @BindView(R.id.uiForget_pwdEd)
    EditText pwdEd;
    @BindView(R.id.uiForget_btn)
    Button btn;
    @BindView(R.id.ll_old_pwd)
    LinearLayout ll_old_pwd;
    HttpCallBack callBack = this;
    /**
     * Request tags matched in onSuccess. Being final with constant values lets them serve as case
     * labels, and they must differ.
     */
    final int mark_changePwd = 1;
    public final int mark_checkPhone = 4;
    private TimeCount timeCount;
    /**
     * 60,000 ms, the length of the code-button lockout.
     */
    final int COUT_DOWN_TIME = 1000 * 60;
    private int type;
    /**
     * Set only when SmsCodeDialog reports a sent code; submit checks it before the code field.
     */
    boolean hasSmsCode = false;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_forget_change);
        ButterKnife.bind(this);
    }

    @BindView(R.id.view_old_pwd)
    View view_old_pwd;
    @BindView(R.id.uiOld_pwdEd)
    EditText uiOld_pwdEd;
    /**
     * Captured on every click and kept in a field because httpCheckPhone and the dialog opened
     * from onSuccess read it later.
     */
    String userPhone;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // 0 selects forgot mode; any other value selects change mode.
        type = getIntent().getIntExtra("type", 0);
        String title;
        if (type == 0) {
            title = getResources().getString(R.string.title_forget);
        } else {
            title = getResources().getString(R.string.title_change);
        }
        if (type == 0) {
            view_old_pwd.setVisibility(View.GONE);
            ll_old_pwd.setVisibility(View.GONE);
        } else {
            // Change mode takes the phone from the stored login and disables the field so it
            // cannot be edited.
            String phoneNum = SharedPreferencesMgr.getString("appLoginPhone", "");
            phoneEd.setText(phoneNum);
            phoneEd.setEnabled(false);
            view_old_pwd.setVisibility(View.GONE);
            ll_old_pwd.setVisibility(View.GONE);
        }
        titleTv.setText(title);
    }

    @OnClick({R.id.uiForget_back, R.id.uiForget_verificationTv, R.id.uiForget_btn})
    public void clickView(View view) {
        // Read before the switch, so it is current for every branch, including back.
        userPhone = phoneEd.getText().toString();
        switch (view.getId()) {
            case R.id.uiForget_back:
                finishMine();
                break;
            case R.id.uiForget_verificationTv:
                if (MyUtils.isEmpty(userPhone)) {
                    CustomToast.showToast(this, "请输入手机号");
                    return;
                } else if (!MyUtils.formatPhone(userPhone)) {
                    CustomToast.showToast(this, "手机号错误");
                    return;
                }
                if (!NetworkUtils.isNetWorkAvalible(this)) {
                    CustomToast.showToast(this, getResources().getString(R.string.app_error_network));
                    return;
                }
                // Forgot mode asks the server about the phone before any code is sent; change mode
                // skips that check.
                if (getIntent().getIntExtra("type", 0) == 0) {
                    showLoadDialog();
                    httpCheckPhone();
                } else {
                    new SmsCodeDialog(this, userPhone, new SmsCodeDialog.ClickListenerInterface() {
                        @Override
                        public void doSendCode() {
                            // Each sent code starts a new 60-second timer with 1-second ticks.
                            timeCount = new TimeCount(COUT_DOWN_TIME, 1000);
                            timeCount.start();
                            hasSmsCode = true;
                        }
                    }).show();
                }
                break;
            case R.id.uiForget_btn:
                String randCode = verifEd.getText().toString();
                String userPasswd = pwdEd.getText().toString();
                uiOld_pwdEd.getText().toString();
                // Checks run in order and stop at the first failure. For example, an empty code
                // with an empty password reports only the missing code.
                if (MyUtils.isEmpty(userPhone)) {
                    CustomToast.showToast(ForgetChangeActivity.this, "请输入手机号");
                } else if (!MyUtils.formatPhone(userPhone)) {
                    CustomToast.showToast(ForgetChangeActivity.this, "手机号错误");
                } else if (!hasSmsCode) {
                    CustomToast.showToast(ForgetChangeActivity.this, "请获取短信验证码");
                } else if (MyUtils.isEmpty(randCode)) {
                    CustomToast.showToast(this, "请输入短信验证码");
                } else if (MyUtils.isEmpty(userPasswd)) {
                    CustomToast.showToast(this, "请输入密码");
                } else if (!MyUtils.formatpasswd(userPasswd)) {
                    CustomToast.showToast(this, "请输入由数字、字母组成的6-12位密码");
                } else {
                    showLoadDialog();
                    Map<String, Object> map = new HashMap<>();
                    map.put("userPhone", userPhone);
                    map.put("randCode", randCode);
                    map.put("userPasswd", userPasswd);

                    String url;
                    int type = getIntent().getIntExtra("type", 0);
                    HttpClient.Incoming incoming;
                    if (type == 0) {
                        url = ApiUrl.url_forgetPwd;
                    } else {
                        url = ApiUrl.url_forgetPwd;
                    }
                    // Change mode sends the request with AUTHINFO and forgot mode with NORMAL; the
                    // URL is the same either way.
                    incoming = type == 0 ? HttpClient.Incoming.NORMAL :
                            HttpClient.Incoming.AUTHINFO;
                    HttpClient.getInstance().reqHttpJsonEncrypt(ForgetChangeActivity.this, HttpClient.RetrofitHttpMethod.POST,
                            url, mark_changePwd, map, incoming, callBack);
                }
                break;

        }
    }

    /**
     * Posts only the phone number; the reply is handled under mark_checkPhone.
     */
    public void httpCheckPhone() {
        Map<String, Object> checkMap = new HashMap<>();
        checkMap.put("userPhone", userPhone);
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST,
                ApiUrl.url_checkPhone, mark_checkPhone, checkMap, HttpClient.Incoming.NORMAL, callBack);
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        // Dismissed first, so every reply clears the loading dialog whatever its mark.
        dismissLoadDialog();
        switch (mark) {
            case mark_changePwd:
                // Closes the screen only when the parsed response reports success; otherwise the
                // screen stays open.
                if (AnalyzeRespons.jsonToClass(this, successStr).isState()) {
                    CustomToast.showToast(this, "修改成功");
                    finishMine();
                }
                break;
            case mark_checkPhone:
                ProjectResponse resp = JSON.parseObject(successStr, ProjectResponse.class);
                // A false state opens the code dialog; a true state shows the server's message and
                // sends no code.
                if (!resp.isState()) {

                    new SmsCodeDialog(ForgetChangeActivity.this, userPhone, new SmsCodeDialog.ClickListenerInterface() {
                        @Override
                        public void doSendCode() {
                            timeCount = new TimeCount(COUT_DOWN_TIME, 1000);
                            timeCount.start();
                            hasSmsCode = true;
                        }
                    }).show();
                } else {
                    CustomToast.showToast(this, resp.getMsg());
                }
                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        // Any failure from either request ends the loading dialog and shows the message as a
        // toast.
        dismissLoadDialog();
        CustomToast.showToast(this, errorStr);
    }

    @Override
    protected void onDestroy() {
        // Cancelled so no tick or finish callback runs against the views of a destroyed activity.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * Drives the code button's countdown text while a code is outstanding.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // After the full minute the original label returns and the button can be tapped again.
            verifTv.setText(getResources().getString(R.string.UIRegist_str01));
            verifTv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated: 59,400 ms shows 59. The button stays
            // unclickable on every tick.
            verifTv.setText(millisUntilFinished / 1000 + "秒");
            verifTv.setClickable(false);
        }
    }
}
