/*
 * Central table of server and web-page addresses for the app. Three base addresses are read from
 * JVM system properties, each with a built-in default, and most other strings are a path joined
 * onto BaseUrl (server endpoints) or WebUrl (H5 pages). A few strings are fixed external
 * addresses, and some are bare hash routes or file names with no host at all. All joining in the
 * field initializers happens once, during class initialization, so the properties must be set
 * before the class is first used. isOwnPage, the only method, checks whether a URL's host equals
 * the WebUrl or BaseUrl host.
 */
package com.syvonix.retrofit;

import android.net.Uri;

/**
 * Has only static members, so no instance is needed; callers read each field directly as
 * ApiUrl.name.
 */
public class ApiUrl {

    /**
     * Read once, when the class initializes, from the system property keepaccount.baseUrl, or the
     * literal default when that property is absent. It has no trailing slash, so every path joined
     * to it starts with '/'. The field is not final: assigning it later changes what isOwnPage
     * compares against, but not the url_ strings below, which already hold the old value.
     */
    public static String BaseUrl = System.getProperty("keepaccount.baseUrl", "http://203.0.113.10:8001");

    /**
     * Read from keepaccount.webUrl in the same way. Its default ends in '/', so a path such as
     * html/risk/index.html, appended with no leading slash, still forms a complete address. The H5
     * pages below are built from it and share its host.
     */
    public static String WebUrl = System.getProperty("keepaccount.webUrl", "http://203.0.113.10:8081/");

    /**
     * Read from keepaccount.fileUrl. Its default matches BaseUrl's, but it is set on its own, so
     * pointing BaseUrl at another server leaves this value unchanged unless its own property is
     * also set.
     */
    public static String FileUrl = System.getProperty("keepaccount.fileUrl", "http://203.0.113.10:8001");

    /**
     * Although static final, this is not a compile-time constant, because BaseUrl is not final. It
     * is computed during class initialization after BaseUrl, which is declared earlier. Every
     * later field built on BaseUrl or WebUrl works the same way.
     */
    public static final String url_index_banner = BaseUrl + "/app/indexInfo/indexBanner";

    /**
     * Uses a fixed host rather than WebUrl, so neither keepaccount.webUrl nor a later change to
     * WebUrl moves it. isOwnPage returns false for it unless one base host is set to that same
     * host. The caller appends a project id after the '='.
     */
    public static String h5_project_detail_imgs = "http://www.finance-site.example:8081/html/hePicture/hePicture.html?projectId=";
    /**
     * Ends with 'projectId=' so the caller appends only the id. For id 42 the result is WebUrl
     * followed by html/projectDetail/projectDetail.html?projectId=42.
     */
    public static String h5_project_detail =  WebUrl + "html/projectDetail/projectDetail.html?projectId=";
    /**
     * The caller appends an article id after the '=', as with the project pages above.
     */
    public static String h5_help_center_detail =  WebUrl + "html/help/helpDetail.html?articleId=";
    /**
     * Same suffix pattern, but it opens the news detail page instead of the help page.
     */
    public static String h5_news_notice_detail = WebUrl + "html/new/newDetail.html?articleId=";
    /**
     * Has no query suffix and is opened as is. Like the other h5_ fields around it, this field is
     * not final, so code elsewhere may replace the page address at run time.
     */
    public static String h5_risk_test = WebUrl + "html/risk/index.html" ;
    public static String h5_invite_good_friend = WebUrl + "html/index.html" ;
    public static String h5_about_us = WebUrl + "html/aboutUs/index.html" ;
    /**
     * From here on, the paths start with '/', unlike the lines above, so the joined string depends
     * on whether WebUrl ends with a slash.
     */
    public static String h5_charge_money = WebUrl + "/html/recharge/index.html";
    public static String h5_withdraw_money = WebUrl + "/html/tixian/index.html";
    public static String h5_banner_detail = WebUrl + "/html/banner/index.html" ;

    public static String h5_home_sex_sure = WebUrl + "/html/threeCenter/one.html" ;
    public static String h5_manager_data = WebUrl + "/html/threeCenter/two.html";
    public static String h5_honor_info = WebUrl + "/html/threeCenter/three.html ";
    public static String h5_record_info = WebUrl + "/html/more/beian.html";
    public static String h5_organization_info = WebUrl + "/html/more/zuzhi.html";
    public static String h5_media_report = WebUrl + "/html/more/media.html";


