/*
 * Holds the shared string and int constants the app uses as preference keys, bundle keys, request
 * codes and screen-type switches, plus a few mutable static flags and field names. Nothing is
 * computed at run time, but setDebug can replace DEBUG, and the non-final statics such as Tag,
 * HttpData, DATA, URL and KEY_DATA can be reassigned by any caller for the whole process. Many
 * groups reuse the same short codes, such as "01" and "02" or 1 to 4, so a value only has meaning
 * together with the group it is compared against.
 */
package com.syvonix.utils;

/**
 * 常用的主键存储
 */
public class ConstanceValue {
    // 客户端包名
    public static final String PackageName = "com.syvonix.massmedia";
    // 日志本地存储路径
    public static final String CrashPath = "logcat";
    // 是否进行异常捕获
    public static boolean DEBUG = false;
    // 是否是正式版本包
    public static boolean ISPROCESS = false;
    // 启动图地址
    public static final String SP_START_PIC_ADDRESS = "SP_START_PIC_ADDRESS";
    /**
     * These keys are plain strings matched on their exact text, so after renaming one, a value
     * written under the old text is no longer found under the new one.
     */
    public static final String TakePhoto = "takePhoto";

    public static final String UpdateTime = "UpdateTime";
    public static final String UpdatePath = "update";
    public static final String UpdateName = "UpdateName";

    /**
     * Not final, so an assignment anywhere changes the value every later reader sees.
     */
    public static String Tag = "media";

    // oss存储
    public static final String KEY_STS_ID = "KEY_STS_ID";
    public static final String KEY_STS_KEY = "KEY_STS_KEY";
    public static final String KEY_STS_TOKEN = "KEY_STS_TOKEN";
    public static final String KEY_STS_EXPIRATION = "KEY_STS_EXPIRATION";

    public static final String KEY_UPDATE_STS_TOKEN_TIME = "KEY_UPDATE_STS_TOKEN_TIME";

    /**
     * 网络请求返回的字段
     **/
    public static String HttpData = "httpData";// Get the data string without resolving
    /**
     * Same text as KEY_BUNDLE_DATA below, so a lookup with either constant reaches the same entry;
     * unlike that one, this field is not final.
     */
    public static String DATA = "data";// Gets the string of successfully resolving the data field
    public static String FRAG = "frag";// fragment type
    public static String DATA_SELECTED = "dataSelected";// selected
    public static String DATA_UNSELECTED = "dataUnselected";// unselected

    // Bundle传递的ID
    public static final String KEY_BUNDLE_DATA = "data";
    public static final String KEY_BUNDLE_DATA_DETAIL = "data_detail";
    public static final String KEY_SP_AVATAR = "KEY_SP_AVATAR"; // 用户头像
    public static final String KEY_SP_USER_NICK = "KEY_SP_USER_NICK"; // 用户昵称
    public static final String KEY_SP_DES = "KEY_SP_DES"; // 用户简介
    public static String KEY_DATA = "key_data";

    /**
     * Genre values are lowercase words and string comparison is exact, so "Video" would not equal
     * ARTICLE_GENRE_VIDEO.
     */
    public static String ARTICLE_GENRE_GALLERY = "gallery";
    public static String ARTICLE_GENRE_VIDEO = "video";
    public static String ARTICLE_GENRE_ARTICLE = "article";
    public static String URL = "url";
    public static String GROUP_ID = "groupId";
    public static String ITEM_ID = "itemId";
    public static String TITLE_SELECTED = "explore_title_selected";
    public static String TITLE_UNSELECTED = "explore_title_unselected";
    public static String FRAG_HOME = "frag_home";

