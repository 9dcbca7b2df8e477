// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect), written from this app's calls; not the library's code. No QQ sign-in service is reachable from it.
package com.tencent.tauth;

/** Told how a QQ request ended. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