    /**
     * A fixed external address that does not depend on any of the properties above. isOwnPage
     * returns false for it and for the next one, because their hosts match neither default base
     * host.
     */
    public static final String url_h5_test_url = "https://m.baidu.com/";

    public static final String url_h5_baidu = "http://wap.baidu.com";

    //检测版本更新
    public static final String url_update = BaseUrl + "/app/sys/appVersion";

    //获取APP的状态
    public static final String url_status = BaseUrl + "/app/other/isMaskingBox";

    //启动页
    public static final String url_start_page = BaseUrl + "/app/sys/getStartPage";

    //用户协议
    public static final String url_userAgreementAndroid = BaseUrl + "/app/sys/userAgreementAndroid" ;
    /**
     * Ends with 'type=' so the caller adds the agreement type value. Unlike
     * url_userAgreementAndroid above, it is built on WebUrl, so it is a page rather than a server
     * route.
     */
    public static final String url_userAgree = WebUrl +  "html/rule/index.html?type=";

    //理财列表
    public static final String url_lc_list = BaseUrl + "/app/invest/listData";

    //文件上传
    public static final String url_upload = BaseUrl + "/app/file/upload";
    /**
     * Multi-file counterpart of url_upload above. url_upload and url_file_upload, further down,
     * hold the same path, so both names reach one endpoint.
     */
    public static final String url_upload_many = BaseUrl + "/app/file/uploadMany";
    /**
     * A separate path for video files, distinct from both general upload paths.
     */
    public static final String url_video_upload = BaseUrl + "/app/file/uploadAppVideo";


    //图形验证码
    public static final String url_imageCode = BaseUrl + "/app/userCheck/getImgCode";
    //注册、登录、找回密码获取短信验证码
    public static final String url_smsCode = BaseUrl + "/app/userCheck/sendMessages";
    //注册-开通账户获取验证码
    public static final String url_open_account_smsCode = BaseUrl + "/app/fuioupay/bankBindCode";

    //获取绑定手机号
    public static final String url_checkPhone = BaseUrl + "/app/userCheck/checkUserPhone";
    //修改手机号
    public static final String url_modifyPhone = BaseUrl + "/app/userCheck/updatePhone";

    //设置支付密码
    public static final String url_setPayPwd = BaseUrl + "/app/userCenter/addPaymentCode";
    //修改支付密码
    public static final String url_modifyPayPwd = BaseUrl + "/app/userCheck/updatePaypassword";
    //注册
    public static final String url_Regist = BaseUrl + "/app/regist";
    //登录
    public static final String url_Login = BaseUrl + "/app/login";

    //退出
    public static final String url_logout = BaseUrl + "/app/loginOut";
    //qq/wechat登录
    public static final String url_LoginQQWechat = BaseUrl + "/app/loginFront";

    //判断是否绑定账户，登陆或注册
    public static final String url_IsBinding = BaseUrl + "/app/registerOrBinding";
    //绑定账户
    public static final String url_Binding = BaseUrl + "/app/userRegister";
    //注册并绑定账户
    public static final String url_BindingRegist = BaseUrl + "/app/userBindRegister";

    //忘记密码
    public static final String url_forgetPwd = BaseUrl + "/app/userCheck/forgetPasswd";
    //修改密码
    public static final String url_changePwd = BaseUrl + "/app/userCheck/updatePasswd";

    //APP签到
    public static final String url_home_sign = BaseUrl + "/app/userCheck/userSign";

    //验证是否签到
    public static final String url_home_check_sign = BaseUrl + "/app/userCheck/checkUserSign";

    //账户中心首页-- 获取用户信息
    public static final String url_account_home = BaseUrl + "/app/userCenter/indexUserInfo";

    //获取提现记录
    public static final String url_account_withdraw_record = BaseUrl + "/app/userCenter/withdrawRecord";

    //获取充值记录
    public static final String url_account_charge_record = BaseUrl + "/app/userCenter/rechargeRecord";

    //获取资金流水记录
    public static final String url_account_finance_record = BaseUrl + "/app/userCenter/tradeRecord";

    //我的消息列表
    public static final String url_account_message_list = BaseUrl + "/app/userCenter/myMsgList";

    //根据消息ID设置已读
    public static final String url_account_set_message_has_read = BaseUrl + "/app/userCenter/getMsgDetail";

