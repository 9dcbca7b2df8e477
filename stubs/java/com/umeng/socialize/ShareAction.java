// Stand-in for Umeng U-Share (com.umeng.socialize), written from this app's calls; not the library's code. No share service is reachable from it: each share is completed without being sent anywhere.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/** Collects a share's target, content and listener; share() completes the share without sending it anywhere. */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** As the platform's app would after the user sends it: the listener hears onStart, then onResult. Nothing is sent. */
    public void share() {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        listener.onResult(platform);
    }
}
