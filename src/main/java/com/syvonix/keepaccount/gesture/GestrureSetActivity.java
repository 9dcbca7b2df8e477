/*
 * Runs a gesture-password screen whose mode is the int extra under ConstanceValue.KEY_DATA. In the
 * set modes the user draws a pattern twice, and a matching pair is stored in shared preferences.
 * In the modify, close and lock-account modes the drawing is first checked against the stored
 * pattern, and modify then swaps the same container over to the set flow. GestureContentView
 * reports drawings through a GestureCallBack, and these callbacks share mIsFirstInput,
 * mFirstPassword and saveGesturePwd with the click handler. In lock-account mode both the back
 * arrow and the back key leave with RESULT_CANCELED.
 */
package com.syvonix.keepaccount.gesture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.MainActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.utils.ConstanceValue;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.ResUtil;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.gestureview.GestureContentView;
import com.syvonix.view.gestureview.GestureDrawline;
import com.syvonix.view.gestureview.LockIndicator;

public class GestrureSetActivity extends BaseActivity implements View.OnClickListener,HttpCallBack {
	public static final String PARAM_INTENT_CODE = "PARAM_INTENT_CODE";
	public static final String PARAM_PHONE_NUMBER = "PARAM_PHONE_NUMBER";
	public static final String PARAM_IS_FIRST_ADVICE = "PARAM_IS_FIRST_ADVICE";
	@BindView(R.id.tv_title)
	TextView tv_title;

	private String mParamSetUpcode = null;
	private boolean mIsFirstInput = true;
	private String mFirstPassword = null;
	private String mConfirmPassword = null;
	private String mParamPhoneNumber;
	private int mParamIntentCode;
	private TextView mTextReset;
	private TextView mTextTip;
	private TextView tv_label;

	private FrameLayout mGestureContainer;
	private GestureContentView mGestureContentView;
	/**
	 * Remaining failed checks allowed in checkedFail. Each failure lowers it by one, so 5, 4, 3,
	 * 2, 1, 0 means the fifth failure reaches zero and finishes the screen.
	 */
	private int psd_count = 5;
	/**
	 * 0 when the extra is missing.
	 */
	private int intentType;
	/**
	 * The stored pattern, or an empty string when none is saved. Validation compares drawings
	 * against it, and a successful set updates it.
	 */
	private String saveGesturePwd;
	/**
	 * True unless the stored preference is exactly "-1"; a missing preference also gives true.
	 */
	private boolean isShowGestureFootPrint;

