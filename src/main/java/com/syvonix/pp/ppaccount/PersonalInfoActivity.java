/*
 * Shows the personal-info screen: it binds its views, hooks every row and the back icon to one
 * click handler, and sets the title. On each resume it reads the stored avatar and login phone
 * from SharedPreferencesMgr and puts them on screen. Row taps open the account sub-screens, or a
 * web page for the risk test. The network callbacks only close the loading dialog.
 */
package com.syvonix.pp.ppaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.home.AdWebViewActivity;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.ImageUtil;
import com.syvonix.utils.MyUtils;
import com.syvonix.utils.SharedPreferencesMgr;

import java.util.HashMap;
import java.util.Map;

public class PersonalInfoActivity extends BaseActivity implements HttpCallBack, View.OnClickListener {
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;

    @BindView(R.id.rl_personal_material)
    RelativeLayout rl_personal_material;
    @BindView(R.id.rl_account_safe)
    RelativeLayout rl_account_safe;
    @BindView(R.id.rl_danger_test)
    RelativeLayout rl_danger_test;
    @BindView(R.id.rl_electric_sign)
    RelativeLayout rl_electric_sign;
    @BindView(R.id.rl_auto_bid)
    RelativeLayout rl_auto_bid;

    /**
     * The content view has to be set before ButterKnife.bind, because binding looks up each
     * annotated id in that layout; processLogic then uses these bound fields.
     */
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_pp_personal_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // One listener serves all six views, and onClick tells them apart by view id.
        iv_back.setOnClickListener(this);
        rl_danger_test.setOnClickListener(this);
        rl_account_safe.setOnClickListener(this);
        rl_electric_sign.setOnClickListener(this);
        rl_auto_bid.setOnClickListener(this);
        rl_personal_material.setOnClickListener(this);
        tv_title.setText("个人信息");
    }

    /**
     * The header is refreshed here and not in processLogic, so changes made on other screens show
     * up when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateUI();
    }

    /**
     * Each id maps to one target screen, and ids with no case are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishMine();
                break;
            case R.id.rl_personal_material:
                intentActivity(PersonalMaterialActivity.class);
                break;
            case R.id.rl_account_safe:
                intentActivity(AccountSafeActivity.class);
                break;
            case R.id.rl_danger_test:
                // The risk test opens in AdWebViewActivity, with the risk-test H5 URL as the page
                // and the given text as its title.
                intentWebActivity(AdWebViewActivity.class, ApiUrl.h5_risk_test, "风险评估", 0);
                break;
            case R.id.rl_electric_sign:
                intentActivity(ElectricSignActivity.class);
                break;
            case R.id.rl_auto_bid:
                intentActivity(AutoBidActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        dismissLoadDialog();
        ProjectResponse response = AnalyzeRespons.jsonToClass(this, successStr);
        if (response != null) {
            response.isState();
        }
    }

    /**
     * On failure nothing is shown to the user; only the dialog is closed.
     */
    @Override
    public void onError(int mark, String errorStr) {
        dismissLoadDialog();
    }

    private void httpProductList() {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("issueType", "01");
        reqParams.put("rateType", "01");
        String url_lc_list = ApiUrl.url_lc_list;
    }

    /**
     * Both values come from SharedPreferences, so this screen makes no request of its own.
     */
    private void updateUI() {

        // The avatar key is read with an empty default, and the white circle drawable and the true
        // flag are passed through to ImageUtil.loadImage.
        ImageUtil.loadImage(this, iv_avatar, SharedPreferencesMgr.getString("KEY_SP_AVATAR", ""), R.drawable.shape_circle_white, true);
        // The nickname field shows the stored login phone passed through
        // MyUtils.formatPhoneByStar, not a separate nickname value.
        tv_nickname.setText(MyUtils.formatPhoneByStar(SharedPreferencesMgr.getString("appLoginPhone", "")));
    }
}
