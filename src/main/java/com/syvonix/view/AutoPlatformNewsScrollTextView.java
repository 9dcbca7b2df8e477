package com.syvonix.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * One-line platform news ticker. Every setText scrolls the old line out at the top and the new one
 * in from the bottom.
 */
public class AutoPlatformNewsScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private Context mContext;

    public AutoPlatformNewsScrollTextView(Context context) {
        this(context, null);
    }

    public AutoPlatformNewsScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setFactory(this);
        setInAnimation(AutoVerticalScrollTextView.slide(1f, 0f));
        setOutAnimation(AutoVerticalScrollTextView.slide(0f, -1f));
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.DKGRAY);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }
}
