/*
 * Handles sign-in three ways: phone number and password posted to the login endpoint, QQ
 * authorization through the Tencent SDK, and WeChat authorization whose code comes back through
 * the application object. Each network reply returns to onSuccess or onError, told apart by the
 * mark constant sent with its request. The QQ and WeChat paths meet in one place: each sets
 * oauthId and loginType, then logintQQWechat asks the server whether that account is bound, which
 * either finishes the login or opens LoginBindingActivity. A finished login stores the session
 * through AnalyzeRespons.setLogin, sends a local refresh broadcast and closes the screen.
 */
package com.syvonix.keepaccount;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.sysatia.PublicClass;
import com.google.gson.reflect.TypeToken;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.syvonix.base.BaseActivity;
import com.syvonix.base.BaseApplication;
import com.syvonix.keepaccount.home.WebViewActivity;
import com.syvonix.keepaccount.wxapi.WechatInfo;
import com.syvonix.model.QQUserInfo;
import com.syvonix.model.RegistBean;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.MyUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机登录
 */
public class LoginActivity extends BaseActivity implements HttpCallBack{

    // 用户名
    @BindView(R.id.uiLogin_nameEd)
    EditText  nameEd;
    // 密码
    @BindView(R.id.uiLogin_pwdEd)
    EditText pwdEd;
    // 登录
    @BindView(R.id.uiLogin_loginBtn)
    Button loginBtn;
    // 注册
    @BindView(R.id.uiLogin_registTv)
    TextView registTv;
    // 忘记密码
    @BindView(R.id.uiLogin_forgetTv)
    TextView forgetTv;
    // 用户协议
    @BindView(R.id.uiLogin_protocolTv)
    TextView protocolTv;
    // 微信
    @BindView(R.id.uiLogin_wechat)
    View wechatView;
    // QQ
    @BindView(R.id.uiLogin_qq)
    View qqView;

    /**
     * Created in loadViewLayout; used to start QQ login and to hold the token and openid that come
     * back.
     */
    private Tencent mTencent; //qq

    /**
     * Device identifier read just before each login or bind request; loginSuccess stores it with
     * the session, so it must be set before loginSuccess runs.
     */
    String machineId;
    /**
     * Receives the result of mTencent.login started from the QQ button.
     */
    private BaseUiListener listener = new BaseUiListener();