    /**
     * The three gesture flags are final, while KEY_GESTURE_RESULT and
     * TYPE_LOGIN_SHOW_GESTURE_PRINT below are not and can be reassigned.
     */
    public static final String KEY_OPEN_GESTURE_PWD = "KEY_OPEN_GESTURE_PWD"; // 是否打开手势密码
    public static final String KEY_NEED_SHOW_GESTURE_PWD = "KEY_NEED_SHOW_GESTURE_PWD"; // 是否浏览此界面
    public static final String KEY_IS_SET_GESTURE_PWD = "KEY_IS_SET_GESTURE_PWD"; // 是否设置过手势密码
    public static String KEY_GESTURE_RESULT = "KEY_GESTURE_RESULT";
    public static String TYPE_LOGIN_SHOW_GESTURE_PRINT = "TYPE_LOGIN_SHOW_GESTURE_PRINT";


    /**
     * 帖子、视频点赞、取消点赞
     **/
    public static final String PRAISE_TYPE_PRAISE = "01";//点赞
    /**
     * "01" requests the action and "02" reverses it; the attention pair below uses the same two
     * values, so the two groups can't be told apart by value alone.
     */
    public static final String PRAISE_TYPE_CANCEL_PRAISE = "02";//取消点赞
    /**
     * 关注、取消关注
     **/
    public static final String ATTENTION_TYPE_ATTENTION = "01";//关注
    public static final String ATTENTION_TYPE_CANCEL_ATTENTION = "02";//取消关注

    /**
     * QQ APP ID
     **/
    public static final String QQ_LOGIN_APP_ID = "YOUR_QQ_APP_ID";

    /**
     * 微信 APP ID
     **/
    public static final String APP_ID_WX = "YOUR_WX_APP_ID";
    public static final String APP_SECRET_WX = "YOUR_WX_APP_SECRET";


    /**
     * 圈子详情模块类别
     **/
    public static final int CIRCLE_TYPE_GOOD_SELECT = 1;//精选
    /**
     * Circle types run from 1 to 4 with no zero, so an int left at its default of 0 matches none
     * of them.
     */
    public static final int CIRCLE_TYPE_MY_FOCUS = 2;//我的关注
    public static final int CIRCLE_TYPE_HOT = 3;//热门
    public static final int CIRCLE_TYPE_ALL = 4;//全部

    /**
     * 精彩、热门
     **/
    public static final String HOT_TYPE_HOT = "01";//热门
    public static final String HOT_TYPE_TIME = "02";//时间

    /**
     * 评论排序方式  01 热度 02时间
     **/
    public static final String CommentSortType_Heat = "01";
    /**
     * Same codes as HOT_TYPE_HOT and HOT_TYPE_TIME: "01" sorts by heat and "02" by time.
     */
    public static final String CommentSortType_Time = "02";

    /**
     * 帖子列表类别
     **/
    public static final int POST_LIST_TYPE_MY_FOCUS = 1;//我的关注
    /**
     * These list types are ints from 1 to 5, while the POST_TYPE codes below are two-digit
     * strings, so the two sets can't be compared with each other directly.
     */
    public static final int POST_LIST_TYPE_HOT = 2;//热门
    public static final int POST_LIST_TYPE_MY_PUBLISH_POST = 3;//我的发布
    public static final int POST_LIST_TYPE_MY_COLLECT_POST = 4;//我的收藏
    public static final int POST_LIST_TYPE_SEARCH_POST = 5;//搜索

    /**
     * 我的关注、我的收藏、我的发布、他人发布分类
     **/
    public static final int POST_TYPE_COMMON = 0;//普通
    /**
     * POST_TYPE_COMMON is 0, so an int left at its default reads as the common case.
     */
    public static final int POST_TYPE_MY_COLLECTION = 1;//我的收藏
    /**
     * 列表类型  0所有 01我的 02他人 我在帖子列表页中
     **/
    public static final String POST_TYPE_ALL_POST = "00";//所有
    /**
     * "00" selects all posts and "01" or "02" picks one owner; the picture, video and text codes
     * further down reuse "01" and "02" under other names.
     */
    public static final String POST_TYPE_MY_PUBLISH_POST = "01";//我的发布
    public static final String POST_TYPE_HE_PUBLISH_POST = "02";//他人发布


