package com.syvonix.view.gestureview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 gesture pad itself: draws the nine points, follows the finger and joins the points it
 * passes. Points are numbered 1 to 9 row by row, so a drawn "L" down the left column and along the
 * bottom gives the code "14789". When the finger lifts, a verifying pad compares the code with the
 * saved password and calls checkedSuccess or checkedFail; otherwise it hands the code to
 * onGestureCodeInput. The drawing then stays, and input is ignored, until clearDrawlineState.
 */
public class GestureDrawline extends View {

    private static final int COLOR_NORMAL = 0xffbbbbbb;
    private static final int COLOR_SELECTED = 0xff2898f2;
    private static final int COLOR_ERROR = 0xffc70c1e;

    public interface GestureCallBack {
        /** The code drawn on a pad that does not verify by itself. */
        void onGestureCodeInput(String inputCode);

        /** A verifying pad saw the saved password. */
        void checkedSuccess();

        /** A verifying pad saw another pattern. */
        void checkedFail();
    }

    private boolean isVerify;
    private String passWord;
    private GestureCallBack callBack;

    /** Centres of the nine points, index 0 is point 1. */
    private float[][] centers = new float[9][2];
    private float pointRadius;
    private List<Integer> selected = new ArrayList<>();
    private float fingerX, fingerY;
    private boolean isDrawing;
    /** False from the end of a gesture until clearDrawlineState. */
    private boolean isDrawEnable = true;
    private boolean isError;
    private boolean isShowGesture = true;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            selected.clear();
            isError = false;
            isDrawing = false;
            isDrawEnable = true;
            invalidate();
        }
    };

    public GestureDrawline(Context context) {
        this(context, false, "", null);
    }

    public GestureDrawline(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.passWord = "";
    }

    /**
     * @param isVerify whether the pad checks the code against passWord itself
     */
    public GestureDrawline(Context context, boolean isVerify, String passWord, GestureCallBack callBack) {
        super(context);
        this.isVerify = isVerify;
        this.passWord = passWord;
        this.callBack = callBack;
    }

    public void setShowGesture(boolean isShowGesture) {
        this.isShowGesture = isShowGesture;
        invalidate();
    }

    /**
     * Clears the drawn pattern and accepts input again. With a delay the pattern is first shown in
     * the error colour for that many milliseconds.
     */
    public void clearDrawlineState(long delayTime) {
        removeCallbacks(clearRunnable);
        isDrawing = false;
        if (delayTime > 0) {
            isError = true;
            isDrawEnable = false;
            invalidate();
            postDelayed(clearRunnable, delayTime);
        } else {
            clearRunnable.run();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int size = width;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            size = Math.min(width, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float cell = Math.min(w, h) / 3f;
        pointRadius = cell * 0.3f;
        for (int i = 0; i < 9; i++) {
            centers[i][0] = cell * (i % 3) + cell / 2;
            centers[i][1] = cell * (i / 3) + cell / 2;
        }
    }

    /** Index (0..8) of the point under x, y, or -1. */
    private int pointAt(float x, float y) {
        for (int i = 0; i < 9; i++) {
            float dx = x - centers[i][0];
            float dy = y - centers[i][1];
            if (dx * dx + dy * dy <= pointRadius * pointRadius) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Selects the point, first taking in the point half way to it when the finger jumped over one
     * (e.g. 1 to 3 passes 2).
     */
    private void select(int index) {
        if (selected.contains(index)) {
            return;
        }
        if (!selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            int row = (last / 3 + index / 3), col = (last % 3 + index % 3);
            if (row % 2 == 0 && col % 2 == 0) {
                int middle = (row / 2) * 3 + col / 2;
                if (!selected.contains(middle)) {
                    selected.add(middle);
                }
            }
        }
        selected.add(index);
    }

    private String getCode() {
        StringBuilder sb = new StringBuilder();
        for (int index : selected) {
            sb.append(index + 1);
        }
        return sb.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isDrawEnable) {
            return true;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selected.clear();
                isDrawing = true;
                // fall through: the first point may be under the finger already
            case MotionEvent.ACTION_MOVE:
                int index = pointAt(fingerX, fingerY);
                if (index >= 0) {
                    select(index);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                isDrawing = false;
                if (selected.isEmpty()) {
                    invalidate();
                    break;
                }
                isDrawEnable = false;
                invalidate();
                String code = getCode();
                if (callBack != null) {
                    if (isVerify) {
                        if (code.equals(passWord)) {
                            callBack.checkedSuccess();
                        } else {
                            callBack.checkedFail();
                        }
                    } else {
                        callBack.onGestureCodeInput(code);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearRunnable.run();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int activeColor = isError ? COLOR_ERROR : COLOR_SELECTED;
        // With the trail hidden nothing of the pattern is shown, not even in the error colour.
        boolean showTrail = isShowGesture;

        if (showTrail && !selected.isEmpty()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(pointRadius / 6);
            paint.setColor(activeColor);
            for (int i = 1; i < selected.size(); i++) {
                float[] from = centers[selected.get(i - 1)];
                float[] to = centers[selected.get(i)];
                canvas.drawLine(from[0], from[1], to[0], to[1], paint);
            }
            if (isDrawing) {
                float[] last = centers[selected.get(selected.size() - 1)];
                canvas.drawLine(last[0], last[1], fingerX, fingerY, paint);
            }
        }

        for (int i = 0; i < 9; i++) {
            boolean on = showTrail && selected.contains(i);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(pointRadius / 12 + 1);
            paint.setColor(on ? activeColor : COLOR_NORMAL);
            canvas.drawCircle(centers[i][0], centers[i][1], pointRadius, paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centers[i][0], centers[i][1], on ? pointRadius / 3 : pointRadius / 6, paint);
        }
    }
}
