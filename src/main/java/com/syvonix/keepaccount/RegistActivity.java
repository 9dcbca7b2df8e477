/*
 * Drives phone-number registration: it checks the form, asks the server whether the number may
 * register, opens an SMS-code dialog, and then posts the registration and stores the returned
 * login and profile data. Both requests go through HttpClient with this activity as the callback,
 * and the integer mark sent with each request picks the branch in onSuccess. The fields userPhone,
 * hasSmsCode and machineId carry state from the click handler to the callbacks, so the phone check
 * and the SMS send must come before registration is accepted. A 60-second TimeCount disables the
 * code button while it runs.
 */
package com.syvonix.keepaccount;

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
import com.syvonix.keepaccount.home.AdWebViewActivity;
import com.syvonix.model.RegistBean;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.MyUtils;
import com.syvonix.view.SmsCodeDialog;

import java.util.HashMap;
import java.util.Map;

public class RegistActivity extends BaseActivity implements HttpCallBack{
    @BindView(R.id.uiRegist_back)
    View backView;
    @BindView(R.id.uiRegist_loginTv)
    View loginView;
    @BindView(R.id.uiRegist_phoneEd)
    EditText phoneEd;
    @BindView(R.id.uiRegist_verificationEd)
    EditText verifEd;
    @BindView(R.id.uiRegist_verificationTv)
    TextView verifTv;
    @BindView(R.id.uiRegist_pwdEd)
    EditText pwdEd;
    @BindView(R.id.uiRegist_invitationEd)
    EditText invitEd;
    @BindView(R.id.uiRegist_registBtn)
    Button registBtn;
    @BindView(R.id.uiRegist_protocolTv)
    TextView protocolTv;


    /**
     * Total countdown in milliseconds; with the 1000 ms interval passed in doSendCode, the button
     * shows a seconds count that drops by one each second for about a minute.
     */
    final int COUT_DOWN_TIME = 60000;
    private TimeCount timeCount;

