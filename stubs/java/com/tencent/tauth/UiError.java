// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect), written from this app's calls; not the library's code. No QQ sign-in service is reachable from it.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