    /**
     * 分享渠道
     **/
    public final static String Share_WEIXIN = "01";//微信
    /**
     * Share channel codes run from "01" to "05"; the login codes WECHAT and QQ below use a
     * different mapping.
     */
    public final static String Share_WEIXIN_CIRCLE = "02";//微信朋友圈
    public final static String Share_QQ = "03";//QQ
    public final static String Share_QZONE = "04";//QQ空间
    public final static String Share_SINA = "05";//新浪微博

    /**
     * 类型  01：分享图片 02：分享视频 03：分享文字 发帖时使用
     **/
    public final static String POST_TYPE_PICTURE = "01";//分享图片
    public final static String POST_TYPE_VIDEO = "02";//分享视频
    public final static String POST_TYPE_TEXT = "03";//分享文字

    /**
     * Equal to POST_TYPE_TEXT ("03"), so a check against either constant also matches the other.
     */
    public final static String POST_TYPE_MY_FOCUS_POST_LIST = "03";//我的关注帖子列表


    /**
     * 热门帖子 01是、02否
     **/
    public final static String TYPE_IS_HOT_POST = "01";//是
    public final static String TYPE_NOT_HOT_POST = "02";//否

    /**
     * 是否加精  01是、02否
     **/
    public final static String TYPE_IS_BEST_POOST_YES = "01";//是
    public final static String TYPE_IS_BEST_POOST_NO = "02";//否

    /**
     * 是否能删除 01不能删除、02能删除 列表中
     **/
    public final static String DELETE_TYPE_DELETE_NO = "01";//不能删除
    public final static String DELETE_TYPE_DELETE_YES = "02";//能删除

    /**
     * 是否能删除 01不能删除、02能删除 列表中
     **/
    public final static String POST_TYPE_DELETE_NO = "01";//不能删除
    /**
     * Same codes as the DELETE_TYPE pair above: "01" means the item can't be deleted and "02"
     * means it can.
     */
    public final static String POST_TYPE_DELETE_YES = "02";//能删除

    /**
     * Here QQ is "01" and WECHAT is "02", while among the share codes Share_WEIXIN is "01" and
     * Share_QQ is "03", so the two groups must not be mixed.
     */
    public final static String WECHAT = "02";
    public final static String QQ = "01";
    /**
     * 是否转发 01是   02否
     **/
    public final static String TYPE_ISTRANSFER_YES = "01";//是
    public final static String TYPE_ISTRANSFER_NO = "02";//否

    /**
     * 是否已读 01未读   02已读
     **/
    public final static String TYPE_ARTICLE_UNREAD = "01";// 未读
    /**
     * In this pair "01" is unread and "02" is read, so "01" marks the negative state, unlike the
     * yes-first pairs above.
     */
    public final static String TYPE_ARTICLE_READ = "02";//已读

    /************* 还款日历 *************/
    public static final int INTENT_TYPE_REPAYMENT_CALENDAR_MONTH = 1;// 月历
    public static final int INTENT_TYPE_REPAYMENT_CALENDAR_DAY = 2;//日历

    /************* 借款\投资数据详情 *************/
    public static final int TYPE_PROJECT_BUY = 0;// 购买
    public static final int TYPE_PROJECT_TRANSFER_CONFRIM_BUY = 1;//转让确权

    /************* 账户.投资 *************/
    public static final int TYPE_INVEST_STATUS_TENDERING = 1;// 正在投标
    /**
     * Invest statuses run from 1 to 4; TYPE_PROJECT_BUY above starts at 0 instead.
     */
    public static final int TYPE_INVEST_STATUS_RETURN_MONEY = 2;// 回款中
    public static final int TYPE_INVEST_STATUS_FINISHED = 3;//已完成
    public static final int TYPE_INVEST_STATUS_TRANSFER = 4;//转让

