// Stand-in for Umeng U-Share (com.umeng.socialize), written from this app's calls; not the library's code. No share service is reachable from it.
package com.umeng.socialize.bean;

/** The share targets the app offers. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE
}
