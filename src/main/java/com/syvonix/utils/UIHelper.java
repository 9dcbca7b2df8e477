/*
 * Shows modal message dialogs for an Android app and sets what happens when the user confirms:
 * nothing, closing the current screen, opening another screen, opening the login screen, or
 * calling finishOthersActivity with MainActivity. The Toast* entry points check their inputs and
 * pass to the openDialog* methods. Some of them first replace the text with a network, timeout or
 * generic resource string. Every openDialog* method shares one static dialog field, dismissing and
 * dropping any dialog it still holds before creating the next. Each new dialog is made
 * non-cancelable, and exceptions while building it are swallowed without any signal to the caller.
 */
package com.syvonix.utils;

import android.content.Context;
import android.content.Intent;

import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.MainActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.view.ConfirmDialog;

/**
 * All members are static, so the dialog state below belongs to the process, not to any one
 * Activity, and a dialog opened from one screen is dismissed when another screen opens a new one.
 */
public class UIHelper {
	/**
	 * Holds the only dialog this class tracks. Click listeners read this field when a button is
	 * pressed, so they dismiss whatever dialog it holds at that moment.
	 */
	private static ConfirmDialog confirmDialog;
	/**
	 * 请求错误消息提示(只提示一个Dialog),按网络、超时或其他异常显示对应提示
	 * @param context
	 * @param err
	 */
	public static void ToastError(Context context, String err) {
		// Nothing is shown for a null context or for null or empty error text, so the caller gets
		// no feedback in those cases.
		if(context==null||err==null||"".equals(err))return;
		// Connectivity is checked before the text, so being offline wins. For example,
		// "SocketTimeoutException" while offline shows the network message. Online, any text
		// containing "Timeout" (case-sensitive) gets the timeout message, and all other text gets
		// the generic error; the raw err is never displayed.
		if (!NetworkUtils.isNetWorkAvalible(context))
			UIHelper.openDialogOneMsg(context, context.getResources()
					.getString(R.string.app_error_network));
		else if (err.contains("SocketTimeoutException")
				|| err.contains("ConnectTimeoutException")
				|| err.contains("TimeoutException")|| err.contains("Timeout"))
			UIHelper.openDialogOneMsg(context, context.getResources()
					.getString(R.string.app_error_timeout));
		else
			UIHelper.openDialogOneMsg(context, context.getResources()
					.getString(R.string.app_anomaly_error));// 未知错误
	}
	
	/**
	 * 请求错误消息提示(只提示一个Dialog),按网络、超时或其他异常显示对应提示,并关闭当前Activity
	 * @param activity
	 * @param err
	 */
	public static void ToastErrorClose(BaseActivity activity, String err) {
		// Same mapping as ToastError, but the dialog's confirm button also finishes the given
		// activity through finishMine.
		if(activity==null||err==null||"".equals(err))return;
		if (!NetworkUtils.isNetWorkAvalible(activity))
			UIHelper.openDialogOneClose(activity, activity.getResources()
					.getString(R.string.app_error_network));
		else if (err.contains("SocketTimeoutException")
				|| err.contains("ConnectTimeoutException")
				|| err.contains("TimeoutException")|| err.contains("Timeout"))
			UIHelper.openDialogOneClose(activity, activity.getResources()
					.getString(R.string.app_error_timeout));
		else
			UIHelper.openDialogOneClose(activity, activity.getResources()
					.getString(R.string.app_anomaly_error));// 未知错误
	}
	
	/**
	 * 信息提示(只提示一个Dialog)
	 * @param context
	 * @param message
	 */
	public static void ToastMessage(Context context, String message) {
		// Unlike the other entry points, an empty or null message is not skipped; a fixed default
		// text is shown instead.
		if(context==null)return;
		if (message == null||"".equals(message))
			message = "未知错误";
		UIHelper.openDialogOneMsg(context, message);
	}
	
	/**
	 * 信息提示(只提示一个Dialog)，并关闭当前Activity
	 * @param activity
	 * @param message
	 */
	public static void ToastMessageClose(BaseActivity activity, String message) {
		if(activity==null||message==null||"".equals(message))return;
		// Offline or timeout text is replaced as in ToastError, but any other message is shown as
		// given. For example, "Saved" online shows "Saved", while "ConnectTimeoutException" online
		// shows the timeout resource.
		if (!NetworkUtils.isNetWorkAvalible(activity))
			UIHelper.openDialogOneClose(activity, activity.getResources()
					.getString(R.string.app_error_network));
		else if (message.contains("SocketTimeoutException")
				|| message.contains("ConnectTimeoutException")
				|| message.contains("TimeoutException") || message.contains("Timeout"))
			UIHelper.openDialogOneClose(activity,
					activity.getResources()
							.getString(R.string.app_error_timeout));
		else
			UIHelper.openDialogOneClose(activity, message);
	}
	
