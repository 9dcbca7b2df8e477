/*
 * Drives a two-step screen that binds a phone number to a third-party login. In step One the
 * entered phone is sent to a binding check, and the response code switches the form into step
 * Second in one of two modes, held in bindStep: password login-and-bind, or SMS-code registration.
 * Every request goes through HttpClient with this activity as callback, tagged with an integer
 * mark that onSuccess switches on to pick the handler. The fields step, bindStep, hasSmsCode and
 * timeCount carry state between clicks, callbacks and the countdown. The back key is routed
 * through the same click handler, so leaving step Second resets the form instead of closing it.
 */
package com.syvonix.keepaccount;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysatia.PublicClass;
import com.google.gson.reflect.TypeToken;
import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.home.WebViewActivity;
import com.syvonix.model.RegistBean;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.AppManager;
import com.syvonix.utils.CommonUtil;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.MyUtils;
import com.syvonix.view.BindPhoneDialog;
import com.syvonix.view.SmsCodeDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机号——注册页面
 *
 */

public class LoginBindingActivity extends BaseActivity implements HttpCallBack {

    /**
     * These views are assigned by ButterKnife.bind in loadViewLayout, so they are null before that
     * call and again after the binding is unbound.
     */
    @BindView(R.id.uiLoginBinding_back)
    View backView;
    @BindView(R.id.uiLoginBinding_phoneEd)
    EditText phoneEd;
    @BindView(R.id.uiLoginBinding_verificationView)
    View veriView;
    @BindView(R.id.uiLoginBinding_verificationEd)
    EditText veriEd;
    @BindView(R.id.uiLoginBinding_verificationTv)
    TextView veritv;
    @BindView(R.id.uiLoginBinding_pwdEd)
    EditText pwdEd;
    @BindView(R.id.uiLoginBinding_invitationEd)
    EditText inviEd;
    @BindView(R.id.uiLoginBinding_btn)
    Button btn;
    @BindView(R.id.uiLoginBinding_protocolView)
    View protocolView;
    @BindView(R.id.uiLoginBinding_tv)
    TextView tv;
    @BindView(R.id.uiLoginBinding_protocolTv)
    TextView protocolTv;

