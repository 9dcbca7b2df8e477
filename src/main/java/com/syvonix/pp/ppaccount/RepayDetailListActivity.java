/*
 * Shows the repayment schedule of one investment order as a paged list with pull-to-refresh and
 * load-more. processLogic reads the order id and name from the intent's "id" and "name" extras,
 * builds the adapter and calls onRefresh. onRefresh and onLoadMore both go through
 * httpProductList, which posts pageId, pageSize and the order id and tags the call with mark 1001
 * for page 1 or 1004 after that. Answers come back through onSuccess and onError, which replace or
 * append adapter rows, advance pageId and switch the empty view between loading, empty and error
 * text.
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
import com.syvonix.adapter.ppaccount.RepayDetailListAdapter;
import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.circle.CircleActivity;
import com.syvonix.model.LiCaiItem;
import com.syvonix.model.PPProjectRepayPlanItem;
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
 * 回款明细列表
 */
public class RepayDetailListActivity extends BaseActivity implements View.OnClickListener, HttpCallBack {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.rcv_circle_list)
    RecyclerView rcv_circle_list;

    private RepayDetailListAdapter mAdapter;
    private List<PPProjectRepayPlanItem> mDatas;
    private RecyclerView.LayoutManager mLayoutManager;
    @BindView(R.id.mrl_circle_list)
    MyRefreshLayout myRefreshLayout;

    @BindView(R.id.ll_no_login)
    LinearLayout ll_no_login;

    @BindView(R.id.fragMe_loginBtn)
    Button fragMe_loginBtn;

    private LiCaiItem selectedPostItem;
    /**
     * Raised by every onRefresh; it works as a generation number that pending load-more answers
     * are checked against.
     */
    private int refreshTime = 0;//刷新
    /**
     * Copy of refreshTime taken when a load-more request is sent; onSuccess compares the two for
     * 1004 answers.
     */
    private int times = 0;//加载更多
    @BindView(R.id.uiVideoList_emptyView)
    TextView emptyView;
    /**
     * Rows asked for per page; paging stops once the adapter holds the server's rowCount rows.
     */
    private int pageSize = 10;
    /**
     * Next page to request, starting at 1; page 1 means the answer replaces the list and travels
     * under mark 1001.
     */
    private int pageId = 1;
    private RewardPointDialog rewardPointDialog;
    private String likeFlagStr, attentionFlagStr;
    private String deleteFlagStr;
    /**
     * Request marks: httpProductList picks 1001 or 1004, and onSuccess and onError branch on the
     * same values.
     */
    private final int markProductList = 1001;
    private final int markAttention = 1002;
    private final int markPointList = 1003;
    private final int markProductListMore = 1004;
    private String searchKey;
    private int circleType;
    private String isTransfer;
    private String investName;
    private int investStatus = 0;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_repay_detail_list);
        ButterKnife.bind(this);
    }

    //理财订单id
    private String investOrderId;

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        tv_title.setText("回款明细");
        // Without extras both values stay null, and the request then goes out with a null
        // investOrderId.
        if (getIntent().getExtras() != null) {
            investOrderId = getIntent().getExtras().getString("id");
            investName = getIntent().getExtras().getString("name");
        }
        mDatas = new ArrayList<>();
        // investName goes to the adapter and may be null when the intent had no extras.
        mAdapter = new RepayDetailListAdapter(RepayDetailListActivity.this, R.layout.item_lv_repay_detail_list, mDatas, -1, investName);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcv_circle_list.setLayoutManager(mLayoutManager);
        rcv_circle_list.setAdapter(mAdapter);

        fragMe_loginBtn.setOnClickListener(this);

        // A View keeps a single click listener, so the identical registration further down
        // replaces this one; either way a tap on the empty view reloads page 1.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        // The shared header setup is applied first; REFRESH mode then allows pull-down only, and
        // paging is left to the adapter's load-more listener.
        PullToRefreshUtil.initPtrFrameLayout(myRefreshLayout);
        myRefreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);
        myRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                RepayDetailListActivity.this.onRefresh();
            }
        });

        // The adapter fires this when the list reaches its end while load-more is enabled;
        // loadMoreEnd in onSuccess stops further calls.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                RepayDetailListActivity.this.onLoadMore();
            }
        });

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RepayDetailListActivity.this.onRefresh();
            }
        });
        // Loads page 1 once the views and listeners are ready.
        onRefresh();

    }

    /**
     * Fills mDatas with ten blank items, creating the list first if needed; no request is
     * involved.
     */
    private void pushTestData() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        for (int i = 0; i < 10; i++) {
            PPProjectRepayPlanItem dataBean = new PPProjectRepayPlanItem();
            mDatas.add(dataBean);
        }
    }

    /**
     * The generated binding routes back-icon taps here, and finishMine closes the screen.
     */
    @OnClick({R.id.iv_back})
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishMine();
                break;
        }
    }

    /**
     * Switches on the clicked view id: tabstrip shows a toast, and ll_select_recommend opens
     * CircleActivity with a web address in a bundle stored under "bundle".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tabstrip:
                CustomToast.showToast(this, "我被点击了tabstrip");
                break;
            case R.id.ll_select_recommend:
                Intent selectRecommendIntent = new Intent(this, CircleActivity.class);
                Bundle bundleCirlce = new Bundle();
                bundleCirlce.putString("mWebUrl", "http://203.0.113.61:8088/h5_demo/demoapp.html\n");
                selectRecommendIntent.putExtra("bundle", bundleCirlce);
                startActivity(selectRecommendIntent);
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 后台响应
     */
    @Override
    public void onSuccess(int mark, String response) {
        // The loading dialog is closed before any parsing, so it goes away even when the answer is
        // unusable.
        dismissLoadDialog();
        ProjectResponse obj = AnalyzeRespons.jsonToClass(this, response);
        if (obj != null) {
            obj.isState();
        }
        switch (mark) {
            case markProductList:
            case markProductListMore:
                // A load-more answer that arrives after a newer refresh is dropped.
                if (mark == markProductListMore && times != refreshTime) {
                    break;
                }
                Map<String, String> jsonMap = AnalyzeRespons.jsonMap(this, response);
                if (jsonMap != null) {
                    // rowCount is the server's total; Integer.parseInt throws
                    // NumberFormatException if it is missing or not a number.
                    int allCount = Integer.parseInt(jsonMap.get("rowCount"));
                    List<PPProjectRepayPlanItem> data = JSON.parseArray(jsonMap.get("dataList"), PPProjectRepayPlanItem.class);
                    // A page-1 answer replaces the rows left from earlier loads instead of adding
                    // to them.
                    if (pageId == 1) {
                        mAdapter.getData().clear();
                    }
                    if (data != null) {
                        mAdapter.getData().addAll(data);
                    }
                    if (pageId == 1) {
                        // Only a page-1 request comes from a refresh, so only then is the pull
                        // header closed.
                        myRefreshLayout.refreshComplete();
                    }
                    mAdapter.loadMoreComplete();
                    // Example: page 1 with rowCount 0 leaves zero rows, so the empty text plus
                    // error hint appears and stays tappable for a retry.
                    if (pageId == 1 && (mAdapter.getData() == null || mAdapter.getData().size() <= 0)) {
                        emptyView.setText(getResources().getString(R.string.fragHomeList_empty) + getResources().getString(R.string.fragHomeList_error));
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEnabled(true);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    // Example with pageSize 10 and rowCount 25: after page 1 the adapter holds 10,
                    // which is below 25, so pageId becomes 2; page 2 raises it to 3; after page 3
                    // it holds 25, so loadMoreEnd stops paging, and that call is skipped when no
                    // rows are held.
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
                    // With no usable data map, the indicator this request started is closed: the
                    // pull header for page 1, otherwise the load-more footer, marked as failed.
                    if (pageId == 1) {
                        myRefreshLayout.refreshComplete();
                    } else {
                        mAdapter.loadMoreFail();
                    }
                    // The text is rewritten only while the empty view is showing, such as the
                    // loading text set by onRefresh; it then carries the server's msg when the
                    // body parsed and becomes tappable again.
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        if (obj != null) {
                            emptyView.setText(obj.getMsg() + getResources().getString(R.string.fragHomeList_error));
                        } else {
                            emptyView.setText(getResources().getString(R.string.fragHomeList_error));
                        }
                        emptyView.setEnabled(true);
                    }
                }
                break;
        }

    }

    /**
     * 后台错误
     */
    @Override
    public void onError(int mark, String response) {
        // A failed later page marks the footer as failed so the adapter can offer another try; a
        // failed page 1 closes the pull header and turns visible loading text into a tappable
        // error.
        if (mark == markProductListMore) {
            mAdapter.loadMoreFail();
        } else if (mark == markProductList) {
            myRefreshLayout.refreshComplete();
            if (emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setText(getResources().getString(R.string.fragHomeList_error));
                emptyView.setEnabled(true);
            }
        }
    }

    private void httpProductList() {
        // Both paging values are read when the request is sent, so onRefresh must set pageId
        // before calling this.
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("pageSize", pageSize);
        reqParams.put("pageId", pageId);
        reqParams.put("investOrderId", investOrderId);

        String url = ApiUrl.url_account_repay_plan_list;
        // The mark is chosen from pageId here and comes back unchanged in the callbacks, which is
        // how onSuccess tells a refresh answer from a load-more answer.
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, url, pageId == 1 ? markProductList : markProductListMore, reqParams,
                HttpClient.Incoming.AUTHINFO, this);

    }

    public void onRefresh() {
        // The loading text is shown disabled, so a tap cannot start a second refresh while this
        // one runs.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(false);
        emptyView.setText(getResources().getString(R.string.fragHomeList_load));
        // Raising the generation makes any load-more answer still in flight fail the times check
        // in onSuccess.
        refreshTime++;
        pageId = 1;
        httpProductList();
    }

    public void onLoadMore() {
        // Example: if refreshTime is 3 here, times becomes 3; if a refresh then raises refreshTime
        // to 4, this page's late answer is discarded.
        times = refreshTime;
        httpProductList();
    }


}
