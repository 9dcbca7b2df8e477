/*
 * Shows a splash image, swaps it for a server banner if one arrives, then moves to the next
 * screen. On start it sends a banner request and a status request and queues a jump after four
 * seconds. A successful status reply sets ConstanceValue.ISPROCESS, which picks the destination,
 * and queues an earlier jump after 1.5 seconds. Whichever of those jumps or the skip button comes
 * first runs goMain. goMain removes pending jumps, starts MainActivity (carrying id and type from
 * a launching URI) or MainHomeActivity, and finishes this activity. Back presses are ignored.
 */
package com.syvonix.keepaccount;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.syvonix.base.BaseActivity;
import com.syvonix.model.MaskData;
import com.syvonix.model.PPHomeBannerItem;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.AppManager;
import com.syvonix.utils.ConstanceValue;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.ImageUtil;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.SharedPreferencesMgr;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class SplashActivity extends BaseActivity implements HttpCallBack{

    HttpCallBack callBack = this;

    @BindView(R.id.splash_view)
    ImageView mSplashView;
    @BindView(R.id.skip_real)
    TextView mSkipReal;
    @BindView(R.id.ad_skip_loading)
    ImageView mAdSkipLoading;
    @BindView(R.id.ad_ignore)
    FrameLayout mAdIgnore;

    /**
     * Filled from the banner reply; only the first item's image is used.
     */
    private List<PPHomeBannerItem> bannerItems;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Clears the saved selected-title preference on every launch.
        SharedPreferencesMgr.setString(ConstanceValue.TITLE_SELECTED, null);
        httpSplashAd();
        httpStatus();
        // Fallback jump, so the app leaves the splash even if the status request fails or returns
        // an unknown flag.
        mHandler.sendEmptyMessageDelayed(MSG_JUMP_TO_MAIN, 4*1000);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.e("SplashActivity onRestart");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued jump messages so goMain cannot run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_JUMP_TO_MAIN:
                    // Guards against a queued message arriving after the skip button has already
                    // finished the activity.
                    if (!isFinishing()) goMain();
                    break;
            }
        }
    };
    /**
     * The only message id this handler acts on; other ids are ignored.
     */
    public final int MSG_JUMP_TO_MAIN = 2;

    @Override
    public void onBackPressed() {

    }

    @OnClick(R.id.skip_real)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.skip_real:
                goMain();
                break;
        }
    }
    private void goMain(){
        // Removing pending jumps first keeps a delayed message from starting a second navigation.
        mHandler.removeMessages(MSG_JUMP_TO_MAIN);
        // True leads to MainActivity and false to MainHomeActivity; if no status reply has arrived
        // yet, whatever value the flag already held decides.
        if (ConstanceValue.ISPROCESS) {
            Intent intent = new Intent(this, MainActivity.class);
            if(getIntent()!=null){
                Uri uri = getIntent().getData();
                if(uri!=null){
                    // Any running MainActivity is finished so the new one starts with the URI's
                    // extras; for example, a query of id=5&type=2 becomes extras id "5" and type
                    // "2".
                    AppManager.getAppManager().finishActivity(MainActivity.class);
                    String id = uri.getQueryParameter("id");
                    String type = uri.getQueryParameter("type");
                    LogUtil.e("id"+id+";type:"+type);
                    intent.putExtra("id", id);
                    intent.putExtra("type", type);
                }
            }
            startActivity(intent);
        } else {
            intentActivity(MainHomeActivity.class);
        }
        finishMine();
    }

    /**
     * Must differ from mark_splash_ad (1002) so each reply reaches its own branch.
     */
    public final int mark_status = 1;
    @Override
    public void onSuccess(int mark, String successStr) {
        // Parsed once up front and shared by both branches below.
        ProjectResponse response = JSON.parseObject(successStr, ProjectResponse.class);
        switch (mark) {
            case mark_status:
                if (response != null && response.isState() ) {
                    MaskData maskData = JSON.parseObject(response.getData(), MaskData.class);
                    if (maskData != null) {
                        // "01" sets the flag true and "02" sets it false; any other value leaves
                        // the flag alone, and navigation waits for the four-second fallback.
                        if (maskData.getIsMasking().equals("01")) {
                            ConstanceValue.ISPROCESS = true;
                            // Adds an earlier jump alongside the four-second one; whichever fires
                            // first runs goMain, which removes the other.
                            mHandler.sendEmptyMessageDelayed(MSG_JUMP_TO_MAIN, 1500);
                        } else if(maskData.getIsMasking().equals("02")) {
                            ConstanceValue.ISPROCESS = false;
                            mHandler.sendEmptyMessageDelayed(MSG_JUMP_TO_MAIN, 1500);
                        }
                    }
                }
                break;
            case mark_splash_ad:
                bannerItems = JSON.parseArray(response.getData(), PPHomeBannerItem.class);
                if (bannerItems != null && bannerItems.size() > 0 && bannerItems.get(0) != null) {
                    // The image is loaded only for a non-empty URL and while the activity is not
                    // finishing, with R.mipmap.img_splash as the placeholder.
                    if (!TextUtil.isEmpty(bannerItems.get(0).getImgUrl()) && !isFinishing()) {
                        ImageUtil.loadImage(this, mSplashView, bannerItems.get(0).getImgUrl(), R.mipmap.img_splash, false);
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        // Errors from either request only show a toast; the four-second jump still moves the user
        // on.
        CustomToast.showToast(this, errorStr);
    }

    /**
     * 获取项目安全检测状态
     */
    public void httpStatus() {

        HttpClient.Incoming incoming;
        // The saved login flag chooses AUTHINFO mode for logged-in users and NORMAL mode
        // otherwise.
        boolean auth = SharedPreferencesMgr.getBoolean("login", false);
        if (auth) {
            incoming = HttpClient.Incoming.AUTHINFO;
        } else {
            incoming = HttpClient.Incoming.NORMAL;

        }
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST,
                ApiUrl.url_status, mark_status, null,
                incoming, callBack);
    }

    public final int mark_splash_ad = 1002;
    private void httpSplashAd() {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("displayType", "03");
        String url = ApiUrl.url_index_banner;
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST,
                url, mark_splash_ad, reqParams, HttpClient.Incoming.NORMAL,this);
    }

}
