/*
 * Shows a paged, pull-to-refresh list of account entries fetched from a server, and lets the user
 * confirm a repayment on an entry. processLogic wires the adapter, the refresh handler and the
 * load-more listener, registers a local broadcast receiver when planType is 2, then calls
 * onRefresh, which resets pageId to 1 and calls httpMyAccountList. Responses come back through
 * onSuccess or onError, keyed by the mark constants. A list response appends rows and advances
 * pageId while rows remain, and a confirmed repayment removes selectedPostItem and sends the
 * refresh broadcast, which makes each registered planType-2 instance reload from page one.
 * selectedPostItem is state shared by the click handlers, the dialog and the repayment request, so
 * it must be set before httpConfrimRepay runs.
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
import com.syvonix.adapter.account.AccountListAdapter;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.circle.PostDetailActivity;
import com.syvonix.model.MyAccountItem;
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

public class AccountListFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, HttpCallBack {
    @BindView(R.id.rcv_list)
    RecyclerView rcv_list;
    @BindView(R.id.mrl_list)
    MyRefreshLayout mrl_list;
    @BindView(R.id.ll_no_login)
    LinearLayout ll_no_login;
    @BindView(R.id.fragMe_loginBtn)
    Button fragMe_loginBtn;

    @BindView(R.id.uiVideoList_emptyView)
    TextView emptyView;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;

    private AccountListAdapter mAdapter;
    private List<MyAccountItem> mDatas;

    private RecyclerView.LayoutManager mLayoutManager;
    private MyAccountItem selectedPostItem;
    private RewardPointDialog rewardPointDialog;
    /**
     * Read from the "type" argument and left at 0 when there are no arguments. Value 2 enables the
     * refresh broadcast receiver, value 1 gates the login check, and the value is forwarded to the
     * detail screen.
     */
    private int planType;

    private int refreshTime = 0, times = 0;
    /**
     * Request paging: pageSize is the number of rows asked for per call.
     */
    private int pageSize = 10;
    /**
     * The page number the next list request sends. It is reset to 1 by onRefresh and incremented
     * only after a page that still leaves rows unloaded.
     */
    private int pageId = 1;

    private String likeFlagStr;
    private String attentionFlagStr;
    private String deleteFlagStr;
    private String searchKey;

    /**
     * Marks are passed to HttpClient and handed back to onSuccess/onError to tell which request
     * answered. Only markAccountList and markConfrimRepay are sent from this class.
     */
    private final int markAccountList = 1001, markConfrimRepay = 1002, markPointList = 1003, markConfirmReward = 1004,
            markPaise = 1005, markMyCollect = 1006, markDelete = 1007;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_account_list, null);
        return view;
    }

    @Override
    protected void bindViews(View view) {
        // Fills the @BindView fields through AccountListFragment_ViewBinding. Every later use of
        // those views depends on this call having run.
        ButterKnife.bind(this, view);
    }

    @Override
    public void processLogic() {
        // planType stays 0 when the fragment was created without arguments.
        if (getArguments() != null) {
            planType = getArguments().getInt("type");
        }

        //初始化下拉刷新
        PullToRefreshUtil.initPtrFrameLayout(mrl_list);
        mrl_list.setMode(PtrFrameLayout.Mode.REFRESH);

        // Item clicks and repayment removal index or edit mDatas, while paging edits
        // mAdapter.getDatas(). Adapter positions only match mDatas if the adapter keeps this list
        // rather than a copy.
        mDatas = new ArrayList<MyAccountItem>();
        this.mAdapter = new AccountListAdapter(mContext, R.layout.item_my_account_list, mDatas);
        mAdapter.setAllTextListener(myAllTextListener);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        this.mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        this.rcv_list.setLayoutManager(this.mLayoutManager);
        this.rcv_list.setAdapter(this.mAdapter);
        fragMe_loginBtn.setOnClickListener(this);

        // Pulling down calls onRefresh, which restarts paging from page 1.
        mrl_list.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                AccountListFragment.this.onRefresh();
            }
        });
        // Fires when the list is scrolled to the end while load more is enabled, and requests the
        // page currently held in pageId.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                AccountListFragment.this.onLoadMore();
            }
        });
        // Tapping the empty or error text retries the list request with the current pageId.
        // onRefresh disables this view while the first page is loading, and both result handlers
        // re-enable it.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountListFragment.this.httpMyAccountList();
            }
        });

        // Registers a receiver only when planType is 2; onDestroyView unregisters it.
        registerLocalBoradcast();
        onRefresh();
    }

    /**
     * Expects the clicked view's tag to hold an Integer position. A missing or non-Integer tag
     * makes the cast throw.
     */
    private View.OnClickListener myAllTextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int currentPos = (Integer) v.getTag();
            CustomToast.showToast(mContext, "当前的位置" + currentPos);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Non-null only when planType was 2 at registration. Setting it to null makes a later call
        // skip the unregister.
        if (mItemViewListClickReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mItemViewListClickReceiver);
            mItemViewListClickReceiver = null;
        }
        super.onDestroyView();
    }

    private void pushTestData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragMe_loginBtn://点击登陆
                break;
        }
    }

    /**
     * item 按钮点击事件
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Stored so the confirmation dialog, httpConfrimRepay and the success handler all refer to
        // the same row.
        selectedPostItem = mDatas.get(position);
        switch (view.getId()) {
            // Only the pending-repayment button opens the dialog; other child views only update
            // selectedPostItem.
            case R.id.tv_wait_repay:
                showConfrimDialog();
                break;
            default:
                break;
        }
    }

    /**
     * item 点击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPostItem = mDatas.get(position);
        Bundle bundle = new Bundle();
        // The detail screen receives the row id and this list's planType.
        bundle.putString("id", selectedPostItem.getId());
        bundle.putInt("type", planType);
        intentActivity(P2PAccountDetailActivity.class, bundle);

    }

    @Override
    public void onSuccess(int mark, String successStr) {
        // Runs for every mark, although the loading dialog is only shown before the repayment
        // request.
        dismissLoadDialog();
        // Parsed once here and used both for the repayment state check and for the server message
        // when the list body cannot be read.
        ProjectResponse response = AnalyzeRespons.jsonToClass(mContext, successStr);
        if (response != null) {
            response.isState();
        }
        switch (mark) {
            case markAccountList:
                // A null map means the body could not be read as a paged list, and control goes to
                // the else branch below.
                Map<String, String> jsonMap = AnalyzeRespons.jsonMap(mContext, successStr);
                if (jsonMap != null) {
                    // rowCount is the server's total number of rows. A missing or non-numeric
                    // value makes parseInt throw NumberFormatException.
                    int allCount = Integer.parseInt(jsonMap.get("rowCount"));
                    List<MyAccountItem> data = JSON.parseArray(jsonMap.get("mapList"), MyAccountItem.class);
                    // The first page replaces the list contents; later pages append to them.
                    if (pageId == 1) {
                        mAdapter.getDatas().clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    if (data != null) {
                        mAdapter.getDatas().addAll(data);
                        mAdapter.notifyDataSetChanged();
                    }
                    mAdapter.setEnableLoadMore(true);
                    // Example with allCount 25 and pageSize 10: after page 1 the adapter holds 10
                    // < 25, so pageId becomes 2. After page 3 it holds 25, so loadMoreEnd stops
                    // further requests. An empty or null page also ends loading, even if the count
                    // says rows remain.
                    if (mAdapter.getData() != null && mAdapter.getData().size() < allCount && data != null && data.size() > 0) {
                        ++pageId;
                        mAdapter.loadMoreComplete();
                    } else {/*数据已经加载完成*/
                        mAdapter.loadMoreEnd();
                    }
                    // pageId is still 1 here only when no increment happened. So this shows the
                    // empty message when the first load leaves the list empty.
                    if ((pageId == 1) && (mAdapter.getDatas() == null || mAdapter.getDatas().size() <= 0)) {
                        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_empty) + mContext.getResources().getString(R.string.fragHomeList_error));
                        ll_empty_view.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEnabled(true);
                    } else {
                        ll_empty_view.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    // A visible empty view is treated as a failed first load, and its text shows
                    // the error. Otherwise the failure belongs to a load-more, and the adapter's
                    // failure footer is used.
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        if (response != null) {
                            emptyView.setText(response.getMsg() + mContext.getResources().getString(R.string.fragHomeList_error));
                        } else {
                            emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_error));
                        }
                        emptyView.setEnabled(true);
                    } else {
                        mAdapter.loadMoreFail();
                    }
                }
                // Ends the pull-to-refresh animation for every list response, whether or not the
                // body could be parsed.
                mrl_list.refreshComplete();
                mrl_list.setEnabled(true);
                break;
            case markConfrimRepay:
                if (response != null && response.isState()) {
                    // remove(Object) drops the first element equal to the selected row; the list
                    // itself is not reloaded here.
                    mDatas.remove(selectedPostItem);
                    mAdapter.notifyDataSetChanged();
                    // Tells planType-2 lists, this one included if it is one, to reload from page
                    // 1.
                    sendUpdateHomeListBroadcast();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        dismissLoadDialog();
        mAdapter.notifyDataSetChanged();
        CustomToast.showToast(mContext, errorStr);
        switch (mark) {
            case markAccountList:
                // Only a first-page failure replaces the list area with a retry prompt. A
                // non-empty errorStr is shown in front of it, followed by a comma.
                if (pageId == 1) {
                    ll_empty_view.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                    String s = TextUtils.isEmpty(errorStr) ? "" : errorStr + ",";
                    emptyView.setText(s + mContext.getResources().getString(R.string.click_retry));
                    emptyView.setEnabled(true);
                }
                // Marks the load-more footer as failed for any list error, including first-page
                // failures.
                mAdapter.loadMoreFail();
                mrl_list.refreshComplete();
                mrl_list.setEnabled(true);
                break;
            default:
                break;
        }
    }


    private void httpMyAccountList() {
        String url = ApiUrl.url_me_my_account_list;
        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("pageSize", pageSize);
        // pageId is read at send time, so it must already point at the wanted page: 1 after
        // onRefresh, or the value advanced by the previous success.
        reqParams.put("pageId", pageId);
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, url, markAccountList, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    private void httpConfrimRepay() {
        Map<String, Object> reqParams = new HashMap<String, Object>();
        // Sent as a string built from the selected row. selectedPostItem must be non-null here.
        reqParams.put("detailId", "" + selectedPostItem.getDetailId());
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_account_confrim_repay, markConfrimRepay, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * 下拉刷新
     */
    public void onRefresh() {
        // Shows the empty view but disables it, so a tap cannot start a second request while the
        // first page loads. Load more stays off until the response re-enables it.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(false);
        mAdapter.setEnableLoadMore(false);
        // Clearing before the request leaves the list blank until page 1 arrives.
        pageId = 1;
        mAdapter.getDatas().clear();
        mAdapter.notifyDataSetChanged();
        httpMyAccountList();

    }

    /**
     * 上拉加载更多
     */
    public void onLoadMore() {
        httpMyAccountList();
    }


    /**
     * 跳转到帖子详情
     */
    private void jumpToPostDetail(int type) {
        Intent postDetailIntent = new Intent(mContext, PostDetailActivity.class);
        Bundle bundle = new Bundle();
        // Passes the row's detailId as "id"; any positive type adds the extra type 1.
        bundle.putString("id", "" + selectedPostItem.getDetailId());
        if (type > 0) {
            bundle.putInt("type", 1);
        }
        postDetailIntent.putExtras(bundle);
        mContext.startActivity(postDetailIntent);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    private void jumpToLogin() {
        // Only planType 1 checks the stored login flag, and a missing flag counts as logged out.
        if (planType == 1) {
            if (!SharedPreferencesMgr.getBoolean("login", false)) {
                intentActivity(LoginActivity.class);
            }
        }

    }

    ConfirmDialog confrimClearDialog;

    private void showConfrimDialog() {
        // Builds a new dialog on each call. Confirming dismisses it, shows the loading dialog and
        // sends the repayment request for selectedPostItem.
        confrimClearDialog = new ConfirmDialog(mContext,
                "提示", "是否确定已还款", 1);
        confrimClearDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                confrimClearDialog.dismiss();
            }

            @Override
            public void doConfirm() {
                confrimClearDialog.dismiss();
                showLoadDialog();
                httpConfrimRepay();
            }
        });
        confrimClearDialog.show();

    }

    List<RewardPointItem> pointList;

    private BroadcastReceiver mItemViewListClickReceiver;

    /**
     * 显示赏金点dailog
     */
    private void showPointListDailog(List<RewardPointItem> datas) {
        // Does nothing when datas is null or an earlier dialog is still showing, so repeated calls
        // do not stack dialogs.
        if (datas != null && (rewardPointDialog == null || !rewardPointDialog.isShowing())) {
            rewardPointDialog = new RewardPointDialog(mContext, datas);
            rewardPointDialog.setOnClickListener(this);
            rewardPointDialog.show();
        }
    }

    /**
     * 注册本地广播，收到还款列表刷新通知时刷新列表
     */
    private void registerLocalBoradcast() {
        // Other plan types register nothing, which leaves mItemViewListClickReceiver null.
        if (planType == 2) {
            LocalBroadcastManager broadcastManager
                    = LocalBroadcastManager.getInstance(getActivity());
            IntentFilter mBroadcastFilter = new IntentFilter();
            mBroadcastFilter.addAction("com.syvonix.massmediaACTION_NOTIFY_REPAY_LIST_REFRESH");
            mItemViewListClickReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    LogUtil.d("cpt_onReceive" + intent.getAction());
                    // Reloads from page 1 only on the repay-refresh action, and only while
                    // planType is still 2.
                    if (intent.getAction().equals("com.syvonix.massmediaACTION_NOTIFY_REPAY_LIST_REFRESH") && planType == 2) {
                        onRefresh();
                    }
                }
            };
            broadcastManager.registerReceiver(mItemViewListClickReceiver, mBroadcastFilter);
        }
    }

    /**
     * 发送还款列表刷新广播
     */
    private void sendUpdateHomeListBroadcast() {
        // The broadcast goes out only once a row has been selected. The intent carries just the
        // action and no item data.
        if (selectedPostItem != null) {
            Intent broadIntent = new Intent();
            LocalBroadcastManager broadcastManager
                    = LocalBroadcastManager.getInstance(mContext);
            broadIntent.setAction("com.syvonix.massmediaACTION_NOTIFY_REPAY_LIST_REFRESH");
            broadcastManager.sendBroadcast(broadIntent);
        }
    }

}
