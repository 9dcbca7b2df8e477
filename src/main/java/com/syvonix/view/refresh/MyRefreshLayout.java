package com.syvonix.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * The app's pull-to-refresh container: the classic text header over one content child. Which
 * pulls it takes is set with setMode (PtrFrameLayout.Mode), and setEnabled(false) turns pulling off
 * (e.g. while an AppBarLayout above is not fully expanded).
 */
public class MyRefreshLayout extends PtrClassicFrameLayout {

    public MyRefreshLayout(Context context) {
        super(context);
    }

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
