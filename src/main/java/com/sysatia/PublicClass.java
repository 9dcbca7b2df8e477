/*
 * Supplies a per-install machine id, taken from the ANDROID_ID setting or else from a random value
 * saved in shared preferences, and the pixel width of an activity's display.
 */
package com.sysatia;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.syvonix.utils.SharedPreferencesMgr;

import java.util.UUID;

public class PublicClass {

    /**
     * Stable per-install machine id: ANDROID_ID, or when the device has none a UUID kept under
     * "appMachineId".
     */
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // TextUtils.isEmpty counts both null and "" as missing.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = SharedPreferencesMgr.getString("appMachineId", null);
        if (TextUtils.isEmpty(id)) {
            // A new id is made only when nothing is stored, so later calls return the saved one;
            // with its four dashes removed the UUID is 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            SharedPreferencesMgr.setString("appMachineId", id);
        }
        return id;
    }

    /**
     * Screen width in pixels.
     */
    public static int getWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
