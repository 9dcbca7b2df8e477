/*
 * Lets a signed-in user move the account to a new phone number by proving control of both numbers
 * with SMS codes. The old number comes from the stored "appLoginPhone" preference, and its code is
 * requested directly through SmsCodeDialog. The new number is first sent to httpCheckPhone, and
 * its dialog opens only after a successful answer. Confirm validates both codes and the new
 * number, then httpModifyPhone posts all four values; on success the session is logged out and the
 * login screen opens. Each send starts a TimeCount countdown on its button, and all of them are
 * tracked in timeCounts so onDestroy can cancel them.
 */
package com.syvonix.pp.ppaccount;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.MainHomeActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.AppManager;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.MyUtils;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.utils.UIHelper;
import com.syvonix.view.SmsCodeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener and HTTP callback, so both send buttons, confirm, back and the
 * forgot-phone link pass through onClick, and request results pass through onSuccess or onError.
 */
public class ModifyPhoneActivity extends BaseActivity implements HttpCallBack, View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_forget_phone)
    TextView tv_forget_phone;
    @BindView(R.id.tv_old_phone)
    TextView tv_old_phone;
    @BindView(R.id.et_old_rand_code)
    EditText et_old_rand_code;
    @BindView(R.id.tv_send_code_old)
    TextView tv_send_code_old;
    @BindView(R.id.et_new_phone)
    EditText et_new_phone;
    @BindView(R.id.et_new_rand_code)
    EditText et_new_rand_code;
    @BindView(R.id.tv_send_code_new)
    TextView tv_send_code_new;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    /**
     * Refers only to the latest timer; onDestroy walks the timeCounts list instead.
     */
    private TimeCount timeCount;
    /**
     * Every timer started by this screen, cancelled when the screen is destroyed.
     */
    private final List<TimeCount> timeCounts = new ArrayList<>();
    /**
     * Button the check-phone response attaches its countdown to; it is set before httpCheckPhone
     * because onSuccess runs later and receives no view.
     */
    private TextView selectTextView;
    /**
     * Request tags passed to HttpClient and matched in onSuccess; they only need to differ from
     * each other within this activity.
     */
    private static final int mark_send_old_rand_code = 1001;
    private static final int mark_checkPhone = 1002;
    private static final int mark_modifyPhone = 1003;

    final int COUT_DOWN_TIME = 60000;
    /**
     * Filled from the inputs at click time and read by httpModifyPhone, so they hold whatever was
     * last entered.
     */
    private String oldPhone;
    private String oldRandCode;
    private String newPhone;
    private String newRandCode;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_modify_phone);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        this.iv_back.setOnClickListener(this);
        this.tv_forget_phone.setOnClickListener(this);
        this.tv_title.setText("修改手机号");
        this.tv_send_code_new.setOnClickListener(this);
        this.tv_send_code_old.setOnClickListener(this);
        this.tv_confirm.setOnClickListener(this);
        // The empty default leaves the old-phone label blank when the preference is missing, and
        // the send-old-code branch then rejects it.
        this.oldPhone = SharedPreferencesMgr.getString("appLoginPhone", "");
        this.tv_old_phone.setText(this.oldPhone);
    }

    @Override
    protected void onDestroy() {
        for (TimeCount count : timeCounts) {
            count.cancel();
        }
        // Clearing after cancelling drops the list's references to the timers, which hold this
        // activity through their outer instance.
        timeCounts.clear();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Checks run in on-screen order and stop at the first failure: old code, new phone
                // present, new phone well formed, new code. For example, a new phone that
                // MyUtils.formatPhone rejects gives "新手机号错误" even when the new code is also empty.
                this.oldRandCode = this.et_old_rand_code.getText().toString();
                this.newRandCode = this.et_new_rand_code.getText().toString();
                this.newPhone = this.et_new_phone.getText().toString();
                if (MyUtils.isEmpty(this.oldRandCode)) {
                    CustomToast.showToast(this, "请输入原手机短信验证码");
                    return;
                }
                if (MyUtils.isEmpty(this.newPhone)) {
                    CustomToast.showToast(this, "请输入新手机号");
                    return;
                } else if (!MyUtils.formatPhone(this.newPhone)) {
                    CustomToast.showToast(this, "新手机号错误");
                    return;
                }
                if (MyUtils.isEmpty(this.newRandCode)) {
                    CustomToast.showToast(this, "请输入新手机短信验证码");
                    return;
                }
                // oldPhone is not re-read here; it keeps the value from processLogic or from the
                // last old-code send, and both come from the same stored phone.
                this.showLoadDialog();
                this.httpModifyPhone();
                break;
            case R.id.iv_back:
                this.finishMine();
                break;
            case R.id.tv_send_code_new:
                this.newPhone = this.et_new_phone.getText().toString();
                if (MyUtils.isEmpty(this.newPhone)) {
                    CustomToast.showToast(this, "请输入新手机号");
                    return;
                } else if (!MyUtils.formatPhone(this.newPhone)) {
                    CustomToast.showToast(this, "新手机号错误");
                    return;
                }
                // Remembered for onSuccess, which opens the code dialog only after the server
                // accepts the number; the loading dialog covers the wait.
                this.selectTextView = this.tv_send_code_new;
                this.showLoadDialog();
                this.httpCheckPhone(this.newPhone);
                break;
            case R.id.tv_send_code_old:
                // Read back from the label, which processLogic filled from the same preference, so
                // both sources hold the stored login phone.
                this.oldPhone = this.tv_old_phone.getText().toString();
                if (MyUtils.isEmpty(this.oldPhone)) {
                    CustomToast.showToast(this, "请输入原手机号");
                    return;
                }
                // The old number skips httpCheckPhone; its dialog opens directly, and the
                // countdown starts only when the dialog calls doSendCode.
                SmsCodeDialog dialog = new SmsCodeDialog(this, this.oldPhone, new SmsCodeDialog.ClickListenerInterface() {
                    @Override
                    public void doSendCode() {
                        timeCount = new TimeCount(COUT_DOWN_TIME, 1000);
                        timeCount.setShowTxt(tv_send_code_old);
                        timeCount.start();
                    }
                });
                dialog.show();
                break;
            case R.id.tv_forget_phone:
                this.intentActivity(ModifyPhoneByCardActivity.class);
                break;
        }
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        ProjectResponse response = AnalyzeRespons.jsonToClass(this, successStr);
        switch (mark) {
            // Only a successful check response opens the dialog.
            case mark_checkPhone:
                if (response != null && response.isState()) {
                    // newPhone is the value stored by the last click that read et_new_phone,
                    // normally the send press that issued this check.
                    SmsCodeDialog dialog = new SmsCodeDialog(this, this.newPhone, new SmsCodeDialog.ClickListenerInterface() {
                        @Override
                        public void doSendCode() {
                            timeCount = new TimeCount(COUT_DOWN_TIME, 1000);
                            timeCount.setShowTxt(selectTextView);
                            timeCount.start();
                        }
                    });
                    dialog.show();
                }
                break;
            case mark_modifyPhone:
                // On success the session is logged out and every activity except MainHomeActivity is
                // finished. The login screen then opens so the user signs in with the new phone.
                if (response != null && response.isState()) {
                    CustomToast.showToast(this, "修改成功!请用新手机号登录!");
                    AnalyzeRespons.setLogout(this);
                    // An exception while closing other activities is swallowed so the jump to
                    // LoginActivity still happens.
                    try {
                        AppManager.getAppManager().finishOthersActivity(MainHomeActivity.class);
                    } catch (Exception e) {
                    }
                    UIHelper.gotoAct(this, LoginActivity.class);
                }
                break;
        }
        // Runs for every mark, including failed responses that show no message.
        this.dismissLoadDialog();
    }

    @Override
    public void onError(int mark, String errorStr) {
        // Only closes the loading dialog; no toast is shown and the inputs stay as typed.
        this.dismissLoadDialog();
    }

    private void httpProductList() {
        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("issueType", "01");
        reqParams.put("rateType", "01");
        String url_lc_list = ApiUrl.url_lc_list;
    }

    /**
     * Uses the NORMAL option rather than AUTHINFO, and its answer reaches onSuccess under
     * mark_checkPhone.
     */
    public void httpCheckPhone(String phone) {
        Map<String, Object> checkMap = new HashMap<>();
        checkMap.put("userPhone", phone);
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_checkPhone, mark_checkPhone, checkMap, HttpClient.Incoming.NORMAL, this);
    }

    /**
     * Sends both phones with their codes; the confirm click sets and validates the new-phone
     * values before this runs.
     */
    public void httpModifyPhone() {
        Map<String, Object> checkMap = new HashMap<>();
        checkMap.put("userPhone", newPhone);
        checkMap.put("randCode", newRandCode);
        checkMap.put("oldPhone", oldPhone);
        checkMap.put("oldRandCode", oldRandCode);
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_modifyPhone, mark_modifyPhone, checkMap, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * Countdown for whichever send button it is given; setShowTxt must come before start, since
     * both callbacks dereference showTxt. Each tick shows the whole seconds left, for example
     * 42,700 ms as "42秒", and blocks taps; onFinish restores the UIRegist_str01 label and makes
     * the button clickable again.
     */
    private class TimeCount extends CountDownTimer {
        private TextView showTxt;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // Registering in the constructor tracks every timer from the moment it exists, even
            // after the timeCount field is overwritten by a later send.
            timeCounts.add(this);
        }

        @Override
        public void onTick(long millisUntilFinished) {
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