    /**
     * loginType and oauthId are read from the launching Intent. userPhone is re-read from phoneEd
     * on every click. machineId is filled just before a bind request and reused when the login is
     * saved.
     */
    String loginType, oauthId, machineId, userPhone;
    /**
     * Passed to every request so that results come back to onSuccess and onError below.
     */
    HttpCallBack callBack = this;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_login_binding);
        // Binding must follow setContentView, because the lookups need the inflated layout.
        ButterKnife.bind(this);
    }

    /**
     * Each mark tags one request and selects its branch in onSuccess, so the three values must
     * stay distinct. They are constant ints, which lets them serve as case labels.
     */
    public final int mark_isBinding = 1;//判断是否绑定
    public final int mark_binding = 2;// 登录
    public final int mark_bindingRegist=3;// 验证码注册登录并绑定

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Neither extra is checked here. Both are passed on unchanged in the request maps.
        loginType = getIntent().getStringExtra("loginType");
        oauthId = getIntent().getStringExtra("oauthId");
    }

    //验证码60s定时器
    final int COUT_DOWN_TIME = 60 * 1000;
    /**
     * Created only when the SMS dialog reports a code was sent. It is cancelled and nulled on
     * back-reset and in onDestroy.
     */
    private TimeCount timeCount;

    /**
     * step One means only the phone is entered. Second means the binding check has answered.
     * bindStep means something only in Second: One selects password binding and Second selects SMS
     * registration.
     */
    Step step = Step.One;//当前步骤
    Step bindStep;

    enum Step {
        One, Second
    }

    @Override
    public void onBackPressed() {
        // Reuses the back button's branch, so in step Second the key resets the form rather than
        // finishing.
        clickView(backView);
    }

    /**
     * Set true only from the SMS dialog's doSendCode callback. Registration submit is refused
     * until then.
     */
    boolean hasSmsCode = false;

    @OnClick({R.id.uiLoginBinding_back, R.id.uiLoginBinding_verificationTv, R.id.uiLoginBinding_btn, R.id.uiLoginBinding_protocolTv})
    public void clickView(View view) {
        // Read before the switch, so every branch, back included, sees the current trimmed phone.
        userPhone = phoneEd.getText().toString().trim();
        Map<String, Object> map;
        switch (view.getId()) {
            case R.id.uiLoginBinding_back://返回
                if (step == Step.One) {
                    finishMine();
                } else {
                    // Returning to step One hides and clears the code, password and invitation
                    // inputs and unlocks the phone field. The next submit then repeats the binding
                    // check.
                    step = Step.One;
                    CommonUtil.setEditTextFocusable(phoneEd, true);
                    veriView.setVisibility(View.GONE);
                    veriEd.setText(null);
                    pwdEd.setVisibility(View.GONE);
                    pwdEd.setText(null);
                    inviEd.setVisibility(View.GONE);
                    inviEd.setText(null);
                    // The countdown must be cancelled here, or its onTick would keep disabling
                    // veritv after the reset.
                    if (timeCount != null) {
                        timeCount.cancel();
                        timeCount = null;
                    }
                    veritv.setClickable(true);
                    veritv.setText(getResources().getString(R.string.UIRegist_str02));
                    protocolView.setVisibility(View.GONE);
                    btn.setText(getResources().getString(R.string.UILoginBinding_str01));
                }
                break;
            case R.id.uiLoginBinding_verificationTv:
                // The same empty and format checks as submit, run before any dialog opens.
                if (MyUtils.isEmpty(userPhone)) {
                    CustomToast.showToast(this, "请输入手机号");
                    break;
                }
                if (!MyUtils.formatPhone(userPhone)) {
                    CustomToast.showToast(this, "手机号错误");
                    break;
                }

                // The countdown starts and hasSmsCode is set only when the dialog calls
                // doSendCode, not when the dialog is shown.
                new SmsCodeDialog(this, userPhone, new SmsCodeDialog.ClickListenerInterface() {
                    @Override
                    public void doSendCode() {
                        timeCount = new TimeCount(COUT_DOWN_TIME, 1000);
                        timeCount.start();
                        hasSmsCode =true;
                    }
                }).show();
                break;
            case R.id.uiLoginBinding_btn: {
                String url;
                int mark;
                map = new HashMap<>();
                String userPasswd;
                // Step One sends only userPhone and oauthType. The reply decides which step Second
                // mode follows.
                if (step == Step.One) {//判断是否绑定
                    url = ApiUrl.url_IsBinding;
                    mark = mark_isBinding;
                    if (MyUtils.isEmpty(userPhone)) {
                        CustomToast.showToast(this, "请输入手机号");
                        break;
                    }
                    if (!MyUtils.formatPhone(userPhone)) {
                        CustomToast.showToast(this, "手机号错误");
                        break;
                    }
                    showLoadDialog();
                    map.put("userPhone", userPhone);
                    map.put("oauthType", loginType);
                    HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, url, mark, map, HttpClient.Incoming.NORMAL, callBack);
                } else {
                    // The password is not trimmed, unlike the phone. Whitespace is sent as typed.
                    userPasswd = pwdEd.getText().toString();
                    // Password binding checks only that the password is non-empty. The format
                    // check below applies only to registration.
                    if (bindStep == Step.One) {
                        url = ApiUrl.url_Binding;
                        mark = mark_binding;
                        if (MyUtils.isEmpty(userPasswd)) {
                            CustomToast.showToast(this, "请输入密码");
                            break;
                        }
                    }else {
                        url = ApiUrl.url_BindingRegist;
                        mark = mark_bindingRegist;

                        String randCode = veriEd.getText().toString();
                        String invitationCode = inviEd.getText().toString();
                        // Checks run in order: a code was requested, then a code was typed, then a
                        // password is present, then its format. The first failure toasts and stops
                        // with no request sent.
                        if(!hasSmsCode){
                            CustomToast.showToast(this, "请获取短信验证码");
                            break;
                        }
                        if(MyUtils.isEmpty(randCode)) {
                            CustomToast.showToast(this, "请输入短信验证码");
                            break;
                        }
                        if (MyUtils.isEmpty(userPasswd)) {
                            CustomToast.showToast(this, "请输入密码");
                            break;
                        }

                        if (!MyUtils.formatpasswd(userPasswd)) {
                            CustomToast.showToast(this, "请输入由数字、字母组成的6-12位密码");
                            break;
                        }
                        map.put("randCode",randCode);
                        map.put("invitationCode",invitationCode);
                    }
                    // Fields common to both bind requests are added after the branch-specific
                    // checks pass, so a rejected submit never shows the loading dialog.
                    showLoadDialog();
                    map.put("oauthId", oauthId);
                    map.put("loginType", loginType);
                    // Kept in the field because setLogin in onSuccess needs the same machineId.
                    machineId = PublicClass.getIMEI(this);
                    map.put("machineId", machineId);
                    map.put("userPhone", userPhone);
                    map.put("userPasswd", userPasswd);
                    HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, url, mark, map, HttpClient.Incoming.NORMAL, callBack);
                }
            }
            break;
            case R.id.uiLoginBinding_protocolTv://用户协议
                Intent intentWeb = new Intent(this, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("mWebUrl", ApiUrl.url_userAgree);
                intentWeb.putExtra("bundle", bundle);
                startActivity(intentWeb);
                break;
        }
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        // Dismissed before parsing, so a null parse result leaves the screen idle with no further
        // action.
        dismissLoadDialog();
        switch (mark) {
            case mark_isBinding:
                ProjectResponse response = AnalyzeRespons.jsonToClass(this, successStr);
                if (response != null) {
                    // Code "0002" only opens a confirmation dialog; step changes to Second with
                    // password mode when the user confirms. Code "0003" switches to registration
                    // mode at once. Any other code toasts the server message.
                    if (response.getCode() != null && response.getCode().equals("0002")) {
                        new BindPhoneDialog(LoginBindingActivity.this, true, getResources().getString(R.string.UILoginBinding_str07), getResources().getString(R.string.UILoginBinding_str08), getResources().getString(R.string.UILoginBinding_str09), new BindPhoneDialog.ClickListenerInterface() {
                            @Override
                            public void operate() {
                                step = Step.Second;
                                CommonUtil.setEditTextFocusable(phoneEd, false);
                                pwdEd.setVisibility(View.VISIBLE);
                                tv.setText(getResources().getString(R.string.UILoginBinding_str05));
                                btn.setText(getResources().getString(R.string.UILoginBinding_str03));
                                // bindStep One makes the next submit use url_Binding with
                                // mark_binding.
                                bindStep = Step.One;
                                protocolView.setVisibility(View.VISIBLE);
                            }
                        }).show();
                    } else if(response.getCode() != null && response.getCode().equals("0003")){
                        step = Step.Second;
                        CommonUtil.setEditTextFocusable(phoneEd, false);
                        veriView.setVisibility(View.VISIBLE);
                        veritv.setText(getResources().getString(R.string.UIRegist_str02));
                        pwdEd.setVisibility(View.VISIBLE);
                        inviEd.setVisibility(View.VISIBLE);
                        tv.setText(getResources().getString(R.string.UILoginBinding_str06));
                        btn.setText(getResources().getString(R.string.UILoginBinding_str04));
                        // bindStep Second makes the next submit use url_BindingRegist, which needs
                        // the SMS code.
                        bindStep = Step.Second;
                        protocolView.setVisibility(View.VISIBLE);
                    } else {
                        CustomToast.showToast(this, response.getMsg());
                    }
                }
                break;
            case mark_binding://绑定登录
            case mark_bindingRegist://验证码注册登录并绑定
                // Both bind replies share the RegistBean parse and the same success dialog.
                final RegistBean registBean = (RegistBean) AnalyzeRespons.jsonToClass(this, successStr, new TypeToken<RegistBean>() {
                }.getType());
                if (registBean != null) {
                    String loginTypeName;
                    // loginType "01" selects a fixed label, and any other value uses a string
                    // resource. The label is inserted twice into the dialog message.
                    if(loginType.equals("01")){
                        loginTypeName = "QQ";
                    } else {
                        loginTypeName = getResources().getString(R.string.UILoginBinding_str13);
                    }
                    new BindPhoneDialog(LoginBindingActivity.this, false,
                            userPhone + getResources().getString(R.string.UILoginBinding_str10),
                            getResources().getString(R.string.UILoginBinding_str14) +loginTypeName
                                    +getResources().getString(R.string.UILoginBinding_str15)+loginTypeName
                                    +getResources().getString(R.string.UILoginBinding_str16),
                            getResources().getString(R.string.UILoginBinding_str12), new BindPhoneDialog.ClickListenerInterface() {
                        @Override
                        public void operate() {
                            // The login is saved only after the user confirms the dialog. Then
                            // LoginActivity is closed through AppManager and this screen finishes.
                            AnalyzeRespons.setLogin(registBean.getResult().getUserPhone(), registBean.getTokenId(), machineId, registBean.getResult().getUserId());
                            AppManager.getAppManager().finishActivity(LoginActivity.class);
                            finishMine();
                        }
                    }).show();
                }
                break;

        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        // Every failed request just toasts the error text. step and the form stay as they were, so
        // the user can retry.
        dismissLoadDialog();
        CustomToast.showToast(this, errorStr);
    }


    /* 定义一个倒计时的内部类 */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕
            veritv.setText(getResources().getString(R.string.UIRegist_str01));
            veritv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
            // Integer division truncates. For example, 45300 ms left shows "45秒".
            veritv.setText((millisUntilFinished / 1000) + "秒");
            veritv.setClickable(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super prevents ticks from touching views after the activity is
        // destroyed.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        super.onDestroy();
    }
}
