// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect), written from this app's calls; not the library's code. No QQ sign-in service is reachable from it.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/** Asks QQ for the signed-in user's profile; without a QQ service it answers onError. */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "QQ user info is not available", token.getOpenId()));
    }
}
