/*
 * Hosts the shop's web page in a WebView created at runtime, and lets the page and the app call
 * each other. Every link the page follows is caught and opened in WebViewActivity, after an app
 * login check when the link asks for one. The page reaches the app through a bridge named Hybid.
 * The app calls page functions through javascript: URLs: shopCar on resume and when the fragment
 * is shown, and logout when a local broadcast arrives. Load errors show an offline panel whose
 * refresh text reloads the page.
 */
package com.syvonix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysatia.PublicClass;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.home.WebViewActivity;
import com.syvonix.keepaccount.shop.SearchShopActivity;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.NetworkUtils;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.utils.UIHelper;
import com.syvonix.view.WebViewCust;

public class ShoppingFragment extends BaseFragment {

    @BindView(R.id.UIWebview_progressbar)
    ProgressBar progressBar;
    @BindView(R.id.UIWebview_layout)
    LinearLayout mLayout;
    @BindView(R.id.web_not_found_page)
    RelativeLayout web_not_found_page;
    @BindView(R.id.tv_refresh)
    TextView tv_refresh;

    /**
     * Created in processLogic rather than bound from the layout; onDestroy detaches it, destroys
     * it and sets it to null.
     */
    WebViewCust mWebView;

    private String mWebUrl;

    boolean isFirst = true;
    /**
     * Set by onReceivedError, then read and cleared in onPageFinished. A failed load therefore
     * leaves the offline panel up, and the next clean load hides it.
     */
    boolean isShowNet = false;

    /**
     * Instance used from native code for the login check and the logout call; the WebView is given
     * a separate instance of its own.
     */
    JavaScriptInterface mJavascriptInterface = null;

