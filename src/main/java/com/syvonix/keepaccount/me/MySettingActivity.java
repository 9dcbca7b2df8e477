/*
 * Runs the settings screen. It shows the app version and the current cache size, and it hides the
 * password-change row and the logout button unless the stored "login" flag is true. Clicks arrive
 * through clickView. Web pages open through intentWebActivity. Cache clearing goes through a
 * confirm dialog that recomputes the size afterwards. Logout posts an encrypted request with this
 * activity as the HttpCallBack. On a parsed success, onSuccess clears the local login, broadcasts
 * a logout notice and closes the screen.
 */
package com.syvonix.keepaccount.me;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvonix.base.BaseActivity;
import com.syvonix.base.BaseApplication;
import com.syvonix.fragment.MeFragment;
import com.syvonix.keepaccount.ForgetChangeActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.home.WebViewActivity;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.DataCleanManager;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.ConfirmDialog;

import java.io.File;

public class MySettingActivity extends BaseActivity implements HttpCallBack{
    @BindView(R.id.uiSetting_back)
    View backView;

    @BindView(R.id.uiSetting_serviceagreement)
    View serviceagreeView;

    @BindView(R.id.uiSetting_feedback)
    View feedbackView;

    @BindView(R.id.uiSetting_aboutus)
    View aboutusView;
    @BindView(R.id.uiSetting_clearcache)
    TextView clearcacheView;

    @BindView(R.id.uiSetting_checkversion)
    View checkVersion;

    @BindView(R.id.uiSetting_versionname)
    TextView versionTv;

    @BindView(R.id.uiSetting_cachesize)
    TextView cacheSizeView;

    @BindView(R.id.uiSetting_changepwd)
    View changepwdView;

    @BindView(R.id.uiSetting_logoutBtn)
    Button logoutBtn;

    /**
     * Passed as the callback to the logout request, so the response lands in this activity's
     * onSuccess or onError.
     */
    HttpCallBack callBack = this;
    /**
     * Sent with the logout request as its mark and handed back to both callbacks. onSuccess does
     * not inspect it.
     */
    final int mark_logout =1;
    /**
     * Kept in a field so the dialog's anonymous listener can dismiss the same instance it was
     * shown from.
     */
    ConfirmDialog confrimClearDialog = null;
    /**
     * Holds the last formatted cache size. clickView compares it with "0.00B" to skip the dialog
     * when there is nothing to clear.
     */
    String cacheSizeStr = "";
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // If the package lookup fails, the error is only logged and the version text keeps
        // whatever the layout set.
        try {
            PackageManager packageManager = getPackageManager();
            String packageName = getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionTv.setText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The flag defaults to false when absent. A fresh install therefore hides both the
        // password-change row and the logout button.
        if (SharedPreferencesMgr.getBoolean("login", false)){
           changepwdView.setVisibility(View.VISIBLE);
            logoutBtn.setVisibility(View.VISIBLE);
        }else{
            changepwdView.setVisibility(View.GONE);
            logoutBtn.setVisibility(View.GONE);
        }
        try {
            // If this throws, cacheSizeStr stays "". The "0.00B" check then fails, and a
            // clear-cache click still opens the dialog.
            cacheSizeStr = DataCleanManager.getTotalCacheSize(this);
            cacheSizeView.setText("("+DataCleanManager.getTotalCacheSize(this)+")");
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @OnClick({R.id.uiSetting_back, R.id.uiSetting_serviceagreement,
            R.id.uiSetting_feedback, R.id.uiSetting_aboutus,R.id.uiSetting_clearcache, R.id.uiSetting_checkversion,
            R.id.uiSetting_changepwd,R.id.uiSetting_logoutBtn})
    public void clickView(View view) {
        switch(view.getId()){
            case R.id.uiSetting_back:
                finishMine();
                break;
            case R.id.uiSetting_serviceagreement:
                intentWebActivity(WebViewActivity.class,ApiUrl.url_h5_agreement);
                break;
            case R.id.uiSetting_feedback://意见反馈
                if(isLogin(true)){
                    intentWebActivity(WebViewActivity.class,ApiUrl.url_h5_feedback);
                }
                break;
            case R.id.uiSetting_aboutus:
                intentWebActivity(WebViewActivity.class,ApiUrl.url_h5_about_us);
                break;
            case R.id.uiSetting_clearcache:
                // Exact string match: only the formatted value "0.00B" counts as empty. Any other
                // text opens the confirm dialog.
                if ("0.00B".equals(cacheSizeStr)){
                    CustomToast.showToast(this,"缓存为空!");
                    break;
                }
                showConfrimDialog();
                break;
            case R.id.uiSetting_changepwd:
                Intent intent = new Intent(this,ForgetChangeActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.uiSetting_logoutBtn:
                // The loading dialog is shown before the request. Both onSuccess and onError
                // dismiss it first.
                showLoadDialog();
                // Set before the request is sent, so it stays true even when the logout request
                // fails.
                MeFragment.isUpdateAvatar =true;
                HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST,
                        ApiUrl.url_logout,mark_logout,null, HttpClient.Incoming.AUTHINFO, callBack);
                break;
        }
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        dismissLoadDialog();
        // A null result leaves the user logged in and on this screen. The load dialog is already
        // gone.
        ProjectResponse response = AnalyzeRespons.jsonToClass(this,successStr);
        if(response!=null){
            // Order matters: local login state is cleared before the broadcast and before the
            // activity finishes.
            AnalyzeRespons.setLogout(this);
            CustomToast.showToast(this,"退出登录成功");
            //退出后，通知H5
            notifyLogoutH5();
            finishMine();
        }
    }
    @Override
    public void onError(int mark, String errorStr) {
        dismissLoadDialog();
        CustomToast.showToast(this,errorStr);
    }
    /**
     * Sent through LocalBroadcastManager, so only receivers registered with it inside this app
     * process get the logout action.
     */
    private void notifyLogoutH5() {
        Intent intent = new Intent();
        intent.setAction("com.syvonix.massmediaACTION_NOTIFY_H5_LOGOUT");
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.sendBroadcast(intent);
    }
    /**
     * 显示提示确定弹出框
     */
    private void showConfrimDialog(){
        confrimClearDialog = new ConfirmDialog(this,"提示", "是否确定清除缓存",1);
        confrimClearDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                confrimClearDialog.dismiss();
            }

            @Override
            public void doConfirm() {
                //清除缓存数据
                DataCleanManager.clearAllCache(MySettingActivity.this,new File(BaseApplication.cachePath));
                confrimClearDialog.dismiss();

                //重新获取缓存值
                try {
                    cacheSizeStr = DataCleanManager.getTotalCacheSize(MySettingActivity.this);
                    cacheSizeView.setText("("+DataCleanManager.getTotalCacheSize(MySettingActivity.this)+")");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        confrimClearDialog.show();

    }

}
