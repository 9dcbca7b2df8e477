/*
 * Shows the add-card screen with a title and a back button that closes it. Its HTTP callbacks only
 * close the loading dialog; onSuccess also parses the response envelope but takes no further step
 * on it.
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
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 添加银行卡
 */

public class BindBnakCardActivity extends BaseActivity implements HttpCallBack, View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Tag sent with httpBankList; onSuccess does not branch on it.
     */
    private final int markBankList = 1001;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_bind_bank_card);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        iv_back.setOnClickListener(BindBnakCardActivity.this);
        tv_title.setText("绑卡");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishMine();
                break;
        }
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        dismissLoadDialog();
        ProjectResponse pr = AnalyzeRespons.jsonToClass(this, successStr);
        if (pr != null) {
            pr.isState();
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        dismissLoadDialog();

    }

    /**
     * Posts an empty parameter map to the bind-bank-list endpoint with AUTHINFO; the reply goes to
     * this activity's onSuccess or onError.
     */
    private void httpBankList() {
        String url = "";
        Map<String, Object> map = new HashMap<>();
        url = ApiUrl.url_account_bind_bank_list;
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, url, markBankList,
                map, HttpClient.Incoming.AUTHINFO, this);
    }
}
