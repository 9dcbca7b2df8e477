/*
 * Shows a paged list of the user's invited friends and opens the award detail screen for a tapped
 * friend. processLogic wires the RecyclerView, pull-to-refresh, load-more and the empty-view tap
 * to onRefresh or onLoadMore, then loads page 1. onRefresh resets pageId to 1 and calls
 * httpProductList, which posts pageSize and pageId with mark 1001; onSuccess for that mark
 * replaces or appends rows and advances pageId while fewer than rowCount rows are held. Tapping an
 * item passes its inviteUserId under the "id" extra, the key InviteFriendRecordDetailListActivity
 * reads in its own processLogic.
 */
package com.syvonix.pp.ppaccount;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.syvonix.adapter.ppaccount.InviteRecordListAdapter;
import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.circle.CircleActivity;
import com.syvonix.model.LiCaiItem;
import com.syvonix.model.PPInviteFriendListItem;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes itself as the HttpCallBack for its requests, so onSuccess and onError receive replies
 * tagged with the mark they were sent with.
 */
public class InviteFriendRecordListActivity extends BaseActivity implements View.OnClickListener, HttpCallBack,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.rcv_circle_list)
    RecyclerView rcv_circle_list; //列表


    @BindView(R.id.mrl_circle_list)
    MyRefreshLayout myRefreshLayout;

    @BindView(R.id.ll_no_login)
    LinearLayout ll_no_login;

    @BindView(R.id.fragMe_loginBtn)
    Button fragMe_loginBtn;


    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * The adapter receives mDatas; onSuccess then works on the adapter's list through getData().
     */
    private InviteRecordListAdapter mAdapter;
    private List<PPInviteFriendListItem> mDatas;

    private int refreshTime = 0;
    private int times = 0;
    /**
     * pageSize is rows per request; pageId is the 1-based page that the next request asks for.
     */
    private int pageSize = 10;
    private int pageId = 1;

    @BindView(R.id.uiVideoList_emptyView)
    TextView emptyView;

    private String likeFlagStr;
    private String isTransfer;
    private String attentionFlagStr;
    private String deleteFlagStr;

    private int circleType;
    private String searchKey;
    private LiCaiItem selectedPostItem;

    private RewardPointDialog rewardPointDialog;

    /**
     * Request marks; onSuccess and onError act on markGetInviteFriendList, the one httpProductList
     * sends.
     */
    private final int markGetInviteFriendList = 1001;
    private final int markGetInviteFriendDetail = 1002;

    private final int markPointList = 1003;


    private int investStatus = 0;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_invite_friend_record_list);
        // Binding follows setContentView so the view ids can be found in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        tv_title.setText("邀请记录");

        // Created before the adapter so the adapter starts with an empty, non-null list.
        mDatas = new ArrayList<PPInviteFriendListItem>();
        mAdapter = new InviteRecordListAdapter(InviteFriendRecordListActivity.this, R.layout.item_lv_invite_record_list, mDatas);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcv_circle_list.setLayoutManager(mLayoutManager);
        rcv_circle_list.setAdapter(mAdapter);


        fragMe_loginBtn.setOnClickListener(this);

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
//初始化下拉刷新控件
        PullToRefreshUtil.initPtrFrameLayout(myRefreshLayout);
        myRefreshLayout.setMode(PtrFrameLayout.Mode.NONE);
        // A refresh started through the layout goes through onRefresh, which resets pageId to 1.
        myRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                onRefresh();
            }
        });

        // Called at the list end; onLoadMore requests the current pageId without resetting it.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onLoadMore();
            }
        });

        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);


        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onRefresh();
            }
        });

        // Loads the first page right away, showing the loading text until the reply arrives.
        onRefresh();//刷新数据，设置正在加载的提示文字
    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
            }
        }
    };


    /**
     * Appends ten blank items to mDatas, creating the list first if it is null.
     */
    private void pushTestData() {
        if (mDatas == null) {
            mDatas = new ArrayList<PPInviteFriendListItem>();
        }

        for (int i = 0; i < 10; i++) {
            PPInviteFriendListItem item = new PPInviteFriendListItem();
            mDatas.add(item);
        }


    }


    /**
     * Back icon click, bound by ButterKnife; finishMine closes the screen.
     */
    @OnClick(R.id.iv_back)
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishMine();
                break;
            default:
        }
    }

    /**
     * Dispatches by view id; ll_select_recommend opens CircleActivity with a nested bundle under
     * "bundle" that holds the "mWebUrl" key.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tabstrip:
                CustomToast.showToast(InviteFriendRecordListActivity.this, "我被点击了tabstrip");
                break;
            case R.id.ll_select_recommend:
                Intent selectRecommendIntent = new Intent(InviteFriendRecordListActivity.this, CircleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("mWebUrl", "http://demo.example:8088/h5/demoapp.html\n");
                selectRecommendIntent.putExtra("bundle", bundle);
                startActivity(selectRecommendIntent);
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * position indexes the adapter's current data, and the friend's inviteUserId becomes the
     * detail screen's request parameter.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("id", mAdapter.getData().get(position).getInviteUserId());
        intentActivity(InviteFriendRecordDetailListActivity.class, bundle);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onSuccess(int mark, String successStr) {
        // The loading dialog closes first for every mark.
        dismissLoadDialog();
        // The response is parsed so a failure can show its message ahead of the error text.
        ProjectResponse response = AnalyzeRespons.jsonToClass(this, successStr);
        boolean isSuccess = false;
        if (response != null) {
            isSuccess = response.isState();
        }
        switch (mark) {
            case markGetInviteFriendList:
                Map<String, String> map = AnalyzeRespons.jsonMap(this, successStr);
                if (map != null) {
                    // rowCount is the server's total and dataList this page's JSON array; a
                    // missing rowCount makes Integer.parseInt throw.
                    int allCount = Integer.parseInt(map.get("rowCount"));
                    List<PPInviteFriendListItem> pageDataList = JSON.parseArray(map.get("dataList"), PPInviteFriendListItem.class);

                    // A first-page reply replaces the list rather than appending to it.
                    if (pageId == 1) {
                        mAdapter.getData().clear();
                    }

                    if (pageDataList != null) {
                        mAdapter.getData().addAll(pageDataList);
                    }

                    //下拉刷新执行的是这个方法
                    if (pageId == 1) {
                        // Page 1 ends the pull-refresh indicator; any later page ends the
                        // load-more footer.
                        myRefreshLayout.refreshComplete();
                    } else {//加载更多执行的是这个方法
                        mAdapter.loadMoreComplete();
                    }

                    // Only an empty first page shows the empty text, enabled so a tap retries.
                    if (pageId == 1 && (mAdapter.getData() == null || mAdapter.getData().size() <= 0)) {
                        emptyView.setText(getResources().getString(R.string.fragHomeList_empty) + getResources().getString(R.string.fragHomeList_error));
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEnabled(true);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }

                    //对页数进行处理
                    if (mAdapter.getData() != null && mAdapter.getData().size() < allCount) {
                        // Example: rowCount 7 and pageSize 10 give 7 rows on page 1; 7 is not
                        // below 7, so loadMoreEnd runs and pageId stays 1. With rowCount 15, page
                        // 1 leaves 10 rows and moves pageId to 2.
                        pageId++;
                    } else {
                        //已加载全部数据，有数据时标记为最后一页
                        if (mAdapter.getData() == null || mAdapter.getData().size() <= 0) {
                        } else {
                            // An empty list gets no end footer, leaving only the empty view.
                            mAdapter.loadMoreEnd();
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    mAdapter.notifyDataSetChanged();

                } else {
                    // The message is only shown while the empty view is visible, as it is after
                    // onRefresh's loading text.
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        if (response != null) {
                            emptyView.setText(response.getMsg() + getResources().getString(R.string.fragHomeList_error));
                        } else {
                            emptyView.setText(getResources().getString(R.string.fragHomeList_error));
                        }
                        emptyView.setEnabled(true);
                    }
                    // A failed later page marks the footer failed so scrolling can retry the same
                    // pageId.
                    if (pageId != 1) {
                        mAdapter.loadMoreFail();
                    }
                }
                break;
            case markPointList:
                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        // On failure the dialog closes, and for page 1 the pull indicator stops and the empty view
        // becomes a tappable retry.
        dismissLoadDialog();
        if (mark == markGetInviteFriendList) {
            if (pageId == 1) {
                myRefreshLayout.refreshComplete();
                emptyView.setText(getResources().getString(R.string.fragHomeList_error));
                emptyView.setEnabled(true);
            } else {
                mAdapter.loadMoreFail();
            }
        }
    }

    /**
     * Builds the friend-list request from the current pageId; onRefresh and onLoadMore both call
     * it.
     */
    private void httpProductList() {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("pageSize", pageSize);
        reqParams.put("pageId", pageId);


        String url = ApiUrl.url_account_invite_friend_list;
        // Encrypted JSON POST with auth info; the 1001 mark routes the reply to the list branch of
        // onSuccess.
        HttpClient.getInstance().reqHttpJsonEncrypt(InviteFriendRecordListActivity.this,
                HttpClient.RetrofitHttpMethod.POST, url, markGetInviteFriendList, reqParams, HttpClient.Incoming.AUTHINFO, this);

    }

    /**
     * Same request shape as the detail screen's, sent with mark 1002 and the given inviteUserId.
     */
    private void httpInviteFriendDetail(String inviteUserId) {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("pageSize", pageSize);
        reqParams.put("pageId", pageId);
        reqParams.put("inviteUserId", inviteUserId);
        String url = ApiUrl.url_account_invite_friend_detail_list;
        HttpClient.getInstance().reqHttpJsonEncrypt(InviteFriendRecordListActivity.this,
                HttpClient.RetrofitHttpMethod.POST, url, markGetInviteFriendDetail, reqParams, HttpClient.Incoming.AUTHINFO, this);

    }

    public void onRefresh() {
        //点击刷新后，要显示正在加载的提示文字
        emptyView.setVisibility(View.VISIBLE);
        // Disabled during loading so a tap cannot send a second first-page request.
        emptyView.setEnabled(false);
        emptyView.setText(getResources().getString(R.string.fragHomeList_load));

        // Reset so onSuccess treats the reply as page 1 and clears the old rows.
        pageId = 1;
        httpProductList();
    }


    public void onLoadMore() {
        // Depends on onSuccess having advanced pageId after the last page it received.
        httpProductList();

    }


}
