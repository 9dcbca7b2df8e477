/*
 * Screen for the electronic agreement: it sets the title and a back button that closes the screen.
 * loadViewLayout inflates and binds the views, which processLogic then uses. The network callbacks
 * only close the loading dialog, and httpProductList builds list parameters but sends nothing.
 */
package com.syvonix.pp.ppaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.ProjectResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 电子协议
 */

public class ElectricSignActivity extends BaseActivity implements HttpCallBack, View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void loadViewLayout() {
        // setContentView must come before ButterKnife.bind, or the bind cannot find iv_back and
        // tv_title.
        setContentView(R.layout.activity_electric_sign);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle state) {
        iv_back.setOnClickListener(this);
        tv_title.setText("电子协议");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishMine();
                break;
            case R.id.rl_login_pwd:
                intentActivity(ModifyPhoneActivity.class);
                break;
            case R.id.rl_phone:
                intentActivity(ModifyPhoneActivity.class);
                break;
        }
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        dismissLoadDialog();
        ProjectResponse projectResponse = AnalyzeRespons.jsonToClass(this, successStr);
        if (projectResponse != null) {
            boolean isSuccess = projectResponse.isState();
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        dismissLoadDialog();
    }

    //理财产品列表
    private void httpProductList() {
        Map<String, Object> params = new HashMap<>();
        params.put("issueType", "01");//发行类型
        params.put("rateType", "01");//利率类型
        String url_lc_list = ApiUrl.url_lc_list;
    }
}
