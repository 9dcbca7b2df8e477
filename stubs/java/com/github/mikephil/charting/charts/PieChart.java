// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), written from this app's calls; not the library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws its PieData as plain slices around a white hole, with each slice's value text and
 * label, and the centre text in the hole.
 */
public class PieChart extends View {
    private static final float HOLE_RATIO = 0.5f;

    private PieData mData;
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private boolean mUsePercentValues;
    private boolean mDrawCenterText = true;
    private boolean mDrawEntryLabels = true;
    private CharSequence mCenterText = "";
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 13f;

    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mCenterTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCenterTextPaint.setColor(Color.BLACK);
        mCenterTextPaint.setTextSize(sp(12f));
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /**
     * The legend is never drawn here, while MPAndroidChart draws one by default, so switching it
     * off has no visible effect in this stub.
     */
    public Legend getLegend() {
        return mLegend;
    }

    /**
     * Likewise the description is never drawn; MPAndroidChart shows its description text unless it
     * is disabled.
     */
    public Description getDescription() {
        return mDescription;
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    public PieData getData() {
        return mData;
    }

    /** true: values are drawn as their share of the total, in percent. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    /** In sp. */
    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setCenterTextColor(int color) {
        mCenterTextPaint.setColor(color);
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    /**
     * Without data this stub draws only the white hole, where MPAndroidChart writes its no-data
     * text; it also skips the translucent ring around the hole and handles no touch, so slices
     * cannot be rotated or highlighted.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        mViewPortHandler.getContentRect().set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        RectF content = mViewPortHandler.getContentRect();
        float radius = Math.min(content.width(), content.height()) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = content.centerX();
        float cy = content.centerY();
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (mData != null && mData.getYValueSum() > 0) {
            drawSlices(canvas, mData.getDataSet(), mData.getYValueSum(), cx, cy, radius);
        }
        mSlicePaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius * HOLE_RATIO, mSlicePaint);
        if (mDrawCenterText && mCenterText.length() > 0) {
            int width = (int) (radius * HOLE_RATIO * 2 * 0.9f);
            StaticLayout layout = new StaticLayout(mCenterText, mCenterTextPaint, width,
                    Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    private void drawSlices(Canvas canvas, IPieDataSet set, float sum, float cx, float cy, float radius) {
        float angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = set.getEntryForIndex(i).getValue() / sum * 360f;
            mSlicePaint.setColor(set.getColor(i));
            canvas.drawArc(mOval, angle, sweep, true, mSlicePaint);
            angle += sweep;
        }
        // texts go in the middle of each slice's ring, over all slices
        float textRadius = radius * (1f + HOLE_RATIO) / 2f;
        angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = entry.getValue() / sum * 360f;
            double middle = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) (textRadius * Math.cos(middle));
            float y = cy + (float) (textRadius * Math.sin(middle));
            angle += sweep;
            boolean drawLabel = mDrawEntryLabels && entry.getLabel() != null;
            if (mData.isDrawValuesEnabled()) {
                float value = mUsePercentValues ? entry.getValue() / sum * 100f : entry.getValue();
                // With no formatter set, the raw float is written by String.valueOf, while
                // MPAndroidChart falls back to its default formatter.
                String text = mData.getValueFormatter() != null
                        ? mData.getValueFormatter().getFormattedValue(value, entry, 0, mViewPortHandler)
                        : String.valueOf(value);
                mTextPaint.setColor(mData.getValueTextColor());
                mTextPaint.setTextSize(sp(set.getValueTextSize()));
                canvas.drawText(text, x, y, mTextPaint);
                y += mTextPaint.getFontSpacing();
            }
            if (drawLabel) {
                mTextPaint.setColor(mEntryLabelColor);
                mTextPaint.setTextSize(sp(mEntryLabelTextSize));
                canvas.drawText(entry.getLabel(), x, y, mTextPaint);
            }
        }
    }
}
