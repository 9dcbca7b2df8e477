package com.syvonix.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvonix.keepaccount.R;

/**
 * 二次封装的dialog
 */
public class BZDialog extends Dialog implements View.OnClickListener {

    /**
     * Uses the full-screen platform theme and leaves the button listener null, but onClick calls
     * that listener without a check.
     */
    public BZDialog(Context context) {
        super(context, android.R.style.Theme);
    }

    /**
     * btnCount selects the layout in onWindowFocusChanged: 1 shows the single-button row, 2 shows
     * the two-button row, and any other value wires no buttons.
     */
    public BZDialog(Context context, int theme, int btnCount, LeaveDialogBtnListener leaveDialogBtnListener) {
        super(context, theme);
        this.mLeaveDialogBtnListener = leaveDialogBtnListener;
        mBtnCount = btnCount;
    }

    /**
     * Static, so it holds only the dialog most recently built by createDialog, and is cleared while
     * that dialog is stopped. Every setter works on this field rather than on this instance, so
     * calls on an older dialog reach the newest one.
     */
    private static BZDialog bzDialog = null;
    /**
     * 对话框内容
     */
    private View contentView;
    /**
     * 一个按钮确定选项
     */
    private Button ok1Btn;
    /**
     * ok 确定选项
     */
    private Button okBtn;
    /**
     * cancel 取消选项
     */
    private Button cancelBtn;
    /**
     * 按钮数量
     */
    private int mBtnCount = 2;

    /**
     * 创建dialog实例的方法，参数分别为：上下文、按钮数量、是否可取消、按钮监听
     *
     * @param context                 上下文
     * @param btnCount                按钮数量
     * @param leaveDialogBtnListener
     * @param isCanCancel             是否可以取消
     */
    public static BZDialog createDialog(Context context, int btnCount, boolean isCanCancel, LeaveDialogBtnListener leaveDialogBtnListener) {
        //通过new新建Dialog对象，参数是context
        bzDialog = new BZDialog(context, R.style.BZDialog, btnCount, leaveDialogBtnListener);
        //设置对话框填充内容
        bzDialog.setContentView(R.layout.hint_dialog_view);
        //设置对话框停靠位置为居中
        bzDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        //设置点击back键和dialog四周是否消失
        bzDialog.setCancelable(isCanCancel);
        // The returned dialog is also the static instance that the chained setters edit, until the
        // next createDialog call replaces it or the dialog is stopped.
        return bzDialog;
    }

    /**
     * 创建dialog实例的方法，参数分别为：上下文、按钮数量、按钮监听
     *
     * @param context                 上下文
     * @param btnCount                按钮数量
     * @param leaveDialogBtnListener
     */

    public static BZDialog createDialog(Context context, int btnCount, LeaveDialogBtnListener leaveDialogBtnListener) {
        //通过new新建Dialog对象，参数是context
        bzDialog = new BZDialog(context, R.style.BZDialog, btnCount, leaveDialogBtnListener);
        //设置对话框填充内容
        bzDialog.setContentView(R.layout.hint_dialog_view);
        //设置对话框停靠位置为居中
        bzDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        //点击back键和dialog四周不消失
        bzDialog.setCancelable(false);
        // This overload is never cancelable by back key or outside touch.
        return bzDialog;
    }

