package com.syvonix.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One-line platform news ticker: an AutoVerticalScrollTextView whose every setText scrolls, the old
 * line out at the top and the new one in from the bottom.
 */
public class AutoPlatformNewsScrollTextView extends AutoVerticalScrollTextView {

    public AutoPlatformNewsScrollTextView(Context context) {
        this(context, null);
    }

    public AutoPlatformNewsScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        next();
    }
}