    //获取我的银行列表
    public static final String url_account_band_card_list = BaseUrl + "/app/userCenter/myBankCardList";

    //添加、编辑银行卡
    public static final String url_account_band_card_bind = BaseUrl + "/app/userCenter/bandCardSubmit";


    //获取当前用户信息
    public static final String url_account_user_info = BaseUrl + "/app/userCenter/userInfomation";

    //获取地址列表
    public static final String url_account_get_area_list = BaseUrl + "/app/userCenter/getSysAreaList";

    //修改用户信息
    public static final String url_account_modify_user_info = BaseUrl + "/app/userCenter/updateUserInfomation";

    //获取绑定的银行卡列表
    public static final String url_account_bind_bank_list = BaseUrl + "/app/userCenter/toBandCard";

    //充值
    public static final String url_account_charge = BaseUrl + "/app/fuioupay/rechargeAppFySaveV2";

    //提现
    public static final String url_account_withdraw = BaseUrl + "/app/fuioupay/withdrawAppFySave";


    //提交充值信息
    public static final String url_submit_xml_data = BaseUrl + "/app/fuioupay/appRechargeView";

    //获取首页下部的滚动用户列表
    public static final String url_home_bottom_scroll_list = BaseUrl + "/app/indexInfo/getRollList";

    //发现界面的顶部标签
    public static final String url_find_top_menu = BaseUrl + "/app/active/tabList";

    //现有活动
    public static final String url_find_current_act = BaseUrl + "/app/active/currActiveList";

    //过往活动
    public static final String url_find_overtime_act = BaseUrl + "/app/active/oldActiveList";

    ///获取富友省列表
    public static final String url_account_fuyou_province_list = BaseUrl + "/app/userCheck/getFyProvinceAreaList";
    //获取市列表
    public static final String url_account_fuyou_city_list = BaseUrl + "/app/userCheck/getFyAreaList";
    //获取银行列表
    public static final String url_account_fuyou_bank_list = BaseUrl + "/app/userCheck/getFyBankList";
    //获取支行列表
    public static final String url_account_fuyou_branch_bank_list = BaseUrl + "/app/userCheck/getBranchBankList";
    //开通富友
    public static final String url_account_fuyou_open_account = BaseUrl + "/app/userCheck/openAccountSubmit";
    //绑卡
    public static final String url_account_fuyou_bind_bank = BaseUrl + "/app/userCheck/openAccountSubmit";

    //解绑银行卡
    public static final String url_account_fuyou_unbind_bank = BaseUrl + "/app/fuioupay/unBind";
    //判断是否实名
    public static final String url_account_is_real_name = BaseUrl + "/app/userCenter/isRealName";
    //实名认证
    public static final String url_account_user_real_name = BaseUrl + "/app/userCenter/submitRealName";

    //获取用户实名信息
    public static final String url_account_get_real_name = BaseUrl + "/app/userCenter/getRealName";
    //获取问卷
    public static final String url_account_danger_test = BaseUrl + "/app/userCenter/getQuestionList";
    //提交问卷
    public static final String url_account_submit_test_answer = BaseUrl + "/app/userCenter/answerSubmit";
    //我的投资记录
    public static final String url_account_my_invest_record = BaseUrl + "/app/invest/myInvestList";

    //设置自动投标
    public static final String url_account_set_auto_set = BaseUrl + "/app/investSet/paramSet";
    //查询自动投标设置
    public static final String url_account_query_auto_set = BaseUrl + "/app/investSet/showInfo";
    //人气兑换
    public static final String url_account_popular_convert = BaseUrl + "/app/popular/convert";
    //我的奖券列表
    public static final String url_account_ticket = BaseUrl + "/app/usercoupon/couponList";
    //可兑换人气列表
    public static final String url_account_usercoupon = BaseUrl + "/app/usercoupon/convertibleList";
    //可以使用的奖券
    public static final String url_account_can_use_ticket = BaseUrl + "/app/usercoupon/usableCoupon";

    //申请债转
    public static final String url_account_apply_transfer = BaseUrl + "/app/transfer/applyTransfer";
    //我的债转列表
    public static final String url_account_my_transfer_list = BaseUrl + "/app/transfer/myTransferList";
    //首页投资列表
    public static final String url_account_home_invest_list = BaseUrl + "/app/invest/frontListData";

