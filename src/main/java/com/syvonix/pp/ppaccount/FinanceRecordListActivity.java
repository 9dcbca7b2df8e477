/*
 * Shows a paged list of fund records from the server, where pull-to-refresh reloads from page 1
 * and reaching the list end loads the next page. onRefresh and onLoadMore both call
 * httpFinanceList, which posts pageSize and pageId tagged with markProductList, and the reply
 * returns to onSuccess or onError on this same activity. pageId is shared state: onRefresh resets
 * it to 1, and onSuccess advances it while fewer records are shown than the server's rowCount. In
 * the callbacks, pageId == 1 means replace the list and end the pull-refresh; any other value
 * means append and end load-more. The empty view serves as both the loading indicator and a
 * tap-to-retry button.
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

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvonix.adapter.ppaccount.FinanceRecordListAdapter;
import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.circle.CircleActivity;
import com.syvonix.model.LiCaiItem;
import com.syvonix.model.PPChargeListItem;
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
 *  资金记录列表
 */
public class FinanceRecordListActivity extends BaseActivity implements View.OnClickListener, HttpCallBack {
    /**
     * ButterKnife.bind in loadViewLayout fills these fields through
     * FinanceRecordListActivity_ViewBinding, so they are null before that call and after unbind.
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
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
    private RewardPointDialog rewardPointDialog;
    private int refreshTime = 0;
    private int times = 0;
    /**
     * Number of records asked for per request; the server's rowCount, not this value, decides when
     * paging stops.
     */
    private int pageSize = 10;
    private int pageId = 1;//开始从1页，随着刷新而变化
    private RecyclerView.LayoutManager mLayoutManager;
    private List<PPChargeListItem> mDatas;
    private FinanceRecordListAdapter mAdapter;
    private int circleType;
    /**
     * Sent as the mark with each list request and matched in onSuccess and onError to choose the
     * handling branch.
     */
    private final int markProductList = 1001;
    private final int markAttention = 1002;
    private final int markPointList = 1003;
    private String deleteFlagStr;
    private String attentionFlagStr;
    private String likeFlagStr;
    private String searchKey;
    private String isTransfer;
    private int type = 0;
    private View headView;
    private LiCaiItem selectedPostItem;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_finance_record_list);
        // Must come after setContentView so the layout's views exist when ButterKnife looks them
        // up.
        ButterKnife.bind(this);
    }
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        tv_title.setText("资金记录");
        mDatas = new ArrayList<>();
        mAdapter = new FinanceRecordListAdapter(this, R.layout.item_lv_finance_record_list,
                mDatas);
        // Inflated with no parent and added to the adapter as a header, so it sits above the
        // record rows inside the list.
        headView = View.inflate(this, R.layout.item_lv_finance_record_head, null);
        mAdapter.addHeaderView(headView);
        DividerItemDecoration decoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcv_circle_list.setLayoutManager(mLayoutManager);
        rcv_circle_list.setAdapter(mAdapter);
        fragMe_loginBtn.setOnClickListener(this);
        // While the empty view is enabled, tapping it starts over from page 1.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        //下拉刷新的初始化
        PullToRefreshUtil.initPtrFrameLayout(myRefreshLayout);
        //设置刷新模式
        myRefreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);
        //设置刷新器
        myRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        });

        //上拉加载的初始化
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onLoadMore();
            }
        });
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh(); //下拉刷新的方法
            }
        });
        iv_back.setOnClickListener(this);
        // Loads page 1 at once, so the list fills without a pull gesture.
        onRefresh();
    }
    private void pushTestData() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();

        }
        for (int i = 0; i < 10; i++) {
            PPChargeListItem chargeListItem = new PPChargeListItem();
            mDatas.add(chargeListItem);
        }
    }
    /**
     * Chooses the action by view id; the back icon closes the screen through finishMine, and the
     * ll_select_recommend case opens CircleActivity with a Bundle under the extra key "bundle".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tabstrip:
                CustomToast.showToast(this, "我被点击了tabstrip");
                break;
            case R.id.iv_back:
                finishMine();
                break;
            case R.id.ll_select_recommend:
                Intent selectRecommendIntent = new Intent(this, CircleActivity.class);
                Bundle webUrlBundle = new Bundle();
                String mWebUrl = "http://203.0.113.61:8088/H5_demo/demoapp.html\n";
                webUrlBundle.putString("mWebUrl", mWebUrl);
                selectRecommendIntent.putExtra("bundle", webUrlBundle);
                startActivity(selectRecommendIntent);
                break;
        }
    }
    @Override
    public void onResume() {super.onResume();}
    /**
     * Handles replies only for markProductList. The body is parsed twice: once into a
     * ProjectResponse, whose message is used on failure, and once into a string map that holds
     * rowCount and the JSON dataList.
     */
    @Override
    public void onSuccess(int mark, String successStr) {
        dismissLoadDialog();
        ProjectResponse response = AnalyzeRespons.jsonToClass(this, successStr);
        if (response != null) {
            response.isState();
        }
        switch (mark) {
            case markProductList:{
                Map<String, String> responseMap = AnalyzeRespons.jsonMap(this, successStr);
                if (responseMap != null) {
                    // If rowCount is missing or not a number, parseInt throws
                    // NumberFormatException out of this callback.
                    int rowCount = Integer.parseInt(responseMap.get("rowCount"));
                    // The result may be null, and the null check below then adds nothing.
                    List<PPChargeListItem> dataList = JSON.parseArray(responseMap.get("dataList"), PPChargeListItem.class);
                    //如果是刷新，那么就要清空之前的数据
                    if (pageId == 1) {
                        mAdapter.getData().clear();
                    }
                    if (dataList != null) {
                        mAdapter.getData().addAll(dataList);
                    }
                    //刷新完成，这句代码就的在adapter.addData()或者setData()之后调用
                    if (pageId == 1) {
                        myRefreshLayout.refreshComplete();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                    // An empty first page shows the empty and error texts and enables the view for
                    // tap-to-retry; any shown data hides the view instead.
                    if (pageId == 1 && (mAdapter.getData() == null || mAdapter.getData().size() <= 0)) {
                        emptyView.setText(getResources().getString(R.string.fragHomeList_empty) + getResources().getString(R.string.fragHomeList_error));
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEnabled(true);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    // With rowCount 25 and pageSize 10, page 1 gives 10 < 25 so pageId becomes 2,
                    // page 2 gives 20 so pageId becomes 3, and page 3 adds 5 to reach 25, which
                    // stops paging through loadMoreEnd.
                    if (mAdapter.getData() != null && mAdapter.getData().size() < rowCount) {
                        pageId++;
                    } else {
                        // loadMoreEnd is skipped when the list is empty, so the empty view is the
                        // only feedback.
                        if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                            mAdapter.loadMoreEnd(); //取消上拉加载
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // The map could not be read, so the active indicator is closed; pageId is not
                    // advanced, so the next load-more asks for the same page again.
                    if (pageId == 1) {
                        myRefreshLayout.refreshComplete();
                    } else {
                        mAdapter.loadMoreFail();
                    }
                    // The view is still visible only if onRefresh's loading state or an earlier
                    // empty result left it shown; its text then becomes the server message, or the
                    // plain error, and tapping is enabled again.
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        if (response != null) {
                            emptyView.setText(response.getMsg() + getResources().getString(R.string.fragHomeList_error));
                        } else {
                            emptyView.setText(getResources().getString(R.string.fragHomeList_error));
                        }
                        emptyView.setEnabled(true);
                    }
                }
                break;
            }
            default:
                break;
        }
    }
    /**
     * Ends a failed list request like an unreadable reply, but with only the generic error text;
     * errorStr is not shown.
     */
    @Override
    public void onError(int mark, String errorStr) {
        dismissLoadDialog();
        if (mark == markProductList) {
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
    }
    /**************************业务逻辑****************************/
    /**
     * 获取资金记录列表
     */
    private void httpFinanceList() {
        // Posts the current pageSize and pageId through HttpClient.reqHttpJsonEncrypt with
        // Incoming.AUTHINFO, passing this activity as the callback for the markProductList reply.
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("pageId", pageId);
        String url = ApiUrl.url_account_finance_record;
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, url, markProductList, map, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * Shows the empty view disabled with the loading text so it cannot be tapped again while the
     * request is out, then asks for page 1; the pageId == 1 checks in the callbacks then replace
     * the list instead of appending.
     */
    public void onRefresh() {
        //下拉刷新
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(false);
        emptyView.setText(getResources().getString(R.string.fragHomeList_load));
        //从第一页刷新数据
        pageId = 1;
        httpFinanceList();
    }
    /**
     * Leaves pageId as it is: onSuccess already moved it past the last loaded page when more
     * records remained, so this asks for the next page.
     */
    public void onLoadMore() {
        //上拉加载
        httpFinanceList();
    }
}