	/**
	 * 信息提示(只提示一个Dialog),并跳转另一个Activity
	 * @param context
	 * @param message
	 * @param clss 待调到的Activity
	 */
	public static void ToastMessageToOther(Context context, Class<?> clss,String message) {
		if(context==null||message==null||"".equals(message))return;
			// Only context and message are checked here; clss is passed through unchecked and is
			// used only when the user confirms.
			UIHelper.openDialogOneToOther(context, clss,message);
	}
	
	/**
	 * 信息提示(只提示一个Dialog),并跳转登录界面
	 * @param context
	 * @param message
	 */
	public static void ToastMessageToLogin(Context context, String message) {
		if(context==null||message==null||"".equals(message))return;
		UIHelper.openDialogOneToLogin(context,message);
	}
	
	/**
	 * 信息提示(只提示一个Dialog),并跳转另一个Activity，并关闭当前页面
	 * @param activity
	 * @param clss 待调到的Activity
	 * @param message
	 */
	public static void ToastMessageToOtherAndClose(BaseActivity activity, Class<?> clss,String message) {
		if(activity==null||message==null||"".equals(message))return;
		UIHelper.openDialogOneToOtherAndClose(activity, clss,message);
	}
	/**
	 * 信息提示(提示Dialog具有两个按钮),并跳转另一个Activity
	 * @param activity
	 * @param clss
	 * @param message
	 */
	public static void ToastMessageTowToOther(BaseActivity activity, Class<?> clss,String message) {
		if(activity==null||message==null||"".equals(message))return;
		UIHelper.openDialogTwoToOther(activity, clss,message);
	}
	
	/**
	 * 信息提示(只提示一个Dialog),并关闭除MainActivity以外的所有Activity
	 * @param activity
	 * @param message
	 */
	public static void ToastMessageCloseAll(BaseActivity activity,String message) {
		if(activity==null||message==null||"".equals(message))return;
		UIHelper.openDialogOneCloseAll(activity, message);
	}
	
