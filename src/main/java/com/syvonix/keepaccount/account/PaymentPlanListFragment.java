/*
 * Shows a paged, pull-to-refresh list of payment plan rows loaded from the server, filtered by a
 * plan type read from the fragment arguments, and lets the user confirm a row as repaid.
 * processLogic wires the adapter, the refresh header, the load-more footer and the empty view.
 * onResume calls onRefresh, which resets pageId to 1 and calls httpRepayPlanList; onSuccess and
 * onError then pick their handling by the request mark. pageId is set back to 1 only in onRefresh
 * and goes up only after a page that brought rows while the total was not yet reached. After a
 * confirmed repayment the row is removed and a local broadcast is sent, which type 2 instances
 * receive and answer with a refresh.
 */
package com.syvonix.keepaccount.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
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
import com.syvonix.adapter.account.PaymentListAdapter;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.circle.PostDetailActivity;
import com.syvonix.model.PaymentItem;
import com.syvonix.model.RewardPointItem;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.LogUtil;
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
 * 还款列表
 */
public class PaymentPlanListFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, HttpCallBack {
    /**
     * These fields are filled by ButterKnife in bindViews and must not be touched before it runs;
     * the generated binding sets them back to null in unbind.
     */
    @BindView(R.id.rcv_list)
    RecyclerView rcv_list;

    @BindView(R.id.mrl_list)
    MyRefreshLayout mrl_list;

    @BindView(R.id.ll_no_login)
    LinearLayout ll_no_login;

    @BindView(R.id.fragMe_loginBtn)
    Button fragMe_loginBtn;

    @BindView(R.id.uiVideoList_emptyView)
    TextView emptyView;         // 空布局UI

    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;         // 空布局背景

    private int refreshTime = 0;
    private int times = 0;

    /**
     * Every list request sends pageSize 10 and the 1-based pageId; with rowCount 25, page 1 moves
     * pageId to 2, page 2 moves it to 3, and page 3 (5 rows) ends paging.
     */
    private int pageSize = 10;
    private int pageId = 1;

    private PaymentListAdapter mAdapter;
    private List<PaymentItem> mDatas;
    private RecyclerView.LayoutManager mLayoutManager;
    private PaymentItem selectedPostItem;
    private RewardPointDialog rewardPointDialog;
    private String searchKey;
    private String likeFlagStr;
    private String deleteFlagStr;
    private String attentionFlagStr;

    /**
     * It is read from the "type" argument; without arguments it stays 0, and httpRepayPlanList
     * treats 0 like 2 by sending "02".
     */
    private int planType;       // 列表类型 1.还款 2.待收款

    /**
     * Each mark is a request id that HttpClient hands back to onSuccess or onError to pick a
     * branch; the request methods here send markRepayList and markConfrimRepay.
     */
    private final int markRepayList = 1001;
    private final int markConfrimRepay = 1002;
    private final int markPointList = 1003;
    private final int markConfirmReward = 1004;
    private final int markPaise = 1005;
    private final int markMyCollect = 1006;
    private final int markDelete = 1007;

