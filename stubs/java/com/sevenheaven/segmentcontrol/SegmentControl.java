// Stand-in for SegmentControl (com.sevenheaven.segmentcontrol), written from this app's calls; not the library's code.
package com.sevenheaven.segmentcontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of equal segments, one of them selected. The segment texts come from the XML
 * android:text, split on "|" (e.g. android:text="关闭|开启"); android:textColor, if set, is the
 * frame and selection colour. A tap selects the segment and tells the listener its index.
 */
public class SegmentControl extends View {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    private String[] texts = new String[0];
    private int color = Color.rgb(0x1E, 0x90, 0xFF);
    private int selectedIndex;
    private OnSegmentControlClickListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float padding;

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        if (attrs != null) {
            int textRes = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
            String text = textRes != 0 ? context.getString(textRes) : attrs.getAttributeValue(ANDROID_NS, "text");
            if (text != null && text.length() > 0) {
                texts = text.split("\\|");
            }
            int colorRes = attrs.getAttributeResourceValue(ANDROID_NS, "textColor", 0);
            if (colorRes != 0) {
                color = context.getResources().getColor(colorRes);
            } else if (attrs.getAttributeValue(ANDROID_NS, "textColor") != null) {
                color = attrs.getAttributeIntValue(ANDROID_NS, "textColor", color);
            }
        }
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxText = 0;
        for (String text : texts) {
            maxText = Math.max(maxText, paint.measureText(text));
        }
        int width = (int) ((maxText + 4 * padding) * texts.length);
        int height = (int) (paint.getFontSpacing() + 2 * padding);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (texts.length == 0) {
            return;
        }
        float stroke = getResources().getDisplayMetrics().density;
        float segment = (getWidth() - stroke) / texts.length;
        float baseline = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        paint.setStrokeWidth(stroke);
        for (int i = 0; i < texts.length; i++) {
            rect.set(stroke / 2 + i * segment, stroke / 2, stroke / 2 + (i + 1) * segment, getHeight() - stroke / 2);
            paint.setColor(color);
            paint.setStyle(i == selectedIndex ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawRect(rect, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i == selectedIndex ? Color.WHITE : color);
            canvas.drawText(texts[i], rect.centerX(), baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || texts.length == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = (int) (event.getX() / (getWidth() / (float) texts.length));
            index = Math.max(0, Math.min(texts.length - 1, index));
            setSelectedIndex(index);
            if (listener != null) {
                listener.onSegmentControlClick(index);
            }
        }
        return true;
    }
}
