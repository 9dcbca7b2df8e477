/*
 * A touch down posts longPressRunnable; if it runs before the finger lifts, the button enters
 * long-press mode, and the lift then shrinks the button and calls onLift. A lift before that calls
 * onClick instead. setProgress drives a clockwise arc from the top, and each setSplit adds a white
 * tick at the progress it was called with. onOver fires once each time the progress reaches max,
 * and it can fire again only after setProgress(0).
 */
package com.syvonix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Round record button with a progress ring. A tap is a click; holding it past LONG_PRESS_TIME
 * starts recording (onLongClick) and enlarges the button; letting go after that calls onLift. When
 * the progress reaches max, onOver is called once. setSplit marks the current progress on the ring.
 */
public class RecordedButton extends View {

    /**
     * The delay is in milliseconds.
     */
    private static final long LONG_PRESS_TIME = 500;
    private static final int COLOR_RING = 0x66ffffff;
    private static final int COLOR_PROGRESS = 0xffe84e40;

    public interface OnGestureListener {
        void onClick();

        void onLongClick();

        void onOver();

        void onLift();
    }

    private OnGestureListener onGestureListener;
    /**
     * progress and the split marks use the same unit.
     */
    private float max = 100;
    private float progress;
    private List<Float> splits = new ArrayList<>();
    /**
     * Set by the runnable and cleared by the next touch down or by the lift; while it is set,
     * touches are handled even if the view is no longer clickable.
     */
    private boolean isLongPressed;
    private boolean isExpanded;
    /**
     * Keeps onOver to one call and is reset only by setProgress(0).
     */
    private boolean isOver;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF arcRect = new RectF();

    /**
     * Posted on each touch down and removed on up or cancel, so it runs only when the press lasts
     * past LONG_PRESS_TIME.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            isLongPressed = true;
            isExpanded = true;
            invalidate();
            if (onGestureListener != null) {
                onGestureListener.onLongClick();
            }
        }
    };

    public RecordedButton(Context context) {
        super(context);
    }

    public RecordedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnGestureListener(OnGestureListener onGestureListener) {
        this.onGestureListener = onGestureListener;
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Progress in the same unit as max; 0 also clears the split marks.
     */
    public void setProgress(float progress) {
        // Example with max 100: a progress of 130 is stored as 100.
        this.progress = Math.min(progress, max);
        // The check uses the raw argument, not the clamped value.
        if (progress == 0) {
            splits.clear();
            isOver = false;
        }
        invalidate();
        // Example: after 99, a call with 100 fires onOver; later calls with 100 do nothing until
        // setProgress(0).
        if (progress >= max && !isOver) {
            isOver = true;
            if (onGestureListener != null) {
                onGestureListener.onOver();
            }
        }
    }

    public void setSplit() {
        // The tick is drawn at -90 + 360 * split / max degrees, e.g. a split of 25 out of 100 sits
        // at 0°, on the right.
        splits.add(progress);
        invalidate();
    }

    /**
     * Shrinks the button back to its resting size.
     */
    public void closeButton() {
        // The long-press flag is left unchanged here.
        isExpanded = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A lift that ends a long press is still handled if the view was made unclickable during
        // the recording.
        if (!isClickable() && !isLongPressed) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isLongPressed = false;
                postDelayed(longPressRunnable, LONG_PRESS_TIME);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removing the callback stops the long press after a short tap.
                removeCallbacks(longPressRunnable);
                if (isLongPressed) {
                    isLongPressed = false;
                    closeButton();
                    if (onGestureListener != null) {
                        onGestureListener.onLift();
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP && onGestureListener != null) {
                    onGestureListener.onClick();
                }
                break;
        }
        // Consuming every event makes sure the up event is delivered.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Example for a 200×200 view: the radius is 80 at rest and 100 when expanded.
        float outer = Math.min(cx, cy) * (isExpanded ? 1f : 0.8f);
        float ringWidth = outer * 0.15f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(COLOR_RING);
        canvas.drawCircle(cx, cy, outer, paint);
        paint.setColor(0xffffffff);
        // The white core shrinks from 0.7 to 0.55 of the radius when expanded, so the ring band is
        // wider while recording.
        canvas.drawCircle(cx, cy, outer * (isExpanded ? 0.55f : 0.7f), paint);

        if (progress > 0) {
            // The stroke is centred on r, so the arc stays inside the outer circle.
            float r = outer - ringWidth / 2;
            arcRect.set(cx - r, cy - r, cx + r, cy + r);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ringWidth);
            paint.setColor(COLOR_PROGRESS);
            // Starting at -90° puts zero at the top; e.g. progress 30 of 60 sweeps 180°.
            canvas.drawArc(arcRect, -90, 360 * progress / max, false, paint);
            paint.setColor(0xffffffff);
            for (float split : splits) {
                // Each split is a 1.5° white tick drawn over the progress arc.
                canvas.drawArc(arcRect, -90 + 360 * split / max, 1.5f, false, paint);
            }
        }
    }
}
