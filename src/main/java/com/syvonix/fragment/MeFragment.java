/*
 * Runs the profile tab: it shows either the user's summary or the login and register prompt, and
 * sends each tapped entry to its screen or web page. On each resume while logged in,
 * updateUserInfo first fills the avatar, nickname and phone from preferences. A request to the
 * profile endpoint then returns records, and the first one fills the avatar, member mark, text
 * fields and counters in onSuccess. The static isUpdateAvatar flag is shared by both avatar paths,
 * so the image is loaded once and later replies leave it alone until the flag is set to true
 * again. The editor entry goes through a permission request whose result is handled in
 * onRequestPermissionsResult.
 */
package com.syvonix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.MainActivity;
import com.syvonix.keepaccount.MsgListActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.RegistActivity;
import com.syvonix.keepaccount.account.P2pAccountListActivity;
import com.syvonix.keepaccount.home.WebViewActivity;
import com.syvonix.keepaccount.me.EditorVideoActivity;
import com.syvonix.keepaccount.me.HelpCenterActivity;
import com.syvonix.keepaccount.me.MyCollectionActivity;
import com.syvonix.keepaccount.me.MyPublishPostActivity;
import com.syvonix.keepaccount.me.MySettingActivity;
import com.syvonix.keepaccount.me.NewsNoticeActivity;
import com.syvonix.keepaccount.me.PersonalInfoActivity;
import com.syvonix.keepaccount.me.QuestionSurveyActivity;
import com.syvonix.model.WaUserInfo;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.utils.CircleTransform;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.ImageUtil;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.PermissionUtil;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.BadgeView;
import com.syvonix.view.EditorPostDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeFragment extends BaseFragment implements HttpCallBack{

    @BindView(R.id.fragMe_loginRegistView)
    View loginRegistView;

    @BindView(R.id.fragMe_loginBtn)
    Button loginBtn;//登录

    @BindView(R.id.fragMe_registBtn)
    Button registBtn;//注册

    @BindView(R.id.fragMe_topinfo)
    View topinfoView;//用户基本信息

    @BindView(R.id.fragMe_headpic)
    ImageView headImage;//用户头像

    @BindView(R.id.fragMe_grade)
    ImageView gradeImage;//等级

    @BindView(R.id.fragMe_name)
    TextView nameTv;//用户名

    @BindView(R.id.fragMe_introduction)
    TextView introductionTv;//简介

    @BindView(R.id.fragMe_top_tv01)
    TextView attentionTv;//关注数量

    @BindView(R.id.fragMe_top_tv02)
    TextView fansTv;//粉丝数量

    @BindView(R.id.fragMe_top_tv03)
    TextView integralTv;//积分

    @BindView(R.id.fragMe_attention)
    View attentionView;//关注

    @BindView(R.id.fragMe_fans)
    View fansView;//粉丝

    @BindView(R.id.fragMe_integral)
    View integralView;//积分

    @BindView(R.id.fragMe_myaddress)
    View myaddressView;//收货地址

    @BindView(R.id.fragMe_myreceivedgift)
    View myreceivedgiftView;//领取的礼物

    @BindView(R.id.fragMe_mypost)
    View mypostView;//我的消息

    @BindView(R.id.fragMe_mycollection)
    View mycollectionView;//我的收藏

    @BindView(R.id.fragMe_myinvite)
    View myinviteView;//邀请好友

    @BindView(R.id.fragMe_mysetting)
    View mysettingView;//设置

    @BindView(R.id.fragMe_editor)
    View editorView;//发布

    /**
     * Last profile record from the server, replaced on each successful reply that has at least one
     * record.
     */
    private WaUserInfo waUserInfo;

    /**
     * Request code for the profile call, matched in onSuccess.
     */
    public final int mark_meHome = 1;//我的首页
    /**
     * Static, so it holds across fragment instances. Whichever path loads the avatar first sets it
     * to false.
     */
    public static boolean isUpdateAvatar = true;//是否更新登录头像

    HttpCallBack callBack = this;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frag_me, null);
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this,view);
    }

    @Override
    protected void processLogic() {
        //Android 7.0 及以上使用默认的 VmPolicy
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and above, this replaces the process VM policy with one built from an
            // empty builder, so no VM checks are enabled.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login check runs on every resume, so coming back from login or logout switches
        // between the two layouts and fetches the profile again.
        if(isLogin(false)){
            topinfoView.setVisibility(View.VISIBLE);
            loginRegistView.setVisibility(View.GONE);
            updateUserInfo();
            // An empty map is sent as the body, and the reply arrives in onSuccess under
            // mark_meHome.
            HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_me_home,
                    mark_meHome, new HashMap<String, Object>(), HttpClient.Incoming.AUTHINFO, callBack);
        }else {
            topinfoView.setVisibility(View.GONE);
            // Counters are reset to 0 so that numbers from an earlier login are not left on
            // screen.
            attentionTv.setText("0");
            fansTv.setText("0");
            integralTv.setText("0");
            loginRegistView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.fragMe_loginBtn,R.id.fragMe_topinfo, R.id.fragMe_registBtn, R.id.fragMe_attention,
            R.id.fragMe_fans, R.id.fragMe_integral,
            R.id.fragMe_myaddress,R.id.fragMe_myreceivedgift, R.id.fragMe_mypost,
            R.id.fragMe_mycollection, R.id.fragMe_mytest, R.id.fragMe_myinvite, R.id.fragMe_help_center,
            R.id.fragMe_mysetting, R.id.fragMe_editor, R.id.fragMe_mypublish})
    public void clickView(View view) {
        switch (view.getId()) {
            //登录
            case R.id.fragMe_loginBtn:
                intentActivity(LoginActivity.class);
                break;
            //用户信息模块
            case R.id.fragMe_topinfo:if(isLogin(true)){
                intentActivity(PersonalInfoActivity.class);
            }break;
            //注册
            case R.id.fragMe_registBtn:
                intentActivity(RegistActivity.class);
                break;
            //我的关注
            case R.id.fragMe_attention:if(isLogin(true)){
                // Focus and fans share one web URL, told apart by appending 1 or 2 to it.
                intentWebActivity(WebViewActivity.class, ApiUrl.url_h5_focus_fans + 1);
            }
                break;
            //我的粉丝
            case R.id.fragMe_fans:if(isLogin(true)){
                intentWebActivity(WebViewActivity.class, ApiUrl.url_h5_focus_fans + 2);
            }
                break;
            //我的积分
            case R.id.fragMe_integral:if(isLogin(true)){
                intentWebActivity(WebViewActivity.class, ApiUrl.url_h5_integral);
            }
                break;
            //收货地址
            case R.id.fragMe_myaddress:if(isLogin(true)) {
                intentActivity(P2pAccountListActivity.class);
            }
                break;
            //我领取的礼物
            case R.id.fragMe_myreceivedgift:if(isLogin(true)) {
                intentActivity(NewsNoticeActivity.class);
            }
                break;
            //我的消息
            case R.id.fragMe_mypost:if(isLogin(true)) {
                intentActivity(MsgListActivity.class);
            }
                break;
            //我的帖子
            case R.id.fragMe_mypublish:if(isLogin(true)) {
                intentActivity(MyPublishPostActivity.class);
            }
                break;
            //我的收藏
            case R.id.fragMe_mycollection:
                intentActivity(MyCollectionActivity.class);
                break;
            //调查测试
            case R.id.fragMe_mytest:if(isLogin(true)) {
                intentActivity(QuestionSurveyActivity.class);
            }
                break;
            //邀请好友
            case R.id.fragMe_myinvite:
                intentWebActivity(WebViewActivity.class, ApiUrl.url_h5_invite_friends);
                break;
            //帮助中心
            case R.id.fragMe_help_center:
                intentActivity(HelpCenterActivity.class);
                break;
            //APP设置
            case R.id.fragMe_mysetting:
                intentActivity(MySettingActivity.class);
                break;
            //编辑
            case R.id.fragMe_editor:if(((MainActivity)mContext).isLogin(true)){
                // Without the record permissions, it asks for them with request code 20. The
                // dialog is then shown from onRequestPermissionsResult once they are granted.
                if (!PermissionUtil.checkPermissionRecord()) {
                    requestPermissions(PermissionUtil.PERMISSION_RECORD, 20);
                } else {
                    EditorPostDialog dialog = new EditorPostDialog(this);
                    dialog.show();
                }
            }break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("cpt_meFragment requestCode = " + requestCode);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            Uri mSelected = data.getData();
            if (null != mSelected){
                String filePath = ImageUtil.parsePicturePath(getActivity(), mSelected);
                jumpToEditorVideo(filePath, "");
                LogUtil.d("cpt_meFragment = " + filePath);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 20 matches the request made from the editor entry. The three results are read in
        // order, and the dialog opens only when all are granted. Otherwise the first denied one
        // picks the message: camera, then recording, then file reading.
        if (requestCode == 20 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager
                    .PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                EditorPostDialog dialog = new EditorPostDialog(mContext);
                dialog.show();
            } else {
                // 没有获得授权，提示用户去设置中心手动打开
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    CustomToast.showToast(mContext, "调用摄像头已被禁止");
                } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                    CustomToast.showToast(mContext, "录制已被禁止");
                } else {
                    CustomToast.showToast(mContext, "读取手机文件已被禁止");
                }
            }
        }
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        switch (mark){
        case mark_meHome:Map<String, String> map = AnalyzeRespons.jsonMap(mContext, successStr);
            if(map != null){
                List<WaUserInfo> infoList = JSON.parseArray(map.get("dataList"), WaUserInfo.class);
                if(infoList != null && infoList.size()>0){
                    WaUserInfo info = infoList.get(0);
                    waUserInfo = info;
                    //用户头像
                    String userHeadPortrait = info.getUserHeadPortrait();
                    // A missing avatar URL shows the default image. A present one is loaded only
                    // while isUpdateAvatar is true, and clearing the flag keeps later replies from
                    // loading it again.
                    if(userHeadPortrait != null){
                        if(isUpdateAvatar){
                            ImageUtil.build(mContext).load(userHeadPortrait).transform(new CircleTransform(mContext)).into(headImage);
                            isUpdateAvatar = false;
                        }
                    }else{
                        headImage.setImageResource(R.mipmap.user2);//默认头像
                    }
                    //是否是会员
                    String isVip = info.getIsVip();
                    // The member mark shows only when isVip is exactly "01"; null or any other
                    // value hides it.
                    if(isVip != null && isVip.equals("01")){
                        gradeImage.setVisibility(View.VISIBLE);
                    }else{
                        gradeImage.setVisibility(View.GONE);
                    }
                    //用户昵称
                    nameTv.setText(info.getUserNickName());
                    //用户简介
                    introductionTv.setText(info.getUserIntroduction());
                    //关注数量
                    attentionTv.setText(info.getAttentionNum());
                    //粉丝数量
                    fansTv.setText(info.getFansNum());
                    //积分数量
                    integralTv.setText(info.getUserIntegral());
                    //拼团待成团数量
                    waUserInfo.getDaiChengTuan();
                    //使用待使用数量
                    waUserInfo.getDaiShiYong();
                    //待发货数量
                    waUserInfo.getDaiFaHuo();
                    //待收货数量
                    waUserInfo.getDaiShouHuo();
                    //退款中数量
                    waUserInfo.getTuiKuanZhong();

                }
            }
            break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        CustomToast.showToast(mContext,errorStr);
    }

    /**
     * Builds a badge attached to the given view, with small centred text and the fixed position
     * and margins passed below.
     */
    public BadgeView initBadgeView(View badgeText){
        BadgeView badgeView = new BadgeView(mContext,badgeText);
        badgeView.setTextSize(10);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setBadgePosition(2);
        badgeView.setBadgeMargin(30,20);
        return badgeView;
    }

    /**
     * Shows the count on the badge, capping the text. Example: 150 shows 99+, 7 shows 7, and 0 or
     * any negative number hides the badge.
     */
    public void updateShopNum(BadgeView badgeView, int badgeNum){
        if(badgeNum>99){
            badgeView.setText("99+");
            badgeView.show();
        }else if(badgeNum<=0){
            badgeView.hide();
        }else{
            badgeView.setText(""+badgeNum);
            badgeView.show();
        }
    }
    /**
     * 获取登录信息,更新用户头像与昵称
     */
    private void updateUserInfo() {
        // An empty avatar path shows the default image. Otherwise the image is loaded through the
        // shared flag, so a later profile reply won't load it again.
        String headPath = SharedPreferencesMgr.getString("KEY_SP_AVATAR", "");
        if (!TextUtils.isEmpty(headPath)) {
            /**
             * 避免多次加载头像图片，若已加载过，则不再重新加载
             */
            if(isUpdateAvatar){
                ImageUtil.build(mContext).load(headPath).transform(new CircleTransform(mContext))
                        .into(headImage);
                isUpdateAvatar = false;
            }
        } else {
            headImage.setImageResource(R.mipmap.user2);
        }
        nameTv.setText(SharedPreferencesMgr.getString("KEY_SP_USER_NICK", ""));
        // The introduction line shows the saved login phone until the profile reply replaces it
        // with the user's introduction.
        introductionTv.setText(SharedPreferencesMgr.getString("appLoginPhone", ""));
    }

    private void jumpToEditorVideo(String savePath, String circleId) {
        // Starts the video editor with the file path under "path" and the circle id under "id".
        Intent editorVideoIntent = new Intent(getActivity(), EditorVideoActivity.class);
        editorVideoIntent.putExtra("path", savePath);
        editorVideoIntent.putExtra("id", circleId);
        startActivity(editorVideoIntent);
    }
}
