/*
 * Both public methods go through buildIntent, so a plain start and a start for a result put the
 * same extras and differ only in how the screen is launched.
 */
package com.syvonix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts a screen with an int type under ConstanceValue.KEY_DATA and an optional string under
 * ConstanceValue.KEY_BUNDLE_DATA.
 */
public class IntentUtil {

    public static void showIntent(Context context, Class<?> cls, int type, String data) {
        context.startActivity(buildIntent(context, cls, type, data));
    }

    public static void showIntentForResult(Activity activity, Class<?> cls, int type, String data, int requestCode) {
        activity.startActivityForResult(buildIntent(activity, cls, type, data), requestCode);
    }

    private static Intent buildIntent(Context context, Class<?> cls, int type, String data) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(ConstanceValue.KEY_DATA, type);
        // A null data leaves KEY_BUNDLE_DATA out of the intent entirely, while the int type is put
        // every time.
        if (data != null) {
            intent.putExtra(ConstanceValue.KEY_BUNDLE_DATA, data);
        }
        return intent;
    }
}
