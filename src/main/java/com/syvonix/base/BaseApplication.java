package com.syvonix.base;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.syvonix.utils.ConstanceValue;
import com.syvonix.utils.SharedPreferencesMgr;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    /** WeChat API, registered with APP_ID_WX (login and share). */
    public static IWXAPI mWxApi;
    public static int screenWidth;
    public static int screenHeight;
    /** App cache dir (external when available), cleared from the settings screen. */
    public static String cachePath;

    /** WeChat login code handed from WXEntryActivity to LoginActivity. */
    private String wxCode;
    /** Set when a screen asks MainActivity to switch to the shop tab. */
    private boolean openShopFrag;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SharedPreferencesMgr.init(this, "keepaccount");

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        File cacheDir = getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = getCacheDir();
        }
        cachePath = cacheDir.getAbsolutePath();

        mWxApi = WXAPIFactory.createWXAPI(this, ConstanceValue.APP_ID_WX, true);
        mWxApi.registerApp(ConstanceValue.APP_ID_WX);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public String getWxCode() {
        return wxCode;
    }

    public void setWxCode(String wxCode) {
        this.wxCode = wxCode;
    }

    public boolean isOpenShopFrag() {
        return openShopFrag;
    }

    public void setOpenShopFrag(boolean openShopFrag) {
        this.openShopFrag = openShopFrag;
    }
}
