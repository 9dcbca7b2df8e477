/*
 * Draws a small 3x3 grid of circles, filling those whose digit 1 to 9 occurs anywhere in the path
 * string and outlining the rest. Only which points appear is shown, not the order in which they
 * were drawn.
 */
package com.syvonix.view.gestureview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small 3x3 preview of a gesture code: the points named in the path ("1" to "9") are filled.
 */
public class LockIndicator extends View {

    private static final int COLOR_NORMAL = 0xffbbbbbb;
    private static final int COLOR_SELECTED = 0xff2898f2;

    private String lockPassStr = "";
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockIndicator(Context context) {
        super(context);
    }

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An empty or null path shows all points empty.
     */
    public void setPath(String paramString) {
        lockPassStr = paramString == null ? "" : paramString;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 36dp, for example 108px at density 3; the smaller resolved side is
        // used for both sides so the grid stays square.
        int defaultSize = (int) (36 * getResources().getDisplayMetrics().density);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        float radius = cell * 0.3f;
        // The outline is at least 1px wide so empty points stay visible at small sizes.
        paint.setStrokeWidth(Math.max(1, radius / 4));
        for (int i = 0; i < 9; i++) {
            // Example: the path "14789" fills indices 0, 3, 6, 7 and 8, the left column and the
            // bottom row. Characters other than 1 to 9 are ignored.
            boolean on = lockPassStr.indexOf((char) ('1' + i)) >= 0;
            paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(on ? COLOR_SELECTED : COLOR_NORMAL);
            // Each circle sits in the middle of its cell, and a radius of 0.3 cell leaves a gap
            // between neighbours.
            canvas.drawCircle(cell * (i % 3) + cell / 2, cell * (i / 3) + cell / 2, radius, paint);
        }
    }
}