    List<RewardPointItem> pointList;
    ConfirmDialog confrimClearDialog;
    /**
     * Set only when planType is 2, and kept so that onDestroyView can unregister it and clear it.
     */
    private BroadcastReceiver mItemViewListClickReceiver;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // The null parent means layout params from the XML root are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_payment_plan_list, null);
        return view;
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void processLogic() {
        // With no arguments planType keeps its default of 0.
        if (getArguments() != null) {
            planType = getArguments().getInt("type");
        }

        PullToRefreshUtil.initPtrFrameLayout(mrl_list);
        mrl_list.setMode(PtrFrameLayout.Mode.REFRESH);
        mDatas = new ArrayList<>();
        // planType is passed to the adapter along with mDatas, and the click handlers read rows
        // from mDatas by position.
        mAdapter = new PaymentListAdapter(mContext, R.layout.item_payment_plan_list, mDatas, planType);
        // 添加尾部
        mAdapter.setAllTextListener(myAllTextListener);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rcv_list.setLayoutManager(mLayoutManager);
        rcv_list.setAdapter(mAdapter);
        fragMe_loginBtn.setOnClickListener(this);
        // 下拉刷新
        mrl_list.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        });
        // 上拉加载
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onLoadMore();
            }
        });
        // A tap re-requests the current pageId without resetting it; onRefresh disables the view
        // while loading, and only a response that shows an error or empty message enables it
        // again.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpRepayPlanList();
            }
        });

        // This must come after planType is read above, because registration depends on it.
        registerLocalBoradcast();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1 and drops the pages loaded so far.
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        // The null check and the reset make a repeated call do nothing, and they skip instances
        // that never registered a receiver.
        if (mItemViewListClickReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mItemViewListClickReceiver);
            mItemViewListClickReceiver = null;
        }
        super.onDestroyView();
    }

    private void pushTestData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped row is stored so that showConfrimDialog, httpConfrimRepay and later onSuccess
        // can use and remove it after the asynchronous call.
        selectedPostItem = mDatas.get(position);
        switch (view.getId()) {
            case R.id.textView:  // 确认已还款
                showConfrimDialog();
                break;
            default:
                break;
        }
    }

    // 跳转P2P详情(已还款待处理/待收款中)
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The detail screen gets the row id and the same plan type this list was opened with.
        selectedPostItem = mDatas.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("id", selectedPostItem.getId());
        bundle.putInt("type", planType);
        intentActivity(P2PAccountDetailActivity.class, bundle);
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        dismissLoadDialog();
        // The response is null when the body cannot be parsed; each branch below checks for that
        // itself.
        ProjectResponse response = AnalyzeRespons.jsonToClass(mContext, successStr);
        boolean isSuccess = false;
        if (response != null) {
            isSuccess = response.isState();
        }
        switch (mark) {
            case markRepayList:   // 已还款列表
                // A null map leaves the rows as they are; only the empty-view message is updated.
                Map<String, String> map = AnalyzeRespons.jsonMap(mContext, successStr);
                if (map != null) {
                    // parseInt throws NumberFormatException when rowCount is missing or not
                    // numeric.
                    int allCount = Integer.parseInt(map.get("rowCount"));
                    List<PaymentItem> data = JSON.parseArray(map.get("dataList"), PaymentItem.class);
                    // Page 1 replaces the rows, and later pages are appended.
                    if (pageId == 1) {
                        mAdapter.getDatas().clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    if (data != null) {
                        mAdapter.getDatas().addAll(data);
                        mAdapter.notifyDataSetChanged();
                    }
                    mAdapter.setEnableLoadMore(true);
                    // Paging moves on only if the adapter still has fewer rows than rowCount and
                    // this page was not empty; with rowCount 25, rows 10 < 25 gives pageId 2,
                    // while a third page of 5 makes 25, which is not < 25, so loadMoreEnd runs. An
                    // empty page also ends paging, even when rowCount claims more rows exist.
                    if (mAdapter.getData() != null && mAdapter.getData().size() < allCount && data != null && data.size() > 0) {
                        pageId++;
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                    // This runs after the increment, so pageId is still 1 only when the first page
                    // did not advance paging; the empty message appears only if the list is also
                    // empty.
                    if (pageId == 1 && (mAdapter.getDatas() == null || mAdapter.getDatas().size() <= 0)) {
                        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_empty) + mContext.getResources().getString(R.string.fragHomeList_error));
                        ll_empty_view.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEnabled(true);
                    } else {
                        ll_empty_view.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    // The message is rewritten only when the empty view is already showing, as it
                    // is during a refresh, so a bad load-more page leaves the visible rows alone.
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        if (response != null) {
                            emptyView.setText(response.getMsg() + mContext.getResources().getString(R.string.fragHomeList_error));
                        } else {
                            emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_error));
                        }
                        emptyView.setEnabled(true);
                    }
                }
                // The refresh header is closed whether or not the body parsed.
                mrl_list.refreshComplete();
                mrl_list.setEnabled(true);
                break;
            case markConfrimRepay:  // 确认已还款
                // The stored item is removed rather than an index, so the position from the tap is
                // not needed again.
                if (response != null && response.isState()) {
                    mDatas.remove(selectedPostItem);
                    mAdapter.notifyDataSetChanged();
                    // The broadcast makes type 2 lists refresh, including this one if it is type
                    // 2.
                    sendUpdateHomeListBroadcast();
                }
                break;
            case markPointList:
                break;
            case markPaise:
                break;
            case markMyCollect:
                break;
            case markDelete:
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        dismissLoadDialog();
        // For every mark the adapter is redrawn and the error text is shown as a toast.
        mAdapter.notifyDataSetChanged();
        CustomToast.showToast(mContext, errorStr);
        switch (mark) {
            case markRepayList:   // 已还款列表
                // Only a page 1 error takes over the screen; loadMoreFail runs in every case and
                // pageId is unchanged, so the next load-more asks for the same page again.
                if (pageId == 1) {
                    ll_empty_view.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                    // With "timeout" the text becomes "timeout," followed by the retry prompt; an
                    // empty error gives only the prompt.
                    errorStr = TextUtils.isEmpty(errorStr) ? "" : errorStr + ",";
                    emptyView.setText(errorStr + mContext.getResources().getString(R.string.click_retry));
                    emptyView.setEnabled(true);
                }
                mAdapter.loadMoreFail();
                mrl_list.refreshComplete();
                mrl_list.setEnabled(true);
                break;
            case markPaise:
                break;
            case markMyCollect:
                break;
            case markDelete:
                break;
            default:
                break;
        }
    }

    // 列表尾部点击监听
    private View.OnClickListener myAllTextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view's tag must hold an Integer position, or this cast fails.
            int currentPos = (int) v.getTag();
            CustomToast.showToast(mContext, "当前的位置" + currentPos);
        }
    };

    // 还款计划列表
    private void httpRepayPlanList() {
        String url = ApiUrl.url_account_repay_plan;
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("pageSize", pageSize);
        reqParams.put("pageId", pageId);
        // planType 1 sends "01"; any other value, 0 included, sends "02".
        if (planType == 1) {        // 已还款
            reqParams.put("incomeStatus", "01");
        } else {
            reqParams.put("incomeStatus", "02");        // 待收款
        }
        // The reply comes back through onSuccess or onError with markRepayList.
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, url, markRepayList, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    // 确认已还款
    private void httpConfrimRepay() {
        Map<String, Object> reqParams = new HashMap<>();
        // This needs selectedPostItem to have been set by onItemChildClick; detailId is sent as a
        // string.
        reqParams.put("detailId", selectedPostItem.getDetailId() + "");
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_account_confrim_repay, markConfrimRepay, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    public void onRefresh() {
        // The empty view is shown but disabled while loading, so tapping it cannot start a second
        // request, and the unparsed-response branch knows it may rewrite the text.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(false);
        mAdapter.setEnableLoadMore(false);
        pageId = 1;
        mAdapter.getDatas().clear();
        mAdapter.notifyDataSetChanged();
        httpRepayPlanList();
    }

    public void onLoadMore() {
        // The pageId used here was already advanced by the last good page; after a failed page it
        // has not changed, so the same page is asked for again.
        httpRepayPlanList();

    }

    // 帖子详情
    private void jumpToPostDetail(int position) {
        // The detailId of selectedPostItem is sent as "id"; "type" 1 is added only when position
        // is greater than 0.
        Intent postDetailIntent = new Intent(mContext, PostDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", selectedPostItem.getDetailId() + "");
        if (position > 0) {
            bundle.putInt("type", 1);
        }
        postDetailIntent.putExtras(bundle);
        mContext.startActivity(postDetailIntent);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    // 跳转登录页
    private void jumpToLogin() {
        // The login screen opens only for plan type 1 when the stored "login" flag is false or
        // missing.
        if (planType == 1 && !SharedPreferencesMgr.getBoolean("login", false)) {
            intentActivity(LoginActivity.class);
        }
    }

    // 奖励积分列表弹框
    private void showPointListDailog(List<RewardPointItem> pointList) {
        // A null list does nothing, and a new dialog is built only when none is showing, so
        // dialogs do not stack.
        if (pointList != null && (rewardPointDialog == null || !rewardPointDialog.isShowing())) {
            rewardPointDialog = new RewardPointDialog(mContext, pointList);
            rewardPointDialog.setOnClickListener(this);
            rewardPointDialog.show();
        }
    }

    // 注册广播
    private void registerLocalBoradcast() {
        // Only type 2 lists listen, and the action must match the one sent by
        // sendUpdateHomeListBroadcast.
        if (planType == 2) {
            LocalBroadcastManager localBroadManager = LocalBroadcastManager.getInstance(getActivity());
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.syvonix.massmediaACTION_NOTIFY_REPAY_LIST_REFRESH");
            mItemViewListClickReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    LogUtil.d("cpt_onReceive" + intent.getAction());
                    // The action and planType are checked again before refreshing from page 1.
                    if (intent.getAction().equals("com.syvonix.massmediaACTION_NOTIFY_REPAY_LIST_REFRESH") && planType == 2) {
                        onRefresh();
                    }
                }
            };
            localBroadManager.registerReceiver(mItemViewListClickReceiver, filter);
        }
    }

    // 还款成功后条件广播
    private void sendUpdateHomeListBroadcast() {
        // It is sent only when a row is selected, and the intent carries no extras.
        if (selectedPostItem != null) {
            Intent broadIntent = new Intent();
            LocalBroadcastManager localBM = LocalBroadcastManager.getInstance(mContext);
            broadIntent.setAction("com.syvonix.massmediaACTION_NOTIFY_REPAY_LIST_REFRESH");
            localBM.sendBroadcast(broadIntent);
        }
    }

    // 确认已还款
    private void showConfrimDialog() {
        // A new dialog is built on each tap; confirming shows the loading dialog, which onSuccess
        // or onError dismisses when the request returns.
        confrimClearDialog = new ConfirmDialog(mContext, "提示", "是否确定已还款", 1);
        confrimClearDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            public void doCancel() {
                confrimClearDialog.dismiss();
            }

            public void doConfirm() {
                confrimClearDialog.dismiss();
                showLoadDialog();
                httpConfrimRepay();
            }
        });
        confrimClearDialog.show();
    }
}
