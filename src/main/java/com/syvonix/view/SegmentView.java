/*
 * Builds a horizontal pair of equal-width text segments, styles them as one rounded two-part
 * switch and reports taps. init creates both TextViews, wires their click handlers and selects the
 * left one. Each tap first restyles both segments through select and style, then calls the
 * listener if one is set. No field of the class stores the chosen position; it lives only in the
 * segments' colours and their selected flag.
 */
package com.syvonix.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Two-segment switch. The tapped segment is drawn filled, the other outlined, and the listener gets
 * the tapped position (0 left, 1 right).
 */
public class SegmentView extends LinearLayout {

    /**
     * One colour serves as the outline of both segments, the fill of the selected one and the text
     * colour of the unselected one.
     */
    private static final int COLOR_MAIN = 0xff2898f2;

    private TextView leftTextView;
    private TextView rightTextView;
    private onSegmentViewClickListener listener;
    private float radius;

    public interface onSegmentViewClickListener {
        void onSegmentViewClick(View v, int position);
    }

    public SegmentView(Context context) {
        this(context, null);
    }

    public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // The corner radius is converted from 4dp once, for example 8px at density 2, and select
        // reads it for every restyle.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        int padH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        int padV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        leftTextView = createSegment(padH, padV);
        rightTextView = createSegment(padH, padV);
        // Width 0 with weight 1 makes the two segments share the width equally, whatever their
        // text lengths.
        addView(leftTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        leftTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(0);
                if (listener != null) {
                    listener.onSegmentViewClick(v, 0);
                }
            }
        });
        rightTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(1);
                if (listener != null) {
                    listener.onSegmentViewClick(v, 1);
                }
            }
        });
        // The left segment starts filled; the listener is not called for this initial state.
        select(0);
    }

    private TextView createSegment(int padH, int padV) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setSingleLine(true);
        textView.setPadding(padH, padV, padH, padV);
        return textView;
    }

    /**
     * Colours the segment at position as selected and the other as unselected.
     */
    private void select(int position) {
        // Corner radii come as four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. The left segment rounds only its outer left corners and the right segment
        // only its right ones, so together they form one rounded outline.
        style(leftTextView, position == 0, new float[]{radius, radius, 0, 0, 0, 0, radius, radius});
        style(rightTextView, position == 1, new float[]{0, 0, radius, radius, radius, radius, 0, 0});
    }

    private void style(TextView textView, boolean selected, float[] radii) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadii(radii);
        // The stroke width 2 is raw pixels, not dp.
        bg.setStroke(2, COLOR_MAIN);
        bg.setColor(selected ? COLOR_MAIN : Color.TRANSPARENT);
        // A fresh drawable is built on every call because the fill colour and the corners differ
        // per segment and per state.
        textView.setBackgroundDrawable(bg);
        textView.setTextColor(selected ? Color.WHITE : COLOR_MAIN);
        // The view's selected state is also set, so isSelected on either segment matches the
        // current choice.
        textView.setSelected(selected);
    }

    /**
     * Position 0 sets the left text; any other position sets the right one.
     */
    public void setSegmentText(CharSequence text, int position) {
        if (position == 0) {
            leftTextView.setText(text);
        } else {
            rightTextView.setText(text);
        }
    }

    public void setOnSegmentViewClickListener(onSegmentViewClickListener listener) {
        this.listener = listener;
    }
}