    private BroadcastReceiver mLogoutReceiver;

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this,view);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frag_shopping,null);
    }

    @Override
    protected void processLogic() {
        // The url argument is read if present, but the address actually loaded is the store index
        // set just below.
        if (getArguments() != null) {
            mWebUrl = getArguments().getString("url");
        }

        //初始化一个WebViewCust

        mJavascriptInterface = new JavaScriptInterface(mContext);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Added to mLayout here; onDestroy relies on that parent to remove it.
        mWebView = new WebViewCust(mContext);
        mWebView.setLayoutParams(params);
        mLayout.addView(mWebView);
        mWebUrl = ApiUrl.url_h5_shop_store_index;

        mWebView.setWebViewClient(new WebViewClient() {

            // Returning true for every URL keeps the WebView from navigating itself, so each link
            // opens a new WebViewActivity instead. When the query has isNeedLogin=1 and no login
            // is stored, the login screen opens and the link is dropped, so the user must tap it
            // again after logging in.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e("地址拦截：" + url);
                // For page?id=5&isNeedLogin=1 the lookup returns "1" and the login check runs; any
                // other value, or none, opens the link directly.
                if("1".equals(getValueByName(url,"isNeedLogin"))){
                    boolean isLoginAPP = mJavascriptInterface.jumpAppLogin();
                    if(isLoginAPP){
                        jumpWebAct(url);
                    }
                }else{
                    jumpWebAct(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // An error reported earlier in this load keeps the panel visible, and the flag is
                // then reset for the next load.
                if (isShowNet) {
                    web_not_found_page.setVisibility(View.VISIBLE);
                } else {
                    web_not_found_page.setVisibility(View.GONE);
                }
                isShowNet = false;
            }

            @Override
            public void onLoadResource(WebView view, String url) {

                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The dialog appears only when the device has no network, but the panel shows for
                // any error.
                if (!NetworkUtils.isNetWorkAvalible(mContext)) {
                    UIHelper.openDialogOneMsg(mContext, mContext.getResources().getString(R.string.app_error_network));
                }
                isShowNet = true;
                dismissLoadDialog();
                web_not_found_page.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // isFirst turns false on the first progress report below 100 and is never set
                // back.
                if (newProgress != 100 && isFirst) {
                    isFirst = false;
                }
                super.onProgressChanged(view, newProgress);
            }

        });

        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.reload();
            }
        });

        // Page script calls these methods through the global object named Hybid.
        mWebView.addJavascriptInterface(new JavaScriptInterface(mContext), "Hybid");

        mWebView.loadUrl(mWebUrl);

        registerLocalBoradcast();
    }

    /**
     * Asks the page to run its shopCar function each time the fragment becomes visible.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        mWebView.loadUrl("javascript:shopCar()");
    }

    public void loadJsMethod(String url) {

        // evaluateJavascript exists only from API 19, so older versions run the script as a
        // javascript: URL; either way any result is ignored.
        if (android.os.Build.VERSION.SDK_INT < 19) {
            mWebView.loadUrl(url);
        } else {
            mWebView.evaluateJavascript(url, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        }

    }

    public class JavaScriptInterface {
        private Context context;

        public JavaScriptInterface(Context context) {
            this.context = context;
        }

        //js 回调方法
        @JavascriptInterface
        public void getJSMethodResult(String funcName, String resultFromJS) {
            System.out.println("js方法名称:" + funcName + resultFromJS);
        }

        //android测试方法
        @JavascriptInterface
        public void testJava() {
        }

        @JavascriptInterface
        public String getLoginData() {
            // Returns the device IMEI joined with the stored login token when the login flag is
            // set, and an empty string otherwise, so an empty result means signed out.
            boolean isLogin = SharedPreferencesMgr.getBoolean("login", false);
            if(isLogin){
                //获取设备imei＋token的组合字符串
                String appTokenId = PublicClass.getIMEI(mContext)+SharedPreferencesMgr.getString("appLoginTokenId",null);
                return appTokenId;
            }else{
                return "";
            }
        }

        @JavascriptInterface
        public boolean jumpAppLogin() {
            // True means the caller may go on; false means the login screen was opened instead.
            boolean isJump = true;
            boolean isLogin = SharedPreferencesMgr.getBoolean("login", false);
            if(!isLogin){
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
                isJump = false;
            }

            return isJump;
        }

        @JavascriptInterface
        public void onBack() {
            // Goes back only within the WebView's own history; on its first page nothing happens.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    }
                    System.out.println("cpt_onBack");
                }
            });
        }

        @JavascriptInterface
        public void searchShop() {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mContext, SearchShopActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }

        /**
         * 退出登录，调用js方法
         */
        private void logoutH5(){
            // Calls the page's logout function. The null check covers a posted run that executes
            // after onDestroy has released the WebView.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mWebView != null){
                        mWebView.loadUrl("javascript:_g.logoutH5()");
                    }
                }
            });
        }
    }

    /**注册广播*/
    private void registerLocalBoradcast() {
        // 初始化广播管理器
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());

        // 创建一个广播接收者意图过滤器
        final IntentFilter intentFilter = new IntentFilter();

        // 增加一个广播接收意图
        intentFilter.addAction("com.syvonix.massmediaACTION_NOTIFY_H5_LOGOUT");

        // H5退出登录广播接收器
        final BroadcastReceiver mItemViewListClickReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtil.d("cpt_onReceive"+intent.getAction());
                // Logout is handed to the main thread first and then to logoutH5.
                if (intent.getAction().equals("com.syvonix.massmediaACTION_NOTIFY_H5_LOGOUT")) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(mJavascriptInterface != null){
                                mJavascriptInterface.logoutH5();
                            }
                        }
                    });
                }
            }
        };
        // 终端调用广播接收注册
        mLogoutReceiver = mItemViewListClickReceiver;
        localBroadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // The receiver lives until onDestroy rather than onDestroyView, so it is removed here.
        if (mLogoutReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mLogoutReceiver);
            mLogoutReceiver = null;
        }
        if (mWebView != null) {
            // Loading an empty page and clearing history stop the current content before teardown.
            // The view is then removed from its parent before destroy, because WebView must be
            // detached when it is destroyed.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers is process-wide: it pauses JavaScript timers in every WebView until
        // resumeTimers runs in onResume.
        mWebView.pauseTimers();

    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.resumeTimers();
        // Runs the page's shopCar again on every resume.
        mWebView.loadUrl("javascript:shopCar()");
    }

    public static String getValueByName(String url, String name) {
        String findStr = "";
        // With no '?' the index is -1, so the substring is the whole URL and all of it is split.
        int startIndex = url.indexOf("?");

        String split = url.substring(startIndex + 1);
        String[] msgArr = split.split("&");
        for (String vString : msgArr) {
            // Matching is by substring, so the first pair that contains the name anywhere wins,
            // and its name= prefix is then removed. For a?x=2&isNeedLogin=1 the pieces are x=2 and
            // isNeedLogin=1, and the result is 1. With no match the result stays empty.
            if (vString.contains(name)) {
                findStr = vString.replace(name+"=", "");
                break;
            }
        }
        LogUtil.d("cpt_msg = "+findStr);
        return findStr;
    }

    public void jumpWebAct(String url){
        // The address is nested in a Bundle under mWebUrl, and that Bundle is put on the intent as
        // the extra named bundle.
        Bundle bundle = new Bundle();
        bundle.putString("mWebUrl", url);
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("bundle", bundle);
        mContext.startActivity(intent);
    }
}
