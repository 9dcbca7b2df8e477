/*
 * Shows the signed-in user's messages as a paged list with pull-to-refresh and load-more.
 * onRefresh resets pageId to 1 and requests a page; onLoadMore requests the current pageId.
 * onSuccess replaces the list on page 1 or appends otherwise, then advances pageId while the
 * loaded count is below the server's rowCount. The empty-state TextView doubles as a loading
 * label, an error label and a retry button. Tapping an item opens MessageDetailActivity and marks
 * the row read locally. After every list reply a local broadcast carries the last tapped item.
 */
package com.syvonix.pp.ppaccount;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvonix.adapter.ppaccount.MessageListAdapter;
import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.circle.CircleActivity;
import com.syvonix.model.PPMessageListItem;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.PullToRefreshUtil;
import com.syvonix.view.RewardPointDialog;
import com.syvonix.view.refresh.MyRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListActivity extends BaseActivity implements View.OnClickListener, HttpCallBack, BaseQuickAdapter.OnItemClickListener {

    /**
     * Request tags returned in the HTTP callbacks. Only markMsgList is ever sent from this class,
     * so it is the only one the callbacks act on.
     */
    private final int markMsgList = 1001;
    private final int markAttention = 1002;
    private final int markPointList = 1003;
    private int investStatus = 0;

    private int refreshTime = 0;
    private int times = 0;

    /**
     * pageId is 1-based and is the page the next request will fetch. For example, rowCount 25 with
     * pageSize 10 loads pages 1, 2 and 3, and after the third reply 25 is no longer below 25, so
     * load-more ends.
     */
    private int pageSize = 10;
    private int pageId = 1;

    private RecyclerView.LayoutManager mLayoutManager;
    private MessageListAdapter mAdapter;

    /**
     * Set by onItemClick and sent in every later broadcast. It stays null until the user taps a
     * row.
     */
    private PPMessageListItem selectedPostItem;
    private String deleteFlagStr;
    private String attentionFlagStr;
    private String likeFlagStr;
    private String isTransfer;

    private List<PPMessageListItem> mDatas;


    private RewardPointDialog rewardPointDialog;
    private String searchKey;
    private int circleType;

    @BindView(R.id.rcv_circle_list)
    RecyclerView rcv_circle_list;
    @BindView(R.id.mrl_circle_list)
    MyRefreshLayout myRefreshLayout;
    @BindView(R.id.ll_no_login)
    LinearLayout ll_no_login;
    @BindView(R.id.fragMe_loginBtn)
    Button fragMe_loginBtn;
    @BindView(R.id.uiVideoList_emptyView)
    TextView emptyView;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_mssage_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        tv_title.setText("我的消息");
        // The adapter is created with mDatas, but rows are then filled and cleared only through
        // getData(), so every paging step works on the adapter's own list.
        mAdapter = new MessageListAdapter(this, R.layout.item_lv_message_list, mDatas);
        RecyclerView.ItemDecoration divider = new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcv_circle_list.setLayoutManager(mLayoutManager);
        rcv_circle_list.setAdapter(mAdapter);

        fragMe_loginBtn.setOnClickListener(this);

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });

        // Pull-down only triggers a first-page reload; further pages come from the adapter's
        // load-more callback below.
        PullToRefreshUtil.initPtrFrameLayout(myRefreshLayout);
        myRefreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);
        myRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onLoadMore();
            }
        });

        mAdapter.setOnItemClickListener(this);

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        // Loads page 1 as soon as the screen is set up, with the empty view showing the loading
        // text until the reply arrives.
        onRefresh();
    }

    @OnClick({R.id.iv_back})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishMine();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tabstrip:
                CustomToast.showToast(this, "我被点击了tabstrip");
                break;
            case R.id.ll_select_recommend:
                Intent selectRecommendIntent = new Intent(this, CircleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("mWebUrl", "http://203.0.113.10:8088/h5/demoapp.html\n");
                selectRecommendIntent.putExtra("bundle", bundle);
                startActivity(selectRecommendIntent);
                break;
        }
    }


    /**
     * The detail screen receives the item and type 1, and it sends the server-side read request.
     * Status "02" is set here only on the local copy so the row redraws at once without a reload.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPostItem = (PPMessageListItem) mAdapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", selectedPostItem);
        bundle.putInt("type", 1);
        intentActivity(MessageDetailActivity.class, bundle);
        selectedPostItem.setMessageStatus("02");
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onSuccess(int mark, String successStr) {
        boolean success = false;
        final ProjectResponse res = AnalyzeRespons.jsonToClass(this, successStr);
        if (res != null) {
            success = res.isState();
        }

        switch (mark) {
            case markMsgList:
                Map<String, String> dataMap = AnalyzeRespons.jsonMap(this, successStr);
                if (dataMap != null) {
                    // The map must hold a numeric "rowCount", or parseInt throws before any list
                    // update happens.
                    int allCount = Integer.parseInt(dataMap.get("rowCount"));
                    final List<PPMessageListItem> data = JSON.parseArray(dataMap.get("dataList"), PPMessageListItem.class);
                    // Clearing only on page 1 makes a refresh replace the list while later pages
                    // append to it.
                    if (pageId == 1) {
                        mAdapter.getData().clear();
                    }
                    if (data != null)
                        mAdapter.getData().addAll(data);

                    // Ends whichever spinner started this request: the pull-to-refresh header for
                    // page 1, the adapter footer for later pages.
                    if (pageId == 1) {
                        myRefreshLayout.refreshComplete();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                    // The empty view stays visible only when the first page comes back with no
                    // rows, and it is re-enabled so a tap retries.
                    if (pageId == 1 && (mAdapter.getData() == null || mAdapter.getData().size() <= 0)) {
                        emptyView.setText(getResources().getString(R.string.fragHomeList_empty) + getResources().getString(R.string.fragHomeList_error));
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEnabled(true);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    // pageId advances only while fewer rows are loaded than rowCount. Otherwise
                    // the footer switches to its end state, and an empty list gets no end footer.
                    if (mAdapter.getData() != null && mAdapter.getData().size() < allCount) {
                        pageId++;
                    } else {
                        if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                            mAdapter.loadMoreEnd();
                        }

                        mAdapter.notifyDataSetChanged();
                    }
                    mAdapter.notifyDataSetChanged();

                } else {
                    // The reply could not be read as a data map. The spinner for that page is
                    // stopped, and the error text replaces the loading text only if the empty view
                    // is still visible, using the server message when one was parsed.
                    if (pageId == 1) {
                        myRefreshLayout.refreshComplete();
                    } else {
                        mAdapter.loadMoreFail();
                    }
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        if (res != null) {
                            emptyView.setText(res.getMsg() + getResources().getString(R.string.fragHomeList_error));
                        } else {
                            emptyView.setText(getResources().getString(R.string.fragHomeList_error));
                        }
                        emptyView.setEnabled(true);
                    }

                }
                // Sent after every list reply, whether or not data came back, so listeners on that
                // action refresh each time the list reloads.
                sendLocalBroadcast();
                break;

        }
        dismissLoadDialog();
    }

    @Override
    public void onError(int mark, String errorStr) {
        if (mark == markMsgList) {
            if (pageId == 1) {
                myRefreshLayout.refreshComplete();
            } else {
                mAdapter.loadMoreFail();
            }
            if (emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setText(getResources().getString(R.string.fragHomeList_error));
                emptyView.setEnabled(true);
            }
        }
        dismissLoadDialog();
    }


    /**
     * Sends the current pageSize and pageId. Every caller sets or keeps pageId before calling, so
     * this method never changes it.
     */
    private void httpMessageList() {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("pageSize", pageSize);
        reqParams.put("pageId", pageId);
        String url = ApiUrl.url_account_message_list;
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST,
                url, markMsgList, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * The empty view is shown disabled with loading text while the first page loads, so taps
     * cannot fire a second refresh until a reply re-enables it.
     */
    public void onRefresh() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(false);
        emptyView.setText(getResources().getString(R.string.fragHomeList_load));
        pageId = 1;
        httpMessageList();

    }

    /**
     * Reuses pageId as onSuccess left it, which is already the next unloaded page.
     */
    public void onLoadMore() {
        httpMessageList();

    }

    private void sendLocalBroadcast() {
        Intent intent = new Intent();
        Bundle localBundle = new Bundle();
        localBundle.putSerializable("data", selectedPostItem);
        intent.putExtras(localBundle);
        LocalBroadcastManager manager = LocalBroadcastManager
                .getInstance(this);
        intent.setAction("com.syvonix.massmediaACTION_NOTIFY_PP_ACCOUNT_INDEX_REFRESH");
        manager.sendBroadcast(intent);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                default:
                    break;
            }
        }
    };
}
