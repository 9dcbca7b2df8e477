/*
 * Lets the user turn a gesture password on or off and choose whether the gesture print is shown,
 * storing both through SharedPreferencesMgr. updateUI reads that stored state into the two segment
 * controls and the row visibility, and it runs on each onResume, after the dialog is cancelled and
 * when gesture setup returns RESULT_OK. Each control's view tag holds the index last applied, so a
 * click acts only when it picks a different segment. Turning the password on goes through a
 * confirm dialog and then GestrureSetActivity for a result, while turning it off starts that
 * activity directly.
 */
package com.syvonix.keepaccount.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sevenheaven.segmentcontrol.SegmentControl;
import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.gesture.GestrureSetActivity;
import com.syvonix.utils.ConstanceValue;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.IntentUtil;
import com.syvonix.utils.ResUtil;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.ConfirmDialog;

public class P2PSafeSetActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;

    @BindView(R.id.ll_open_close_gesture_pwd)
    LinearLayout ll_open_close_gesture_pwd;
    @BindView(R.id.sc_open_gesture_pwd)
    SegmentControl sc_open_gesture_pwd;

    @BindView(R.id.ll_show_gesture_pwd_print)
    LinearLayout ll_show_gesture_pwd_print;
    @BindView(R.id.sc_show_gesture_pwd_print)
    SegmentControl sc_show_gesture_pwd_print;

    @BindView(R.id.ll_modify_pwd)
    LinearLayout ll_modify_pwd;
    /**
     * Rebuilt on each showConfrimDialog call; its listeners dismiss this same instance.
     */
    private ConfirmDialog confrimClearDialog;//提示

    /**
     * Request code used when enabling the gesture password; onActivityResult refreshes the screen
     * only for this code together with RESULT_OK.
     */
    public static final int REQUEST_CODE_GESTURE_SET=1001;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_p2p_sate_set);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        tv_title.setText(ResUtil.getResString(this,R.string.safe_set));
        tv_title_right.setVisibility(View.GONE);
        tv_title_right.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        ll_open_close_gesture_pwd.setOnClickListener(this);
        ll_modify_pwd.setOnClickListener(this);

        // Seeds an unset print preference to "1", so a first visit starts with the print shown
        // rather than an empty value.
        if (TextUtils.isEmpty(SharedPreferencesMgr.getString(ConstanceValue.TYPE_LOGIN_SHOW_GESTURE_PRINT,""))){
            SharedPreferencesMgr.setString(ConstanceValue.TYPE_LOGIN_SHOW_GESTURE_PRINT,"1");
        }
        sc_open_gesture_pwd.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // The cast relies on updateUI having stored an Integer tag, which onResume does
                // before any tap. Picking index 1 while the tag is 0 asks for confirmation;
                // picking 0 while the tag is 1 opens the close flow.
                if ((int)sc_open_gesture_pwd.getTag()!=index){
                    if (index ==1){
                        showConfrimDialog();
                    }else{
                        IntentUtil.showIntent(P2PSafeSetActivity.this, GestrureSetActivity.class,ConstanceValue.TYPE_GESTURE_LOGIN_CLOSE,"");
                    }
                    // The tag moves to the new index before the dialog is answered; cancelling
                    // calls updateUI, which resets both tag and selection from the stored flag.
                    sc_open_gesture_pwd.setTag(index);
                }
            }
        });
        sc_show_gesture_pwd_print.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // Index 1 stores "1" and index 0 stores "-1"; the tag check skips the write when
                // the tapped segment is already selected.
                if ((int)sc_show_gesture_pwd_print.getTag()!=index){
                    if (index ==1){
                       SharedPreferencesMgr.setString(ConstanceValue.TYPE_LOGIN_SHOW_GESTURE_PRINT,"1");
                    }else{
                        SharedPreferencesMgr.setString(ConstanceValue.TYPE_LOGIN_SHOW_GESTURE_PRINT,"-1");
                    }
                    sc_show_gesture_pwd_print.setTag(index);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUI();
    }

    @Override
    public void onClick(View view) {
        // The gesture-password row is registered with this listener but has no case here, so only
        // its segment control changes the setting.
        switch (view.getId()){
            case R.id.iv_back:
                finishMine();
                break;
            case R.id.ll_modify_pwd:
                IntentUtil.showIntent(this,GestrureSetActivity.class,ConstanceValue.TYPE_GESTURE_MODIFY, null);
                break;
            case R.id.tv_title_right:
                CustomToast.showToast(this,"保存完成!");
                finishMine();
                break;
        }
    }

    private void updateUI(){
        // Only the exact string "-1" selects index 0; "1", an empty string or any other value
        // selects index 1. For example, after the user picks index 0, the stored "-1" yields index
        // 0 and tag 0 here.
        if ("-1".equals(SharedPreferencesMgr.getString(ConstanceValue.TYPE_LOGIN_SHOW_GESTURE_PRINT,""))){
            sc_show_gesture_pwd_print.setSelectedIndex(0);
            sc_show_gesture_pwd_print.setTag(0);
        }else{
            sc_show_gesture_pwd_print.setSelectedIndex(1);
            sc_show_gesture_pwd_print.setTag(1);
        }

        // With this flag false, the modify row and the print row are both hidden, and the open
        // control drops back to index 0 with tag 0.
        if (SharedPreferencesMgr.getBoolean("KEY_IS_SET_GESTURE_PWD",false)){
            sc_open_gesture_pwd.setSelectedIndex(1);
            sc_open_gesture_pwd.setTag(1);
            ll_modify_pwd.setVisibility(View.VISIBLE);
            ll_show_gesture_pwd_print.setVisibility(View.VISIBLE);
        }else{
            sc_open_gesture_pwd.setSelectedIndex(0);
            sc_open_gesture_pwd.setTag(0);
            ll_modify_pwd.setVisibility(View.GONE);
            ll_show_gesture_pwd_print.setVisibility(View.GONE);
        }
    }

    private void showConfrimDialog() {
        confrimClearDialog = new ConfirmDialog(this, "提示","手势密码只在进入账本的时候启用",1);
        confrimClearDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                confrimClearDialog.dismiss();
                updateUI();
            }
            @Override
            public void doConfirm() {
                confrimClearDialog.dismiss();
                // Confirming resets the print preference to "1" before the setup screen opens, so
                // a newly set password starts with the print shown.
                SharedPreferencesMgr.setString(ConstanceValue.TYPE_LOGIN_SHOW_GESTURE_PRINT,"1");
                IntentUtil.showIntentForResult(P2PSafeSetActivity.this,GestrureSetActivity.class,ConstanceValue.TYPE_GESTURE_SET,"",REQUEST_CODE_GESTURE_SET );
            }
        });
        confrimClearDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored here, though onResume still runs updateUI when
        // this screen comes back to the front.
        if (resultCode== Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_CODE_GESTURE_SET:
                    updateUI();
                    break;
            }
        }
    }
}