    /**
     * The activity itself, so every request reply lands in onSuccess or onError below.
     */
    HttpCallBack callBack=this;
    /**
     * Request marks echoed back to onSuccess to tell the replies apart: 1 for password login, 2
     * for the QQ/WeChat bind check, 3 for the WeChat code exchange.
     */
    public final int mark_login = 1;
    public final int mark_loginQQWechat = 2;
    public final int mark_wechat = 3;
    /**
     * Openid from QQ or WeChat; set just before logintQQWechat and forwarded to
     * LoginBindingActivity when the account is unbound.
     */
    String oauthId;
    /**
     * "01" for QQ, "02" for WeChat, set when the matching button is tapped; sent to the bind check
     * and passed on to the binding screen.
     */
    String loginType;
    private UserInfo userInfo;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Built right after binding because the QQ click path calls this instance directly.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                this.getApplicationContext());

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    
    }

    @OnClick({R.id.uiLogin_back, R.id.uiLogin_loginBtn,
            R.id.uiLogin_registTv, R.id.uiLogin_forgetTv,
            R.id.uiLogin_wechat, R.id.uiLogin_qq,
            R.id.uiLogin_protocolTv})
    public void clickView(View view){
        switch (view.getId()){
            case R.id.uiLogin_back:
                finishMine();
                break;
            case R.id.uiLogin_loginBtn:

                String userPhone= nameEd.getText().toString();
                String userPasswd=pwdEd.getText().toString();
                // Checks run in order and stop at the first failure: empty phone, phone rejected
                // by MyUtils.formatPhone, then empty password. A password of only spaces passes,
                // since just isEmpty is checked.
                if(MyUtils.isEmpty(userPhone)){
                    CustomToast.showToast(this,"请输入手机号码");
                }
                else if(!MyUtils.formatPhone(userPhone)){
                    CustomToast.showToast(this,"手机号码错误");
                }
                else if(userPasswd.isEmpty()){
                    CustomToast.showToast(this,"请输入密码");
                }
                else {
                    // The dialog is dismissed in onSuccess or onError when the mark_login reply
                    // arrives.
                    showLoadDialog();
                    machineId= PublicClass.getIMEI(this);
                    Map<String,Object> map=new HashMap<>();
                    map.put("userPhone",userPhone);
                    map.put("userPasswd",userPasswd);
                    map.put("machineId",machineId);
                    HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST,
                            ApiUrl.url_Login, mark_login,map, HttpClient.Incoming.NORMAL,callBack);
                }

                break;
            case R.id.uiLogin_registTv:
                // Registration replaces this screen: login is finished after RegistActivity
                // starts, while the forgot-password screen below leaves login open behind it.
                intentActivity(RegistActivity.class);
                finishMine();
                break;
            case R.id.uiLogin_forgetTv:
                Intent intent =new Intent(this,ForgetChangeActivity.class);
                intent.putExtra("type",0);
                startActivity(intent);
                break;
            case R.id.uiLogin_wechat:
               // Only the auth request is sent here; the returned code is picked up in onResume
               // when the user comes back to this screen.
               if(BaseApplication.mWxApi.isWXAppInstalled()){
                   loginType = "02";
                   final SendAuth.Req req = new SendAuth.Req();
                   req.scope = "snsapi_userinfo";
                   req.state = "diandi_wx_login";
                   BaseApplication.mWxApi.sendReq(req);
               }else {
                   CustomToast.showToast(this,"您还未安装微信客户端");
               }


                break;
            case R.id.uiLogin_qq:
                if (mTencent.isQQInstalled(this)){
                    loginType = "01";

                    // Any live QQ session is logged out first, so login starts from no active
                    // session.
                    if (mTencent.isSessionValid()) {
                        mTencent.logout(this);
                    }
                    mTencent.login(this, "all", listener);
                }else {
                    CustomToast.showToast(this,"您还未安装QQ客户端");
                }

                break;
            case R.id.uiLogin_protocolTv:
                // WebViewActivity reads the agreement URL from a Bundle stored under the extra key
                // "bundle".
                Intent  intentWeb=new Intent(this, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("mWebUrl", ApiUrl.url_userAgree);
                intentWeb.putExtra("bundle", bundle);
                startActivity(intentWeb);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WeChat code is read once and cleared to null before the request, so coming back to
        // this screen again does not send it twice; the reply arrives as mark_wechat.
        if (BaseApplication.getInstance().getWxCode() != null) {
            String code=BaseApplication.getInstance().getWxCode();
            BaseApplication.getInstance().setWxCode(null);
            showLoadDialog();
            HttpClient.getInstance().reqUploadWechat(mark_wechat,code,callBack);
        }
    }

    /**
     * QQ/微信登录校验绑定，loginType：QQ 01，微信 02
     */

    public void logintQQWechat() {
        // oauthId and loginType must already be set by the QQ or WeChat path, as both go into this
        // request along with the device id and loginFlagStr true.
        showLoadDialog();
        Map<String,Object> map=new HashMap<>();
        machineId= PublicClass.getIMEI(this);
        map.put("machineId",machineId);
        map.put("loginType",loginType);
        map.put("loginFlagStr",true);
        map.put("oauthId",oauthId);
        HttpClient.getInstance().reqHttpJsonEncrypt(this,HttpClient.RetrofitHttpMethod.POST,
                ApiUrl.url_LoginQQWechat, mark_loginQQWechat,map,HttpClient.Incoming.NORMAL, callBack);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands QQ's returned result to the Tencent SDK, which reports through a new
        // BaseUiListener to the same initOpenidAndToken path.
        Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        // The dialog is closed for every mark; for mark_wechat it is shown again at once by
        // logintQQWechat.
        dismissLoadDialog();
        switch (mark){
            case mark_login:// 登录成功
                // Profile fields are saved before loginSuccess stores the session; if parsing
                // gives null, both are skipped and the screen stays open.
                RegistBean registBean = (RegistBean) AnalyzeRespons.jsonToClass(this, successStr,
                        new TypeToken<RegistBean>() { }.getType());
                if (registBean != null) {
                    AnalyzeRespons.setUserInfo(registBean.getResult().getNickName(),
                            registBean.getResult().getUserHeadPortrait(),
                            registBean.getResult().getUserSex());// 保存用户信息
                    loginSuccess(registBean.getResult().getUserPhone(),registBean.getTokenId(),registBean.getResult().getUserId());
                }
                break;
            case mark_loginQQWechat:// QQ微信登录返回
                ProjectResponse response = JSON.parseObject(successStr, ProjectResponse.class);
                LogUtil.i("response state: "+response.isState()+", code: "+response.getCode());
                // A true state means data holds a RegistBean to log in with; on false, only code
                // "0001" leads to binding and any other code shows the server's message.
                if (response.isState()) {//已经绑定
                    RegistBean registBeanMiss = (RegistBean) AnalyzeRespons.ObjectToClass(response.getData(),
                            new TypeToken<RegistBean>() { }.getType());
                    loginSuccess(registBeanMiss.getResult().getUserPhone(),registBeanMiss.getTokenId(),registBeanMiss.getResult().getUserId());
                }else {
                    //code为0001表示用户未绑定，跳转页面绑定
                    if(response.getCode()!=null&& response.getCode().equals("0001")){

                        Intent intent=new Intent(this, LoginBindingActivity.class);
                        intent.putExtra("loginType",loginType);
                        intent.putExtra("oauthId",oauthId);
                        startActivity(intent);
                    }else {//接口错误
                        CustomToast.showToast(this, response.getMsg());
                    }
                }
                break;
            case mark_wechat:// 微信授权接口返回
                // The openid from the WeChat exchange becomes oauthId, then the same bind check
                // used for QQ runs.
                WechatInfo wechatInfo = JSON.parseObject(successStr, WechatInfo.class);
                oauthId=wechatInfo.getOpenid();
                logintQQWechat();
                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        // Any failed request, whatever its mark, only closes the dialog and shows the error text.
        dismissLoadDialog();
        CustomToast.showToast(this,errorStr);
    }

    /**
     * 登录成功
     * @param userPhone
     * @param tokenId
     * @param userid
     */
    public void loginSuccess(String userPhone,String  tokenId,String userid){

        // machineId here is the value read when the last login or bind request was sent.
        AnalyzeRespons.setLogin(userPhone,tokenId,machineId,userid);
        CustomToast.showToast(this, "登录成功");
        // Sent through LocalBroadcastManager, so only receivers inside this app process get it.
        notifyLogin();
        finishMine();

    }

    /**
     * QQ登录返回openid
     * @param jsonObject
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            // getString throws if a key is absent, which lands in the catch; if all three are
            // present but one is empty, nothing happens and no message is shown.
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                // Token and openid are stored on the Tencent instance before the bind check, so
                // later SDK calls such as isSessionValid see this session.
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
                oauthId = openId;
                logintQQWechat();
            }
        } catch(Exception e) {
            e.printStackTrace();
            LogUtil.i("QQ授权信息解析失败：" + e.getMessage());
            dismissLoadDialog();
            CustomToast.showToast(this, "QQ登录失败");
        }
    }

    /**
     * Asks QQ for the profile only when mTencent exists and holds a valid session.
     */
    private void updateUserInfo() {
        if (mTencent != null && mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {
                @Override
                public void onError(UiError e) {

                }


                @Override
                public void onComplete(final Object response) {
                    LogUtil.i("QQ授权登录返回信息：" + response.toString());
                    QQUserInfo userInfo = JSON.parseObject(response.toString(), QQUserInfo.class);
                }

                @Override
                public void onCancel() {

                }
            };
            userInfo = new UserInfo(this, mTencent.getQQToken());
            userInfo.getUserInfo(listener);

        }
    }

    /**
     * 退出H5登录
     */
    private void notifyLogoutH5() {
        Intent intent = new Intent();
        // The action string must match the one the receiving side registers for.
        intent.setAction("com.syvonix.massmediaACTION_NOTIFY_H5_LOGOUT");
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * 登录成功后通知刷新圈子列表
     */
    private void notifyLogin(){
        Intent intent = new Intent();
        intent.setAction("com.syvonix.massmediaACTION_NOTIFY_CIRCLE_LIST_REFRESH");
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Turns QQ login results into the openid path: on success the response text is parsed as JSON
     * and handed to initOpenidAndToken.
     */
    class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
           LogUtil.i("QQ授权信息返回");
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    initOpenidAndToken(jsonObject);
                } catch (JSONException e) {
                    // A response that is not valid JSON is only printed; no toast appears and the
                    // dialog is not touched.
                    e.printStackTrace();
                }
        }

        @Override
        public void onError(UiError e) {
           CustomToast.showToast(LoginActivity.this,"onError:" + "code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            CustomToast.showToast(LoginActivity.this,"取消");
        }
    }
}
