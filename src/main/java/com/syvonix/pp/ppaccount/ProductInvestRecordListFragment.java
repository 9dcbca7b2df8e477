/*
 * Shows a paged list of investment records for one project, taken from the fragment arguments, in
 * a RecyclerView with a fixed header row. processLogic builds the adapter and listeners and then
 * starts the first request. onRefresh resets pageId to 1, while load-more reuses whatever pageId
 * the last response left. httpProductList posts each request tagged markProductList, and onSuccess
 * or onError handle the reply by that tag: they fill or clear the adapter's data, move pageId
 * forward, and switch the shared emptyView between loading, empty and retry text. Tapping the
 * enabled emptyView starts a fresh refresh.
 */
package com.syvonix.pp.ppaccount;

import android.os.Bundle;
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
import com.syvonix.adapter.ppaccount.ProductInviteRecordListAdapter;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.model.LiCaiItem;
import com.syvonix.model.PPProjectInvestRecordItm;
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
 * Acts as its own HTTP callback, click listener and adapter item listener, so every response and
 * tap handled here lands in the methods below.
 */
public class ProductInvestRecordListFragment extends BaseFragment implements View.OnClickListener,
        HttpCallBack, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    private int refreshTime = 0;
    private List<PPProjectInvestRecordItm> mDatas;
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

    private ProductInviteRecordListAdapter mAdapter;
    private int times = 0;
    private LiCaiItem selectedPostItem;
    private String deleteFlagStr;
    private String attentionFlagStr;
    private String likeFlagStr;
    private String searchKey;
    private RewardPointDialog rewardPointDialog;
    private int circleType;
    /**
     * Rows asked for per request; paging stops once the loaded rows reach the server's rowCount,
     * not when a short page arrives.
     */
    private int pageSize = 10;
    /**
     * The 1-based page sent by the next request. onRefresh sets it to 1, and onSuccess increments
     * it only while loaded rows are fewer than rowCount, so a failed request leaves it unchanged
     * and the retry asks for the same page.
     */
    private int pageId = 1;
    /**
     * Request tag passed to HttpClient and returned as the callbacks' mark argument to pick the
     * handling branch.
     */
    private final int markProductList = 1001;
    private final int markAttention = 1002;
    private final int markPointList = 1003;
    private RecyclerView.LayoutManager mLayoutManager;
    private View headView;
    /**
     * Read from the "id" argument and sent as projectId; it stays null when the fragment has no
     * arguments.
     */
    private String projectId;
    private int investStatus = 0; //投资状态

    public ProductInvestRecordListFragment() {
    }
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_licai_list, null);
        return view;
    }
    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void processLogic() {
        Bundle bundle = getArguments();
        // Without arguments projectId stays null and investStatus keeps 0.
        if(bundle != null){
            projectId = bundle.getString("id");
            investStatus = bundle.getInt("status");
        }

        mDatas = new ArrayList();
        headView = View.inflate(mContext,R.layout.item_lv_product_invest_record_head, null);
        mAdapter = new ProductInviteRecordListAdapter(mContext, R.layout.item_lv_product_invest_record_list, mDatas );
        // The header is added to the adapter, not to mDatas, so mDatas holds only record rows.
        mAdapter.addHeaderView(headView);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false);
        rcv_circle_list.setLayoutManager(mLayoutManager);
        rcv_circle_list.setAdapter(mAdapter);
        fragMe_loginBtn.setOnClickListener(this);

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });

        PullToRefreshUtil.initPtrFrameLayout(myRefreshLayout);
        // Pull mode is set to NONE; further pages are requested through the adapter's load-more
        // listener below.
        myRefreshLayout.setMode(PtrFrameLayout.Mode.NONE);
        myRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ProductInvestRecordListFragment.this.onRefresh();
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                ProductInvestRecordListFragment.this.onLoadMore();
            }
        });
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);

        emptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        // Loads page 1 once views and listeners are ready, since the callbacks use mAdapter and
        // emptyView.
        onRefresh();
    }

    /**
     * 模拟数据
     */
    private void pushTestData() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        PPProjectInvestRecordItm liCaiItem ;
        for (int i = 0; i < 10; i++) {
        liCaiItem = new PPProjectInvestRecordItm();
            mDatas.add(liCaiItem);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //直接进入项目详情
        intentActivity(ProductDetailActivity.class);
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.tv_repay_detail: //查看回款详情
                intentActivity(RepayDetailListActivity.class);
                break;
        }
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        dismissLoadDialog();
        // projectResponse is only used later, to supply the message text when the list data cannot
        // be read.
        ProjectResponse projectResponse = AnalyzeRespons.jsonToClass(mContext,successStr);
        if (projectResponse != null) {
            if(projectResponse.isState()){
            }
        }
        switch (mark) {
            case markProductList:
                Map<String, String> resultMap = AnalyzeRespons.jsonMap(mContext,successStr);
                if(resultMap != null) { //列表数据 整理
                    // rowCount is the server's total across all pages and must parse as an int;
                    // dataList is a JSON array of records, and a null parse adds nothing.
                    int allCount = Integer.parseInt(resultMap.get("rowCount"));
                    List<PPProjectInvestRecordItm> datas = JSON.parseArray(resultMap.get("dataList"),PPProjectInvestRecordItm.class);

                    // Page 1 replaces the list; later pages append to it.
                    if (pageId == 1) {
                        mAdapter.getData().clear();
                    }
                    if (datas != null) {
                        mAdapter.getData().addAll(datas);
                    }
                    // Ends whichever indicator started this request: the refresh header for page
                    // 1, the load-more footer otherwise.
                    if (pageId == 1) {
                        myRefreshLayout.refreshComplete();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                    // The empty text shows only when the first page has no rows, and it stays
                    // enabled so a tap retries; with any rows, or on later pages, it is hidden.
                    if (pageId == 1 &&
                            (mAdapter.getData() == null || mAdapter.getData().size() <= 0)) {
                        String emptyStr = mContext.getResources().getString(R.string.fragHomeList_empty) +
                                mContext.getResources().getString(R.string.fragHomeList_error);
                        emptyView.setText(emptyStr);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEnabled(true);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    // Example with pageSize 10 and rowCount 23: pages 1 and 2 leave 10 and 20
                    // rows, so pageId moves to 2 and then 3; page 3 brings the total to 23, which
                    // is not below 23, so load-more is ended instead.
                    if(mAdapter.getData() != null && mAdapter.getData().size() < allCount){ //还有更多数据
                        pageId++;
                    } else{ //所有数据已经获取完成了
                        // With no rows, load-more is left as it is and only the empty text shows.
                        if(mAdapter.getData() != null && mAdapter.getData().size() > 0){
                            mAdapter.loadMoreEnd(); //完成时应该做的
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    mAdapter.notifyDataSetChanged();
                } else{
                    // A visible emptyView marks a first-page load, since onRefresh shows it, so
                    // the message goes there; otherwise the load-more footer shows a failure.
                    if (emptyView.getVisibility()==View.VISIBLE) {
                        String errorStr ="" ;
                        // Uses the server message when the response parsed, else the generic empty
                        // text.
                        if(projectResponse != null){
                           errorStr = projectResponse.getMsg() + mContext.getResources().getString(R.string.fragHomeList_error);
                        } else{
                           errorStr =  mContext.getResources().getString(R.string.fragHomeList_empty);
                        }
                        emptyView.setText(errorStr);
                        emptyView.setEnabled(true);
                    } else {
                        mAdapter.loadMoreFail();
                    }
                }

                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        dismissLoadDialog();
        mAdapter.notifyDataSetChanged();
        CustomToast.showToast(mContext, errorStr);
        switch (mark) {
            case markProductList:
                // Only a first-page failure replaces the list with the retry text. A load-more
                // failure shows the toast and a retry row. pageId is unchanged, so the next attempt asks for
                // the same page.
                if (pageId == 1) {
                    emptyView.setVisibility(View.VISIBLE);
                    String errorMsg = "";
                    // A comma separates the message from the retry hint only when a message
                    // exists.
                    if(!TextUtils.isEmpty(errorStr)){
                        errorMsg = errorStr +",";
                    }
                    errorMsg =errorMsg + mContext.getResources().getString(R.string.click_retry);
                    emptyView.setText(errorMsg);
                    emptyView.setEnabled(true);
                } else {
                    mAdapter.loadMoreFail();
                }
                break;
        }
    }

    /**
     * 投资记录列表加载
     */
    private void httpProductList() {
        // Sends the current pageId, so callers set it first: onRefresh sets it to 1, and onSuccess
        // sets it to the next page.
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("pageSize", pageSize);
        reqParams.put("pageId", pageId);
        reqParams.put("projectId", projectId);

        String apiUrl =  ApiUrl.url_account_project_invest_record;
        // The JSON body is sent by POST through reqHttpJsonEncrypt with Incoming.AUTHINFO; replies
        // reach onSuccess or onError carrying markProductList.
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST,
                apiUrl,markProductList, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    public void onRefresh() {
        // Shows loading text and disables emptyView so taps cannot start another refresh while
        // this one runs; the callbacks re-enable it.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(false);
        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_load));
        // The login check does not stop the request: pageId is reset and the request is sent
        // either way.
        jumpToLogin();
        pageId = 1;
        httpProductList();
    }

    public void onLoadMore() {
        // pageId is not changed here; onSuccess already advanced it after the previous page.
        httpProductList();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    private void jumpToLogin() {
        // Runs only when circleType is 1 and the stored "login" flag is false; it closes both
        // indicators before opening LoginActivity.
        if (circleType == 1 && !SharedPreferencesMgr.getBoolean("login", false)) {
            mAdapter.loadMoreComplete();
            myRefreshLayout.refreshComplete();
            intentActivity(LoginActivity.class);
        }
    }
}
