/*
 * Shows the text passed in the launching intent's "msg" extra under a fixed title from string
 * resources, with a back button that closes the screen.
 */
package com.syvonix.keepaccount.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.utils.ResUtil;

public class SetTopMessageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_message_content)
    TextView tv_message_content;
    @BindView(R.id.tv_title)
    TextView tv_title;
    String msgContent;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_set_to_top);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // A missing "msg" extra gives null, and TextView shows null as empty text.
        msgContent = getIntent().getStringExtra("msg");
        tv_message_content.setText(msgContent);
        tv_title.setText(ResUtil.getResString(this, R.string.set_to_top_msg));
    }

    /**
     * ButterKnife routes the back button's click here; it must run after ButterKnife.bind in
     * loadViewLayout.
     */
    @OnClick({R.id.iv_back})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishMine();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
