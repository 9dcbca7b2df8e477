/*
 * Wraps android.util.Log so every message goes under ConstanceValue.Tag; e, i, v and w write only
 * when ConstanceValue.DEBUG is true, while d writes regardless.
 */
package com.syvonix.utils;

import android.util.Log;

/**
 * 类功能说明： Log打印工具类
 */

public class LogUtil {

    public static void e(String log) {
        if (ConstanceValue.DEBUG)
            Log.e(ConstanceValue.Tag, log);
    }

    public static void i(String log) {
        if (ConstanceValue.DEBUG)
            Log.i(ConstanceValue.Tag, log);
    }

    public static void d(String log) {
        Log.d(ConstanceValue.Tag, log);
    }

    public static void v(String log) {
        if (ConstanceValue.DEBUG)
            Log.v(ConstanceValue.Tag, log);
    }

    public static void w(String log) {
        if (ConstanceValue.DEBUG)
            Log.w(ConstanceValue.Tag, log);
    }
}
