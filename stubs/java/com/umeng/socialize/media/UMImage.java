// Stand-in for Umeng U-Share (com.umeng.socialize), written from this app's calls; not the library's code. No share service is reachable from it.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/** A share thumbnail given as a url, a drawable resource or a bitmap. */
public class UMImage {
    private final Context context;
    private String url;
    private int resId;
    private Bitmap bitmap;

    public UMImage(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }
}