    /**
     * Buttons get their listeners here rather than in onCreate, so they stay unwired until the
     * window first gains focus, and they are wired again on each focus change. The row layouts and
     * the buttons are looked up on this instance.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (bzDialog != null) {
            switch (mBtnCount) {
                case 1:
                    LinearLayout oneBtnLayout = findViewById(R.id.one_btn_layout);
                    oneBtnLayout.setVisibility(View.VISIBLE);
                    LinearLayout twoBtnLayout = findViewById(R.id.two_btn_layout);
                    twoBtnLayout.setVisibility(View.GONE);
                    ok1Btn = findViewById(R.id.hint_dialog_ok1_btn);
                    ok1Btn.setOnClickListener(this);
                    break;
                case 2:
                    LinearLayout oneBtnLayout2 = findViewById(R.id.one_btn_layout);
                    oneBtnLayout2.setVisibility(View.GONE);
                    LinearLayout twoBtnLayout2 = findViewById(R.id.two_btn_layout);
                    twoBtnLayout2.setVisibility(View.VISIBLE);
                    okBtn = findViewById(R.id.hint_dialog_ok_btn);
                    cancelBtn = findViewById(R.id.hint_dialog_cancel_btn);
                    okBtn.setOnClickListener(this);
                    cancelBtn.setOnClickListener(this);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (bzDialog == null) {
            bzDialog = this;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (bzDialog == this) {
            bzDialog = null;
        }
    }

    /**
     * 设置对话框内容的视图，参数是view
     *
     * @param view
     */
    public BZDialog setView(View view) {
        // A null view leaves the current content unchanged.
        if (view != null) {
            // addView fails for a view that already has a parent. This clears every child of that
            // old parent, not only this view.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeAllViews();
            }
            LinearLayout contentView = bzDialog.findViewById(R.id.ll_hint_dialog_container);
            contentView.removeAllViews();
            // -1 is MATCH_PARENT for both width and height.
            contentView.addView(view, new LinearLayout.LayoutParams(-1, -1));
        }
        return bzDialog;
    }

    /**
     * 设置dialog的标题
     *
     * @param title
     */
    public BZDialog setTitle(String title) {
        // An empty or null title hides the whole title row. A later non-empty title sets the text
        // but does not make the row visible again.
        if (TextUtils.isEmpty(title)) {
            LinearLayout titleLayout = ((LinearLayout) bzDialog.findViewById(R.id.hint_dialog_title_ll));
            titleLayout.setVisibility(View.GONE);
        } else {
            ((TextView) bzDialog.findViewById(R.id.hint_dialog_title_tv)).setText(title);
        }
        return bzDialog;
    }

    /**
     * 设置title颜色
     *
     * @param color
     * @return
     */
    public BZDialog setTitleColor(int color) {
        ((TextView) bzDialog.findViewById(R.id.hint_dialog_title_tv)).setTextColor(color);
        return bzDialog;
    }

    /**
     * 设置dialog的内容
     *
     * @param message
     */
    public BZDialog setMessage(String message) {
        // An empty message hides the text view, and it stays hidden after later non-empty calls.
        if (!TextUtils.isEmpty(message)) {
            ((TextView) bzDialog.findViewById(R.id.hint_dialog_message_tv)).setText(message);
        } else {
            ((TextView) bzDialog.findViewById(R.id.hint_dialog_message_tv)).setVisibility(View.GONE);
        }
        return bzDialog;
    }

    /**
     * 设置消息颜色
     *
     * @param color
     * @return
     */
    public BZDialog setMessageColor(int color) {
        ((TextView) bzDialog.findViewById(R.id.hint_dialog_message_tv)).setTextColor(color);
        return bzDialog;
    }

    /**
     * 设置一个按钮的dialog的confirm按钮
     *
     * @param positiveButtonText
     */
    public BZDialog setPositiveBtn1Text(String positiveButtonText) {
        // Same effect as setPositiveOneBtnText: empty text hides the single button.
        if (!TextUtils.isEmpty(positiveButtonText)) {
            ((TextView) bzDialog.findViewById(R.id.hint_dialog_ok1_btn)).setText(positiveButtonText);
        } else {
            ((TextView) bzDialog.findViewById(R.id.hint_dialog_ok1_btn)).setVisibility(View.GONE);
        }
        return bzDialog;
    }


    /**
     * 设置两个按钮的dialog的confirm按钮
     *
     * @param positiveButtonText
     */
    public BZDialog setPositiveBtnText(String positiveButtonText) {
        // Empty text hides the confirm button of the two-button row.
        if (!TextUtils.isEmpty(positiveButtonText)) {
            ((TextView) bzDialog.findViewById(R.id.hint_dialog_ok_btn)).setText(positiveButtonText);
        } else {
            ((TextView) bzDialog.findViewById(R.id.hint_dialog_ok_btn)).setVisibility(View.GONE);
        }
        return bzDialog;
    }


    /**
     * @param positiveButtonText 设置一个按钮的dialog的confirm按钮
     */
    public BZDialog setPositiveOneBtnText(String positiveButtonText) {
        if (!TextUtils.isEmpty(positiveButtonText)) {
            ((TextView) bzDialog.findViewById(R.id.hint_dialog_ok1_btn)).setText(positiveButtonText);
        } else {
            ((TextView) bzDialog.findViewById(R.id.hint_dialog_ok1_btn)).setVisibility(View.GONE);
        }
        return bzDialog;
    }

    /**
     * 设置dialog的cancel按钮
     *
     * @param negativeButtonText
     */
    public BZDialog setNegativeBtnText(String negativeButtonText) {
        // Empty text hides the cancel button and leaves the confirm button in place.
        if (!TextUtils.isEmpty(negativeButtonText)) {
            TextView cancelTextView = (TextView) bzDialog.findViewById(R.id.hint_dialog_cancel_btn);
            cancelTextView.setText(negativeButtonText);
        } else {
            TextView cancelTextView = (TextView) bzDialog.findViewById(R.id.hint_dialog_cancel_btn);
            cancelTextView.setVisibility(View.GONE);
        }
        return bzDialog;
    }

    private LeaveDialogBtnListener mLeaveDialogBtnListener;

    /**
     * 监听对话框里的按钮点击事件
     */
    public interface LeaveDialogBtnListener {
        void onClick(View v);
    }


    @Override
    public void onClick(View v) {
        // Forwards every button click, so the receiver must tell buttons apart by v.getId(). The
        // listener must be non-null.
        this.mLeaveDialogBtnListener.onClick(v);
    }
}