    //首页公告列表
    public static final String url_account_articel_list = BaseUrl + "/app/indexInfo/getArticleList";

    //公告详情
    public static final String url_account_articel_detail = BaseUrl + "/app/indexInfo/getArticleDetail";

    //项目详情
    public static final String url_account_project_detail = BaseUrl + "/app/invest/loanInfo";

    //投标
    public static final String url_account_invest_project = BaseUrl + "/app/invest/investProject";

    //最新投资人列表
    public static final String url_account_project_invest_record = BaseUrl + "/app/loanView/investList";

    //获取合同图片
    public static final String url_account_project_contract_image = BaseUrl + "/app/loanView/productImageList";
    //还款记录
    public static final String url_account_project_repay_record = BaseUrl + "/app/loanView/repaymentPlan";

    //投标前获取项目信息
    public static final String url_account_invest_project_pre = BaseUrl + "/app/invest/investProjectPre";

    //是否开户
    public static final String url_account_is_open_account = BaseUrl + "/app/userCenter/isOpenAccount";

    //开户信息
    public static final String url_account_open_account_info = BaseUrl + "/app/userCheck/openAccountInfomation";

    //获取分享链接
    public static final String url_account_get_share_link = BaseUrl + "/app/userCheck/getInviteCode";
    //更新用户头像
    public static final String url_account_update_avatar = BaseUrl + "/app/userCenter/updateHeadPortrait";
    //获取回款计划列表
    public static final String url_account_repay_plan_list = BaseUrl + "/app/invest/incomePlanList";
    //获取邀请好友列表
    public static final String url_account_invite_friend_list = BaseUrl + "/app/userCenter/getInviteList";
    //查看邀请好友详情
    public static final String url_account_invite_friend_detail_list = BaseUrl + "/app/userCenter/getInviteDetailList";


    //记账
    public static final String url_write_account = BaseUrl + "/bill/bookkeeping";
    //首页 - 计算数值
    public static final String url_account_index = BaseUrl + "/bill/billHome";
    //还款计划
    public static final String url_account_repay_plan = BaseUrl + "/bill/repaymentPlan";
    //确认还款
    public static final String url_account_confrim_repay = BaseUrl + "/bill/repayment";
    //根据日期查询账本记录
    public static final String url_account_query_repay_plan_by_day = BaseUrl + "/bill/findByDateList";
    //查询账本详情
    public static final String url_account_get_repay_detail = BaseUrl + "/bill/objectDetails";

    //获取我的个人信息
    public static final String url_me_get_personal_info = BaseUrl + "/app/other/getPersonalCenter";
    //修改我的个人信息
    public static final String url_me_update_personal_info = BaseUrl + "/app/other/updatePersonalCenter";
    //更新用户头像
    public static final String url_me_update_avatar = BaseUrl + "/app/other/updateHeadPortrait";
    //我的账户列表
    public static final String url_me_my_account_list = BaseUrl + "/app/other/myBookList";
    //获取调查问卷
    public static final String url_me_question_survey = BaseUrl + "/app/other/questionnaireList";
    //提交调查问卷答案
    public static final String url_me_submit_question = BaseUrl + "/app/other/returnAnswer";

