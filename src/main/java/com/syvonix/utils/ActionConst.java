package com.syvonix.utils;

/**
 * Action strings for app-wide refresh notices. Each is ACTION_BASE joined directly to the name
 * with no separator. For example, ACTION_NOTIFY_H5_LOGOUT is
 * "com.syvonix.massmediaACTION_NOTIFY_H5_LOGOUT". Senders and listeners must use the same
 * constant, because the strings are compared exactly. Changing ACTION_BASE changes every action at
 * once.
 */
public class ActionConst {
    /** 基础action */
    public static final String ACTION_BASE = "com.syvonix.massmedia";
    /** Message列表内容刷新  */
    public final static String ACTION_NOTIFY_NEWS_LIST_COUNT = ACTION_BASE + "ACTION_NOTIFY_NEWS_LIST_COUNT";
    /** 视频列表刷新  */
    public static final String ACTION_NOTIFY_VEDIO_LIST_COUNT = ACTION_BASE + "ACTION_NOTIFY_VEDIO_LIST_COUNT";
    /** 帖子列表话题列表刷新  */
    public static final String ACTION_NOTIFY_POST_LIST_COUNT = ACTION_BASE + "ACTION_NOTIFY_POST_LIST_COUNT";
    /** 帖子列表话题刷新 从话题详情进入本界面  */
    public static final String ACTION_NOTIFY_POST_LIST_COUNT_FROM_CIRCLE_DETAIL = ACTION_BASE + "ACTION_NOTIFY_POST_LIST_COUNT_FROM_CIRCLE_DETAIL";
    /** 帖子列表话题刷新 从他人详情进入本界面  */
    public static final String ACTION_NOTIFY_POST_LIST_COUNT_FROM_SMALL_USER_INFO_DETAIL = ACTION_BASE + "ACTION_NOTIFY_POST_LIST_COUNT_FROM_SMALL_USER_INFO_DETAIL";
    /** 圈子列表刷新  */
    public static final String ACTION_NOTIFY_CIRCLE_LIST_REFRESH = ACTION_BASE + "ACTION_NOTIFY_CIRCLE_LIST_REFRESH";
    /** H5退出登录  */
    public static final String ACTION_NOTIFY_H5_LOGOUT = ACTION_BASE + "ACTION_NOTIFY_H5_LOGOUT";
    /** 引导页跳转到理财  */
    public static final String ACTION_NOTIFY_PP_APP_JUMP_TO_LICAI = ACTION_BASE + "ACTION_NOTIFY_PP_APP_JUMP_TO_LICAI";
    /** 理财财务账户首页内容刷新  */
    public static final String ACTION_NOTIFY_PP_ACCOUNT_INDEX_REFRESH = ACTION_BASE + "ACTION_NOTIFY_PP_ACCOUNT_INDEX_REFRESH";
    /**
     * 理财发现页菜单刷新  */
    public static final String ACTION_NOTIFY_PP_FIND_MENU_REFRESH = ACTION_BASE + "ACTION_NOTIFY_PP_FIND_MENU_REFRESH";
    /** 还款列表刷新 */
    public static final String ACTION_NOTIFY_REPAY_LIST_REFRESH = ACTION_BASE + "ACTION_NOTIFY_REPAY_LIST_REFRESH";
    /** 手势密码相关  */
    public static final String ACTION_CLOSE_GESTURE_SET_ACT = ACTION_BASE + "ACTION_CLOSE_GESTURE_SET_ACT";
}
