/*
 * Fragment that fills its layout with a WebViewCust created in code and loads the url given to
 * newInstance. Navigation from inside the page is intercepted and never followed. Pages can call
 * back into the app through a JavaScript object registered as android. The HTTP callback methods
 * are empty, so no response changes the screen. Views are bound in bindViews before processLogic
 * builds the web view, which relies on mLayout already being set.
 */
package com.syvonix.keepaccount.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.utils.LogUtil;
import com.syvonix.view.WebViewCust;

import java.util.HashMap;
import java.util.Map;

public class WebFragment extends BaseFragment implements HttpCallBack {
    @BindView(R.id.uiAdWebView_layout)
    LinearLayout mLayout;

    WebViewCust mWebView;

    final private int markGetInviteLink = 1001;// 获取邀请链接

    private View rootView;

    /**
     * Set by newInstance and read once in initView, when the page is loaded.
     */
    public String webUrl;// 加载网址

    public static WebFragment newInstance(String url) {
        WebFragment mFragment = new WebFragment();
        mFragment.webUrl = url;
        return mFragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the layout's root params are ignored and the fragment's
        // container decides its size.
        rootView = inflater.inflate(R.layout.fragment_web_view, null);
        return rootView;
    }

    @Override
    protected void bindViews(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void processLogic() {
        initView();
    }

    private void initView() {
        LinearLayout.LayoutParams layParams =  new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // Created in code and added to mLayout, which bindViews must already have filled; the
        // params make it fill the container.
        mWebView = new WebViewCust(getActivity());
        mWebView.setLayoutParams(layParams);
        mLayout.addView(mWebView);

        LogUtil.d( "cpt_adWebUrl = " + webUrl);

        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e("cpt_地址拦截："+url);
                dismissLoadDialog();
                // Returning true keeps the WebView from loading any link clicked inside the page;
                // the url is only logged and any loading dialog dismissed.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //页面开始加载时调用
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //页面加载结束时调用
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                //在加载页面资源时会调用，每一个资源（比如图片）的加载都会调用一次
                super.onLoadResource(view, url);
            }
        };

        WebChromeClient webChromeClien = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {//获得网页的标题
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {//网页的加载进度
                super.onProgressChanged(view,newProgress);
            }
        };

        //绑定
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(webChromeClien);
        // Page scripts reach JsInteration through the global name android, so jump is callable as
        // android.jump from the page.
        mWebView.addJavascriptInterface(new JsInteration(), "android");
        mWebView.loadUrl(webUrl);//加载的url

    }

    /**
     * 网页上的图片会小于屏幕的样式
     * @param gotData
     * @return
     */
    private String getPendingData(String gotData) {
        String htmlStyle = "<style> img{width:100%;}</style>";
        return htmlStyle + gotData;
    }


    /**
     * 获取数据处理
     */
    @Override
    public void onSuccess(int mark, String successStr) {
    }


    @Override
    public void onError(int mark, String errorStr) {
    }


    /**
     * 请求：获取邀请链接
     */
    private void httpTransfer() {
        String url = "";
        Map<String, Object> reqParams = new HashMap<>();
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST,
                url, markGetInviteLink, reqParams, HttpClient.Incoming.AUTHINFO, WebFragment.this);
    }


    /**
     * 跳转登录页面
     */
    public class JsInteration {
        @JavascriptInterface
        public void jump(String funcName, String valueStr) {
            if (funcName.equals("1")) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }
        }
    }
}
