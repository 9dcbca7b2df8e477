/*
 * Hosts a web page in a WebViewCust and bridges it to native screens, photo upload, sharing, a
 * pay-password dialog and payment. Every link the page follows is caught in the WebViewClient and
 * opened in a new instance of this activity, with a login gate when the link asks for one. Query
 * parameters and the starting URL set flags that steer the back key and page closing. Native
 * results return to the page through the WebView file-chooser callbacks or through `javascript:`
 * calls such as returnImg and enterPwd. Network replies arrive in onSuccess/onError keyed by a
 * mark constant, and payment results arrive as messages on mHandler.
 */
package com.syvonix.keepaccount.home;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.library.pay.ali.AliPayUtil;
import com.library.pay.ali.AuthResult;
import com.library.pay.ali.PayResult;
import com.library.picture.PhotoDialog;
import com.library.picture.PictureUtil;
import com.library.picture.view.ImageSelectorActivity;
import com.library.umeng.ImpleteUMShareListener;
import com.library.umeng.ShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.syvonix.base.BaseActivity;
import com.syvonix.base.BaseApplication;
import com.syvonix.fragment.MeFragment;
import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.MainActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.circle.CircleDetailActivity;
import com.syvonix.keepaccount.circle.UserSmallInfoCardActivity;
import com.syvonix.keepaccount.gesture.GestrureSetActivity;
import com.syvonix.keepaccount.shop.SearchShopActivity;
import com.syvonix.model.OrderInfoItem;
import com.syvonix.model.PicFileListItem;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.AppManager;
import com.syvonix.utils.ConstanceValue;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.ImageUtil;
import com.syvonix.utils.IntentUtil;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.NetworkUtils;
import com.syvonix.utils.PermissionUtil;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.utils.UIHelper;
import com.syvonix.view.KeyBoardDialog;
import com.syvonix.view.PayPasswordView;
import com.syvonix.view.WebViewCust;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements HttpCallBack so upload, share and order-info replies come back here, and
 * ShareListener so a finished share reaches shareSuccess.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity implements HttpCallBack, ImpleteUMShareListener.ShareListener {
	
	
	@BindView(R.id.iv_back)
	ImageView iv_back;
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.tv_refresh)
	TextView tv_refresh;
	
	/**
	 * mLayout is an empty container; the WebView is created in code and added to it in
	 * loadViewLayout.
	 */
	@BindView(R.id.UIWebview_layout)
	LinearLayout mLayout;
	@BindView(R.id.UIWebview_progressbar)
	ProgressBar progressBar;
	
	/**
	 * Overlay shown by onReceivedError and by onPageFinished when isShowNet is set.
	 */
	@BindView(R.id.web_not_found_page)
	RelativeLayout web_not_found_page;
	
	
	/**
	 * isFirst lets the loading dialog open only once, and isPageFinished stops all progress
	 * handling after the first time progress hits 100.
	 */
	boolean isFirst = true;
	boolean isPageFinished = false;
	/**
	 * Becomes true when the page requests its own starting URL; from then on every jumpWebAct also
	 * closes this page instead of stacking a new one on top.
	 */
	boolean isNeedClosePage = false;
	
	/**
	 * FILECHOOSER_RESULTCODE answers the legacy openFileChooser path and INPUT_FILE_REQUEST_CODE
	 * answers onShowFileChooser; both are matched in onActivityResult whatever the result code.
	 */
	public static final int FILECHOOSER_RESULTCODE = 5173;
	public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5174;
	private static final int INPUT_FILE_REQUEST_CODE = 5172;
	
	final int RequestCode_SharePermission = 123;
	
	private static final int REQUEST_PICTURE_CROP = 1004;
	private static final int FLAG_BACK_ACCOUNT_INDEX = 3;//账务主页
	private static final int REFRESH_TYPE_MY_GIFT = 3;
	private static final int REFRESH_TYPE_SHOP_CAR = 4;
	/**
	 * HTTP marks passed to HttpClient and switched on in onSuccess/onError. They share values with
	 * the gesture request codes, but those only reach onActivityResult, so the two sets never
	 * meet.
	 */
	private static final int mark_uploadfile = 1001;
	private static final int mark_share = 1002;
	private static final int mark_get_order_info = 1003;
	//手势密码request
	public static final int REQUEST_CODE_GESTURE_SET = 1001;
	public static final int REQUEST_CODE_GESTURE_LOGIN = 1002;
	
	/**
	 * mHandler message codes; they must differ from FLAG_BACK_ACCOUNT_INDEX (3) because all three
	 * are switched on in the same handleMessage.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_AUTH_FLAG = 2;
	
	private int pageType;
	/**
	 * Set by cropPicture and read when the REQUEST_PICTURE_CROP result comes back.
	 */
	private Uri cropUri;
	/**
	 * Written only on the UI thread by jumpShareShopGoods; it stays null until the background
	 * download lands, and in that case itemsOnClick uses the image URL instead.
	 */
	private volatile Bitmap shareBitmap;
	private String cropType;
	private String functionName;
	/**
	 * Set by callPayInterface and read once the order info returns; only 0 starts a payment in
	 * selectPayType.
	 */
	private int mPayType;//支付方式
	private String tips = "请点击忘记密码进行找回或重试";
	/**
	 * Holds the network state found at the previous onPageFinished, so the overlay lags one page
	 * load behind, except onReceivedError sets it at once.
	 */
	private boolean isShowNet = false;
	
	/**
	 * "1" when the starting URL names either of the two result actions; it then swallows the back
	 * key and, after loading, schedules backAccountIndex.
	 */
	private String backType = "";
	/**
	 * These flags are set before opening the login, user-card and circle screens, and
	 * isDirectBack/isBackShop are recomputed for each intercepted URL.
	 */
	private boolean isUpdatePage = false, isUpdateCircle = false, isUpdateUser = false,
			isBackShop, isDirectBack;
	/**
	 * Filled by jumpShareShopGoods and read by itemsOnClick when a platform is tapped.
	 */
	private String goodsImageUrl, goodsDescription, shareUrl;
	
	WebViewCust mWebView;
	/**
	 * Starting URL, from the launch bundle or from a deep link; intercepted URLs equal to it are
	 * not reopened.
	 */
	private String mWebUrl = "";
	private String mCurrentUrl = "";
	/**
	 * Used from native code (jumpAppLogin, returnPicPath); the page itself talks to a separate
	 * instance, and both share this activity's fields.
	 */
	JavaScriptInterface mJavascriptInterface = null;
	HttpCallBack httpCallBack = this;
	
	/**
	 * Reset by every createImageFile call, so the camera result read under request code 1 is
	 * always the most recently named file.
	 */
	private String mCurrentPhotoPath;
	/**
	 * "file:"-prefixed path of the camera target chosen by jumpPickAndTakePhoto; null until that
	 * runs once.
	 */
	private String mCameraPhotoPath = null;
	private int countTime = 0;
	
	/**
	 * Runs on the main thread. It receives payment and auth results as SDK_PAY_FLAG/SDK_AUTH_FLAG
	 * and its own delayed FLAG_BACK_ACCOUNT_INDEX ticks.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					// msg.obj must be a Map<String, String>; the cast is unchecked.
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					
					String resultInfo = payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(WebViewActivity.this, "支付成功", Toast.LENGTH_SHORT)
								.show();
						// A successful payment closes this page.
						finishMine();
					} else {
						LogUtil.d("cpt_payresult = " + resultInfo + "\n" + JSON.toJSONString(payResult));
						// 判断resultStatus 为非"9000"则代表支付失败
						Toast.makeText(WebViewActivity.this, "支付失败", Toast.LENGTH_SHORT)
								.show();
					}
					break;
				}
				case SDK_AUTH_FLAG: {
					AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
					String resultStatus = authResult.getResultStatus();
					
					// 判断resultStatus 为“9000”且result_code
					// 为“200”则代表授权成功
					if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
						Toast.makeText(WebViewActivity.this,
								"授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
								.show();
					
					} else {
						// 其他状态值则为授权失败
						Toast.makeText(WebViewActivity.this,
								"授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
					
					}
					break;
				}
				// Re-posts itself every 1000 ms while countTime is below 3. Started with countTime
				// 0 one second after load, it ticks at 1, 2 and 3 s (count 1, 2, 3) and calls
				// backAccountIndex on the fourth tick, about 4 s after load.
				case FLAG_BACK_ACCOUNT_INDEX:
					if (countTime < 3) {
						countTime++;
						mHandler.sendEmptyMessageDelayed(FLAG_BACK_ACCOUNT_INDEX, 1000);
					} else {
						backAccountIndex();
						LogUtil.d("cpt_account = " + countTime);
					}
				
				default:
					break;
			}
		}
	};
	
	/**
	 * Legacy single-URI and newer multi-URI chooser callbacks; each pending one is answered once
	 * and then cleared.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri[]> mUploadMessage5;
	
	/**
	 * ButterKnife.bind must come after setContentView and before mLayout.addView, since mLayout is
	 * null until bound; the WebView fills the container.
	 */
	@Override
	protected void loadViewLayout() {
		mJavascriptInterface = new JavaScriptInterface(this);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		
		mWebView = new WebViewCust(this);
		
		this.setContentView(R.layout.activity_webview);
		ButterKnife.bind(this);
		
		mWebView.setLayoutParams(params);
		mLayout.addView(mWebView);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finishMine();
			}
		});
	}
	
	@Override
	protected void processLogic(Bundle savedInstanceState) {
		if (Build.VERSION.SDK_INT >= 24) {
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
		}
		//友盟
		mShareAPI = UMShareAPI.get(this);
		// Routes the share SDK's success callback to shareSuccess on this activity.
		umShareListener.setShareListener(this);
		
		// The bundle must carry mWebUrl whenever it is present, because contains is called on it
		// straight away.
		if (getIntent() != null && getIntent().getBundleExtra("bundle") != null) {
			mWebUrl = getIntent().getBundleExtra("bundle").getString("mWebUrl");
			pageType = getIntent().getBundleExtra("bundle").getInt("type");
			
			if (mWebUrl.contains("app500002_res_reto.action") || mWebUrl.contains("app500003_res_reto.action")) {
				backType = "1";
			}
			
		}
		
		if (getIntent() != null) {
			Uri uri = getIntent().getData();
			
			// A deep-link URI overrides any bundle URL: its id query parameter becomes the
			// goods-detail URL.
			if (uri != null) {
				id = uri.getQueryParameter("id");
				mWebUrl = ApiUrl.url_goodsDetail + "?id=" + id;
			}
		}
		
		
		tv_title.setVisibility(View.INVISIBLE);
		
		
		mWebView.setWebViewClient(new WebViewClient() {
			
			// Always returns true, so the WebView never navigates by itself. Each link except the
			// starting URL opens in a new WebViewActivity, and a link with isNeedLogin=1 opens
			// only when already logged in. Otherwise jumpAppLogin opens the login screen and the
			// link is dropped.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				if (mWebUrl.equals(url)) {
					isNeedClosePage = true;
				}
				
				mCurrentUrl = url;
				
				LogUtil.e("cpt_地址拦截：" + url);
				
				// getValueByName returns "" when the parameter is absent, so both flags fall back
				// to false.
				if ("1".equals(getValueByName(url, "isDirectBack"))) {
					isDirectBack = true;
				} else {
					isDirectBack = false;
				}
				
				if ("1".equals(getValueByName(url, "isBackShop"))) {
					isBackShop = true;
				} else {
					isBackShop = false;
				}
				
				
				if ("1".equals(getValueByName(url, "isNeedLogin"))) {
					if (mJavascriptInterface.jumpAppLogin() && !url.equals(mWebUrl)) {
						jumpWebAct(url);
					}
				} else if (!url.equals(mWebUrl)) {
					jumpWebAct(url);
				}
				
				return true;
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				
				// Applies the previous state first and then re-reads the network, so a page that
				// finishes offline shows the overlay on the next finish.
				if (isShowNet) {
					web_not_found_page.setVisibility(View.VISIBLE);
				} else {
					web_not_found_page.setVisibility(View.GONE);
				}
				isShowNet = !NetworkUtils.isNetWorkAvalible(WebViewActivity.this) ? true : false;
				
				LogUtil.d("cpt_onPageFinished = " + backType + " url = " + mWebView.getUrl());
				
			}
			
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
				
				
			}
			
			@SuppressWarnings("deprecation")
			@Override
			public void onReceivedError(WebView view, int errorCode, String description,
			                            String failingUrl) {
				// The network dialog appears only when offline, but the loading dialog is closed
				// and the overlay shown for any error.
				if (!NetworkUtils.isNetWorkAvalible(WebViewActivity.this)) {
					UIHelper.openDialogOneMsg(WebViewActivity.this, getResources().getString(R.string.app_error_network));
				}
				isShowNet = true;
				dismissLoadDialog();
				web_not_found_page.setVisibility(View.VISIBLE);

			}
			
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// cancel() stops the page with the certificate error from loading; the loading
				// dialog is closed here because no progress of 100 may follow.
				handler.cancel();
				dismissLoadDialog();
				
			}
			
			
		});
		
		mWebView.setWebChromeClient(new WebChromeClient() {
			
			@Override
			public void onReceivedTitle(WebView view, String title) {
				
				
			}
			
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The first callback below 100 opens the dialog; the first callback of 100 closes
				// it, starts the backType timer and turns this handler off. If the first callback
				// is already 100 the dialog never opens.
				if (!isPageFinished) {
					if (newProgress == 100) {
						dismissLoadDialog();
						LogUtil.d("cpt_backType = " + backType + " url = " + mWebUrl);
						if (backType.equals("1")) {
							countTime = 0;
							mHandler.sendEmptyMessageDelayed(FLAG_BACK_ACCOUNT_INDEX, 1000);
						}
						isPageFinished = true;
						
					} else {
						if (isFirst) {
							isFirst = false;
							showLoadDialog();
							
						}
					}
				}
				
				super.onProgressChanged(view, newProgress);
			}
			
			
			// Not an override: these are the chooser hooks older WebViews call by name. The
			// acceptType and capture arguments are ignored and only images are offered.
			public void openFileChooser(ValueCallback<Uri> uploadMsg,
			                            String acceptType, String capture) {
				mUploadMessage = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				startActivityForResult(Intent.createChooser(i, "选择图片"), FILECHOOSER_RESULTCODE);
				
			}
			
			// Shorter overloads funnel into the three-argument form.
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				openFileChooser(uploadMsg, "image/*");
			}
			
			public void openFileChooser(ValueCallback<Uri> uploadMsg,
			                            String acceptType) {
				openFileChooser(uploadMsg, acceptType, null);
			}
			
			
			@TargetApi(21)
			@Override
			public boolean onShowFileChooser(WebView webView,
			                                 ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				// Any callback still pending is answered with null first, so the page's earlier
				// file input is released before the new one is stored.
				if (mUploadMessage5 != null) {
					mUploadMessage5.onReceiveValue(null);
					mUploadMessage5 = null;
				}
				
				mUploadMessage5 = filePathCallback;
				
				// Without permissions the request goes out with code 18, and
				// onRequestPermissionsResult resumes with jumpPickAndTakePhoto because
				// mUploadMessage5 is still set.
				if (!PermissionUtil.checkPermissions()) {
					ActivityCompat.requestPermissions(WebViewActivity.this, PermissionUtil.PERMISSION, 18);
				} else {
					jumpPickAndTakePhoto();
				}
				
				return true;
			}
			
			
		});
		
		
		tv_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mWebView.reload();
			}
		});
		// 外站页面不给 Hybid：它会读到机器码和登录令牌，还能发起支付和拨号
		if (ApiUrl.isOwnPage(mWebUrl)) {
			// Page scripts reach these methods as Hybid.<name>(); a fresh interface instance is
			// registered rather than mJavascriptInterface.
			mWebView.addJavascriptInterface(new JavaScriptInterface(this), "Hybid");
		}
		
		
		// Loaded last so the clients and bridge are in place for the first page.
		mWebView.loadUrl(mWebUrl);
		LogUtil.e("cpt_原本地址：mWebUrl=" + mWebUrl);
		
		
	}
	
	/**
	 * The older path expects JS to be a "javascript:" URL; on both paths any returned value is
	 * discarded.
	 */
	public void loadJsMethod(String JS) {
		if (Build.VERSION.SDK_INT < 18) {
			mWebView.loadUrl(JS);
		} else {
			mWebView.evaluateJavascript(JS, new ValueCallback<String>() {
				@Override
				public void onReceiveValue(String value) {
				}
			});
		}
	}
	
	
	@Override
	protected void onDestroy() {
		if (mWebView != null) {
			// Blanks the page and history, then detaches the view from its parent before
			// destroy(); the cast assumes the view is still inside mLayout.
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
		// pauseTimers/resumeTimers act on every WebView in the process, so with pages stacked as
		// separate activities the one in front decides whether JavaScript timers run.
		mWebView.pauseTimers();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		LogUtil.d("cpt_resume");
		mWebView.resumeTimers();
	}
	
	
	/**
	 * Bridge methods are called on a WebView background thread, which is why UI work is posted
	 * with runOnUiThread.
	 */
	public class JavaScriptInterface {
		private Context mContext;
		
		public JavaScriptInterface(Context context) {
			mContext = context;
		}
		
		@JavascriptInterface
		public void getJSMethodResult(String funcName, String resultFromJS) {
			System.out.println("js方法名称:" + funcName + resultFromJS);
		}
		
		@JavascriptInterface
		public void testJava() {
			CustomToast.showToast(mContext, "我出来了");
		}

		@JavascriptInterface
		public void onBack() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Goes back in WebView history if possible, otherwise closes this activity.
					if (mWebView != null && mWebView.canGoBack()) {
						mWebView.goBack();
					} else {
						finishMine();
					}
					System.out.println("cpt_onBack");
				}
			});
		}
		
		//返回App主页
		@JavascriptInterface
		public void onBackIndex() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Finishes every activity except MainActivity.
					backMainAct();
				}
			});
		}

		@JavascriptInterface
		public void onBackShopIndex() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					backShopIndex();
				}
			});
		}
		
		
		@JavascriptInterface
		public void onBackAccountIndex() {
			
		}
		
		//弹出图片上传
		@JavascriptInterface
		public void uploadFile() {
			// Runs uploadPhoto, which resets selectPics and opens the photo dialog or asks for
			// permissions.
			uploadPhoto();
		}
		
		@JavascriptInterface
		public void jumpGestureLogin() {
			
			// The result comes back as REQUEST_CODE_GESTURE_LOGIN, and only RESULT_OK produces
			// feedback.
			IntentUtil.showIntentForResult(WebViewActivity.this,
					GestrureSetActivity.class, ConstanceValue.TYPE_GESTURE_LOCK_ACCOUNT, null, REQUEST_CODE_GESTURE_LOGIN);
			
		}
		
		@JavascriptInterface
		public void setGestureLogin() {
			IntentUtil.showIntentForResult(WebViewActivity.this, GestrureSetActivity.class,
					ConstanceValue.TYPE_GESTURE_SET, "", REQUEST_CODE_GESTURE_SET);
		}
		
		
		@JavascriptInterface
		public void showPayPwdDialog(String totalStr) {
			// An empty amount is ignored; total is stored first because getDecorViewDialog reads
			// it when the dialog is built.
			if (!TextUtils.isEmpty(totalStr)) {
				total = totalStr;
				
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showPayPasswordDialog();
					}
				});
			}
		}
		
		
		@JavascriptInterface
		public String getLoginData() {
			String loginData = "";
			// Returns machine id and token joined with no separator, or "" when the login flag is
			// false.
			if (SharedPreferencesMgr.getBoolean("login", false)) {
				loginData = SharedPreferencesMgr.getString("appMachineId", "") +
						SharedPreferencesMgr.getString("appLoginTokenId", null);
			}
			return loginData;
		}
		
		//跳转登录
		@JavascriptInterface
		public boolean jumpAppLogin() {
			// True when logged in. Otherwise it marks isUpdatePage, starts LoginActivity and
			// returns false; shouldOverrideUrlLoading relies on this result too.
			if (!SharedPreferencesMgr.getBoolean("login", false)) {
				isUpdatePage = true;
				Intent appLoginIntent = new Intent(mContext, LoginActivity.class);
				mContext.startActivity(appLoginIntent);
				return false;
			}
			
			return true;
			
		}
		
		//强制跳转登录
		@JavascriptInterface
		public boolean jumpForceAppLogin() {
			// Opens the login screen whether or not the user is logged in.
			isUpdatePage = true;
			Intent appLoginIntent = new Intent(mContext, LoginActivity.class);
			mContext.startActivity(appLoginIntent);
			
			return true;
		}
		
		//进入拍照
		@JavascriptInterface
		public void takePhoto() {
			if (!NetworkUtils.isNetWorkAvalible(WebViewActivity.this)) {
				UIHelper.openDialogOneMsg(WebViewActivity.this, getResources().getString(R.string.app_error_network));
			} else {
				
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// selectPhotoType 0 tells onRequestPermissionsResult to continue with
						// jumpTakePhoto once permission 18 is granted.
						selectPhotoType = 0;
						if (!PermissionUtil.checkPermissionRecord()) {
							ActivityCompat.requestPermissions(WebViewActivity.this, PermissionUtil.PERMISSION, 18);
						} else {
							jumpTakePhoto();
						}
						
					}
				});
			}
		}
		
		//进入相册
		@JavascriptInterface
		public void pickPhoto() {
			if (!NetworkUtils.isNetWorkAvalible(WebViewActivity.this)) {
				UIHelper.openDialogOneMsg(WebViewActivity.this, getResources().getString(R.string.app_error_network));
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// selectPhotoType 1 makes a granted permission result continue with
						// jumpPickPhoto.
						selectPhotoType = 1;
						if (!PermissionUtil.checkPermissionRecord()) {
							ActivityCompat.requestPermissions(WebViewActivity.this, PermissionUtil.PERMISSION, 18);
						} else {
							jumpPickPhoto();
						}
					}
				});
			}
		}
		
		
		@JavascriptInterface
		public void fileUplod(final String filePath) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
			
		}
		
		
		//跳转到小名片
		@JavascriptInterface
		public void jumpToSmallUserCard(String url) {
			// The argument is passed on as the "id" extra, despite its name.
			isUpdateUser = true;
			Intent cardIntent = new Intent(WebViewActivity.this, UserSmallInfoCardActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", url);
			cardIntent.putExtras(bundle);
			startActivity(cardIntent);
		}
		
		//跳转到圈子详情
		@JavascriptInterface
		public void jumpToCircleDetail(String url) {
			isUpdateCircle = true;
			
			Intent cardIntent = new Intent(WebViewActivity.this, CircleDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", url);
			cardIntent.putExtras(bundle);
			startActivity(cardIntent);
			
		}
		
		
		//商品分享
		@JavascriptInterface
		public void jumpShareShopGoods(final String url, final String imageUrl, final String descriptioin) {
			
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Fields are set on the UI thread before the download starts, so itemsOnClick
					// always sees the newest share data.
					shareUrl = url;
					goodsImageUrl = imageUrl.trim();
					goodsDescription = descriptioin;
					shareBitmap = null;
					final String loadImageUrl = goodsImageUrl;
					
					if (isLogin(true)) {
						if (!TextUtils.isEmpty(goodsImageUrl)) {
							new Thread(new Runnable() {
								@Override
								public void run() {
									final Bitmap bitmap = ImageUtil.returnBitmap(loadImageUrl);
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// The bitmap is kept only if no later share request
											// changed goodsImageUrl meanwhile; stale downloads are
											// dropped.
											if (loadImageUrl.equals(goodsImageUrl)) {
												shareBitmap = bitmap;
											}
										}
									});
								}
							}).start();
							
						}
						// Shown without waiting for the download; a platform tapped early shares
						// the image by URL.
						showShareDialog();
					}
					
					
				}
			});
		}
		
		
		@JavascriptInterface
		public void callPhone(String phone) {
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call.
			Intent intent = new Intent(Intent.ACTION_DIAL);
			Uri data = Uri.parse("tel:" + phone);
			intent.setData(data);
			startActivity(intent);
		}
		
		@JavascriptInterface
		public void searchShop() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Intent searchShopIntent = new Intent(mContext, SearchShopActivity.class);
					mContext.startActivity(searchShopIntent);
				}
			});
		}

		@JavascriptInterface
		public void judgeHasFunction(String function) {
			functionName = function;
		}
		
		
		@JavascriptInterface
		public void goNextControllerWithDeleteLastController() {
			
		}
		
		@JavascriptInterface
		public void callPayInterface(int payType, String amountStr) {
			// amountStr is parsed as a float and sent as its string, e.g. "12.5" becomes 12.5f and
			// then "12.5". An empty value sends no request and logs 0.0.
			mPayType = payType;
			float amount = 0.0f;
			if (!TextUtils.isEmpty(amountStr)) {
				amount = Float.parseFloat(amountStr);
				httpGetOrderInfo(amount);
			}
			
			
			LogUtil.d("cpt_call_pay paytype = " + payType + "amountStr = " + amountStr
					+ ",amount = " + amount);
		}
		
		
		/**
		 * Not a bridge method, so the page cannot call it; onSuccess calls it after an upload to
		 * hand the URL to the page's returnImg.
		 */
		public void returnPicPath(String path) {
			mWebView.loadUrl("javascript:returnImg(\"" + path + "\")");
			MeFragment.isUpdateAvatar = true;
		}
		
		
	}
	
	private PayPasswordView myPayPasswordView;
	/**
	 * Default amount, replaced by showPayPwdDialog before the dialog is built.
	 */
	private String total = "34.5";
	KeyBoardDialog keyboard;
	
	public void showPayPasswordDialog() {
		// The dialog wraps the view from getDecorViewDialog and can be cancelled by back or an
		// outside touch.
		keyboard = new KeyBoardDialog(this, getDecorViewDialog());
		keyboard.setOutSideTouch(true);//设置外层是否可取消
		keyboard.setCancelable(true);    //设置是否可以取消
		keyboard.setCanceledOnTouchOutside(true);  //设置可以取消
		
		keyboard.show();
	}
	
	
	protected View getDecorViewDialog() {
		
		
		myPayPasswordView = PayPasswordView.getInstance(total, this, new PayPasswordView.OnPayListener() {
			@Override
			public void onSurePay(final String password) {
				// keyboard is dismissed and cleared before the password is sent; the zero-delay
				// post runs the JavaScript on a later turn of the main loop, after the dismissal.
				keyboard.dismiss();
				keyboard = null;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Checks the WebView because the activity may have been destroyed by the
						// time the post runs.
						if (mWebView != null) {
							showLoadDialog();
							mWebView.loadUrl("javascript:enterPwd(\"" + password + "\")");
							
						}
					}
				}, 0);
				
				
			}
			
			@Override
			public void onCancelPay() {
				keyboard.dismiss();
				keyboard = null;
				
			}
		});
		
		return myPayPasswordView.getView();
	}
	
	public void uploadPhoto() {
		
		// A fresh list means the dialog is told no pictures are selected yet; selectPhotoType 2
		// makes a granted permission result reopen the PhotoDialog.
		selectPics = new ArrayList<String>();
		selectPhotoType = 2;
		if (!PermissionUtil.checkPermissions()) {
			ActivityCompat.requestPermissions(this, PermissionUtil.PERMISSION, 18);
		} else {
			// createImageFile also records mCurrentPhotoPath, which the request-code-1 branch of
			// onActivityResult reads.
			new PhotoDialog(this, createImageFile(), 1, selectPics.size(), 1).show();
		}
		
	}
	
	/**
	 * 0 camera, 1 gallery, 2 photo dialog: picks what runs after permission 18 is granted, unless
	 * a newer file-chooser callback is pending, which wins.
	 */
	private int selectPhotoType = 0;
	/**
	 * Paths of selected pictures: appended by the image selector result, replaced by a camera or
	 * crop result.
	 */
	List<String> selectPics = new ArrayList<>();
	//backType 为 1 时拦截返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		LogUtil.d("cpt_onkeyDown");
		
		// Returning true here keeps onBackPressed from running at all, so a backType-1 page leaves
		// only through the toolbar, bridge calls or the timed backAccountIndex.
		if (keyCode == KeyEvent.KEYCODE_BACK && backType.equals("1")) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * Time of the last back press that showed the exit toast; 0 means the first press always shows
	 * it.
	 */
	private long exitTime = 0;
	
	@Override
	public void onBackPressed() {
		
		String url = mWebView.getUrl();
		
		if (!TextUtils.isEmpty(url)) {
			int index = url.indexOf("#");
			String prefix = "";
			
			if (index > 0) {
				prefix = url.substring(index, url.length());
			}
			LogUtil.d("cpt_prefix = " + prefix);
			// Only exact matches count, so "#/home?x=1" goes back in history instead of offering
			// exit.
			if (!TextUtils.isEmpty(prefix) && (prefix.equals("#/home") || prefix.equals("#/buyTogether")
					|| prefix.equals("#/open") || prefix.equals("#/person"))) {
				doubleClickExit();
			} else {
				if (mWebView != null && mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					finishMine();
				}
			}
		}
		
		
	}
	
	private void doubleClickExit() {
		//如果两次按键时间间隔大于2000毫秒，则不退出
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.exit));
			//将系统当前的时间赋值给exitTime
			exitTime = System.currentTimeMillis();
		} else {
			//否则退出程序
			AppManager.getAppManager().AppExit(this);
		}
	}
	
	/**
	 * Scans the text after the first "?" (the whole URL if there is none) and returns the first
	 * pair containing name anywhere. For example "p.html?id=7&isBackShop=1" with name "isBackShop"
	 * gives "1", and a missing name gives "".
	 */
	public static String getValueByName(String url, String name) {
		String msg = "";
		int index = url.indexOf("?");
		String params = url.substring(index + 1);
		String[] param = params.split("&");
		for (String str : param) {
			if (str.contains(name)) {
				msg = str.replace(name + "=", "");
				break;
			}
		}
		LogUtil.d("cpt_msg = " + msg);
		return msg;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded first so the share SDK sees its own results regardless of code.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		
		
		if (resultCode == RESULT_OK) {
			if (requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
				ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
				
				if (images != null && images.size() > 0) {
					// New images are appended to selectPics, but only the images just returned are
					// compressed and uploaded.
					selectPics.addAll(images);
					List<File> files = PictureUtil.compressFiles(this, images);
					LogUtil.d("cpt_image = " + selectPics.get(0));
					showLoadDialog();
					HttpClient.getInstance().reqUploadFile(this, mark_uploadfile, files, HttpClient.Incoming.NORMAL,
							httpCallBack);
				}
				
			}
			
			
			// Request 1 comes from jumpTakePhoto; the camera wrote to mCurrentPhotoPath, which is
			// added to the gallery, becomes the only selected picture and is uploaded with
			// AUTHINFO.
			if (requestCode == 1) {
				PictureUtil.galleryAddPic(this, mCurrentPhotoPath);
				selectPics.clear();
				selectPics.add(0, mCurrentPhotoPath);
				LogUtil.d("cpt_image = " + mCurrentPhotoPath);
				List<File> files = PictureUtil.compressFiles(this, selectPics);
				
				
				showLoadDialog();
				HttpClient.getInstance().reqUploadFile(this, mark_uploadfile, files, HttpClient.Incoming.AUTHINFO,
						httpCallBack);
			}
			
			if (requestCode == REQUEST_PICTURE_CROP) {
				if (cropUri != null) {
					//上传图片
					String path = ImageUtil.parsePicturePath(this, cropUri);
					
					selectPics = new ArrayList<String>();
					selectPics.add(path);
					List<File> files = PictureUtil.compressFiles(this, selectPics);
					
					
					showLoadDialog();
					HttpClient.getInstance().reqUploadFile(this, mark_uploadfile, files, HttpClient.Incoming.NORMAL,
							httpCallBack);
				}
				
				
			}
			
			if (requestCode == REQUEST_CODE_GESTURE_SET) {
				CustomToast.showToast(this, "设置成功");
			}
			
			if (requestCode == REQUEST_CODE_GESTURE_LOGIN) {
				CustomToast.showToast(this, "解锁成功");
			}
			
			
		}
		
		//相册上传来的
		if (requestCode == FILECHOOSER_RESULTCODE) {
			// Answered even on cancel, with a null Uri, so the page's file input is released.
			if (null == mUploadMessage)
				return;
			Uri uri = null;
			if (data != null && resultCode == RESULT_OK) {
				uri = data.getData();
			}
			
			mUploadMessage.onReceiveValue(uri);
			mUploadMessage = null;
		} else if (requestCode == INPUT_FILE_REQUEST_CODE) {
			if (mUploadMessage5 != null) {
				
				// A non-empty file at the camera target means the camera was used; a failure here,
				// such as no camera path yet, is only logged and leaves size as it was.
				try {
					String file_path = mCameraPhotoPath.replace("file:", "");
					File file = new File(file_path);
					size = file.length();
				} catch (Exception e) {
					Log.e("Error!", "Error while opening image file" + e.getLocalizedMessage());
				}
				
				// Neither returned data nor a camera target means nothing was picked.
				if (data == null && mCameraPhotoPath == null) {
					mUploadMessage5.onReceiveValue(null);
					mUploadMessage5 = null;
				} else {
					
					ClipData images = null;
					Integer count = 1;
					
					try {
						images = data.getClipData();
					} catch (Exception e) {
						Log.e("Error!", e.getLocalizedMessage());
					}
					
					if (images == null && data != null && data.getDataString() != null) {
						count = data.getDataString().length();
					} else if (images != null) {
						count = images.getItemCount();
					}
					
					Uri[] results = new Uri[count];
					
					// Source priority on RESULT_OK: the camera file if size is non-zero, then the
					// single data URI, then every clip item; any other result code leaves results
					// null.
					if (resultCode == RESULT_OK) {
						if (size != 0) {
							if (mCameraPhotoPath != null) {
								Uri uri = Uri.parse(mCameraPhotoPath);
								if (uri != null) {
									results = new Uri[]{uri};
								}
								LogUtil.d("cpt_uri = " + Uri.parse(mCameraPhotoPath));
							}
						} else if (data.getClipData() == null) {
							if (data.getDataString() != null) {
								results = new Uri[]{Uri.parse(data.getDataString())};
							}
						} else {
							for (int i = 0; i < images.getItemCount(); i++) {
								Uri uri = images.getItemAt(i).getUri();
								if (uri != null) {
									results[i] = images.getItemAt(i).getUri();
								}
							}
						}
					} else {
						results = null;
					}
					
					// Each path answers the callback once and clears it; when no URI was found,
					// parseResult decides what the page receives.
					if (results != null && results.length > 0) {
						mUploadMessage5.onReceiveValue(results);
						mUploadMessage5 = null;
					} else {
						
						mUploadMessage5.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
						mUploadMessage5 = null;
						
					}
					
				}
			}
		}
		
		
	}
	
	public void jumpPickPhoto() {
		ImageSelectorActivity.start(this, 1, 2, true, true, false);
	}
	
	public void jumpTakePhoto() {
		// Also resets mCurrentPhotoPath, where the request-code-1 result looks for the photo.
		File file = createImageFile();
		Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
		/* 通过设置 intent将拍照后的照片直接输出到这个路径去 */
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		
		Log.e("currentapiVersion", "currentapiVersion====>" + currentapiVersion);
		// Below API 24 the camera gets a file URI; from 24 on a MediaStore row pointing at the
		// same path is inserted and its content URI is passed.
		if (currentapiVersion < 24) {
			getImageByCamera.putExtra("output", Uri.fromFile(file));
		} else {
			ContentValues contentValues = new ContentValues(1);
			contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
			Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
			getImageByCamera.putExtra("output", uri);
		}
		
		startActivityForResult(getImageByCamera, 1);
	}
	
	
	public void jumpPickAndTakePhoto() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Ensure that there's a camera activity to handle the intent
		if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			// Create the File where the photo should go
			File photoFile;
			photoFile = createImageFile();
			takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
			
			// Continue only if the File was successfully created
			if (photoFile != null) {
				// Stored with a "file:" prefix; onActivityResult strips it to measure the file and
				// parses it back into a Uri.
				mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			} else {
				takePictureIntent = null;
			}
		}
		
		Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
		contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
		// The gallery side allows multiple picks, which come back as ClipData items.
		contentSelectionIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		contentSelectionIntent.setType("image/*");
		
		Intent[] intentArray;
		if (takePictureIntent != null) {
			intentArray = new Intent[]{takePictureIntent};
		} else {
			intentArray = new Intent[2];
		}
		
		Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
		chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
		chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择图片");
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
		
		startActivityForResult(Intent.createChooser(chooserIntent, "Select images"), INPUT_FILE_REQUEST_CODE);
	}
	
	
	public void cropPicture(File file) {
		
		
		// The output name joins a formatted timestamp and the current milliseconds, and the file
		// lives in the external cache directory.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
		String cropImageName = sdf.format(new Date()) + "-1-" + System.currentTimeMillis() + ".jpg";
		File cropFile = new File(getExternalCacheDir(), cropImageName);
		
		cropUri = Uri.fromFile(cropFile);
		
		Intent intent = new Intent("com.android.camera.action.CROP");
		
		intent.setDataAndType(Uri.fromFile(file), "image/*");
		intent.putExtra("crop", "true");
		// Requests a square 200×200 JPEG written to cropUri instead of returned as data.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", false);
		
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
		
		
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		
		ComponentName resolve = intent.resolveActivity(getPackageManager());
		
		// Without a crop activity nothing starts, though cropUri is already set.
		if (resolve != null) {
			startActivityForResult(intent, REQUEST_PICTURE_CROP);
		}
	}
	
	public void fileUpload() {
		// Like uploadPhoto but keeps selectPics, so the dialog is told how many are already
		// chosen.
		selectPhotoType = 2;
		if (!PermissionUtil.checkPermissions()) {
			ActivityCompat.requestPermissions(this, PermissionUtil.PERMISSION, 18);
		} else {
			new PhotoDialog(this, createImageFile(), 1, selectPics.size(), 1).show();
		}
		
	}
	
	@SuppressLint("SimpleDateFormat")
	private File createImageFile() {
		File image;
		// Names the file "mall_" plus a second-resolution stamp in the album dir without creating
		// it; two calls within one second give the same path.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String timeStamp = dateFormat.format(new Date());
		String imageFileName = "mall_" + timeStamp + ".jpg";
		image = new File(PictureUtil.getAlbumDir(this), imageFileName);
		mCurrentPhotoPath = image.getAbsolutePath();
		return image;
	}
	
	
	private File createImageFile2() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		File storageDir = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES);
		// createTempFile creates an empty file with a unique name in the public Pictures directory
		// and throws IOException on failure.
		File imageFile = File.createTempFile(
				imageFileName,  /* prefix */
				".jpg",         /* suffix */
				storageDir      /* directory */
		);
		
		return imageFile;
	}
	
	
	ShareDialog shareDialog;
	public void showShareDialog() {
		// Permission request 19 reopens the dialog from onRequestPermissionsResult once granted.
		if (!PermissionUtil.checkPermissionShare()) {
			ActivityCompat.requestPermissions(WebViewActivity.this, PermissionUtil.PERMISSION_SHARE, 19);
		} else {
			shareDialog = new ShareDialog(this, itemsOnClick);
			shareDialog.show();
		}
	}
	
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			
			
			SHARE_MEDIA share_media = null;
			String shareType = null;
			// Maps each button to a platform and a share-type code ("01"–"05") that shareSuccess
			// later sends to the server. Platforms whose app is missing return early and leave the
			// dialog open; the weibo button has no install check.
			switch (v.getId()) {
				//微信
				case R.id.popup_weixin:
					if (install(SHARE_MEDIA.WEIXIN)) {
						share_media = SHARE_MEDIA.WEIXIN;
						shareType = "01";
					} else {
						return;
					}
					
					break;
				//微信朋友圈
				case R.id.popup_weixin_circle:
					if (install(SHARE_MEDIA.WEIXIN)) {
						share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
						shareType = "02";
					} else {
						return;
					}
					
					break;
				//新浪微博
				case R.id.popup_sina:
					
					share_media = SHARE_MEDIA.SINA;
					
					shareType = "05";
					
					break;
				//QQ好友
				case R.id.popup_qq:
					if (install(SHARE_MEDIA.QQ)) {
						share_media = SHARE_MEDIA.QQ;
						shareType = "03";
					} else {
						return;
					}
					
					break;
				//QQ空间
				case R.id.popup_qzone:
					
					if (install(SHARE_MEDIA.QQ)) {
						share_media = SHARE_MEDIA.QZONE;
						shareType = "04";
					} else {
						return;
					}
					
					break;
				default:
					break;
			}
			
			if (share_media != null) {
				
				LogUtil.d("cpt_shareurl = " + ApiUrl.WebUrl + shareUrl + "imageUrl =" + goodsImageUrl + "," + goodsDescription);
				
				// Thumbnail priority: downloaded bitmap, then image URL, then the bundled
				// placeholder.
				if (!TextUtils.isEmpty(goodsImageUrl)) {
					if (shareBitmap != null) {
						image = new UMImage(WebViewActivity.this, shareBitmap);
					} else {
						image = new UMImage(WebViewActivity.this, goodsImageUrl);
					}
				} else {
					image = new UMImage(WebViewActivity.this, R.mipmap.img_share_right);
					
				}
				
				// Overwrites the field, so later shares from this page keep the placeholder title.
				if (TextUtils.isEmpty(goodsDescription)) {
					goodsDescription = "描述";
				}
				
				// shareUrl is appended to ApiUrl.WebUrl.
				UMWeb web = new UMWeb(ApiUrl.WebUrl + shareUrl);
				web.setTitle(goodsDescription);//标题
				web.setThumb(image);  //缩略图
				web.setDescription("　");//描述
				umShareListener.setShareType(shareType);
				new ShareAction(WebViewActivity.this).setPlatform(share_media).withMedia(web).setCallback(umShareListener).share();
			}
			shareDialog.dismiss();
			
		}
		
		
	};
	
	
	/**
	 * Goods id taken from a deep link's query.
	 */
	String id;
	
	/**
	 * Byte length of the camera file, measured in onActivityResult.
	 */
	private long size = 0;
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Both codes need at least two results and look only at the first two grants.
		if (requestCode == 18 && grantResults.length > 1) {
			
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
				if (mUploadMessage5 != null) {
					jumpPickAndTakePhoto();
				} else if (selectPhotoType == 0) {
					jumpTakePhoto();
				} else if (selectPhotoType == 1) {
					jumpPickPhoto();
				} else {
					new PhotoDialog(this, createImageFile(), 1, selectPics.size(), 1).show();
				}
				
			} else {
				// On denial a pending file-chooser callback is answered with null before the
				// toast.
				if (mUploadMessage5 != null) {
					mUploadMessage5.onReceiveValue(null);
					mUploadMessage5 = null;
				}
				if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
					CustomToast.showToast(this, "调用摄像头已被禁止");
				} else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
					CustomToast.showToast(this, "读写权限文件已被禁止");
				} else {
					CustomToast.showToast(this, "读写权限文件已被禁止");
				}
			}
		}
		
		if (requestCode == 19 && grantResults.length > 1) {
			// When granted, the share dialog is created here, as showShareDialog would have.
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
				shareDialog = new ShareDialog(this, itemsOnClick);
				shareDialog.show();
			} else {
				if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
					CustomToast.showToast(this, "读写权限文件已被禁止");
				} else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
					CustomToast.showToast(this, "定位权限已被禁止");
				} else {
					CustomToast.showToast(this, "权限已被禁止");
				}
				
			}
			
			
		}
	}
	
	
	
	public boolean install(SHARE_MEDIA platform) {
		if (mShareAPI.isInstall(WebViewActivity.this, platform)) {
			return true;
		} else {
			// Only the two checked platforms get a toast; any other missing app returns false
			// silently.
			if (platform == SHARE_MEDIA.WEIXIN) {
				CustomToast.showToast(WebViewActivity.this, "没有安装微信");
			} else if (platform == SHARE_MEDIA.QQ) {
				CustomToast.showToast(WebViewActivity.this, "没有安装QQ");
			}
			return false;
		}
	}
	
	//--------------------友盟-----------------
	UMImage image;
	UMShareAPI mShareAPI;
	ImpleteUMShareListener umShareListener = new ImpleteUMShareListener(this);
	
	
	@Override
	public void shareSuccess(String shareType) {
		
		// Reports the share type stored on the listener before the share began.
		httpShare(shareType);
	}
	
	
	@Override
	public void onSuccess(int mark, String successStr) {
		
		ProjectResponse response = AnalyzeRespons.jsonToClass(this, successStr);
		switch (mark) {
			
			case mark_uploadfile:
				// A reply whose state is false closes the dialog without any message.
				dismissLoadDialog();
				if (response != null && response.isState()) {
					PicFileListItem picFileItems = JSON.parseObject(response.getData(), PicFileListItem.class);
					if (picFileItems != null) {
						mJavascriptInterface.returnPicPath(picFileItems.getNetUrl());
					} else {
						CustomToast.showToast(this, "上传头像失败!");
						
					}
					
				}
				
				break;
			case mark_get_order_info:
				if (response != null && response.isState()) {
					OrderInfoItem orderInfoItem = JSON.parseObject(response.getData(), OrderInfoItem.class);
					// An empty pay order starts nothing; the mark_share reply falls into the
					// default branch.
					if (orderInfoItem != null && !TextUtils.isEmpty(orderInfoItem.getPayOrder())) {
						selectPayType(orderInfoItem.getPayOrder(), mPayType);
					}
					
				} else {
					CustomToast.showToast(this, "请求支付参数失败!");
				}
				
				break;
			default:
				break;
			
		}
	}
	
	public void selectPayType(String orderInfo, int payType) {
		LogUtil.d("cpt_pay orderInfo = " + orderInfo + ",payType = " + payType);
		// Only type 0 is handled, and mHandler is passed in; its SDK_PAY_FLAG case reads the
		// payment result.
		if (payType == 0) {//支付方式支付宝
			AliPayUtil.payV2ByOrderInfo(this, orderInfo, mHandler);
		}
		
	}
	
	@Override
	public void onError(int mark, String errorStr) {
		// The loading dialog is closed for every failed request, but only upload failures show a
		// toast.
		dismissLoadDialog();
		switch (mark) {
			case mark_uploadfile:
				CustomToast.showToast(this, "上传图片失败!");
				break;
			default:
				break;
		}
	}
	
	public void httpShare(String shareType) {
		// Encrypted POST with AUTHINFO, tagged mark_share.
		Map<String, Object> shareMap = new HashMap<String, Object>();
		shareMap.put("shareType", shareType);
		HttpClient.getInstance().reqHttpJsonEncrypt(this,
				HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_share_goods, mark_share, shareMap, HttpClient.Incoming.AUTHINFO,
				this);
	}
	
	
	public void httpGetOrderInfo(float amount) {
		// The amount is sent as text, e.g. 12.5f becomes "12.5".
		Map<String, Object> shareMap = new HashMap<String, Object>();
		shareMap.put("amount", amount + "");
		HttpClient.getInstance().reqHttpJsonEncrypt(this,
				HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_home_get_order_info, mark_get_order_info, shareMap, HttpClient.Incoming.AUTHINFO,
				this);
	}
	
	
	public void jumpWebAct(String url) {
		// The new page gets only mWebUrl, so its type reads as 0 and its backType depends on the
		// URL alone.
		Bundle bundle = new Bundle();
		bundle.putString("mWebUrl", url);
		Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
		intent.putExtra("bundle", bundle);
		startActivity(intent);
		if (isNeedClosePage) {
			finishMine();
		}
	}
	
	
	public void backMainAct() {
		// Finishes every activity except MainActivity, this one included.
		AppManager.getAppManager().finishOthersActivity(MainActivity.class);
		System.out.println("cpt_onBack");
	}
	
	//精品社交 首页
	public void backShopIndex() {
		// The application flag is set before the other activities are finished.
		BaseApplication.getInstance().setOpenShopFrag(true);
		AppManager.getAppManager().finishOthersActivity(MainActivity.class);
		System.out.println("cpt_onBack");
	}
	
	public void backAccountIndex() {
		
		// Everything is finished first, so the account page started next is not among the
		// activities closed.
		AppManager.getAppManager().finishAllActivity();
		
		intentWebActivity(WebViewActivity.class, ApiUrl.url_h5_account_index_full);
		
		System.out.println("cpt_backAccountIndex");
	}
	
	public void backAccountIndex2() {
		
		// Opens the "#/person" page first, then calls finishNoCurrentActivity.
		intentWebActivity(WebViewActivity.class, "#/person");
		
		AppManager.getAppManager().finishNoCurrentActivity();
		
		System.out.println("cpt_backAccountIndex2");
	}
	
	public void backShopKu() {
		backMainAct();
		// Appends page 0 and isDirectBack=1 to the store URL after returning to MainActivity.
		intentWebActivity(WebViewActivity.class, ApiUrl.url_h5_my_goods_store + 0 + "&isDirectBack=1");
	}
	
}