    //先走消息主页接口获取消息数值
    public static final String url_main_msgsize = BaseUrl + "/app/new/statistics";
    //首页 - 分类列表
    public static final String url_home_category = BaseUrl + "/app/information/classification";
    /**
     * Holds the same string as url_home_category just above. The two are separate fields, so
     * editing one leaves the other pointing at the old path.
     */
    public static final String url_categoryList = BaseUrl + "/app/information/classification";//分类列表
    /**
     * Path segments are sent exactly as written, so each one must match the server's route
     * character for character.
     */
    public static final String url_categorySave = BaseUrl + "/app/infomationCategory/updateFollow";//分类关注
    //首页 - 资讯列表
    public static final String url_home_list = BaseUrl + "/app/information/informationList";
    /**
     * Sign-in under /app/index, which is a different route from url_home_sign and
     * url_home_check_sign under /app/userCheck.
     */
    public static final String url_signin = BaseUrl + "/app/index/sign";//签到
    /**
     * The check that goes with the sign-in route above, on the same /app/index prefix.
     */
    public static final String url_isSign = BaseUrl + "/app/index/isSign";//判断签到
    //首页 - 资讯详情
    public static final String url_home_infoDetail = BaseUrl + "/app/information/details";
    /**
     * H5 detail page keyed by 'id=', with the information id appended by the caller. It shares
     * WebUrl's host, so isOwnPage accepts it.
     */
    public static final String url_home_detailh5 = WebUrl + "/shop/newDetail/newDetail.html?id=";
    //首页 - 详情 - 获取评论列表
    public static final String url_home_infoDetail_commentList = BaseUrl + "/app/information/commentList";
    //首页 - 详情 - 收藏
    public static final String url_home_collection = BaseUrl + "/app/information/collection";
    //首页 - 详情 - 发表评论
    public static final String url_home_publishComment = BaseUrl + "/app/information/comment";
    //首页 - 详情 - 点赞资讯
    public static final String url_home_likeInfo = BaseUrl + "/app/information/praise";
    //首页 - 详情 - 点赞评论
    public static final String url_home_likeComment = BaseUrl + "/app/comment/praise";
    //首页 - 详情 - 获取分享内容
    public static final String url_home_sharelist = BaseUrl + "/app/index/shareList";
    //首页 - 详情 - 分享
    public static final String url_home_shareInfo = BaseUrl + "/app/information/share";

    //推荐 - 视频分类
    public static final String url_video_category = BaseUrl + "/app/video/classification";

    //推荐 - 视频列表
    public static final String url_video_list = BaseUrl + "/app/video/videoList";

    //推荐 - 视频收藏列表
    public static final String url_video_collection_list = BaseUrl + "/app/video/collectionList";

    //推荐 - 视频详情
    public static final String url_video_detail = BaseUrl + "/app/video/details";

    //推荐 - 视频评论列表
    public static final String url_video_commentList = BaseUrl + "/app/video/commentList";

    //推荐 - 视频评论
    public static final String url_video_publishcomment = BaseUrl + "/app/video/comment";

    //推荐 - 视频喜欢
    public static final String url_video_like = BaseUrl + "/app/video/praise";


    //推荐 - 视频分享
    public static final String url_video_share = BaseUrl + "/app/video/share";

    //推荐 - 视频收藏
    public static final String url_video_collection = BaseUrl + "/app/video/collection";

    //消息 - 系统通知列表
    public static final String url_main_msg_systemList = BaseUrl;

    //消息 - @我 列表
    public static final String url_main_msg_aiteList = BaseUrl + "/app/new/aiteList";

    //消息 - 评论我的 列表
    public static final String url_main_msg_replyList = BaseUrl + "/app/new/replyList";

    //消息 - 点赞我的 列表
    public static final String url_main_msg_praiseMeList = BaseUrl + "/app/new/praiseMeList";

    //消息 - 收到礼品 列表
    public static final String url_main_msg_rewardMeList = BaseUrl + "/app/new/rewardMeList";

    //消息 - 赠送礼品 列表
    public static final String url_main_msg_giveMeList = BaseUrl + "/app/new/giveMeList";

    /**
     * Reply to a comment from the message screen, under the same /app/new prefix as the message
     * lists above.
     */
    public static final String url_main_msg_publish = BaseUrl + "/app/new/toReply";//消息-回复评论

    /**
     * Ends with '?', so callers append a raw query with no leading question mark. For example,
     * a=1&b=2 gives the prompt page followed by ?a=1&b=2.
     */
    public static final String url_share = WebUrl + "/shop/share/prompt.html?";
    /**
     * Same page as url_h5_goods_detail below, but without the 'id=' query and without a leading
     * slash, so callers add their own query.
     */
    public static final String url_goodsDetail = WebUrl + "shop/shopDetails/shopDetails.html";
    //------------------↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓圈子接口↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓--------------------------------------

    //通过昵称查找ID
    public static final String url_circle_get_id_by_nickname = BaseUrl + "/app/userInfo/nickNameByUserId";
    //圈子 - 帖子列表
    public static final String url_circle_post_list = BaseUrl + "/app/posts/listData";

    //圈子 - 搜索帖子
    public static final String url_circle_search_post = BaseUrl + "/app/posts/postList";

    //圈子 - 热门帖子列表
    public static final String url_circle_hot_post_list = BaseUrl + "/app/posts/popularListData";

    //圈子 - 关注/取关用户
    public static final String url_circle_attention_user = BaseUrl + "/app/circleAttention/attentionUser";

