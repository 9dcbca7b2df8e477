/*
 * Draws a round record button sized by the view's smaller side. Inside is a white filled disc;
 * around it is a half-transparent white ring, and an accent-coloured arc sweeps clockwise over
 * that ring in proportion to process/total. Both setters store the value and call postInvalidate,
 * so a new value appears only after the next onDraw on the UI thread.
 */
package com.library.beautycamera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Record button: a white disc with a ring that fills clockwise as the take's progress nears the
 * total. setProcess may be called from a worker thread.
 */
public class CircularProgressView extends View {

    private static final int RING_COLOR = Color.parseColor("#f85959");

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF ringRect = new RectF();
    private int total = 100;
    private int process;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotal(int total) {
        this.total = total;
        postInvalidate();
    }

    public void setProcess(int process) {
        this.process = process;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Everything scales from the smaller side. For a 120x120 view the stroke is 10 and the
        // ring radius is 50. The disc radius is 40, which leaves a stroke-wide gap between the
        // disc and the ring.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2 - stroke;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius - stroke, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.argb(0x80, 0xff, 0xff, 0xff));
        canvas.drawCircle(cx, cy, radius, paint);
        // The arc is skipped when total is not positive, which avoids dividing by it. Process is
        // capped at total so the sweep never passes a full circle.
        if (total > 0 && process > 0) {
            paint.setColor(RING_COLOR);
            ringRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // The sweep starts at -90 degrees, which is the top of the circle. For example,
            // process 25 of total 100 sweeps 360 * 25 / 100 = 90 degrees, ending at three o'clock.
            canvas.drawArc(ringRect, -90, 360f * Math.min(process, total) / total, false, paint);
        }
    }
}
