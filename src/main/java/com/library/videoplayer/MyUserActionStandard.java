package com.library.videoplayer;

import android.util.Log;

import cn.jzvd.JZUserActionStandard;

/**
 * Logs the user's actions on JiaoZi players (set with JZVideoPlayer.setJzUserAction). type is one
 * of the JZUserAction / JZUserActionStandard constants, e.g. ON_CLICK_START_ICON or ON_CLICK_BLANK.
 */
public class MyUserActionStandard implements JZUserActionStandard {

    private static final String TAG = "JZUserAction";

    @Override
    public void onEvent(int type, Object url, int screen, Object... objects) {
        Log.i(TAG, "onEvent type " + type + " url " + url + " screen " + screen);
    }
}
