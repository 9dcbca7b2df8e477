/*
 * Lists the repayment plan records of one project below a header row, fetched by a request keyed
 * on the "id" fragment argument. processLogic builds the adapter, turns pull-down off, wires
 * load-more, row and child clicks, and calls onRefresh. onRefresh shows loading text, runs the
 * login check and posts projectId with mark 1001. onSuccess fills the adapter from the answer's
 * dataList and toggles the empty view, while onError shows the message as a toast and, for page 1,
 * as retry text. Tapping a row opens ProductDetailActivity, and tapping tv_repay_detail opens
 * RepayDetailListActivity.
 */
package com.syvonix.pp.ppaccount;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvonix.adapter.ppaccount.RepayPlanListAdapter;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.model.LiCaiItem;
import com.syvonix.model.PPRepayPlanItem;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.PullToRefreshUtil;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.RewardPointDialog;
import com.syvonix.view.refresh.MyRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 回款计划列表
 */
public class RepayPlanListFragment extends BaseFragment implements View.OnClickListener,
        HttpCallBack, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rcv_circle_list)
    RecyclerView rcv_circle_list;

    private RepayPlanListAdapter mAdapter;
    private List<PPRepayPlanItem> mDatas;
    private RecyclerView.LayoutManager mLayoutManager;
    @BindView(R.id.mrl_circle_list)
    MyRefreshLayout myRefreshLayout;

    @BindView(R.id.ll_no_login)
    LinearLayout ll_no_login;

    @BindView(R.id.fragMe_loginBtn)
    Button fragMe_loginBtn;

    private LiCaiItem selectedPostItem;
    private int refreshTime = 0;//刷新
    private int times = 0;//加载更多
    @BindView(R.id.uiVideoList_emptyView)
    TextView emptyView;
    private int pageSize = 10;
    /**
     * This page marker only decides whether an answer replaces the list; httpProductList sends no
     * page number.
     */
    private int pageId = 1;
    private String projectId;
    private RewardPointDialog rewardPointDialog;
    private String likeFlagStr, attentionFlagStr;
    private String deleteFlagStr;
    private View headView;
    private final int markProductList = 1001;
    private final int markAttention = 1002;
    private final int markPointList = 1003;
    private String searchKey;
    private int circleType;
    private int investStatus = 0;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_licai_list, null);
        return view;
    }

    @Override
    protected void bindViews(View mContentView) {
        ButterKnife.bind(this, mContentView);
    }


    @Override
    public void processLogic() {
        if (getArguments() != null) {
            projectId = getArguments().getString("id");
            // Bundle.getInt returns 0 when "status" is absent.
            investStatus = getArguments().getInt("status");
        }
        mDatas = new ArrayList<>();
        // The header is inflated without a parent and added above the data rows.
        headView = View.inflate(mContext, R.layout.item_lv_repay_plan_head, null);
        mAdapter = new RepayPlanListAdapter(mContext, R.layout.item_lv_repay_plan_list, mDatas);
        mAdapter.addHeaderView(headView);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rcv_circle_list.setLayoutManager(mLayoutManager);
        rcv_circle_list.setAdapter(mAdapter);

        fragMe_loginBtn.setOnClickListener(this);

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        PullToRefreshUtil.initPtrFrameLayout(myRefreshLayout);
        // With pulling turned off, a refresh starts from processLogic or from a tap on the empty
        // view.
        myRefreshLayout.setMode(PtrFrameLayout.Mode.NONE);
        myRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                RepayPlanListFragment.this.onRefresh();
            }
        });

        // Load-more repeats the same request, because httpProductList has no page parameter.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                RepayPlanListFragment.this.onLoadMore();
            }
        });
        // Both click callbacks are methods of this fragment.
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RepayPlanListFragment.this.onRefresh();
            }
        });
        onRefresh();

    }

    /**
     * Fills mDatas with ten blank items, creating the list first if needed; nothing is sent.
     */
    private void pushTestData() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        for (int i = 0; i < 10; i++) {
            PPRepayPlanItem dataBean = new PPRepayPlanItem();
            mDatas.add(dataBean);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * The position is not used, so every row opens the same screen.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        intentActivity(ProductDetailActivity.class);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_repay_detail:
                intentActivity(RepayDetailListActivity.class);
                break;
        }
    }

    /**
     * 后台响应
     */
    @Override
    public void onSuccess(int mark, String response) {
        dismissLoadDialog();
        // The parsed response is used only for its msg when the data map cannot be read.
        ProjectResponse obj = AnalyzeRespons.jsonToClass(mContext, response, false);
        if (obj != null) {
            obj.isState();
        }
        switch (mark) {
            case markProductList:
                Map<String, String> jsonMap = AnalyzeRespons.jsonMap(mContext, response, false);
                if (jsonMap != null) {
                    // allCount is the size of this answer, not a server total. Example: 5 rows
                    // returned on page 1 leave 5 held rows, and 5 is not below 5, so loadMoreEnd
                    // runs and pageId stays 1.
                    int allCount = 0;
                    List<PPRepayPlanItem> data = JSON.parseArray(jsonMap.get("dataList"),
                            PPRepayPlanItem.class);
                    if (data != null) {
                        allCount = data.size();
                    }
                    if (pageId == 1) {
                        mAdapter.getData().clear();
                    }
                    if (data != null) {
                        mAdapter.getData().addAll(data);
                    }
                    // Page 1 closes the pull header; other pages close the load-more footer.
                    if (pageId == 1) {
                        myRefreshLayout.refreshComplete();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                    // An empty first page shows the empty text plus error hint and lets a tap
                    // retry.
                    if (pageId == 1 && (mAdapter.getData() == null || mAdapter.getData().size() <= 0)) {
                        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_empty) + mContext.getResources().getString(R.string.fragHomeList_error));
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEnabled(true);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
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
                    // Without a data map, the empty view is rewritten only while it is showing:
                    // the server msg plus error hint if the body parsed, the empty text if it did
                    // not, and it is made tappable.
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        if (obj != null) {
                            emptyView.setText(obj.getMsg() + mContext.getResources().getString(R.string.fragHomeList_error));
                        } else {
                            emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_empty));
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
        // The raw error text is shown as a toast for every mark.
        dismissLoadDialog();
        mAdapter.notifyDataSetChanged();
        CustomToast.showToast(mContext, response);
        switch (mark) {
            case markProductList:
                if (pageId == 1) {
                    emptyView.setVisibility(View.VISIBLE);
                    // Example: a response of "timeout" becomes "timeout," followed by the retry
                    // string, while a null or empty response leaves just the retry string.
                    if (TextUtils.isEmpty(response)) {
                        response = "";
                    } else {
                        response = response + ",";
                    }
                    emptyView.setText(response + mContext.getResources().getString(R.string.click_retry));
                    emptyView.setEnabled(true);
                }
                break;
        }
    }

    private void httpProductList() {
        Map<String, Object> reqParams = new HashMap<>();
        // Only projectId is posted; with no pageSize or pageId, every call asks for the same list.
        reqParams.put("projectId", projectId);

        String url = ApiUrl.url_account_project_repay_record;
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, url, markProductList, reqParams,
                HttpClient.Incoming.AUTHINFO, this);

    }

    public void onRefresh() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(false);
        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_load));
        // The login check runs before the request, and the request is still sent afterwards.
        jumpToLogin();
        // Resetting to 1 makes the answer clear the list before adding rows.
        pageId = 1;
        httpProductList();
    }

    public void onLoadMore() {
        httpProductList();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    /**
     * When circleType is 1 and the stored "login" flag is false, both loading indicators are
     * stopped and LoginActivity is opened.
     */
    private void jumpToLogin() {
        if (circleType == 1) {
            if (!SharedPreferencesMgr.getBoolean("login", false)) {
                mAdapter.loadMoreComplete();
                myRefreshLayout.refreshComplete();
                intentActivity(LoginActivity.class);
            }
        }
    }
}
