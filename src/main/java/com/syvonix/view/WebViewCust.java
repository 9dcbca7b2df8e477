/*
 * Sets up a WebView for embedded H5 pages: JavaScript, DOM storage and pinch zoom are on, and file
 * access is off. Page width is fitted to the view, and the cache mode is picked from the network
 * state at build time. A download the page starts is handed to whatever app handles ACTION_VIEW
 * for that URL. The static getHeaders builds authentication headers for page loads by signing a
 * timestamp, a nonce, optional params and an encrypted token/device block. Both the download
 * handler and getHeaders use the static Activity set by the constructor, so an instance must be
 * created before getHeaders is called.
 */
package com.syvonix.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.sysatia.DataSecurityUtil;
import com.sysatia.PublicClass;
import com.sysatia.RandomUtils;
import com.sysatia.SecurityConfig;
import com.syvonix.utils.DateUtils;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.NetworkUtils;
import com.syvonix.utils.SharedPreferencesMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 内嵌H5
 * @className： WebViewCust
 * @packageName：com.syvonix.view
 */
public class WebViewCust extends WebView {
	/**
	 * Shared by all instances and replaced by each new construction, so downloads and getHeaders
	 * always use the activity of the most recently built view.
	 */
	static Activity context;
	
	 @SuppressLint({ "NewApi", "JavascriptInterface", "SetJavaScriptEnabled" })
	public WebViewCust(Activity context) {
		super(context);
		WebViewCust.context = context;
		// Runs after the static context is assigned because the network check inside reads it.
		initSetting();
	}
	
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled", "NewApi" })
	public void initSetting() {
		WebSettings settings = getSettings();
		//开启JavaScript支持
		settings.setJavaScriptEnabled(true);
		// 允许JavaScript自动弹出窗口
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置WebView的缩放功能
        settings.setBuiltInZoomControls(true);
        // Pinch zoom works through the built-in controls while the on-screen zoom buttons stay
        // hidden.
        settings.setDisplayZoomControls(false);
		// 开启本地存储
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setAppCacheEnabled(false);
        //设置是否支持缩放
        settings.setSupportZoom(true);
		// 将图片调整到适合webview的大小
        settings.setUseWideViewPort(true);
		// 禁用文件访问
		settings.setAllowFileAccess(false);
		// 单列布局
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// The wide viewport, single-column layout and overview mode together fit the page to the
		// view's width.
		settings.setLoadWithOverviewMode(true);
		// 设置缓存模式
		if (NetworkUtils.isNetWorkAvalible(context)) {
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		settings.setLoadsImagesAutomatically(true);
		// webView设置内容的编码方式
        settings.setDefaultTextEncodingName("utf-8");
        // 允许file://加载其它local资源
        if (android.os.Build.VERSION.SDK_INT >= 16) {
			settings.setAllowFileAccessFromFileURLs(true);
		}
        //适配Android5.0以上系统不能打开https中的http资源的问题
        if (Build.VERSION.SDK_INT >= 21) {
			// Compatibility mode lets an https page load some http sub-resources that would
			// otherwise be blocked on API 21 and above.
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
        setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                //从这里进入系统的浏览器  直接进行下载
                LogUtil.e("下载拦截:" + url);
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // When no app can open the URL, the failure is only logged and the download is
                // dropped.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtil.e("下载拦截失败:" + url);
                }
            }
        });
	}
	/**
	 * 加载JS H5所需头信息
	 */
	public static HashMap<String, String> getHeaders(String params) {
		// 时间戳
		String timestamp = String.valueOf(DateUtils.getDate().getTime());
		// 签名生成的随机字符串
		String nonce = RandomUtils.getRandomString(32);
		// 获取用户标识
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("tokenId", SharedPreferencesMgr.getString("appLoginTokenId", null));
		paramMap.put("machineId", PublicClass.getIMEI(context));
		// The token and device id are serialized to JSON and encrypted with the shared key, giving
		// one authInfo string that is both signed and sent.
		String authInfo = DataSecurityUtil.encrypt(JSON.toJSONString(paramMap), SecurityConfig.cryptKey);

		// The signed list order is timestamp, nonce, params when non-null, then authInfo. A null
		// params leaves no entry instead of an empty one, so reproducing the signature needs the
		// same inputs in the same order.
		List<String> paramList = new ArrayList<String>();
		paramList.add(timestamp);
		paramList.add(nonce);
		if (null != params) {
			paramList.add(params);
		}
		paramList.add(authInfo);
		String signature = DataSecurityUtil.signature(paramList);
		// The timestamp, nonce and authInfo that went into the signature are returned next to it,
		// so the receiver has every signed value except params.
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("x_auth_signature", signature);
		headers.put("x_auth_timestamp", timestamp);
		headers.put("x_auth_nonce", nonce);
		headers.put("x_auth_authInfo", authInfo);
		return headers;
	}
}
