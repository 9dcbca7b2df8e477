package com.syvonix.keepaccount.wxapi;

/**
 * Reply of the WeChat oauth2 access_token call; openid identifies the WeChat user.
 */
public class WechatInfo {

    private String openid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