    /************* 账户设置.登录设置 *************/
    public static final int TYPE_LOGIN_SET_LOGIN = 16;// 手势登录
    /**
     * Values 16 to 19 lie outside the 1 to 6 range of the TYPE_GESTURE codes below, so the two
     * groups don't collide in one switch.
     */
    public static final int TYPE_LOGIN_SET_REGISTER = 17;//手势注册
    public static final int TYPE_LOGIN_SET_COMMAND_LOGIN = 18;//手势命令LOGIN
    public static final int TYPE_LOGIN_SET_COMMAND_REGISTER = 19;//命令手势注册

    /************* 交易密码设置\修改 *************/
    public static final int TYPE_PAY_PWD_SET = 1;// 设置支付密码
    public static final int TYPE_PAY_PWD_MODIFY = 2;// 修改支付密码

    /************* 消息、热点、公告 *************/
    public static final int TYPE_ARTICLE_MESSAGE = 1;//消息
    public static final int TYPE_ARTICLE_NEWS = 2;//热点
    public static final int TYPE_ARTICLE_NOTICE = 3;//公告
    /**
     * Jumps to 6, leaving 4 and 5 without a constant in this group; TYPE_ARTICLE_HELP_CENTER
     * further down takes 4.
     */
    public static final int TYPE_NEWS_NOTICE_LIST = 6;//消息和公告列表


    /************* 我   *************/
    public static final int TYPE_ME_NEWS = 1;//消息
    public static final int TYPE_ME_NOTICE = 2;//公告
    public static final int TYPE_ME_REGISTER_PROTOCAL = 3;//注册协议
    public static final int TYPE_ME_ABOUT_US = 4;//关于我们
    public static final int TYPE_ME_HELP_CENTER = 5;//帮助中心

    /************* 手势密码设置  *************/
    public static final int TYPE_GESTURE_SET = 1;//手势
    /**
     * Gesture screen modes run from 1 to 6, each a distinct value within this group.
     */
    public static final int TYPE_GESTURE_MODIFY = 2;// 修改
    public static final int TYPE_GESTURE_LOGIN = 3;// 手势登录
    public static final int TYPE_GESTURE_LOGIN_OPEN = 4;// 开启手势密码
    public static final int TYPE_GESTURE_LOGIN_CLOSE = 5;// 关闭手势密码
    public static final int TYPE_GESTURE_LOCK_ACCOUNT = 6;//手势密码锁定账户

    /*
        登陆的相关公共组件保存在SharedPreferences
     */
    public static final String Login = "login";

    /**
     * Key names inside the preference group named by Login; the stored text differs from the field
     * name, for example LoginUserid is stored as "appUserid".
     */
    public static final String LoginUserid = "appUserid";// 用户Id
    public static final String LoginPhone = "appLoginPhone";// 用户电话
    public static final String LoginTokenId = "appLoginTokenId";// 本地用户标识
    public static final String LoginMachineId = "appMachineId";// 本地MachineId


    /**
     * The six names below share the "xlwayin_" prefix followed by an area suffix; each name is
     * matched exactly, like any other key.
     */
    public static final String PREF_COOKIES = "PREF_COOKIES";
    public static final String SQLiteDatabase_Home = "xlwayin_homeinfo";
    public static final String SQLiteDatabase_Video = "xlwayin_video";
    public static final String SQLiteDatabase_Shopping = "xlwayin_shopping";
    public static final String SQLiteDatabase_Circle_Quanzi = "xlwayin_circle_quanzi";
    public static final String SQLiteDatabase_Circle_Yonghu = "xlwayin_circle_yonghu";
    public static final String SQLiteDatabase_Circle_Tiezi = "xlwayin_circle_tiezi";

    // 充值和提现

    public static final int CHARGE_ALI_PAY = 0;// 支付宝
    public static final int CHARGE_WX_PAY = 1;// 微信
    public static final int CHARGE_OTHER_PAY = 2;// 其他

