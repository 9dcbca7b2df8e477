/*
 * Thin wrappers that read strings, string arrays, colours and dimensions from a context's
 * resources.
 */
package com.syvonix.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.syvonix.base.BaseApplication;

public class ResUtil {

    public static String getResString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /** String array from the application's resources. */
    public static String[] getResStringArray(int resId) {
        // Resolves through whatever context BaseApplication.getContext returns, so it can be
        // called without a screen context.
        return getResStringArray(BaseApplication.getContext(), resId);
    }

    public static String[] getResStringArray(Context context, int resId) {
        return context.getResources().getStringArray(resId);
    }

    public static int getResColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /** Dimension in pixels. */
    public static float getResDimen(Context context, int resId) {
        // getDimension keeps fractions, e.g. 1.5 px, so callers that need whole pixels must round.
        return context.getResources().getDimension(resId);
    }
}
