package com.syvonix.view.gestureview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holder of the gesture pad: puts a square GestureDrawline, centred, into the container given to
 * setParentView and passes the pad's settings on to it.
 */
public class GestureContentView extends FrameLayout {

    private GestureDrawline gestureDrawline;

    public GestureContentView(Context context) {
        this(context, false, "", null);
    }

    public GestureContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDrawline = new GestureDrawline(context, false, "", null);
        addDrawline();
    }

    /**
     * @param isVerify whether the pad checks the drawn code against passWord itself (then
     *                 checkedSuccess/checkedFail) instead of handing it to onGestureCodeInput
     * @param passWord the saved code, e.g. "14789"
     */
    public GestureContentView(Context context, boolean isVerify, String passWord, GestureDrawline.GestureCallBack callBack) {
        super(context);
        gestureDrawline = new GestureDrawline(context, isVerify, passWord, callBack);
        addDrawline();
    }

    private void addDrawline() {
        addView(gestureDrawline, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    /**
     * Adds this pad to parent, filling its width.
     */
    public void setParentView(ViewGroup parent) {
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * See GestureDrawline.clearDrawlineState: a delay first shows the pattern as wrong.
     */
    public void clearDrawlineState(long delayTime) {
        gestureDrawline.clearDrawlineState(delayTime);
    }

    /**
     * Whether the points and lines being drawn are visible.
     */
    public void setShowGesture(boolean isShowGesture) {
        gestureDrawline.setShowGesture(isShowGesture);
    }
}
