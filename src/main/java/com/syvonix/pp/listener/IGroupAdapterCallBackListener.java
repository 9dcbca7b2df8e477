/*
 * Callback carrying a view, a group position (groupPositon) and a serial number.
 */
package com.syvonix.pp.listener;

import android.view.View;

public interface IGroupAdapterCallBackListener {
    void onAdapterCallBack(View viewGroup, int groupPositon, int serialNo);
}
