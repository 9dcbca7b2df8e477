/*
 * Sets up a WebView for detail pages with JavaScript and DOM storage on, file access off, and zoom
 * and wide viewport off. Network images are blocked and images do not load automatically. As in
 * the other embedded view, the cache mode follows the network state at build time, and downloads
 * go to an external ACTION_VIEW handler. The static getHeaders builds the same signed
 * authentication headers from a timestamp, a nonce, optional params and an encrypted token/device
 * block. It reads the static Activity set by the constructor, so a view must be built first.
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

public class WebViewDetail extends WebView {
	/**
	 * Shared by all instances and overwritten on each construction. Downloads and getHeaders use
	 * the latest view's activity.
	 */
	static Activity context;
	
	 @SuppressLint("NewApi")
	public WebViewDetail(Activity context) {
		super(context);
		WebViewDetail.context = context;
		// Called after the static context is set, since the network check reads it.
		initSetting();
	}
	
	@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled" })
	public void initSetting() {
		WebSettings settings = getSettings();
		//开启JavaScript支持
		settings.setJavaScriptEnabled(true);
		// 允许JavaScript自动弹出窗口
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置WebView的缩放功能
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
		// 开启本地存储
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setAppCacheEnabled(false);
        //设置是否支持缩放
        settings.setSupportZoom(false);
		// 将图片调整到适合webview的大小
        settings.setUseWideViewPort(false);
		// 禁用文件访问
		settings.setAllowFileAccess(false);
		// 设置缓存模式
		if (NetworkUtils.isNetWorkAvalible(context)) {
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		//不自动加载图片
        settings.setBlockNetworkImage(true);
		settings.setLoadsImagesAutomatically(false);
		// webView设置内容的编码方式
        settings.setDefaultTextEncodingName("utf-8");
        // 允许file://加载其它local资源
        if (android.os.Build.VERSION.SDK_INT >= 16) {
			settings.setAllowFileAccessFromFileURLs(true);
		}
        //适配Android5.0以上系统不能打开https中的http资源的问题
        if (Build.VERSION.SDK_INT >= 21) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
        setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                //从这里进入系统的浏览器  直接进行下载
                LogUtil.e("下载拦截:" + url);
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    // If no app can handle the URL, only the exception message is logged and
                    // nothing else happens.
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtil.e("下载拦截:" + e.getMessage());
                }
            }
        });
	}

	 /**
	  * 获取H5需要的头信息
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
		// The JSON of the token and device id is encrypted into authInfo, which is both signed and
		// sent as a header.
		String authInfo = DataSecurityUtil.encrypt(JSON.toJSONString(paramMap), SecurityConfig.cryptKey);
		// The signature input order is timestamp, nonce, params only when non-null, then authInfo.
		// Any change in order or content gives a different signature.
		List<String> paramList = new ArrayList<String>();
		paramList.add(timestamp);
		paramList.add(nonce);
		if (null != params) {
			paramList.add(params);
		}
		paramList.add(authInfo);
		String signature = DataSecurityUtil.signature(paramList);
		// The signed timestamp, nonce and authInfo are returned with the signature so the receiver
		// can rebuild the signed list.
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("x_auth_signature", signature);
		headers.put("x_auth_timestamp", timestamp);
		headers.put("x_auth_nonce", nonce);
		headers.put("x_auth_authInfo", authInfo);
		return headers;
	}
}
