/*
 * Converts dp to pixels and reads the default display's width and height. Both size getters share
 * getMetrics, which fills a fresh DisplayMetrics on each call.
 */
package com.syvonix.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DensityUtils {

    /** dp to px, rounded. */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values: 10dp at density 2.75 gives 27.5 +
        // 0.5 = 28, so the result is 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    /** Window width in pixels. */
    public static int getWindowWidth(Context context) {
        return getMetrics(context).widthPixels;
    }

    /** Window height in pixels. */
    public static int getWindowHeight(Context context) {
        return getMetrics(context).heightPixels;
    }

    private static DisplayMetrics getMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Fills the metrics of the default display, which can be smaller than the physical screen
        // when system bars are left out.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}
