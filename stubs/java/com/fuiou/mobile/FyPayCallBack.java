// Stand-in for the Fuiou mobile pay SDK (com.fuiou.mobile), written from this app's calls; not the library's code. No payment service is reachable from it; nothing is ever paid.
package com.fuiou.mobile;

import android.os.Bundle;

/** Told how a payment ended: rspCode "0000" is paid, "0001" cancelled by the user. */
public interface FyPayCallBack {
    void onPayComplete(String rspCode, String rspDesc, Bundle data);

    void onPayBackMessage(String respCode);
}
