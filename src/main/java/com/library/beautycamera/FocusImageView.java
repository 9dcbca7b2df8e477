/*
 * Places the focus mark with translations so that its centre lands on the touch point. On failure
 * it dims to half alpha, and after HIDE_DELAY milliseconds it is hidden through one posted
 * runnable. Every call first removes any pending hide, so a new focus keeps the mark visible.
 */
package com.library.beautycamera;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Focus mark: startFocus shows it centred on a screen point, and it hides again shortly after
 * focusing succeeds or fails. Meant to sit in a full-screen parent.
 */
public class FocusImageView extends ImageView {

    private static final long HIDE_DELAY = 800;

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    public FocusImageView(Context context) {
        this(context, null);
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public void startFocus(Point point) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // The fixed layout size is preferred because a view that starts GONE has not been laid out
        // yet, so getWidth can be 0. With width 80, touch x 300 and left 0, translationX becomes
        // 300 - 40 - 0 = 260.
        int width = params != null && params.width > 0 ? params.width : getWidth();
        int height = params != null && params.height > 0 ? params.height : getHeight();
        setTranslationX(point.x - width / 2f - getLeft());
        setTranslationY(point.y - height / 2f - getTop());
        removeCallbacks(hideRunnable);
        // Resets the half alpha that an earlier failure left behind.
        setAlpha(1f);
        setVisibility(View.VISIBLE);
    }

    public void onFocusSuccess() {
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, HIDE_DELAY);
    }

    public void onFocusFailed() {
        setAlpha(0.5f);
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, HIDE_DELAY);
    }
}
