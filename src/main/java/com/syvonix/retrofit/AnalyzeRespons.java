/*
 * Turns raw JSON response strings from the server into ProjectResponse objects, typed models or
 * string maps, and reacts to failures by showing the server message. Each parsing method first
 * reads the whole string as a ProjectResponse with fastjson. It then checks either the state flag
 * or the map from AuthInfoCommonGet, and only on failure calls responseErrorToast. That handler
 * treats session-loss messages specially: it clears the stored login through setLogout and opens
 * LoginActivity. Login values are kept in SharedPreferencesMgr under fixed keys that setLogin
 * writes and setLogout resets.
 */
package com.syvonix.retrofit;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.sysatia.AuthInfoCommonGet;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.model.HomeInfoDetail;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.utils.UIHelper;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyzeRespons {

    /**
     * Serializes the map back to JSON text so Gson can match its string values to the target
     * type's fields by name.
     */
    public static final <T> T ObjectToClass(Map<String, String> object, Type type) {
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        T t = gson.fromJson(gson.toJson(object), type);
        return t;
    }

    public static final <T> T ObjectToClass(String Str, Type type) {
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        T t = gson.fromJson(Str, type);
        return t;
    }

    /**
     * Logs the raw body and shows the error when state is false, but returns the response either
     * way, so callers must still check isState.
     */
    public static final ProjectResponse jsonToClass(Activity activity, String str) {

        ProjectResponse response = JSON.parseObject(str, ProjectResponse.class);
        LogUtil.i("response: " + str);
        if (!response.isState()) {
            responseErrorToast(activity,response);
        }
        return response;
    }

    /**
     * With toast false only the plain error toast is suppressed; session-loss messages still log
     * out and redirect.
     */
    public static final ProjectResponse jsonToClass(Activity activity, String str,boolean toast) {

        ProjectResponse response = JSON.parseObject(str, ProjectResponse.class);
        LogUtil.i("response: " + str);
        if (!response.isState()) {
            responseErrorToast(activity,response,toast);
        }
        return response;
    }

    /**
     * contains lets the expiry text match anywhere inside a longer message, while the other-device
     * text must equal the whole message. Login is cleared before LoginActivity opens, so the login
     * screen starts logged out. A null message skips this check.
     */
    public static final void responseErrorToast(Activity activity,ProjectResponse response){
        if (null != response.getMsg() && (response.getMsg().contains(activity.getResources().getString(R.string.login_expired))
                || response.getMsg().equals(activity.getResources().getString(R.string.login_otherDevice)))) {
            setLogout(activity);
            CustomToast.showToast(activity,response.getMsg());
            UIHelper.gotoAct(activity, LoginActivity.class);
        } else {
            CustomToast.showToast(activity, response.getMsg());
        }
    }

    public static final void responseErrorToast(Activity activity,ProjectResponse response,boolean toast){
        if (null != response.getMsg() && (response.getMsg().contains(activity.getResources().getString(R.string.login_expired))
                || response.getMsg().equals(activity.getResources().getString(R.string.login_otherDevice)))) {
            setLogout(activity);
            CustomToast.showToast(activity,response.getMsg());
            UIHelper.gotoAct(activity, LoginActivity.class);
        } else {
            if (toast) {
                CustomToast.showToast(activity, response.getMsg());
            }
        }
    }

    /**
     * Success is decided by checkSignature, not the state flag: a non-null map is converted
     * through the map overload, while null shows the error and yields null. The response is parsed
     * only to supply that message.
     */
    public static final <T> T jsonAuthToClass(Activity activity, String str, Type type) {

        ProjectResponse response = JSON.parseObject(str, ProjectResponse.class);
        Map<String, String> mapAuth = AuthInfoCommonGet.checkSignature(str);

        T t = null;
        if (mapAuth != null) {
            t = ObjectToClass(mapAuth, type);
        } else {
            responseErrorToast(activity,response);
        }
        return t;
    }

    public static final Map<String, String> jsonAuth(Activity activity, String str) {

        ProjectResponse response = JSON.parseObject(str, ProjectResponse.class);
        Map<String, String> mapAuth = AuthInfoCommonGet.checkSignature(str);

        if (mapAuth == null) {
            responseErrorToast(activity,response);
        }
        return mapAuth;
    }

    /**
     * Same as jsonAuth but validated through checkParam instead of checkSignature.
     */
    public static final Map<String, String> jsonMap(Activity activity, String str) {

        ProjectResponse response = JSON.parseObject(str, ProjectResponse.class);
        Map<String, String> mapAuth = AuthInfoCommonGet.checkParam(str);
        if (mapAuth == null) {
            responseErrorToast(activity,response);
        }
        return mapAuth;
    }

    public static final Map<String, String> jsonMap(Activity activity, String str, boolean toast) {

        ProjectResponse response = JSON.parseObject(str, ProjectResponse.class);
        Map<String, String> mapAuth = AuthInfoCommonGet.checkParam(str);
        if (mapAuth == null) {
            responseErrorToast(activity,response,toast);
        }
        return mapAuth;
    }

    /**
     * Returns null when state is false, after the toast. It also returns null on any
     * JSONException, including a missing state key, and then shows no toast.
     */
    public static final HomeInfoDetail jsonToInfoDetail(Activity activity, String str){

        try {
            JSONObject jsonStr = new JSONObject(str);
            boolean state = jsonStr.getBoolean("state");
            if (state) {
                // getString also returns a nested object as text, so data may be an object or a
                // string holding one.
                JSONObject dataJson = new JSONObject(jsonStr.getString("data"));
                String html_div = null;
                // Absent or empty content leaves html_div null; removing the key keeps the HTML
                // out of Gson's mapping.
                if (dataJson.optString("informationContent", null) != null && !dataJson.optString("informationContent", null).equals(""))  {
                    html_div = dataJson.getString("informationContent");
                    dataJson.remove("informationContent");
                }
                HomeInfoDetail homeInfoDetail = ObjectToClass(dataJson.toString(),new TypeToken<HomeInfoDetail>(){}.getType());
                homeInfoDetail.setHtmlDiv(html_div);
                return homeInfoDetail;
            } else {
                ProjectResponse response = JSON.parseObject(str, ProjectResponse.class);
                responseErrorToast(activity,response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Generic form: data is converted to type only when state is true; otherwise returns null
     * after the error.
     */
    public static final <T> T jsonToClass(Activity activity, String str, Type type) {

        T t = null;
        ProjectResponse response = JSON.parseObject(str, ProjectResponse.class);
        LogUtil.i("response: " + str);
        if (response.isState()) {
            t = ObjectToClass(response.getData(), type);
        } else {
            responseErrorToast(activity,response);
        }
        return t;
    }


    public static void setLogin(String phone, String appLoginTokenId, String appMachineId,String userId) {
        SharedPreferencesMgr.setBoolean("login", true);
        SharedPreferencesMgr.setString("appLoginPhone", phone);
        SharedPreferencesMgr.setString("appLoginTokenId", appLoginTokenId);
        SharedPreferencesMgr.setString("appMachineId", appMachineId);
        SharedPreferencesMgr.setString("appUserid", userId);

    }

    public static void setUserInfo(String nickName, String avatar, String des) {
        SharedPreferencesMgr.setString("KEY_SP_USER_NICK", nickName);
        SharedPreferencesMgr.setString("KEY_SP_AVATAR", avatar);
        SharedPreferencesMgr.setString("KEY_SP_DES", des);
    }

    /**
     * Besides the setLogin keys, also clears the auto-bid status and the open-account flag.
     */
    public static void setLogout(Activity activity) {
        SharedPreferencesMgr.setBoolean("login", false);
        SharedPreferencesMgr.setString("appLoginPhone", null);
        SharedPreferencesMgr.setString("appLoginTokenId", null);
        SharedPreferencesMgr.setString("appMachineId", null);
        SharedPreferencesMgr.setString("appUserid", null);
        SharedPreferencesMgr.setString("STATUS_AUTO_BID", null);
        SharedPreferencesMgr.setBoolean("SP_KEY_IS_OPEN_ACCOUNT", false);
    }

}
