/*
 * Callback pair that receives an integer code with either a result or an error string.
 */
package com.syvonix.retrofit;

public interface HttpCallBack {
    void onSuccess(int code, String result);

    void onError(int code, String error);
}