    //我的礼品列表
    public static final String url_circle_reward_point_list = BaseUrl + "/app/reward/pointList";

    //评论打赏
    public static final String url_circle_reward_confrim = BaseUrl + "/app/reward/toSure";

    //圈子 - 点赞/取消点赞 某个帖子
    public static final String url_circle_praise_post = BaseUrl + "/app/posts/praisePosts";

    //圈子 - 收藏 某个帖子
    public static final String url_circle_collect_post = BaseUrl + "/app/posts/collection";

    //圈子 - 评论/回复某人
    public static final String url_circle_comment_post = BaseUrl + "/app/postsComent/comment";

    //圈子 - 点赞某评论或回复
    public static final String url_circle_praise_comment = BaseUrl + "/app/comment/praise";

    //圈子 - 我的收藏贴子
    public static final String url_circle_collect_post_list = BaseUrl + "/app/posts/collectionList";

    //圈子 - 帖子详情
    public static final String url_circle_post_detail = BaseUrl + "/app/posts/postsView";

    //圈子 - 帖子分享 1表示分享 2表示禁止（1/2）
    public static final String url_circle_share_post = BaseUrl + "/app/posts/showPostIntegral ";
    //圈子 - 某个帖子评论列表
    public static final String url_circle_post_comment_list = BaseUrl + "/app/postsComent/commentList";

    //圈子 - 圈子置顶消息详情
    public static final String url_circle_circle_top_msg_detail = BaseUrl + "/app/circleNotice/view";

    //圈子 - 圈子详情
    public static final String url_circle_circle_detail = BaseUrl + "/app/circle/view";

    //圈子 - 关注/取关某圈子
    public static final String url_circle_focus_circle = BaseUrl + "/app/circleAttention/attention";

    //圈子 - 我的圈子列表
    public static final String url_circle_circle_list = BaseUrl + "/app/circle/list";

    //圈子 - 个人主页帖子列表
    public static final String url_circle_user_post_card = BaseUrl + "/app/userInfo/userPostcard";

    //圈子 - 圈子好友列表
    public static final String url_circle_good_friends = BaseUrl + "/app/userInfo/friendList";

    //圈子 - 删除我的帖子
    public static final String url_circle_delete_post = BaseUrl + "/app/posts/delete";

    //圈子 - 发布帖子
    public static final String url_circle_publish_post = BaseUrl + "/app/posts/release";

    //圈子 - 圈子 - 查询某些用户信息 搜索用户
    public static final String url_circle_search_users = BaseUrl + "/app/userInfo/userList";

    //我的礼品列表
    public static final String url_circle_gift_list = BaseUrl + "/app/goodsStore/myGoods";

    //圈子 - 赠送礼品
    public static final String url_circle_give_gift = BaseUrl + "/app/goodsStore/giveGoods";

    //首页 - 获取我的收藏列表
    public static final String url_index_collect_news = BaseUrl + "/app/index/collectionList";

    //文件上传
    public static final String url_file_upload = BaseUrl + "/app/file/upload";

    //圈子 - 商品分享 1表示分享 2表示禁止（1/2）
    public static final String url_circle_share_goods = BaseUrl + "/app/goodsStore/showGoodsIntegral";

    //圈子 - 获取视频上传STS
    public static final String url_circle_get_video_sts = BaseUrl + "/app/sts/token";


    //首页 - TA的个人主页
    public static final String url_home_user_detail = BaseUrl + "/app/user/userHome";

    //支付宝支付获取订单号数据
    public static final String url_home_get_order_info = BaseUrl + "/app/alipay/fetchPayOrder";

    //首页H5地址
    public static final String url_h5_index = WebUrl;

    //H5展开的地址（带头部带底部的firstshow）
    public static final String url_h5_account_index = "#/person";

    //H5展开的地址（带头部带底部的 full）
    public static final String url_h5_account_index_full = WebUrl + "#/person";

    //商城-H5
    public static final String url_h5_shop_store_index = WebUrl + "/shop/index/shop.html";

    //商品详情H5
    public static final String url_h5_goods_detail = WebUrl + "/shop/shopDetails/shopDetails.html?id=";
    //活动 - - 获取APP内页模块, 专题, 图片路径
    public static final String url_h5_subject_page = WebUrl + "/shop/advertising/advertising.html?type=";

