// Stand-in for Umeng U-Share (com.umeng.socialize), written from this app's calls; not the library's code. No share service is reachable from it.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;

public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        DeviceConfig.context = context.getApplicationContext();
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Without the share SDK no platform client can be used, so none counts as installed. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    /** No share ever leaves the app, so no result is waiting for this. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
