// Stand-in for Umeng U-Share (com.umeng.socialize), written from this app's calls; not the library's code. No share service is reachable from it.
package com.umeng.socialize.utils;

import android.content.Context;

/** Holds the application context; UMShareAPI.get sets it. */
public class DeviceConfig {
    public static Context context;
}