    //首页跳转带头部和底部的H5
    public static final String url_h5_home_index = "#/home";

    //分享出去的理财列表页
    public static final String url_h5_licai_index = "#/buyTogether";


    //我的
    public static final String url_me_home = BaseUrl + "/app/user/userHomeApp";

    //我的账户
    public static final String url_h5_account_charge_success = "app500002_res_reto.action";

    /**
     * A bare file name with no scheme or host, like the charge-success name above. Uri.parse gives
     * it a null host, so isOwnPage returns false for it, and the same holds for the '#/' routes in
     * this class.
     */
    public static final String url_h5_account_withdraw_cash_success = "app500003_res_reto.action";

    //我的 - 兑换记录H5
    public static final String url_h5_me_index = "#/open";

    //H5 地址管理
    public static final String url_h5_address_list = WebUrl + "/shop/address/guanliAddress.html";

    //我的 - 我的礼品
    public final static String url_h5_my_gift = WebUrl + "/shop/shopKu/shopKu.html?type=8";

    //我的 - 我的产品
    public final static String url_h5_my_goods_store = WebUrl + "/shop/shopKu/shopKu.html?type=";

    //购物车
    public final static String url_h5_my_shop_cart = WebUrl + "/shop/shopCar/shopCar.html";

    //我的 - 邀请好友
    public final static String url_h5_invite_friends = WebUrl + "/mine/invite/invite.html";

    //专业 - 关于我们
    public final static String url_h5_about_us = WebUrl + "/#/open/list?type=2&name=%E5%85%B3%E4%BA%8E%E6%88%91%E4%BB%AC";

    //我的 - 编辑个人资料
    public final static String url_h5_my_personal_info = WebUrl + "/mine/userInfo/userInfo.html";

    //我的 - 积分查询
    public final static String url_h5_integral = WebUrl + "/mine/integral/integral.html";

    //我的 - 关注粉丝
    public final static String url_h5_focus_fans = WebUrl + "/mine/follow/follow.html?type=";

    //我的 - 意见反馈
    public final static String url_h5_feedback = WebUrl + "/mine/feedback/feedback.html";

    //我的 - 隐私政策
    public final static String url_h5_agreement = WebUrl + "/mine/agreement/agreement.html";

    //专业 - 娱乐条约
    public final static String url_h5_note = WebUrl + "/mine/note/note.html";

    //专业 - 帮助中心
    public final static String url_h5_help_center = WebUrl + "/#/open/list?type=3&name=%E5%B8%AE%E5%8A%A9%E4%B8%AD%E5%BF%83";

    //专业 - 公告
    public final static String url_h5_news_note = WebUrl + "/#/open/list?type=1&name=%E6%96%B0%E9%97%BB%E5%85%AC%E5%91%8A";


    //搜索商品
    public final static String url_h5_search_goods = WebUrl + "/shop/shopList/shopList.html?goodsName=";

    //圈子 - 搜索查询
    public final static String url_h5_search_circle = WebUrl + "/circle/all/all.html?circleNameSearch=";

    //圈子 - 圈子 - 推荐精选
    public final static String url_h5_circle_select_recommend = WebUrl + "/circle/selected/selected.html";

    //圈子 - 圈子 - 我的圈子
    public final static String url_h5_my_circle = WebUrl + "/circle/mycircle/mycircle.html";

    //圈子 - 圈子 - 全部圈子
    public final static String url_h5_circle_all = WebUrl + "/circle/all/all.html";

    //本站页面（H5 或接口的主机）：只有它们能拿到 Hybid 桥的登录信息、支付和拨号
    public static boolean isOwnPage(String url) {
        // Uri.parse yields a host only when the string has an authority part. For bare routes such
        // as #/home, or a plain file name, getHost returns null.
        String host = Uri.parse(url).getHost();
        // Compares only the host, so scheme and port are ignored: a page on the WebUrl host
        // reached over another port still counts as its own. Both base hosts are parsed again on
        // each call, so a run-time change to WebUrl or BaseUrl takes effect at once. A null host
        // returns false before equals runs. A base with no host can never match, because
        // equals(null) is false. The match is exact string equality, with no allowance for
        // subdomains.
        return host != null && (host.equals(Uri.parse(WebUrl).getHost()) || host.equals(Uri.parse(BaseUrl).getHost()));
    }

}