    /**
     * Alias of this, passed to both requests so replies arrive in onSuccess and onError below.
     */
    HttpCallBack callBack = this;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        phoneEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
    }

    /**
     * Request tags echoed back to onSuccess; they must stay distinct from each other so each reply
     * reaches its own branch.
     */
    public final int mark_regist = 1;
    public final int mark_checkPhone = 4;
    /**
     * Sends whatever userPhone held at the most recent click; the caller shows the loading dialog,
     * and onSuccess or onError hides it.
     */
    public void httpCheckPhone() {
        String url = ApiUrl.url_checkPhone;
        Map<String, Object> checkMap = new HashMap<>();
        checkMap.put("userPhone", userPhone);
        HttpClient.getInstance().reqHttpJsonEncrypt(this,HttpClient.RetrofitHttpMethod.POST,
                url, mark_checkPhone, checkMap,
                HttpClient.Incoming.NORMAL, callBack);
    }

    String userPhone;
    /**
     * Becomes true only inside doSendCode and is not reset here, so after one send it stays true
     * for the rest of this activity's life.
     */
    boolean hasSmsCode = false;
    /**
     * Kept in a field because onSuccess passes the same value to setLogin after the reply arrives.
     */
    String machineId;
    @OnClick({R.id.uiRegist_back, R.id.uiRegist_loginTv, R.id.uiRegist_verificationTv, R.id.uiRegist_registBtn, R.id.uiRegist_protocolTv})
    public void clickView(View view){
        // Read before the switch on every click, so userPhone at callback time is the text from
        // the latest click, which setLogin later stores.
        userPhone = phoneEd.getText().toString();
        switch (view.getId()){
            case R.id.uiRegist_back:
                finishMine();
                break;
            case R.id.uiRegist_loginTv:
                intentActivity(LoginActivity.class);
                // Starting LoginActivity and then finishing this one keeps Back from returning to
                // the registration form.
                finishMine();
                break;
            case R.id.uiRegist_verificationTv:
                // Only a non-empty, well-formed number triggers the server check; otherwise a
                // toast explains the problem and no request is sent.
                if (MyUtils.isEmpty(userPhone)){
                    CustomToast.showToast(RegistActivity.this,"请输入手机号");
                }else if (!MyUtils.formatPhone(userPhone)){
                    CustomToast.showToast(this,"手机号错误");
                }else {
                    showLoadDialog();
                    httpCheckPhone();
                }
                break;
            case R.id.uiRegist_registBtn:
                String randCode = verifEd.getText().toString();
                String userPasswd = pwdEd.getText().toString();
                String invitationCode = invitEd.getText().toString();
                // Checks run in order and the first failure shows its toast and stops: empty
                // phone, bad phone format, no SMS sent, empty code, empty password, bad password
                // format. For example, a valid number with no send in the dialog stops at the
                // third check. The invitation code is never checked.
                if (MyUtils.isEmpty(userPhone)){
                    CustomToast.showToast(RegistActivity.this,"请输入手机号");
                }else if (!MyUtils.formatPhone(userPhone)){
                    CustomToast.showToast(this,"手机号错误");
                }else if (!hasSmsCode){
                    CustomToast.showToast(this,"请获取短信验证码");
                }else if (MyUtils.isEmpty(randCode)){
                    CustomToast.showToast(this,"请输入短信验证码");
                }else if (MyUtils.isEmpty(userPasswd)){
                    CustomToast.showToast(this,"请输入密码");
                }else if (!MyUtils.formatpasswd(userPasswd)){
                    CustomToast.showToast(this,"请输入由数字、字母组成的6-12位密码");
                }else {
                    showLoadDialog();
                    machineId = PublicClass.getIMEI(RegistActivity.this);
                    Map<String, Object> map = new HashMap<>();
                    map.put("userPhone", userPhone);
                    map.put("randCode", randCode);
                    map.put("userPasswd", userPasswd);
                    map.put("machineId", machineId);
                    map.put("invitationCode", invitationCode);
                    HttpClient.getInstance().reqHttpJsonEncrypt(RegistActivity.this,
                            HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_Regist, mark_regist,
                            map, HttpClient.Incoming.NORMAL,callBack);
                }
                break;
            case R.id.uiRegist_protocolTv:
                intentWebActivity(AdWebViewActivity.class,ApiUrl.url_userAgree + 1,"注册协议");
                break;
            default:
                break;
        }

    }

    @Override
    public void onSuccess(int mark, String successStr) {
        switch (mark) {
            case mark_regist:
                // The loader is hidden before parsing, so it also disappears when parsing yields
                // null and the screen simply stays open.
                dismissLoadDialog();
                RegistBean registBean = (RegistBean) AnalyzeRespons.jsonToClass(RegistActivity.this,successStr,
                        new TypeToken<RegistBean>() {
                        }.getType());
                if(registBean != null){
                    // Login data is stored first, then profile fields from the same result object,
                    // and only then is the activity closed.
                    AnalyzeRespons.setLogin(userPhone, registBean.getTokenId(), machineId, registBean.getResult().getUserId());
                    AnalyzeRespons.setUserInfo(registBean.getResult().getNickName(), registBean.getResult().getUserHeadPortrait(), registBean.getResult().getUserSex());

                    CustomToast.showToast(RegistActivity.this,"注册成功");
                    finishMine();
                }
                break;
            case mark_checkPhone:
                // The SMS dialog opens only when the phone check succeeds (not registered yet). The
                // countdown starts only when the user chooses to send.
                if (AnalyzeRespons.jsonToClass(RegistActivity.this, successStr).isState()) {
                    new SmsCodeDialog(RegistActivity.this, userPhone, new SmsCodeDialog.ClickListenerInterface() {
                        @Override
                        public void doSendCode() {
                            // The field keeps the latest timer so onDestroy can cancel it.
                            timeCount = new TimeCount(COUT_DOWN_TIME, 1000);
                            timeCount.start();
                            hasSmsCode = true;
                        }
                    }).show();
                }
                // Runs whether or not the state check passed, so the loader never outlives the
                // phone-check reply.
                dismissLoadDialog();
                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        // Shared by both requests: any failure hides the loader and shows the error text as a
        // toast.
        dismissLoadDialog();
        CustomToast.showToast(RegistActivity.this,errorStr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching verifTv after the activity is
        // destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }


    /**
     * 验证码计数器
     *
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the original label and makes the button clickable again so a new code can
            // be requested.
            verifTv.setText(getResources().getString(R.string.UIRegist_str01));
            verifTv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division drops the fraction: 42500 ms left shows "42秒". Each tick keeps the
            // button unclickable.
            verifTv.setText(millisUntilFinished / 1000 + "秒");
            verifTv.setClickable(false);
        }
    }

}
