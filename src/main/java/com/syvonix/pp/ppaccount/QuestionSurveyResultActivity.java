/*
 * Displays a survey result passed in the launching Intent under the "obj" key, showing the avatar,
 * user name, result and its detail. The back button closes the screen. The retry button closes it
 * with RESULT_OK, which QuestionSurveyActivity takes as a request to reload the survey.
 */
package com.syvonix.pp.ppaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.model.PPQuestionSurveyResult;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.ImageUtil;

import java.util.HashMap;
import java.util.Map;

public class QuestionSurveyResultActivity extends BaseActivity implements View.OnClickListener, HttpCallBack{
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_retry)
    TextView tv_retry;
    @BindView(R.id.tv_test_result)
    TextView tv_test_result;
    @BindView(R.id.tv_test_des)
    TextView tv_test_des;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    private PPQuestionSurveyResult resultObj;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_question_survey_result);
        ButterKnife.bind(this);
    }
    @Override
    public void processLogic(Bundle savedInstanceState) {
        // The extra is the PPQuestionSurveyResult that QuestionSurveyActivity stores as a
        // Serializable. When extras are missing, resultObj stays null and updateUI leaves the
        // views empty.
        if(getIntent().getExtras() !=null){
            resultObj = (PPQuestionSurveyResult) getIntent().getExtras()
                    .getSerializable("obj");
        }
        tv_title.setText("风险测评结果");
        iv_back.setOnClickListener(this);
        tv_retry.setOnClickListener(this);

        updateUI();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void pushTestData(){

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishMine();
                break;
            case R.id.tv_retry:// 开始答题
                // The returned Intent carries an empty Bundle. The caller checks only RESULT_OK
                // and its own request code.
                Intent userTicketIntent = new Intent();
                Bundle userTicketBundle = new Bundle();
                userTicketIntent.putExtras(userTicketBundle);
                setResult(RESULT_OK, userTicketIntent);
                finish();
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
    @Override
    public void onError(int mark, String errorStr) {
        dismissLoadDialog();
    }

    private   void httpSubmitAnswer(){
        Map<String, Object> reqParams = new HashMap<>();
    }
    private void updateUI(){
        // All four views are filled only when a result arrived. The avatar loads from the result's
        // URL, with a white circle drawable given as its placeholder.
        if(resultObj != null){
            ImageUtil.loadImage(this,iv_avatar,resultObj.getHeadPortrait(),R.drawable.shape_circle_white,true);
            tv_phone.setText(resultObj.getUserName());
            tv_test_result.setText(resultObj.getResult());
            tv_test_des.setText(resultObj.getResultDetail());
        }
    }
}
