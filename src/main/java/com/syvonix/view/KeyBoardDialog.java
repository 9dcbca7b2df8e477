/*
 * Shows a view supplied by the caller in a dialog window pinned to the bottom of the screen, as
 * wide as the display and as tall as its content. The window background is transparent, so only
 * the panel's own drawing is seen. A touch above the panel can close the dialog once
 * setOutSideTouch(true) is called.
 */
package com.syvonix.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.syvonix.keepaccount.R;

/**
 * Bottom sheet that holds a keypad panel (PayPasswordView.getView()) across the full screen width.
 */
public class KeyBoardDialog extends Dialog {
    private Activity activity;
    private View contentView;
    /** Whether a touch above the panel closes the dialog. */
    private boolean outSideTouch = false;

    public KeyBoardDialog(Activity activity, View contentView) {
        super(activity, R.style.AlertDialogStyle);
        this.activity = activity;
        this.contentView = contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is taken from the display in pixels rather than from the dialog style.
        lp.width = activity.getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public void setOutSideTouch(boolean outSideTouch) {
        this.outSideTouch = outSideTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch coordinates are relative to the dialog window, so a negative y is a press
        // above the panel.
        if (outSideTouch && isShowing() && event.getAction() == MotionEvent.ACTION_DOWN
                && event.getY() < 0) {
            dismiss();
            return true;
        }
        // Other touches get the default Dialog handling.
        return super.onTouchEvent(event);
    }
}