	@BindView(R.id.iv_back)
	ImageView iv_back;
	@BindView(R.id.tv_title_right)
	TextView tv_title_right;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.act_gesture_set);
		// Binding must follow setContentView, because tv_title, iv_back and tv_title_right are
		// looked up in that layout.
		ButterKnife.bind(this);
	}

	@Override
	protected void processLogic(Bundle savedInstanceState) {
		iv_back.setOnClickListener(this);
		initUI();
	}

	protected void initUI() {
		if (getIntent() != null) {
			intentType = getIntent().getIntExtra(ConstanceValue.KEY_DATA, 0);
		}
		// An empty string when no pattern has been saved yet.
		saveGesturePwd = SharedPreferencesMgr.getString(ConstanceValue.KEY_GESTURE_RESULT,"");
		isShowGestureFootPrint = !(SharedPreferencesMgr.getString(ConstanceValue.TYPE_LOGIN_SHOW_GESTURE_PRINT,"").equals("-1")) ? true:false;

		setUpViews();
		setUpListeners();
	}

	private void setUpViews() {
		mTextReset = (TextView) findViewById(R.id.text_reset);
		// Reset stays inactive until the first valid drawing in the set flow makes it clickable.
		mTextReset.setClickable(false);
		mLockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
		mTextTip = (TextView) findViewById(R.id.text_tip);

		mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);

		// Chooses the title and tip by mode. A mode matching no branch keeps the layout's own
		// title.
		if (intentType == ConstanceValue.TYPE_GESTURE_SET ||intentType == ConstanceValue.TYPE_LOGIN_SET_REGISTER||intentType == ConstanceValue.TYPE_LOGIN_SET_LOGIN) {
			tv_title.setText(ResUtil.getResString(this, R.string.gesture_pwd_set));
			mTextTip.setText(ResUtil.getResString(this, R.string.gesture_draw_gesture));
		} else if (intentType == ConstanceValue.TYPE_GESTURE_MODIFY) {
			tv_title.setText(ResUtil.getResString(this, R.string.gesture_pwd_modify));
			mTextTip.setText(ResUtil.getResString(this, R.string.gesture_input_pwd_confrim));
		} else if (intentType == ConstanceValue.TYPE_GESTURE_LOGIN_CLOSE) {
			tv_title.setText("关闭手势密码");
		} else if (intentType == ConstanceValue.TYPE_GESTURE_LOGIN_OPEN) {
			tv_title.setText("打开手势密码");
		}else if (intentType == ConstanceValue.TYPE_GESTURE_LOCK_ACCOUNT) {
			tv_title.setText("手势解锁");
		}

		// The set modes use the draw-twice flow, while modify, close and lock-account validate
		// first. Any other mode, including LOGIN_OPEN, creates no gesture view here.
		if (intentType == ConstanceValue.TYPE_GESTURE_SET || intentType == ConstanceValue.TYPE_LOGIN_SET_LOGIN || intentType == ConstanceValue.TYPE_LOGIN_SET_REGISTER) {
			initGestureSetView();

		} else if (intentType == ConstanceValue.TYPE_GESTURE_MODIFY) {
			initGestureValidateView();
		} else if (intentType == ConstanceValue.TYPE_GESTURE_LOGIN_CLOSE) {
			initGestureValidateView();
		}else if (intentType == ConstanceValue.TYPE_GESTURE_LOCK_ACCOUNT) {
			initGestureValidateView();
		}
	}

	private void setUpListeners() {
		mTextReset.setOnClickListener(this);
	}

	private LockIndicator mLockIndicator;

	/**
	 * Shows the drawn code on the small LockIndicator; an empty string clears it.
	 */
	private void updateCodeList(String inputCode) {
		// 更新输入位置
		mLockIndicator.setPath(inputCode);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Returns the set flow to its first-draw state. mFirstPassword is kept but gets
		// overwritten by the next valid drawing.
		case R.id.text_reset:

			// 重新设置手势
			mIsFirstInput = true;
			updateCodeList("");
			mTextTip.setText(getString(R.string.set_gesture_pattern));
			break;
		case R.id.iv_back:
			// In lock-account mode the back arrow follows the same path as the back key.
			if(intentType == ConstanceValue.TYPE_GESTURE_LOCK_ACCOUNT){
				backMainAct();
			}else
				finish();
			break;

		default:
			break;
		}

	}

	
	@Override
	public void onSuccess(int mark, String successStr) {

	}


	@Override
	public void onError(int mark, String errorStr) {
	}


	/**
	 * 
	 * 判断输入密码是否合法
	 * 
	 * @param inputPassword
	 *            ,输入的密码
	 * 
	 * @return 输入密码是否合法
	 * */
	private boolean isInputPassValidate(String inputPassword) {

		// Rejects null, empty and short codes. A code of length 3 fails and one of length 4
		// passes.
		if (TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4) {
			return false;
		}

		return true;
	}

	/**
	 * 
	 * 初始化"手势图案设置界面"
	 * */
	private void initGestureSetView() {
		// 初始化一个显示各个点的viewGroup
		mGestureContentView = new GestureContentView(this, false, "", new GestureDrawline.GestureCallBack() {

			@Override
			public void onGestureCodeInput(String inputCode) {
				// 判断输入是否合法
				if (!isInputPassValidate(inputCode)) {
					LogUtil.d("cpt_gesture_code = " + inputCode);
					mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>最少链接4个点, 请重新输入</font>"));
					mGestureContentView.clearDrawlineState(0L);
					setGestureViewFootPrint(isShowGestureFootPrint);
					return;
				}

				// First drawing: remember it, show it on the indicator, enable reset and wait for
				// the confirmation drawing.
				if (mIsFirstInput) {
					mFirstPassword = inputCode;
					updateCodeList(inputCode);
					mGestureContentView.clearDrawlineState(0L);
					setGestureViewFootPrint(isShowGestureFootPrint);
					// 点已经连了一次,把重置按钮给激活了
					mTextReset.setClickable(true);

					mTextReset.setText(getString(R.string.reset_gesture_code));
					mTextTip.setText("绘制确认手势");
					mIsFirstInput = false;
				} else {
					// Second drawing: on a match the pattern goes to KEY_GESTURE_RESULT and the
					// set flag is raised. saveGesturePwd is updated too, so this screen now
					// validates against the new pattern.
					if (inputCode.equals(mFirstPassword)) {
						mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>设置成功</font>"));
						SharedPreferencesMgr.setString(ConstanceValue.KEY_GESTURE_RESULT,inputCode);
						SharedPreferencesMgr.setBoolean("KEY_IS_SET_GESTURE_PWD",true);
						saveGesturePwd = inputCode;
						mGestureContentView.clearDrawlineState(0L);
						SharedPreferencesMgr.setBoolean("KEY_IS_SET_GESTURE_PWD", true);
						// The result is set before finishing so the caller receives RESULT_OK.
						setResult(RESULT_OK);
						finishMine();
						setGestureViewFootPrint(isShowGestureFootPrint);
					} else {
						// 清除两次点的内容
						mIsFirstInput = true;
						// On a mismatch the flow restarts from the first drawing. Failure paths
						// here pass 1300L to clearDrawlineState, while success paths pass 0L.
						mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>与上一次绘制不一致，请重新绘制</font>"));
						Animation shakeAnimation = AnimationUtils.loadAnimation(GestrureSetActivity.this, R.anim.shake);
						mTextTip.startAnimation(shakeAnimation);
						mGestureContentView.clearDrawlineState(1300L);

					}
				}
			}

			@Override
			public void checkedSuccess() {

			}

			@Override
			public void checkedFail() {

			}
		});
		// 设置手势解锁显示到哪个布局里面
		mGestureContentView.setParentView(mGestureContainer);
		setGestureViewFootPrint(isShowGestureFootPrint);

		updateCodeList("");
	}

	private void initGestureModifyView() {

	}

	/**
	 * 
	 * 初始化"手势密码验证界面"
	 * **/
	private void initGestureValidateView() {
		// This view is given the stored pattern. The callback handles both a raw code from
		// onGestureCodeInput, compared here, and the checkedSuccess/checkedFail reports.
		mGestureContentView = new GestureContentView(this, false, saveGesturePwd, new GestureDrawline.GestureCallBack() {
			@Override
			public void onGestureCodeInput(String inputCode) {
				LogUtil.d("cpt_gesture_code = " + inputCode);
				// On a match the action depends on the mode. Modify moves on to the set flow,
				// lock-account clears KEY_NEED_SHOW_GESTURE_PWD and returns RESULT_OK, and close
				// clears KEY_IS_SET_GESTURE_PWD.
				if (inputCode.equals(saveGesturePwd)) {
					mGestureContentView.clearDrawlineState(0L);
					if (intentType == ConstanceValue.TYPE_GESTURE_MODIFY){
						if (inputCode.equals(saveGesturePwd)) {
							// Empties the container before initGestureSetView attaches a new
							// content view to it, and that view replaces mGestureContentView.
							mGestureContainer.removeAllViews();
							initGestureSetView();
							mTextTip.setText("验证通过，请绘制新的手势密码");

                        }
                    }else if(intentType == ConstanceValue.TYPE_GESTURE_LOCK_ACCOUNT){
						if (inputCode.equals(saveGesturePwd)) {
							SharedPreferencesMgr.setBoolean("KEY_NEED_SHOW_GESTURE_PWD", false);
							setResult(RESULT_OK);
							finishMine();
						}
					}else if (intentType == ConstanceValue.TYPE_GESTURE_LOGIN_CLOSE){
						if (inputCode.equals(saveGesturePwd)) {
							SharedPreferencesMgr.setBoolean("KEY_IS_SET_GESTURE_PWD", false);
							finishMine();
						}
					}
                } else {
					// 密码错误之后显示为红色
					mGestureContentView.clearDrawlineState(1300L);
					mTextTip.setVisibility(View.VISIBLE);
					mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>密码错误</font>"));
					Animation shakeAnimation = AnimationUtils.loadAnimation(GestrureSetActivity.this, R.anim.shake);
					mTextTip.startAnimation(shakeAnimation);
				}
			}

			@Override
			public void checkedSuccess() {
				mGestureContentView.clearDrawlineState(0L);
				// LOGIN_OPEN is handled only in this report, which sets KEY_IS_SET_GESTURE_PWD to
				// true.
				mGestureContainer.removeAllViews();
				if (intentType == ConstanceValue.TYPE_GESTURE_MODIFY) {
					mTextTip.setText("验证通过，请绘制新的手势密码");
					initGestureSetView();
				} else if (intentType == ConstanceValue.TYPE_GESTURE_LOGIN_OPEN) {
					SharedPreferencesMgr.setBoolean("KEY_IS_SET_GESTURE_PWD", true);
					finishMine();
				} else if (intentType == ConstanceValue.TYPE_GESTURE_LOGIN_CLOSE) {
					SharedPreferencesMgr.setBoolean("KEY_IS_SET_GESTURE_PWD", false);
					finishMine();
				}
			}

			@Override
			public void checkedFail() {
				// 密码错误之后显示为红色
				psd_count--;
				if(psd_count<=0){
					finish();
				}
				mGestureContentView.clearDrawlineState(1300L);
				mTextTip.setVisibility(View.VISIBLE);
				mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>密码错误</font>"));
				Animation shakeAnimation = AnimationUtils.loadAnimation(GestrureSetActivity.this, R.anim.shake);
				mTextTip.startAnimation(shakeAnimation);
			}
		});

		setGestureViewFootPrint(isShowGestureFootPrint);
		mGestureContentView.setParentView(mGestureContainer);

	}

	/**
	 * Acts on whichever content view mGestureContentView holds at that moment, so a view must have
	 * been created first.
	 */
	private void setGestureViewFootPrint(boolean isShowGesturefootprint) {
		mGestureContentView.setShowGesture(isShowGesturefootprint);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * 屏蔽返回键
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In lock-account mode every key is consumed by returning true, and only the back key also
		// leaves through backMainAct.
		if(intentType == ConstanceValue.TYPE_GESTURE_LOCK_ACCOUNT){
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				backMainAct();
			}
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void backMainAct(){
		// The intent is only attached as result data; no activity is started here.
		Intent intent = new Intent(GestrureSetActivity.this,MainActivity.class);
		// Leaving unlocks nothing: the caller hears RESULT_CANCELED.
		setResult(RESULT_CANCELED,intent);
		finishMine();
	}

	
	/**
	 * 	关闭手势设置页面的广播
	 * */
	private class GetureSetReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Finishes the screen when a broadcast with this action arrives, and ignores every
			// other action.
			if("com.syvonix.massmediaACTION_CLOSE_GESTURE_SET_ACT".equals(intent.getAction())){
				finish();
			}
		};
	}

}
