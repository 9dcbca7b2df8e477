/*
 * Hosts one web page in a WebView that is built in code and added to the bound layout. The
 * launching bundle's "type" picks an optional right-hand link to a record list. Every link the
 * page follows is caught and opened in a new activity, so this screen only shows its first URL
 * plus its back history. Pages call back through the "Hybid" JavaScript bridge for login, loading
 * and message dialogs, and copying an invite link. That link comes from an HTTP request whose
 * reply reaches onSuccess and is cached in shareData. On destroy the WebView is emptied, detached
 * and destroyed, and the app cache directory is wiped.
 */
package com.syvonix.keepaccount.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.model.PPShareData;
import com.syvonix.pp.ppaccount.ChargeWithdrawRecordListActivity;
import com.syvonix.pp.ppaccount.InviteFriendRecordListActivity;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.ConfirmDialog;
import com.syvonix.view.WebViewCust;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class FYWebViewActivity extends BaseActivity implements View.OnClickListener, HttpCallBack {
    @BindView(R.id.uiAdWebView_back)
    View backView;
    @BindView(R.id.uiAdWebView_layout)
    LinearLayout mLayout;
    @BindView(R.id.uiAdWebView_title)
    TextView titleTv;
    @BindView(R.id.uiAdWebViewRight)
    TextView tvRight;
    @BindView(R.id.uiAdWebView_progressbar)
    ProgressBar progressBar;
    /**
     * Created in loadViewLayout with this activity as context and appended to mLayout. It is null
     * after onDestroy.
     */
    WebViewCust mWebView;
    ConfirmDialog confrimClearDialog;
    /**
     * Values 1, 2 and 3 each show a right-hand link to a record list. Any other value shows none,
     * including the default 0 when the bundle has no "type".
     */
    private int pageType;
    /**
     * Invite share data parsed from the share-link response; null until that request succeeds.
     */
    private PPShareData shareData;
    /**
     * Stays empty when the intent has no "bundle" extra, and that empty string is what gets
     * loaded.
     */
    private String mWebUrl = "";
    /**
     * Makes the loading dialog appear only on the first progress update below 100, not on every
     * one.
     */
    private boolean isFirst = true;
    @OnClick(R.id.uiAdWebView_back)
    public void clickView() {
        onBackPressed();
    }

    @Override
    protected void loadViewLayout() {
        // mLayout is only non-null after ButterKnife.bind, so the WebView is attached after
        // binding.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mWebView = new WebViewCust(this);
        setContentView(R.layout.activity_fy);
        ButterKnife.bind(this);
        mWebView.setLayoutParams(params);
        mLayout.addView(mWebView);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Without a "bundle" extra the title, type and URL keep their defaults.
        if (getIntent() != null && getIntent().getBundleExtra("bundle") != null) {
            mWebUrl = getIntent().getBundleExtra("bundle").getString("mWebUrl");
            String title = getIntent().getBundleExtra("bundle").getString("title");
            pageType = getIntent().getBundleExtra("bundle").getInt("type");
            if (title != null)
                titleTv.setText(title);
            if (pageType == 1) {
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText("邀请记录");
                // Only the invite page prefetches the share link, so a later shareLink call from
                // the page can copy it at once.
                httpGetInviteLink();
            } else if (pageType == 2) {
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText("充值记录");
            } else if (pageType == 3) {
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText("提现记录");
            }
        }
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e("cpt_地址拦截：" + url);
                if (url.contains("app500002_req_reto.action")) {
                    jumpFYWebAct(url, "充值", 4);
                    finishMine();
                } else if (url.contains("app500003_req_reto.action")) {
                    jumpFYWebAct(url, "提现", 4);
                    finishMine();
                } else {
                    jumpWebAct(url, titleTv.getText().toString(), 4);
                }
                if (pageType == 4) {
                    finishMine();
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100. At 100 the bar is set to GONE and the dialog is
                // dismissed, and nothing here makes the bar visible again for later loads.
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    dismissLoadDialog();
                } else {
                    if (isFirst){
                        isFirst = false;
                        showLoadDialog();
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });



        // Page scripts reach JsInteration as window.Hybid, so this name must match what they call.
        mWebView.addJavascriptInterface(new JsInteration(), "Hybid");
        mWebView.loadUrl(mWebUrl);
        tvRight.setOnClickListener(this);
    }

    /**
     * Bridge methods run on the WebView's JavaBridge thread, so the ones that touch dialogs post
     * their work to the UI thread.
     */
    public class JsInteration {

        @JavascriptInterface
        public void jump(String type, String subjectId) {
            // Only type "1" acts, opening the login screen; subjectId is not read. A null type
            // throws.
            if (type.equals("1")) {
                Intent intent = new Intent(FYWebViewActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void shareLink() {
            // With no cached data, isNeedCopy asks onSuccess to copy once the fetch returns.
            if (shareData!=null){
                copyText();
            }else {
                isNeedCopy = true;
                httpGetInviteLink();
            }


        }

        @JavascriptInterface
        public String getLoginData() {
            // 外站页面拿不到机器码和登录令牌
            if (SharedPreferencesMgr.getBoolean("login", false) && ApiUrl.isOwnPage(mWebUrl)) {
                // Returns the machine id and login token joined with no separator.
                return SharedPreferencesMgr.getString("appMachineId", "") + SharedPreferencesMgr.getString("appLoginTokenId", null);
            } else {
                return "";
            }
        }

        // 桥的方法在 JavaBridge 线程上调用，对话框要回到主线程建和关
        @JavascriptInterface
        public void showLoading() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoadDialog();
                }
            });
        }

        @JavascriptInterface
        public void hideLoading() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoadDialog();
                }
            });
        }

        @JavascriptInterface
        public void showMsgDialog(final String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showConfrimDialog(msg);
                }
            });
        }
    }

    /**
     * Only the URL and title go into the bundle, so the opened screen reads type 0 and shows no
     * right-hand link.
     */
    public void jumpFYWebAct(String url, String title, int pageType) {
        Bundle bundle = new Bundle();
        bundle.putString("mWebUrl", url);
        bundle.putString("title", title);
        Intent intent = new Intent(this, FYWebViewActivity.class);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    /** The record list's extra "type": 1 charge records, 2 withdraw records. */
    private Bundle recordType(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        return bundle;
    }

    /**
     * Uses the same bundle shape as jumpFYWebAct but opens AdWebViewActivity.
     */
    public void jumpWebAct(String url, String title, int pageType) {
        Bundle bundle = new Bundle();
        bundle.putString("mWebUrl", url);
        bundle.putString("title", title);
        Intent intent = new Intent(this, AdWebViewActivity.class);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView history first and closes the screen only when there is
        // none.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finishMine();
        }
    }

    /**
     * Below JELLY_BEAN_MR2 the string is loaded as a URL, so it needs a javascript: scheme. From
     * that level on it goes to evaluateJavascript and the returned value is dropped.
     */
    public void loadJsMethod(String url) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mWebView.loadUrl(url);
        } else {
            mWebView.evaluateJavascript(url, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {

        if (mWebView != null) {
            // The steps run in order: blank page, clear history, detach from parent, destroy. The
            // field is then nulled, which is what onBackPressed's null check relies on.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        clearWebViewCache();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers acts on every WebView in the process, not just this one; onResume undoes it
        // with resumeTimers.
        mWebView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("cpt_resume");
        mWebView.resumeTimers();
    }

    @Override
    public void onClick(View view) {
        // The right-hand link opens the record list that matches pageType. Types 2 and 3 share one
        // list screen, told apart by recordType.
        switch (view.getId()) {
            case R.id.uiAdWebViewRight:
                if (pageType == 1) {
                    intentActivity(InviteFriendRecordListActivity.class);
                } else if (pageType == 2) {
                    intentActivity(ChargeWithdrawRecordListActivity.class, recordType(1));
                } else if (pageType == 3) {
                    intentActivity(ChargeWithdrawRecordListActivity.class, recordType(2));
                }

                break;
            default:
                break;
        }
    }
    /**
     * Request code handed to HttpClient so that onSuccess can recognise the share-link reply.
     */
    private final int markGetInviteLink = 1001;
    /**
     * Set by shareLink when it had to fetch first. It is not reset here, so every later successful
     * fetch also copies.
     */
    private boolean isNeedCopy = false;
    @Override
    public void onSuccess(int mark, String successStr) {
        // A null parse result counts as failure. Because onError is empty, a failed request leaves
        // shareData as it was.
        ProjectResponse projectResponse = AnalyzeRespons.jsonToClass(this, successStr);
        boolean isState = false;
        dismissLoadDialog();
        if (projectResponse != null) {// 服务端是否正确
            isState = projectResponse.isState();
        }
        switch (mark) {
            case markGetInviteLink:
                if (isState) {
                    shareData = JSON.parseObject(projectResponse.getData(), PPShareData.class);
                    if (isNeedCopy){
                        copyText();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
    }

    private void httpGetInviteLink() {
        Map<String, Object> reqParams = new HashMap<>();
        // Sends an empty encrypted JSON POST with auth info. The reply returns through onSuccess
        // or onError tagged with markGetInviteLink.
        HttpClient.getInstance().reqHttpJsonEncrypt(FYWebViewActivity.this, HttpClient.RetrofitHttpMethod.POST,
                ApiUrl.url_account_get_share_link, markGetInviteLink, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }
    private void copyText(){

            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null&&shareData!=null){
                // An empty share text is replaced by a fixed share address before copying.
                if (TextUtil.isEmpty(shareData.getAppContent())){
                    shareData.setAppContent("http://203.0.113.10:1004/html/shareWeb/index.html");
                }
                clipboardManager.setText(shareData.getAppContent());

                CustomToast.showToast(FYWebViewActivity.this,"复制分享地址成功,请在浏览器中打开!");
            }
    }
    public void clearWebViewCache() {
        // 删除应用缓存目录
        File file = getApplicationContext().getCacheDir().getAbsoluteFile();
        // The cache directory itself is removed along with its contents.
        deleteFile(file);
    }

    public void deleteFile(File file) {
        Log.i("TAG", "delete file path=" + file.getAbsolutePath());

        // Deletion is depth-first: files go directly, and a directory goes only after each child
        // has been handled.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        } else {
            Log.e("TAG", "delete file no exists " + file.getAbsolutePath());
        }
    }

    private void showConfrimDialog(String msg) {
        confrimClearDialog = new ConfirmDialog(this,
                "提示",
                msg, 0);
        // Cancel dismisses the dialog and also closes this screen; Confirm only dismisses. A new
        // dialog is built on each call.
        confrimClearDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                confrimClearDialog.dismiss();
                finishMine();
            }

            @Override
            public void doConfirm() {
                confrimClearDialog.dismiss();
            }
        });
        confrimClearDialog.show();
    }
}
