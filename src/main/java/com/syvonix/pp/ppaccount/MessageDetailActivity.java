/*
 * Shows one message passed in by the caller and tells the server it has been read. The intent
 * extras carry an int "type" that picks the screen title and a serializable PPMessageListItem
 * under "obj" that fills the title and body views. When that item is present, a POST to the
 * mark-read endpoint is sent once. Its reply comes back through onSuccess or onError, which only
 * dismiss the loading dialog.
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
import com.syvonix.model.PPMessageListItem;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;

import java.util.HashMap;
import java.util.Map;

public class MessageDetailActivity extends BaseActivity implements HttpCallBack, View.OnClickListener {

    /**
     * Tag passed with the request and handed back to onSuccess and onError, so a reply can be
     * matched to the read-marking call.
     */
    private final int mark_set_msg_has_read = 1001;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_article_title)
    TextView tv_article_title;
    @BindView(R.id.tv_article_content)
    TextView tv_article_content;

    private int articleType;
    private PPMessageListItem messageItem;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        // The intent must carry extras, or this line throws. An absent "type" reads as 0, and 0
        // matches no branch below, so the title is left as the layout set it.
        articleType = extras.getInt("type");
        iv_back.setOnClickListener(this);
        messageItem = (PPMessageListItem) getIntent().getExtras().getSerializable("obj");
        if (articleType == 1) {
            tv_title.setText("消息详情");
        } else if (articleType == 2) {
            tv_title.setText("新闻详情");
        } else if (articleType == 3) {
            tv_title.setText("公告详情");
        }

        // Without an item nothing is shown and no request is sent, so only messages actually
        // passed in are marked read.
        if (messageItem != null) {
            tv_article_title.setText(messageItem.getMessageTitle());
            tv_article_content.setText(messageItem.getMessageInfo());
            httpSetMsgHasRead();
        }
        iv_back.setOnClickListener(this);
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
        ProjectResponse res = AnalyzeRespons.jsonToClass(this, successStr);
        boolean success = false;
        if (res != null)
            success = res.isState();
        switch (mark) {
            case mark_set_msg_has_read:
                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        dismissLoadDialog();
    }


    /**
     * Sends only the message id. HttpClient's AUTHINFO option makes the request go with the user's
     * auth data, and this activity is both context and callback.
     */
    private void httpSetMsgHasRead() {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("messageId", messageItem.getMessageId());
        String url = ApiUrl.url_account_set_message_has_read;
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST,
                url, mark_set_msg_has_read, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }
}
