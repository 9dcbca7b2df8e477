/*
 * Account and security screen: it binds a back icon and four setting rows, then sends each tap to
 * another screen. The pay-password row opens only when a stored open-account flag is set.
 * loadViewLayout must run before processLogic, because processLogic puts listeners on views that
 * exist only after binding. The HTTP callbacks close the loading dialog and parse the reply.
 */
package com.syvonix.pp.ppaccount;

import android.os.Bundle;
import android.view.View;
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
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.SharedPreferencesMgr;

import java.util.HashMap;
import java.util.Map;

public class AccountSafeActivity extends BaseActivity implements HttpCallBack,
        View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;


    @BindView(R.id.rl_phone)
    RelativeLayout rl_phone;
    @BindView(R.id.rl_login_pwd)
    RelativeLayout rl_login_pwd;
    @BindView(R.id.rl_gesture_pwd)
    RelativeLayout rl_gesture_pwd;
    @BindView(R.id.rl_pay_pwd)
    RelativeLayout rl_pay_pwd;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_account_safe);
        // Binding must follow setContentView, since the generated binder searches the window's
        // decor view for these ids.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        // Each listener routes to onClick, which switches on the view id.
        iv_back.setOnClickListener(this);
        rl_phone.setOnClickListener(this);
        rl_login_pwd.setOnClickListener(this);
        rl_gesture_pwd.setOnClickListener(this);
        rl_pay_pwd.setOnClickListener(this);

        tv_title.setText("账号与安全");
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rl_phone:
                intentActivity(ModifyPhoneActivity.class);
                break;
            case R.id.rl_login_pwd:
                intentActivity(ModifyPasswordActivity.class);
                break;
            case R.id.rl_pay_pwd:

                // A missing SP_KEY_IS_OPEN_ACCOUNT entry counts as false, so the user gets a toast
                // and no screen opens.
                if (!SharedPreferencesMgr.getBoolean("SP_KEY_IS_OPEN_ACCOUNT", false)) {
                    CustomToast.showToast(AccountSafeActivity.this, "您尚未开户,请先申请开户!");
                    return;
                }
                LogUtil.d("cpt_is = " + SharedPreferencesMgr.getBoolean("SP_KEY_IS_OPEN_ACCOUNT", false));
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                intentActivity(ModifyPayPwdActivity.class, bundle);
                break;
            case R.id.iv_back:
                finishMine();
                break;
            default:
                break;
        }

    }

    /**
     * The dialog is dismissed before parsing, so it closes even when the reply cannot be parsed
     * and the method returns early.
     */
    @Override
    public void onSuccess(int mark, String successStr) {
        dismissLoadDialog();
        ProjectResponse response = AnalyzeRespons.jsonToClass(this, successStr);
        if (response == null) {
            return;
        }
        response.isState();
    }

    @Override
    public void onError(int mark, String errorStr) {
        // Failures only close the dialog; no message is shown here.
        dismissLoadDialog();
    }

    private void httpProductList() {
        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("issueType", "01");
        reqParams.put("rateType", "01");
        String url_lc_list = ApiUrl.url_lc_list;
    }


}
