/*
 * Lets a signed-in user change the login password. Tapping confirm reads the three fields and
 * checks them in a fixed order. Only when all checks pass does it POST the old and new password.
 * The screen closes only when the server reports success; on any other reply or error, the loading
 * dialog is dismissed and the screen stays open.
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
import com.syvonix.utils.MyUtils;

import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class ModifyPasswordActivity extends BaseActivity implements HttpCallBack, View.OnClickListener {

    /**
     * Request tag matched in onSuccess. Only mark_modify_password is sent by this class.
     */
    private final int mark_set_pay_pwd = 1001;
    private final int mark_modify_password = 1002;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.et_old_pwd)
    EditText et_old_pwd;
    @BindView(R.id.et_new_pwd)
    EditText et_new_pwd;
    @BindView(R.id.et_new_confrim_pwd)
    EditText et_new_confrim_pwd;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    private String newPwd;
    private String newConfirmPwd;
    private String oldPwd;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        iv_back.setOnClickListener(this);
        tv_title.setText("修改登录密码");
        tv_confirm.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // The three values are stored in fields because httpModifyPwd reads oldPwd and
                // newPwd from them rather than from parameters.
                oldPwd = et_old_pwd.getText().toString();
                newPwd = et_new_pwd.getText().toString();
                newConfirmPwd = et_new_confrim_pwd.getText().toString();
                // Checks stop at the first failure with one toast: old password present, new
                // password present, new password accepted by MyUtils.formatpasswd, confirmation
                // present, confirmation equal to the new one.
                if (TextUtil.isEmpty(oldPwd)) {
                    CustomToast.showToast(ModifyPasswordActivity.this, "请输入原密码!");
                } else if (TextUtil.isEmpty(newPwd)) {
                    CustomToast.showToast(ModifyPasswordActivity.this, "请输入新密码!");
                } else if (!MyUtils.formatpasswd(newPwd)) {
                    CustomToast.showToast(ModifyPasswordActivity.this, "请输入由数字、字母组成的6-12位密码");
                } else if (TextUtil.isEmpty(newConfirmPwd)) {
                    CustomToast.showToast(ModifyPasswordActivity.this, "请输入确认密码!");
                } else if (!newConfirmPwd.equals(newPwd)) {
                    CustomToast.showToast(ModifyPasswordActivity.this, "两次密码不相等");
                } else {
                    httpModifyPwd();
                }
                break;
            case R.id.iv_back:
                finishMine();
                break;
        }
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        dismissLoadDialog();
        ProjectResponse res = AnalyzeRespons.jsonToClass(this, successStr);
        boolean success = false;
        if (res != null)
            success = res.isState();
        switch (mark) {
            case mark_modify_password:
                // A reply whose state is false closes nothing and shows no message here; the user
                // stays on the form with the values still typed in.
                if (success) {
                    CustomToast.showToast(ModifyPasswordActivity.this, "修改密码成功!");
                    finishMine();
                }
                break;
        }
    }


    @Override
    public void onError(int mark, String errorStr) {
        dismissLoadDialog();
    }


    /**
     * The confirmation is only checked on the device and is not sent. The request carries the
     * user's auth data through HttpClient's AUTHINFO option.
     */
    private void httpModifyPwd() {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("oldUserPasswd", oldPwd);
        reqParams.put("userPasswd", newPwd);
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST,
                ApiUrl.url_changePwd, mark_modify_password, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }


}
