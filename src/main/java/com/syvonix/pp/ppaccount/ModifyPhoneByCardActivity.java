/*
 * Shows the modify-phone screen, where the back arrow closes the screen and the rl_danger_test row
 * opens QuestionSurveyActivity. processLogic relies on the views bound in loadViewLayout, so the
 * layout must be set and bound before it runs.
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
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.ProjectResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改手机号
 */
public class ModifyPhoneByCardActivity extends BaseActivity implements HttpCallBack, View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_danger_test)
    RelativeLayout rl_danger_test;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_modify_phone_by_card);
        // Binding has to follow setContentView, because the annotated fields are looked up in the
        // inflated layout. Without it, processLogic would set listeners on null fields.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        iv_back.setOnClickListener(this);
        rl_danger_test.setOnClickListener(this);
        tv_title.setText("修改手机号");
    }

    @Override
    public void onClick(View v) {
        // Both views registered in processLogic are routed here by id, and any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finishMine();
                break;
            case R.id.rl_danger_test:
                intentActivity(QuestionSurveyActivity.class);
                break;
            default:
                break;
        }
    }


    @Override
    public void onSuccess(int mark, String successStr) {
        dismissLoadDialog();
        // A null parse result skips the state check.
        ProjectResponse response = AnalyzeRespons.jsonToClass(this, successStr);
        if (response != null) {
            response.isState();
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        // A failure only closes the loading dialog and leaves the screen as it is.
        dismissLoadDialog();
    }

    private void httpProductList() {
        // The request parameters set issueType and rateType to the code "01", and the list
        // endpoint URL is read from ApiUrl.
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("issueType", "01");
        reqParams.put("rateType", "01");
        String url_lc_list = ApiUrl.url_lc_list;


    }

}
