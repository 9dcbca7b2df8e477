/*
 * Shows a paged list of transfer records and lets the user apply to transfer one of them.
 * Arguments supply a status, which both the adapter and the list request use. lazyLoad and
 * pull-to-refresh call onRefresh, which restarts at page 1, and the adapter's load-more callback
 * asks for the next page. Every request replies through onSuccess or onError, where mark codes
 * tell them apart, and a refresh counter lets late load-more replies be thrown away. Tapping a row
 * opens product details, the repay link opens the repayment plan, and the transfer link asks for
 * confirmation before posting an apply request that removes the row when it succeeds.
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
import com.syvonix.adapter.ppaccount.TransferRecordListAdapter;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.model.PPTransferRecordItem;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.PullToRefreshUtil;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.ConfirmDialog;
import com.syvonix.view.RewardPointDialog;
import com.syvonix.view.refresh.MyRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own HTTP callback, so each request made here reports back to onSuccess or
 * onError with the mark it was sent with.
 */
public class TransferRecordListFragment extends BaseFragment implements View.OnClickListener, HttpCallBack, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.rcv_circle_list)
    RecyclerView rcv_circle_list;
    @BindView(R.id.mrl_circle_list)
    MyRefreshLayout myRefreshLayout;

    private TransferRecordListAdapter mAdapter;

    private List<PPTransferRecordItem> mDatas;
    private RecyclerView.LayoutManager mLayoutManager;
    private String likeFlagStr;
    private String attentionFlagStr;

    /**
     * refreshTime counts refreshes, and times holds that count as it was when the last load-more
     * was sent. Example: a load-more is sent at 3, a refresh then raises the count to 4, and the
     * reply carrying 3 is dropped.
     */
    private int refreshTime = 0;
    private int times = 0;

    private String searchKey;

    private int circleType;
    private String isTransfer;
    @BindView(R.id.ll_no_login)
    LinearLayout ll_no_login;

    @BindView(R.id.fragMe_loginBtn)
    Button fragMe_loginBtn;

    private String investId;

    @BindView(R.id.uiVideoList_emptyView)
    TextView emptyView;

    private RewardPointDialog rewardPointDialog;

    /**
     * pageId is the next page to request and starts at 1; onRefresh resets it, and onSuccess
     * advances it only while fewer rows than rowCount are loaded.
     */
    private int pageSize = 10;
    private int pageId = 1;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_licai_list, null);
        return view;
    }


    private String deleteFlagStr;

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    private View headView;

    @Override
    public void processLogic() {
        // Arguments are optional; without them transferStatus stays 0, which goes to the adapter
        // and is sent as claimsStatus "00".
        if (getArguments() != null) {
            isTransfer = getArguments().getString("type");
            transferStatus = getArguments().getInt("status");
        }
        mDatas = new ArrayList<>();
        headView = View.inflate(mContext, R.layout.item_lv_product_invest_record_head, null);
        mAdapter = new TransferRecordListAdapter(mContext, R.layout.item_lv_invest_record, mDatas, transferStatus);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayout.VERTICAL, false);
        rcv_circle_list.setLayoutManager(mLayoutManager);
        rcv_circle_list.setAdapter(mAdapter);
        fragMe_loginBtn.setOnClickListener(this);

        // Tapping the empty or error message retries from page 1; onRefresh disables it while a
        // load is running.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        PullToRefreshUtil.initPtrFrameLayout(myRefreshLayout);
        //设置下拉刷新样式
        myRefreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);
        myRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        });

        // The adapter calls this when the list is scrolled to its end, and it asks for the page
        // held in pageId.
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

    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The first lazy load starts the initial page-1 request.
        onRefresh();

    }

    private void pushTestData() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        for (int i = 0; i < 10; i++) {
            PPTransferRecordItem postItem = new PPTransferRecordItem();
            mDatas.add(postItem);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle b = new Bundle();
        // A row tap opens the product page by the record's projectId, not by the record's own id.
        b.putString("id", ((PPTransferRecordItem) mAdapter.getData().get(position)).getProjectId());
        intentActivity(ProductDetailActivity.class, b);
    }

    private PPTransferRecordItem selectedPostItem;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped record is kept so that the transfer confirmation and the markApplyTransfer
        // reply act on this same item.
        selectedPostItem = (PPTransferRecordItem) mAdapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_repay_detail:
                Bundle planBundle = new Bundle();
                planBundle.putString("id", selectedPostItem.getId());
                planBundle.putString("name", selectedPostItem.getProjectName());
                intentActivity(RepayDetailListActivity.class, planBundle);
                break;
            case R.id.tv_transfer:
                showConfrimDialog();
                break;
        }
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        this.dismissLoadDialog();
        ProjectResponse response = AnalyzeRespons.jsonToClass(mContext, successStr);
        boolean isSuccess = false;
        if (response != null) {
            isSuccess = response.isState();
        }
        switch (mark) {
            case markProductList:
            case markProductListMore:
                // A load-more answer that arrives after a newer refresh is dropped.
                if (mark == markProductListMore && times != refreshTime) {
                    break;
                }
                // A null map counts as a failed load and goes to the else branch below; rowCount
                // must be a decimal integer string, or parseInt throws.
                Map<String, String> projectMap = AnalyzeRespons.jsonMap(mContext, successStr);
                if (projectMap != null) {
                    int allCount = Integer.parseInt(projectMap.get("rowCount"));
                    List<PPTransferRecordItem> displayArrays = JSON.parseArray(projectMap.get("dataList"), PPTransferRecordItem.class);
                    // Page 1 replaces the rows and later pages append to them.
                    if (pageId == 1) {
                        mAdapter.getData().clear();
                    }
                    if (displayArrays != null) {
                        mAdapter.getData().addAll(displayArrays);
                    }
                    if (pageId == 1) {
                        myRefreshLayout.refreshComplete();
                    }
                    mAdapter.loadMoreComplete();
                    if (pageId == 1 && (mAdapter.getData() == null || mAdapter.getData().size() <= 0)) {
                        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_empty) + mContext.getResources().getString(R.string.fragHomeList_error));
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEnabled(true);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    // With pageSize 10 and rowCount 25, the loaded count goes 10, then 20, then
                    // 25; pageId moves to 2 and then 3, and at 25 loadMoreEnd stops further
                    // requests.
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
                    if (pageId == 1) {
                        myRefreshLayout.refreshComplete();
                    } else {
                        mAdapter.loadMoreFail();
                    }
                    // The message is rewritten only if it is still showing from onRefresh, meaning
                    // nothing was listed, so a failed later page leaves its rows alone.
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        if (response != null) {
                            emptyView.setText(response.getMsg() + mContext.getResources().getString(R.string.fragHomeList_error));
                        } else {
                            emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_error));
                        }
                        emptyView.setEnabled(true);
                    }
                }
                break;
            case markApplyTransfer:
                if (isSuccess) {
                    // The row the user confirmed is removed only when the server reports success;
                    // a failed apply leaves the list unchanged.
                    mAdapter.getData().remove(selectedPostItem);
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        this.dismissLoadDialog();
        // Every failure first clears the loading dialog and toasts the error text, whatever the
        // mark.
        mAdapter.notifyDataSetChanged();
        CustomToast.showToast(mContext, errorStr);
        switch (mark) {
            case markProductList:
            case markProductListMore:
                // A failed later page shows the toast and marks loading failed, and the rows
                // already loaded stay.
                if (mark == markProductListMore) {
                    mAdapter.loadMoreFail();
                } else if (pageId == 1) {
                    myRefreshLayout.refreshComplete();
                    emptyView.setVisibility(View.VISIBLE);
                    // For errorStr "timeout" the message reads "timeout," followed by the retry
                    // text; an empty error shows only the retry text.
                    String errorMes = TextUtils.isEmpty(errorStr) ? "" : errorStr + ",";
                    emptyView.setText(errorMes + mContext.getResources().getString(R.string.click_retry));
                    emptyView.setEnabled(true);
                }
                break;
        }
    }

    /**
     * Mark codes route replies in onSuccess and onError: 1001 for a page-1 list request, 1004 for
     * later pages, 1002 for apply transfer.
     */
    private final int markProductList = 1001;

    private void httpInvestList() {
        Map<String, Object> req = new HashMap<>();
        req.put("pageSize", pageSize);
        req.put("pageId", pageId);
        // The status is sent with a leading zero, so status 1 is sent as "01" and status 12 as
        // "012".
        req.put("claimsStatus", "0" + transferStatus);
        String url = ApiUrl.url_account_my_transfer_list;
        // The mark is fixed from pageId when the request is sent, which is how onSuccess knows
        // whether to clear the list.
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, url, pageId == 1 ? markProductList : markProductListMore, req, HttpClient.Incoming.AUTHINFO, this);
    }

    private final int markApplyTransfer = 1002;

    private final int markPointList = 1003;

    private final int markProductListMore = 1004;

    private void httpTransfer() {
        Map<String, Object> req = new HashMap<>();
        // The record's own id is sent as investId, the same id the repay detail screen receives.
        req.put("investId", selectedPostItem.getId());
        String url = ApiUrl.url_account_apply_transfer;
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, url, markApplyTransfer, req, HttpClient.Incoming.AUTHINFO, this);
    }


    public void onRefresh() {
        // A loading text is shown and the message is disabled so that taps cannot start a second
        // refresh until a reply enables it again.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(false);
        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_load));
        // Even when this opens the login screen, the request below is still sent.
        jumpToLogin();
        // Raising the counter marks any load-more still in flight as stale.
        refreshTime++;
        pageId = 1;
        httpInvestList();
    }

    public void onLoadMore() {
        // Recording the current refresh count lets the reply be checked against later refreshes.
        times = refreshTime;
        httpInvestList();
    }

    private void jumpToLogin() {
        // Only circleType 1 checks the stored login flag; with any other value no login prompt is
        // shown.
        if (circleType == 1) {
            if (!SharedPreferencesMgr.getBoolean("login", false)) {
                mAdapter.loadMoreComplete();
                myRefreshLayout.refreshComplete();
                intentActivity(LoginActivity.class);
            }
        }
    }

    private int transferStatus;

    /**
     * Android re-creates fragments through a public no-argument constructor, and every setting
     * comes from arguments.
     */
    public TransferRecordListFragment() {

    }

    ConfirmDialog confrimClearDialog;

    private void showConfrimDialog() {
        // A new dialog is built on every tap, and both buttons dismiss it.
        confrimClearDialog = new ConfirmDialog(mContext, "提示", "您还确定转让?", 1);
        confrimClearDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                confrimClearDialog.dismiss();
            }

            @Override
            public void doConfirm() {
                confrimClearDialog.dismiss();
                // The loading dialog is cleared by onSuccess or onError when the apply request
                // replies.
                TransferRecordListFragment.this.showLoadDialog();
                httpTransfer();
            }
        });
        confrimClearDialog.show();
    }
}