    /***************** H5 *****************/
    public static final String testStyle = "<style>*{font-size: 14px;background: #ffffff;color: #333333;padding:0;margin:0;}h1,h2,h3,h4,h5{font-size: 16px;color: #333333}p{font-size: 14px;line-height:1.3;text-indent: 2em;color: #333333}\n" +
            "img[data-w-e]{display: inline-block; max-width: 100%; height: auto;width: auto;margin:0}img{display:block; width: 100%; height: auto;margin:15px auto}\n" +
            "table{ width: 100%; table-layout:fixed;}table tr td,table tr th{ border:1px solid #ccc;text-align: center;padding:6px 0;  color: #333333  }\n" +
            "</style>";
    /**
     * testStyle above is a complete <style> block with 14px body text, 16px headings, paragraphs
     * indented by 2em, images shown as full-width blocks and fixed-layout tables with bordered,
     * centred cells. The H5 page types that follow run from 1 to 4, and TYPE_H5_FY_PAGE shares the
     * value 4 with TYPE_ARTICLE_HELP_CENTER and TYPE_ME_ABOUT_US.
     */
    public static final int TYPE_H5_INVITE_FRIEND = 1;// 邀请好友
    public static final int TYPE_H5_CHARGE_MONEY = 2;// 充值
    public static final int TYPE_H5_WITHDRAW_MONEY = 3;// 提现
    public static final int TYPE_H5_FY_PAGE = 4;// 自主登录注册

    public static final int TYPE_ARTICLE_HELP_CENTER = 4;//帮助中心
    /**
     * Region levels count up from 0 for provinces to 3 for the lowest level; per their notes,
     * TYPE_COUNTRY and TYPE_TOWN also serve channel lookups.
     */
    public static final int TYPE_PROVINCE = 0;// 获取所有省
    public static final int TYPE_CITY = 1;// 获取所有市
    public static final int TYPE_COUNTRY = 2;// 获取所有市或者渠道名称
    public static final int TYPE_TOWN = 3;// 获取所有区 // 获取渠道子项

    // 自动投标
    public static final String STATUS_AUTO_BID = "STATUS_AUTO_BID";

    /************* 还款管理  *************/
    public static final String TYPE_REPAY_WAIT_PAY = "01";// 等待还款
    /**
     * Repay statuses are strings "01" to "05", while TYPE_REPAY_NO and TYPE_REPAY_HAVE below are
     * ints 1 and 2 with related meanings, so a status string never equals them.
     */
    public static final String TYPE_REPAY_HAVE_PAY = "02";//已还款
    public static final String TYPE_REPAY_OVER_TIME = "03";//逾期还款
    public static final String TYPE_REPAY_PLATFORM_REPAY = "04";//平台垫付
    public static final String TYPE_REPAY_SURE_REPAY = "05";//确认已还款
    public static final int TYPE_REPAY_NO = 1;// 待还款
    public static final int TYPE_REPAY_HAVE = 2;//已还款

    // 等待付款  已还 过期
    public static final int TYPE_PAYMENT_WAIT = 1;// 等待还款
    /**
     * Payment states run from 1 to 3 and parallel the first three repay string codes, but as ints.
     */
    public static final int TYPE_PAYMENT_HAVE_BACK = 2;//已还款
    public static final int TYPE_PAYMENT_OVER_DATE = 3;//过期

    // 每页条数
    public static final int DEFAULT_PAGE_SIZE = 10;
    // 开始页码
    public static final int DEFAULT_PAGE_ID = 1;
    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    /** 所有转让状态  */
    public static final int TYPE_TRANSFER_STATUS_TRANSFERING = 2;//转让中
    /**
     * Transfer statuses are not in numeric order: 2 is transferring, 4 is transferred and 6 is
     * TYPE_TRANSFER_STATUS_LIUBIAO, with no constant for 3 or 5.
     */
    public static final int TYPE_TRANSFER_STATUS_LIUBIAO = 6;
    public static final int TYPE_TRANSFER_STATUS_HAVE_TRANSFER = 4;//已转让

    public static final String SP_KEY_IS_OPEN_ACCOUNT =  "SP_KEY_IS_OPEN_ACCOUNT";

    /**
     * The only setter here; DEBUG is public and non-final, so it can also be assigned directly,
     * and ISPROCESS has no setter at all.
     */
    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

}
