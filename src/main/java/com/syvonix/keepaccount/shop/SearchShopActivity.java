/*
 * Product search screen built on SearchActivity. A typed query or a tapped history entry is
 * URL-encoded, appended to ApiUrl.url_h5_search_goods and opened in WebViewActivity, after which
 * this screen closes. It also sets up an embedded WebView with an error page, progress handling
 * and a "Hybid" JavaScript bridge. Its WebViewClient keeps only own-site
 * shopList/shopListcheck.html URLs in this WebView, gated by a login check when isNeedLogin=1, and
 * hands every other URL to WebViewActivity.
 */
package com.syvonix.keepaccount.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysatia.PublicClass;
import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.home.SearchActivity;
import com.syvonix.keepaccount.home.WebViewActivity;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.NetworkUtils;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.utils.UIHelper;
import com.syvonix.view.WebViewCust;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 搜索商品页面
 */
public class SearchShopActivity extends SearchActivity implements
        View.OnClickListener {
    WebViewCust mWebView;
    // 网页进度条
    ProgressBar progressBar;
    // WebView
    LinearLayout UIWebview_layout;
    // 是否第一次进去webView
    boolean isFirst = true;
    EditText uiSearch_inputEdit;
    TextView uiSearch_searchTv;
    ImageView uiSearch_backImage;
    // 当前网页的url
    private String mWebUrl;
    RelativeLayout ll_container;
    // 网络错误页布局
    RelativeLayout web_not_found_page;
    TextView tv_refresh;
    // 网络请求错误 标志
    boolean isShowNet = false;
    /**
     * Used by shouldOverrideUrlLoading for the login check; the page is given a separate instance
     * under the name "Hybid".
     */
    JavaScriptInterface mJavascriptInterface = null;

    @Override
    protected int addResultLayout() {
        return R.layout.activity_shop_search;
    }

    @Override
    protected void initView(View v) {
        ll_container = (RelativeLayout) findViewById(R.id.ll_container);
        UIWebview_layout = (LinearLayout) findViewById(R.id.UIWebview_layout);
        progressBar = (ProgressBar) findViewById(R.id.UIWebview_progressbar);
        uiSearch_inputEdit = (EditText) findViewById(R.id.uiSearch_inputEdit);
        uiSearch_searchTv = (TextView) findViewById(R.id.uiSearch_searchTv);
        uiSearch_backImage = (ImageView) findViewById(R.id.uiSearch_backImage);
        web_not_found_page = (RelativeLayout) findViewById(R.id.web_not_found_page);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        uiSearch_backImage.setOnClickListener(this);
        uiSearch_searchTv.setOnClickListener(this);
        mJavascriptInterface = new JavaScriptInterface(this);
        // 所建WebVIew平铺整个UIWebView_container
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        mWebView = new WebViewCust(this);
        mWebView.setLayoutParams(params);
        mWebView.setBackgroundColor(getResources().getColor(R.color.tf0f0f0));
        UIWebview_layout.addView(mWebView, params);
        // The result area starts hidden and is shown only while the search box has text or a
        // history item is opened.
        ll_container.setVisibility(View.GONE);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e("地址拦截：" + url);
                // 只有本站的商品列表页在这里打开（带 Hybid），其余的交给 WebViewActivity
                if (!url.contains("shopList/shopListcheck.html") || !ApiUrl.isOwnPage(url)) {
                    jumpWebAct(url);
                } else {
                    if ("1".equals(getValueByName(url, "isNeedLogin"))) {
                        // 需要登录
                        // 未登陆跳转登陆
                        if (mJavascriptInterface.jumpAppLogin()) {
                            // 已登录
                            view.loadUrl(url);
                        }
                    } else {
                        // 无须登录
                        view.loadUrl(url);
                    }
                }
                // Returning true in every branch keeps the WebView from loading the URL itself;
                // loading happens only through the explicit loadUrl calls above.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // isShowNet is set by onReceivedError during this load. It decides whether the
                // error page stays visible, and it is then reset so the next load starts without
                // the error state.
                if (isShowNet) {
                    web_not_found_page.setVisibility(View.VISIBLE);
                } else {
                    web_not_found_page.setVisibility(View.GONE);
                }
                isShowNet = false;
            }

            // 加载网页上的图片
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // The no-network dialog appears only when the device is offline. Any other load
                // error just shows the error page, whose refresh text reloads the WebView.
                if (!NetworkUtils.isNetWorkAvalible(SearchShopActivity.this)) {
                    UIHelper.openDialogOneMsg(SearchShopActivity.this,
                            getResources().getString(R.string.app_error_network));
                }
                isShowNet = true;
                dismissLoadDialog();
                web_not_found_page.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request, so such pages are not loaded.
                handler.cancel();
            }

        });

        // 设置WebChromeClient类
        mWebView.setWebChromeClient(new WebChromeClient() {
            // 设置网站的title
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            // 获取网页加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The loading dialog is dismissed when progress reaches 100, and also in
                // onReceivedError.
                if (newProgress == 100) {
                    dismissLoadDialog();
                } else {
                    if (isFirst) {
                        isFirst = false;
                    }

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
        // Page scripts reach this bridge as the global object Hybid; only methods marked
        // @JavascriptInterface can be called from the page.
        mWebView.addJavascriptInterface(new JavaScriptInterface(this), "Hybid");
    }

    @Override
    protected void initData() {
        uiSearch_inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only toggles the result area; the search itself runs from the search button or a
                // history tap.
                judgetHiddenLayout(s.toString());
            }
        });

    }

    protected void OnClickView(View v) {
        switch (v.getId()) {
            case R.id.uiSearch_delete:
                // 清空内容
                deleteData();
                break;
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.uiSearch_backImage:
                // 返回
                inputEdit.setText(null);
                finishMine();
                break;
            case R.id.uiSearch_searchTv:
                // The query is trimmed first, so a box holding only spaces counts as empty and
                // gets the toast.
                String searchContext = inputEdit.getText().toString().trim();
                if (searchContext.isEmpty()) {
                    CustomToast.showToast(getApplicationContext(), "请输入搜索内容");
                    return;
                }
                // searchShopList opens WebViewActivity and finishes this screen, but hasData and
                // insertData below still run before the activity goes away.
                searchShopList(searchContext);
                hasData(searchContext);
                insertData(searchContext);
                break;
            case R.id.uiSearch_delete:
                // 清空内容
                deleteData();

                break;

            default:
                break;
        }
    }

    protected void HistoryItemClick(String itemText) {
        inputEdit.setText(itemText);
        ll_container.setVisibility(View.VISIBLE);
        searchShopList(itemText);
        insertData(itemText);
    }

    @Override
    protected String setTablesName() {
        // Table name requested by SearchActivity; the value is used by that base class.
        return "xlwayin_shopping";
    }

    private void searchShopList(String text) {
        if (TextUtils.isEmpty(text)) {
            ll_container.setVisibility(View.GONE);
        } else {
            ll_container.setVisibility(View.VISIBLE);
            try {
                // URLEncoder uses form encoding, so "red shoes" becomes "red+shoes". utf-8 is a
                // required charset, so the catch below is not expected to run.
                String utf = URLEncoder.encode(text, "utf-8");
                String mWebUrl = ApiUrl.url_h5_search_goods + utf;
                // 跳转
                jumpWebAct(mWebUrl);
                LogUtil.d("cpt_utf = " + utf);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 本地匹配，根据输入隐藏布局
     *
     * @param text
     */
    private void judgetHiddenLayout(String text) {
        if (TextUtils.isEmpty(text)) {
            ll_container.setVisibility(View.GONE);
        } else {
            ll_container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // 后退键 重写系统返回键
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first steps through the WebView's history and closes the screen only when there
            // is nothing left to go back to.
            if (!mWebView.canGoBack()) {
                // 点击后退关闭Activity
                finishMine();
                return true;
            }
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 从链接中获取参数值
     *
     * @param url  链接
     * @param name 参数名称
     */
    public static String getValueByName(String url, String name) {
        // Takes everything after the first '?' (the whole URL if there is none), splits it on '&',
        // and returns the first pair containing name with "name=" removed, or "" if no pair
        // matches. For example, "page.html?isNeedLogin=1&x=2" with "isNeedLogin" gives "1". The
        // value is not URL-decoded.
        String value = "";
        int CharIndex = url.indexOf("?");
        String temp = url.substring(CharIndex + 1);
        String[] key_Value = temp.split("&");
        for (String str : key_Value) {
            if (str.contains(name)) {
                value = str.replace(name + "=", "");
                break;
            }
        }
        LogUtil.d("cpt_msg = " + value);
        return value;
    }

    public void jumpWebAct(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("mWebUrl", url);
        Intent intent = new Intent(this, WebViewActivity.class);
        // REORDER_TO_FRONT brings an existing WebViewActivity forward instead of stacking a new
        // one. This screen then finishes, so every opened link leaves the search page.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
        LogUtil.d("cpt_goodname = " + url);
        finishMine();
    }

    /**
     * Page scripts call these methods off the UI thread, which is why the ones touching views or
     * the activity post to runOnUiThread.
     */
    public class JavaScriptInterface {

        private Context mContext;

        public JavaScriptInterface(Context context) {
            this.mContext = context;
        }

        /**
         * 与js交互时用到的方法，在js里直接调用的
         */
        @JavascriptInterface
        public void getJSMethodResult(String method, String args) {
            System.out.println("js方法名称:" + method + args);
        }

        @JavascriptInterface
        public void testJava() {
            CustomToast.showToast(mContext, "我出来了");
        }

        @JavascriptInterface
        // 返回键
        public void onBack() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finishMine();
                    }
                    System.out.println("cpt_onBack");
                }
            });
        }

        @JavascriptInterface
        // 登录成功后给调用，请求额外数据
        public String getLoginData() {
            // A logged-in user gets the device IMEI with the stored appLoginTokenId appended;
            // otherwise the page receives an empty string.
            String userCode = "";
            if (SharedPreferencesMgr.getBoolean("login", false)) {
                userCode = PublicClass.getIMEI(mContext) + SharedPreferencesMgr.getString("appLoginTokenId", null);
            } else {
                userCode = "";
            }
            return userCode;
        }

        @JavascriptInterface
        // 是否登录
        public boolean jumpAppLogin() {
            // Returns true when the "login" preference is set. Otherwise it starts LoginActivity
            // and returns false, which keeps shouldOverrideUrlLoading from loading a login-only
            // page.
            boolean islogin = false;
            if (!SharedPreferencesMgr.getBoolean("login", false)) {
                Intent intentLogin = new Intent(mContext,
                        LoginActivity.class);
                mContext.startActivity(intentLogin);
            } else {
                islogin = true;
            }
            return islogin;
        }

        // 图片上传
        @JavascriptInterface
        public void fileUplod(final String tag) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        private void returnPicPath(String imagePath) {
            // Passes the path to the page function transFileBack as a double-quoted string
            // argument.
            mWebView.loadUrl("javascript:transFileBack(\"" + imagePath + "\")");
        }
    }
}
