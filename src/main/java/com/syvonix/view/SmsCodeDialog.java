/*
 * Shows a dialog 90% of the screen wide that requests an image captcha for userPhone as soon as it
 * is created, then asks for an SMS code once the user types the captcha. Both requests go through
 * HttpClient with this dialog as the callback. The mark value, 2 for the image and 3 for the SMS,
 * tells onSuccess which reply it is handling. Each request shows a loading dialog first, and each
 * success or error reply dismisses it. Tapping the image fetches a fresh captcha, and the dialog
 * closes itself only after an SMS reply whose state is true.
 */
package com.syvonix.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.syvonix.keepaccount.R;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.MyUtils;

import java.util.HashMap;
import java.util.Map;

/**	图形验证码
 */
public class SmsCodeDialog extends Dialog implements HttpCallBack{
	private Activity activity;
	private ImageView imageCodeView;
	private EditText inputEdit;
	
	private ClickListenerInterface clickListenerInterface;
	/**
	 * Set only after a captcha image has been decoded; until then the send button refuses to
	 * request an SMS.
	 */
	boolean hasImageCode = false;
	
	/**
	 * Passed to HttpClient so that replies come back to onSuccess and onError.
	 */
	HttpCallBack callBack = this;
	public final int mark_imageCode = 2;
	public final int mark_smsCode = 3;
	
	public interface ClickListenerInterface {
		public void doSendCode();
	}
	String userPhone ;
	public SmsCodeDialog(Activity activity, String userPhone, ClickListenerInterface clickListenerInterface) {
		super(activity, R.style.AlertDialogStyle);
		this.activity = activity;
		this.userPhone = userPhone;
		this.clickListenerInterface=clickListenerInterface;
	}
	@Override
	public void onSuccess(int mark, String successStr) {
		dismissLoadDialog();
		
		switch (mark) {
		case mark_imageCode:			// 获取图形验证码
			 // base64 格式的验证码
			LogUtil.e(successStr);
			Map<String, String> jsonMap = AnalyzeRespons.jsonMap(activity, successStr);
			if (jsonMap != null) {
				// The image field holds Base64 text. Flag 0 is Base64.DEFAULT, and the decoded
				// bytes become the bitmap shown in the captcha view.
				String byteValue = jsonMap.get("image");
				byte[] encodeByte=Base64.decode(byteValue,0);
				Bitmap bitmap=BitmapFactory.decodeByteArray(encodeByte,0,encodeByte.length);
				imageCodeView.setImageBitmap(bitmap);
				hasImageCode= true;
			}
			break;
		case mark_smsCode:				// 获取短信验证码
			// Only a success triggers doSendCode and closes the dialog. Otherwise the
			// dialog stays open for another try.
			if (AnalyzeRespons.jsonToClass(activity, successStr).isState()) {
				clickListenerInterface.doSendCode();
				dismiss();
			}
			break;
		}
		
	}
	@Override
	public void onError(int mark, String errorStr) {
		dismissLoadDialog();
		// An error from either request is shown as a toast and leaves the dialog open for another
		// try.
		CustomToast.showToast(activity, errorStr);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	public void init() {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.dialog_imagecode, null);
		setContentView(view);
		// 获取控件
		inputEdit = (EditText) view.findViewById(R.id.dialog_imageCodeEd);
		imageCodeView = (ImageView) view.findViewById(R.id.dialog_imageCode);
		Button sendBtn = (Button) view.findViewById(R.id.dialog_sendSmsBtn);
		imageCodeView.setOnClickListener(new clickListener());
		sendBtn.setOnClickListener(new clickListener());

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = activity.getResources().getDisplayMetrics(); // 获取屏幕尺寸
		// 0.9 of the screen width, for example 972 pixels on a 1080-pixel display; the window
		// height is left as it was.
		lp.width = (int) (d.widthPixels * 0.9); // 宽度
		dialogWindow.setAttributes(lp);
		// The first captcha is requested as soon as the layout is built, under a loading dialog
		// that onSuccess or onError removes.
		showLoadDialog();
		httpImageCode();
	}

	/**	请求图形验证码 
	 */
	public void httpImageCode(){
		Map<String, Object> codeMap = new HashMap<>();
		codeMap.put("userPhone", userPhone);

		HttpClient.getInstance().reqHttpJsonEncrypt(activity, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_imageCode, mark_imageCode, codeMap,
				HttpClient.Incoming.NORMAL, callBack);
	}
	
	/**	请求短信验证码 
	 */
	public void httpSmsCode(String imageCode){

		Map<String, Object> codeMap = new HashMap<>();
		codeMap.put("userPhone", userPhone);
		// The trimmed captcha text is sent with the phone number in the same POST body.
		codeMap.put("setImgCode", imageCode);

		HttpClient.getInstance().reqHttpJsonEncrypt(activity, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_smsCode, mark_smsCode, codeMap,
				HttpClient.Incoming.NORMAL, callBack);
	}
	
	
	/**
	 * 请求点击监听
	 */
	private class clickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.dialog_imageCode:		// 获取图形验证码
				showLoadDialog();
				httpImageCode();
				break;

			case R.id.dialog_sendSmsBtn:	// 发送短信验证码
				String imageCode=inputEdit.getText().toString().trim();
				// A missing image is reported before an empty input, and no SMS request is made
				// unless both checks pass.
				if (!hasImageCode) {
					CustomToast.showToast(activity, "请获取图形验证码");
					return;
				}
				if (MyUtils.isEmpty(imageCode)) {
					CustomToast.showToast(activity, "请输入图形验证码");
					return;
				}
				showLoadDialog();
				httpSmsCode(imageCode);
				break;

			default:
				break;
			}
		}
	}
	
	LoadingDialog dialog = null;
	/**	显示加载中窗口 */
	public void showLoadDialog(){
		// Dismissing the old loading dialog first stops it from being left on screen once the
		// field points at the new one.
		dismissLoadDialog();
		LoadingDialog.Builder builder = new LoadingDialog.Builder(activity)
				.setShowMessage(false)
				.setCancelable(false)
				.setCancelOutside(false);
		dialog =builder.create();
		dialog.show();
	}
	
	/**	消除加载中模式的对话框 */
	public void dismissLoadDialog(){
		// Any exception thrown while dismissing is ignored, and a null or hidden dialog is
		// skipped, so every reply path can call this freely.
		try {
			if (dialog!=null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
		}
	}
}