	/**
	 * 带一个确认按钮的提示框(当前界面继续使用)
	 * @param context
	 * @param msgStr
	 */
	public static void openDialogOneMsg(final Context context,String msgStr){
		// Every openDialog* method follows this pattern: drop the old dialog, build and show the
		// new one, disable back-press and outside-touch cancelling, then attach the listener. An
		// exception at any step ends the method quietly.
		try{
			if(confirmDialog != null){
				if(confirmDialog.isShowing())confirmDialog.dismiss();
				confirmDialog = null;
			}
			confirmDialog = new ConfirmDialog(context,msgStr);
			confirmDialog.show();
			confirmDialog.setCancelable(false);
			confirmDialog.setCanceledOnTouchOutside(false);
			// Both buttons only dismiss, so the current screen stays usable.
			confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
				@Override
				public void doConfirm() {
					confirmDialog.dismiss();
				}

				@Override
				public void doCancel() {
					confirmDialog.dismiss();
				}
			});
		}catch(Exception e){
		}
	}
	
	/**
	 * 调用Dialog(只有一个按钮)含一个Activity关闭
	 */
	public static void openDialogOneClose(final BaseActivity baseActivity,
			String msgStr) {
		try {
			if (confirmDialog != null) {
				if (confirmDialog.isShowing())
					confirmDialog.dismiss();
				confirmDialog = null;
			}
			confirmDialog = new ConfirmDialog(baseActivity, msgStr);
			confirmDialog.show();
			confirmDialog.setCancelable(false);
			confirmDialog.setCanceledOnTouchOutside(false);
			confirmDialog
					.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
						@Override
						public void doConfirm() {
							confirmDialog.dismiss();
							// The dialog is dismissed before the activity is finished, so it is
							// gone before its host closes.
							baseActivity.finishMine();
						}

						@Override
						public void doCancel() {
							confirmDialog.dismiss();
						}
					});
		} catch (Exception e) {
		}
	}
	
	/**
	 * 调用Dialog(只有一个按钮)重新跳转另一个Activity，关闭当前Activity
	 * @param baseActivity
	 * @param otherClazz
	 * @param msgStr
	 */
	public static void openDialogOneToOtherAndClose(final BaseActivity baseActivity,final Class<?> otherClazz,
			String msgStr) {
		try {
			if (confirmDialog != null) {
				if (confirmDialog.isShowing())
					confirmDialog.dismiss();
				confirmDialog = null;
			}
			confirmDialog = new ConfirmDialog(baseActivity, msgStr);
			confirmDialog.show();
			confirmDialog.setCancelable(false);
			confirmDialog.setCanceledOnTouchOutside(false);
			confirmDialog
					.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
						@Override
						public void doConfirm() {
							confirmDialog.dismiss();
							// The target screen is started before the current one is finished, so
							// the current activity is still alive when it issues the startActivity
							// call.
							gotoAct(baseActivity, otherClazz);
							baseActivity.finishMine(); 
						}

						@Override
						public void doCancel() {
							confirmDialog.dismiss();
						}
					});
		} catch (Exception e) {
		}
	}
	
	/**
	 * 调用Dialog(只有一个按钮)，确认后关闭所有除MainActivity以外的Activity
	 * @param context
	 * @param msgStr
	 */
	public static void openDialogOneCloseAll(final Context context,
			String msgStr) {
		try {
			if (confirmDialog != null) {
				if (confirmDialog.isShowing())
					confirmDialog.dismiss();
				confirmDialog = null;
			}
			confirmDialog = new ConfirmDialog(context, msgStr);
			confirmDialog.show();
			confirmDialog.setCancelable(false);
			confirmDialog.setCanceledOnTouchOutside(false);
			confirmDialog
					.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
						@Override
						public void doConfirm() {
							confirmDialog.dismiss();
							try {
								// This inner try keeps a failure while finishing activities from
								// escaping the click handler after the dialog is already gone.
								AppManager.getAppManager().finishOthersActivity(MainActivity.class);
							} catch (Exception e) {
							}
						}

						@Override
						public void doCancel() {
							confirmDialog.dismiss();
						}
					});
		} catch (Exception e) {
		}
	}
	
	/**
	 * 带一个确认按钮的提示框(点击确认按钮页面跳转到另一个界面)
	 * @param context
	 * @param msgStr
	 */
	public static void openDialogOneToOther(final Context context,final Class<?> otherClazz,String msgStr){
		try{
			if(confirmDialog != null){
				if(confirmDialog.isShowing())confirmDialog.dismiss();
				confirmDialog = null;
			}
			confirmDialog = new ConfirmDialog(context,msgStr);
			confirmDialog.show();
			confirmDialog.setCancelable(false);
			confirmDialog.setCanceledOnTouchOutside(false);
			confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
				@Override
				public void doConfirm() {
					confirmDialog.dismiss();
					// Confirm navigates but leaves the current screen open, and the intent is
					// started from whatever context was given.
					gotoAct(context,otherClazz);
				}

				@Override
				public void doCancel() {
					confirmDialog.dismiss();
				}
			});
		}catch(Exception e){
		}
	}
	
	/**
	 * One-button dialog whose confirm starts LoginActivity, then calls finishOthersActivity with
	 * MainActivity. Cancel only dismisses.
	 */
	public static void openDialogOneToLogin(final Context context,
			String msgStr) {
		try {
			if (confirmDialog != null) {
				if (confirmDialog.isShowing())
					confirmDialog.dismiss();
				confirmDialog = null;
			}
			confirmDialog = new ConfirmDialog(context, msgStr);
			confirmDialog.show();
			confirmDialog.setCancelable(false);
			confirmDialog.setCanceledOnTouchOutside(false);
			confirmDialog
					.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
						@Override
						public void doConfirm() {
							confirmDialog.dismiss();
							// Login is started before the other activities are finished, so a
							// context is still available to launch it. Any error from the
							// finishing step is ignored.
							gotoAct(context,LoginActivity.class);
							try {
								AppManager.getAppManager().finishOthersActivity(MainActivity.class);
							} catch (Exception e) {
							}
						}

						@Override
						public void doCancel() {
							confirmDialog.dismiss();
						}
					});
		} catch (Exception e) {
		}
	}
	
	/**
	 * 带两个按钮的提示框(点击确认按钮页面跳转到另一个界面)
	 * @param baseActivity
	 * @param otherClazz
	 * @param msgStr
	 */
	public static void openDialogTwoToOther(final BaseActivity baseActivity,final Class<?> otherClazz,String msgStr){
		try{
			if(confirmDialog != null){
				if(confirmDialog.isShowing())confirmDialog.dismiss();
				confirmDialog = null;
			}
			// The extra argument is what sets this dialog apart from the one-argument dialogs used
			// elsewhere. Confirm opens otherClazz without finishing the current activity, and
			// cancel only dismisses.
			confirmDialog = new ConfirmDialog(baseActivity,msgStr,1);
			confirmDialog.show();
			confirmDialog.setCancelable(false);
			confirmDialog.setCanceledOnTouchOutside(false);
			confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
				@Override
				public void doConfirm() {
					confirmDialog.dismiss();
					gotoAct(baseActivity, otherClazz);
				}

				@Override
				public void doCancel() {
					confirmDialog.dismiss();
				}
			});
		}catch(Exception e){
		}
	}
	/**
	 * 单纯的页面跳转
	 * @param context
	 * @param clazz
	 */
	public static void gotoAct(Context context, Class<?> clazz) {
		// Builds a plain explicit intent with no flags, so callers should pass an Activity
		// context. Starting an activity from a non-Activity context requires
		// FLAG_ACTIVITY_NEW_TASK under Android rules.
		Intent intent = new Intent(context, clazz);
		context.startActivity(intent);
	}
}
