package com.syvonix.keepaccount;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.syvonix.adapter.MsgListAdapter;
import com.syvonix.base.BaseActivity;
import com.syvonix.model.MsgList;
import com.syvonix.model.MsgSize;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息列表
 */

public class MsgListActivity extends BaseActivity implements HttpCallBack {
    @BindView(R.id.uiMsgList_back)
    View backView;
    @BindView(R.id.uiMsgList_title)
    TextView titleTv;

    @BindView(R.id.uiMsgList_recyclerView)
    RecyclerView mRecyclerView;

    /**
     * images, urls, the msg_list titles and the badge keys 0–4 are all indexed by row position.
     * The loop runs to images.length, so titles must have at least five entries, and all four must
     * keep the order of typePosition.
     */
    String[] titles;
    int[] images = {R.mipmap.msg2, R.mipmap.msg3, R.mipmap.msg4, R.mipmap.msg5, R.mipmap.msg6};
    String[] urls = {ApiUrl.url_main_msg_aiteList, ApiUrl.url_main_msg_replyList, ApiUrl.url_main_msg_praiseMeList, ApiUrl.url_main_msg_rewardMeList, ApiUrl.url_main_msg_giveMeList};
    MsgListAdapter adapter;

    HttpCallBack callBack = this;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_msglist);
        ButterKnife.bind(this);
        titleTv.setText(getResources().getString(R.string.msglist));
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        titles = getResources().getStringArray(R.array.msg_list);
        List<MsgList> list = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            MsgList l = new MsgList(images[i], titles[i]);
            list.add(l);
        }
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MsgListAdapter(R.layout.item_msg_list, list);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MsgListActivity.this, MsgDetailActivity.class);
                intent.putExtra("title", ((MsgList) adapter.getData().get(position)).getTitle());
                // The row position becomes typePosition in MsgDetailActivity and selects the url
                // below.
                intent.putExtra("typePosition", position);
                intent.putExtra("url", urls[position]);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        httpMsgSize();
    }

    public void httpMsgSize() {
        // Sent with mark 1 and no parameters. onSuccess does not check the mark.
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_main_msgsize, 1, null, HttpClient.Incoming.AUTHINFO, callBack);
    }

    @OnClick({R.id.uiMsgList_back})
    public void clickView() {
        // Switches on backView's own id because the handler takes no view argument. The only bound
        // id is the back button.
        switch (backView.getId()) {
            case R.id.uiMsgList_back:
                finishMine();
                break;
        }
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        // Null when the response doesn't parse. The badges then keep their previous values.
        MsgSize msgSize = (MsgSize) AnalyzeRespons.jsonToClass(this, successStr, new TypeToken<MsgSize>() {
        }.getType());
        if (msgSize != null) {
            // Keys are row positions in the same order as urls.
            Map<Integer, String> badgeMap = new HashMap<>();
            badgeMap.put(0, String.valueOf(msgSize.getAileCount()));
            badgeMap.put(1, String.valueOf(msgSize.getReplayCount()));
            badgeMap.put(2, String.valueOf(msgSize.getPraiseCount()));
            badgeMap.put(3, String.valueOf(msgSize.getRewardCount()));
            badgeMap.put(4, String.valueOf(msgSize.getGiveCount()));
            adapter.setBadgeMap(badgeMap);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
    }
}
