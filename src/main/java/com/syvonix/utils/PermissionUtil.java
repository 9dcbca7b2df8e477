/*
 * Answers whether the app holds groups of runtime permissions, using BaseApplication's context for
 * every check. The static arrays name each group, and each check method reads fixed indexes from
 * one array, so reordering an array changes which permissions are tested. Below API 23 every check
 * method returns true, and isLacksOfPermission returns false, since permissions there are granted
 * at install. From API 23 the camera, record, location and share checks choose by target SDK:
 * PermissionChecker.checkPermission with the calling pid, uid and package when targeting below 23,
 * otherwise checkSelfPermission. Each returns true only when every tested entry reports 0,
 * granted.
 */
package com.syvonix.utils;

import android.Manifest;
import android.os.Binder;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;

import com.syvonix.base.BaseApplication;

/**
 *权限管理
 */

public class PermissionUtil {
    //录音相关
    public static String[] PERMISSION_RECORD = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    //定位
    public static String[] PERMISSION_LOCAtion = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    //分享需要的权限
    public static String[] PERMISSION_SHARE = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_LOGS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.SET_DEBUG_APP,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.WRITE_APN_SETTINGS};
    //摄像头相关
    public static String[] PERMISSION = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    //升级相关
    public static String[] PERMISSION_UPDATE = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Returns true only when the single permission is denied: checkSelfPermission gives -1 for
     * denied, so any other result counts as held, as does every case below API 23. Its sense is
     * the reverse of the check methods below.
     */
    public static boolean isLacksOfPermission(String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(BaseApplication.getInstance().getContext(), permission) == -1) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 写文件升级权限
     *
     * @return
     */
    public static boolean checkWritePermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            // Tests READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE at indexes 0 and 1 of
            // PERMISSION_UPDATE. PermissionChecker returns 0 for granted and a negative value
            // otherwise, including a denied app op, so both must be exactly 0; unlike the methods
            // below, this one does not look at target SDK.
            if (PermissionChecker.checkSelfPermission(BaseApplication.getInstance().getContext(), PERMISSION_UPDATE[0]) == 0 &&
                    PermissionChecker.checkSelfPermission(BaseApplication.getInstance().getContext(), PERMISSION_UPDATE[1]) == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }

    }
    /**
     * 摄像头
     */
    public static boolean checkPermissions() {


        // Checks all three entries of PERMISSION, camera and both storage permissions; the &&
        // chain stops at the first one that is not granted.
        if (Build.VERSION.SDK_INT >= 23) {
            // The app's target SDK, not the device SDK, selects the branch, so an app targeting
            // below 23 on a newer device takes the checkPermission path with explicit pid, uid and
            // package.
            int targetSdkVersion =BaseApplication.getInstance().getContext().getApplicationInfo().targetSdkVersion;
            if (targetSdkVersion < 23) {
                // Outside an incoming IPC call, Binder.getCallingPid and getCallingUid return this
                // process's own pid and uid, so the check applies to the app itself; the package
                // name comes from BaseApplication.
                if (PermissionChecker.checkPermission(BaseApplication.getInstance().getContext(), PERMISSION[0],
                        Binder.getCallingPid(), Binder.getCallingUid(), BaseApplication.getInstance().getPackageName()) == 0 &&
                        PermissionChecker.checkPermission(BaseApplication.getInstance().getContext(), PERMISSION[1],
                                Binder.getCallingPid(), Binder.getCallingUid(), BaseApplication.getInstance().getPackageName()) == 0 &&
                        PermissionChecker.checkPermission(BaseApplication.getInstance().getContext(), PERMISSION[2],
                                Binder.getCallingPid(), Binder.getCallingUid(), BaseApplication.getInstance().getPackageName()) == 0
                        ) {
                    return true;
                } else {
                    return false;
                }
            } else {
                // For targets of 23 and above, checkSelfPermission checks the app context
                // directly, reading the same indexes 0 to 2.
                if (PermissionChecker.checkSelfPermission(BaseApplication.getInstance().getContext(), PERMISSION[0]) == 0 &&
                        PermissionChecker.checkSelfPermission(BaseApplication.getInstance().getContext(), PERMISSION[1]) == 0 &&
                        PermissionChecker.checkSelfPermission(BaseApplication.getInstance().getContext(), PERMISSION[2]) == 0
                        ) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            // Below API 23 the method reports success without any query.
            return true;
        }
    }
    //录音权限检测
    public static boolean checkPermissionRecord() {


        if (Build.VERSION.SDK_INT >= 23) {
            int targetSdkVersion =BaseApplication.getInstance().getContext().getApplicationInfo().targetSdkVersion;
            if (targetSdkVersion < 23) {
                // Tests indexes 0 to 2 of PERMISSION_RECORD, which are CAMERA, RECORD_AUDIO and
                // WRITE_EXTERNAL_STORAGE; the result does not depend on index 3.
                if (PermissionChecker.checkPermission(BaseApplication.getInstance().getContext(), PERMISSION_RECORD[0],
                        Binder.getCallingPid(), Binder.getCallingUid(), BaseApplication.getInstance().getPackageName()) == 0 &&
                        PermissionChecker.checkPermission(BaseApplication.getInstance().getContext(), PERMISSION_RECORD[1],
                                Binder.getCallingPid(), Binder.getCallingUid(), BaseApplication.getInstance().getPackageName()) == 0 &&
                        PermissionChecker.checkPermission(BaseApplication.getInstance().getContext(), PERMISSION_RECORD[2],
                                Binder.getCallingPid(), Binder.getCallingUid(), BaseApplication.getInstance().getPackageName()) == 0
                        ) {
                    return true;
                } else {
                    return false;
                }
            } else {
                // The same three indexes are read through checkSelfPermission for targets of 23
                // and above.
                if (PermissionChecker.checkSelfPermission(BaseApplication.getInstance().getContext(), PERMISSION_RECORD[0]) == 0 &&
                        PermissionChecker.checkSelfPermission(BaseApplication.getInstance().getContext(), PERMISSION_RECORD[1]) == 0 &&
                        PermissionChecker.checkSelfPermission(BaseApplication.getInstance().getContext(), PERMISSION_RECORD[2]) == 0
                        ) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return true;
        }
    }
    //定位权限
    public static boolean checkLocation() {


        if (Build.VERSION.SDK_INT >= 23) {
            int targetSdkVersion =BaseApplication.getInstance().getContext().getApplicationInfo().targetSdkVersion;
            if (targetSdkVersion < 23) {
                // Both location entries, fine at index 0 and coarse at index 1, must be granted,
                // so a user who grants only coarse location gets false.
                if (PermissionChecker.checkPermission(BaseApplication.getInstance().getContext(), PERMISSION_LOCAtion[0],
                        Binder.getCallingPid(), Binder.getCallingUid(), BaseApplication.getInstance().getPackageName()) == 0 &&
                        PermissionChecker.checkPermission(BaseApplication.getInstance().getContext(), PERMISSION_LOCAtion[1],
                                Binder.getCallingPid(), Binder.getCallingUid(), BaseApplication.getInstance().getPackageName()) == 0
                        ) {
                    return true;
                } else {
                    return false;
                }
            } else {
                if (PermissionChecker.checkSelfPermission(BaseApplication.getInstance().getContext(), PERMISSION_LOCAtion[0]) == 0 &&
                        PermissionChecker.checkSelfPermission(BaseApplication.getInstance().getContext(), PERMISSION_LOCAtion[1]) == 0 ) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return true;
        }

    }
    /**
     * 分享权限获取
     */
    public static boolean checkPermissionShare() {
        if (Build.VERSION.SDK_INT >= 23) {
            int targetSdkVersion =BaseApplication.getInstance().getContext().getApplicationInfo().targetSdkVersion;
            if (targetSdkVersion < 23) {
                // In both branches only indexes 0 and 1 of the ten-entry PERMISSION_SHARE are
                // tested, WRITE_EXTERNAL_STORAGE and ACCESS_FINE_LOCATION; entries such as
                // CALL_PHONE or GET_ACCOUNTS do not affect the result.
                if (PermissionChecker.checkPermission(BaseApplication.getInstance().getContext(), PERMISSION_SHARE[0],
                        Binder.getCallingPid(), Binder.getCallingUid(), BaseApplication.getInstance().getPackageName()) == 0 &&
                        PermissionChecker.checkPermission(BaseApplication.getInstance().getContext(), PERMISSION_SHARE[1],
                                Binder.getCallingPid(), Binder.getCallingUid(), BaseApplication.getInstance().getPackageName()) == 0
                        ) {
                    return true;
                } else {
                    return false;
                }
            } else {
                // For targets of 23 and above the same two indexes go through checkSelfPermission.
                if (PermissionChecker.checkSelfPermission(BaseApplication.getInstance().getContext(), PERMISSION_SHARE[0]) == 0 &&
                        PermissionChecker.checkSelfPermission(BaseApplication.getInstance().getContext(), PERMISSION_SHARE[1]) == 0
                        ) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return true;
        }
    }
}
