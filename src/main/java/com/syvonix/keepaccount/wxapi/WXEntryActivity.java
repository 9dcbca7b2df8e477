/*
 * Handles WeChat SDK callbacks for login and share. onCreate passes the launching intent to the
 * application's shared API object, which then calls onReq or onResp here. Share responses go to
 * the superclass. Login responses either store the authorization code on the application or show a
 * failure toast, and every login branch closes the activity.
 */
package com.syvonix.keepaccount.wxapi;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.syvonix.base.BaseApplication;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.LogUtil;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests are only logged as JSON, and nothing else acts on them.
        LogUtil.d("baseReq:" + JSON.toJSONString(baseReq));
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // type 2: share response, handled by the Umeng callback
        if (baseResp.getType() == 2) {
            super.onResp(baseResp);
        } else {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:// 授权拒绝
                case BaseResp.ErrCode.ERR_USER_CANCEL: {// 用户取消
                    CustomToast.showToast(this, "登录失败");
                    finish();
                    break;
                }
                case BaseResp.ErrCode.ERR_OK: {// 授权成功
                    // On success the response is read as SendAuth.Resp and its code is stored
                    // through setWxCode; the log line below leaves the code out.
                    String code = ((SendAuth.Resp) baseResp).code;
                    BaseApplication.getInstance().setWxCode(code);
                    LogUtil.i("code received");
                    finish();
                    break;
                }
                default:
                    CustomToast.showToast(this, "登录失败");
                    finish();
            }
        }
    }
}
