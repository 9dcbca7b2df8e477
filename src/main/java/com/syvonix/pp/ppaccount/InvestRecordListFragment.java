/*
 * Shows one status of investment records as a paged, pull-to-refresh RecyclerView and handles
 * per-item actions. onRefresh resets pageId to 1, and httpInvestList posts pageSize, pageId and
 * the status. Load-more reuses whatever pageId the last success left. Both network calls answer
 * through onSuccess/onError, routed by a mark. List replies replace page 1 or append later pages,
 * toggle emptyView, and advance pageId while fewer rows than rowCount are held. Tapping an item
 * opens product detail; its child buttons open the repayment plan, or, after a confirm dialog,
 * apply for transfer and drop the item on success. The first load runs from lazyLoad.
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
import com.syvonix.adapter.ppaccount.InvestRecordListAdapter;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.model.LiCaiItem;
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

public class InvestRecordListFragment extends BaseFragment implements View.OnClickListener, HttpCallBack, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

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


    private int refreshTime = 0;
    private int times = 0;
    private int pageSize = 10;//每页显示条数
    /**
     * Next page to request. onRefresh resets it to 1, and onSuccess advances it only when more
     * rows remain, so a failed load-more retries the same page.
     */
    private int pageId = 1;//当前页码

    /**
     * Marks are passed to HttpClient with each request and handed back to onSuccess/onError to
     * decide how a reply is handled.
     */
    private final int markProductList = 1001;//理财产品列表
    private final int markApplyTransfer = 1002;//申请转让
    private final int markPointList = 1003;

    /**
     * Read only by jumpToLogin, which acts only when this is 1.
     */
    private int circleType;

    /**
     * Set on every child click. httpTransfer sends its id, and the transfer reply removes it from
     * the list, so it must still point at the same record when that reply arrives.
     */
    LiCaiItem selectedPostItem;
    private String deleteFlagStr;//删除标志
    private String attentionFlagStr;//关注标志
    private String likeFlagStr;//点赞标志

    private String investId;
    private String searchKey;
    private String isTransfer;
    private View headView;//头布局
    private InvestRecordListAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private List<LiCaiItem> mDatas;

    private RewardPointDialog rewardPointDialog;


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
        if (getArguments() != null) {
            isTransfer = getArguments().getString("type");
            // Read before the adapter is built, because the adapter takes the status as a
            // constructor argument.
            investStatus = getArguments().getInt("status");
        }
        mDatas = new ArrayList<>();

        headView = View.inflate(mContext, R.layout.item_lv_product_invest_record_head, null);
        mAdapter = new InvestRecordListAdapter(mContext, R.layout.item_lv_invest_record, mDatas, investStatus);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(
                mContext, DividerItemDecoration.VERTICAL);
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
        // Pull gesture is limited to refresh; paging comes from the adapter's load-more listener
        // instead.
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
        // The first page is fetched here through onRefresh.
        onRefresh();
    }

    private void pushTestData() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        for (int i = 0; i < 10; i++) {
            LiCaiItem item = new LiCaiItem();
            mDatas.add(item);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Position indexes the adapter's data directly, and the record's project id is passed on
        // as "id".
        bundle.putString("id", mAdapter.getData().get(position).getProjectId());
        intentActivity(ProductDetailActivity.class, bundle);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPostItem = mAdapter.getData().get(position);
        switch (view.getId()) {

            case R.id.tv_repay_detail: //还款计划

                Bundle planBundle = new Bundle();
                // The repayment plan screen gets the record id and project name.
                planBundle.putString("id", selectedPostItem.getId());
                planBundle.putString("name", selectedPostItem.getProjectName());
                intentActivity(RepayDetailListActivity.class, planBundle);
                break;
            case R.id.tv_transfer: //申请转让

                // Transfer is requested only after the user confirms in the dialog.
                showConfrimDialog();

                break;
            default:
                break;
        }
    }


    @Override
    public void onSuccess(int mark, String successStr) {
        // Closes the loading dialog for either mark; showConfrimDialog opens it before a transfer.
        dismissLoadDialog();
        List<LiCaiItem> data;
        boolean isSuccess = false;
        ProjectResponse basicT = AnalyzeRespons.jsonToClass(mContext, successStr);
        if (basicT != null) {
            // The state flag is used only by the transfer branch; the message is reused in the
            // list's failure text.
            isSuccess = basicT.isState();
        }
        switch (mark) {
            case markProductList://理财列表
                Map<String, String> map = AnalyzeRespons.jsonMap(mContext, successStr);
                if (map != null) {

                    // rowCount is the total across all pages; a missing or non-numeric value makes
                    // parseInt throw NumberFormatException.
                    int allCount = Integer.parseInt(map.get("rowCount"));
                    data = JSON.parseArray(map.get("dataList"), LiCaiItem.class);
                    // Page 1 replaces the held rows, and later pages are appended.
                    if (pageId == 1) {
                        mAdapter.getData().clear();
                    }
                    if (data != null) {
                        mAdapter.getData().addAll(data);
                    }

                    // Stops whichever indicator started this request: pull refresh for page 1, the
                    // load-more footer otherwise.
                    if (pageId == 1) {
                        myRefreshLayout.refreshComplete();
                    } else {
                        mAdapter.loadMoreComplete();
                    }

                    // The empty state is judged only on page 1; an empty later page leaves the
                    // existing rows on show.
                    if (pageId == 1 && (mAdapter.getData() == null || mAdapter.getData().size() <= 0)) {
                        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_empty) + mContext.getResources().getString(R.string.fragHomeList_error));
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEnabled(true);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }

                    // With rowCount 25 and pageSize 10, page 1 holds 10, so pageId becomes 2. Page
                    // 2 brings 20 and pageId becomes 3. Page 3 brings 25, which is not below 25,
                    // so loadMoreEnd runs and pageId stays 3.
                    if (mAdapter.getData() != null && mAdapter.getData().size() < allCount) {
                        //没加载完,等待加在更多
                        pageId++;
                    } else {
                        //全部加载完毕
                        if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                            // Called only when at least one row is held.
                            mAdapter.loadMoreEnd();
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (pageId == 1) {
                        myRefreshLayout.refreshComplete();
                    } else {
                        // The load-more failure leaves pageId unchanged, so the next request asks
                        // for the same page again.
                        mAdapter.loadMoreFail();
                    }
                    // The text is rewritten only while the view shows, which is the case when
                    // onRefresh made it visible for page 1.
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        if (basicT != null) {
                            emptyView.setText(basicT.getMsg() + mContext.getResources().getString(R.string.fragHomeList_error));
                        } else {
                            emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_error));
                        }
                        emptyView.setEnabled(true);
                    }
                }
                break;
            case markApplyTransfer: //申请转让
                if (isSuccess) {
                    // Removal uses List.remove(Object), so it matches by equals against the
                    // selected record.
                    mAdapter.getData().remove(selectedPostItem);
                    mAdapter.notifyDataSetChanged();
                }

                break;

        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        dismissLoadDialog();
        mAdapter.notifyDataSetChanged();
        // Every failure shows a toast, but only list requests update the views.
        CustomToast.showToast(mContext, errorStr);
        switch (mark) {
            case markProductList://获取理财列表
                if (pageId == 1) {
                    myRefreshLayout.refreshComplete();
                    emptyView.setVisibility(View.VISIBLE);
                    // With errorStr "timeout" the view reads "timeout," followed by the retry
                    // text; with an empty string it shows the retry text alone.
                    errorStr = TextUtils.isEmpty(errorStr) ? "" : errorStr + ",";
                    emptyView.setText(errorStr + mContext.getResources().getString(R.string.click_retry));
                    emptyView.setEnabled(true);
                } else {
                    mAdapter.loadMoreFail();
                }
                break;
        }

    }

    /**
     * Status from the "status" argument; it stays 0 when there are no arguments.
     */
    private int investStatus = 0;

    private void httpInvestList() {//查询投资记录

        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("pageId", pageId);
        // The status is sent as a string with a leading "0", so status 3 becomes "03".
        map.put("status", "0"+investStatus);

        String url = ApiUrl.url_account_my_invest_record;
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, url, markProductList, map, HttpClient.Incoming.AUTHINFO, this);
    }

    private void httpTransfer() {//申请转让

        Map<String, Object> map = new HashMap<>();
        // The selected record's id is sent as investId; the reply is routed with
        // markApplyTransfer.
        map.put("investId", selectedPostItem.getId());

        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_account_apply_transfer, markApplyTransfer, map, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * 刷新调用的方法，到第一页中
     */
    public void onRefresh() {
        emptyView.setVisibility(View.VISIBLE);
        // Disabled while loading so a tap cannot start a second refresh; the success and error
        // handlers enable it again.
        emptyView.setEnabled(false);
        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_load));
        // The login check runs first, but the request below is still sent either way.
        jumpToLogin();
        // Reset before the request so the reply is treated as page 1 and replaces the list.
        pageId = 1;
        httpInvestList();
    }

    /**
     * 加载更多时调用的方法
     */
    public void onLoadMore() {
        // Sends the current pageId, which the previous successful reply has already advanced.
        httpInvestList();
    }

    /**
     * 跳转登录
     */
    private void jumpToLogin() {
        // Runs only when circleType is 1 and the stored "login" flag is false; it stops both
        // indicators and opens LoginActivity.
        if (circleType == 1 && !SharedPreferencesMgr.getBoolean("login", false)) {
            mAdapter.loadMoreComplete();
            myRefreshLayout.refreshComplete();
            intentActivity(LoginActivity.class);
        }
    }

    ConfirmDialog confrimClearDialog;

    private void showConfrimDialog() {
        confrimClearDialog = new ConfirmDialog(mContext, "提示", "您还确定转让?", 1);
        confrimClearDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                confrimClearDialog.dismiss();
            }

            @Override
            public void doConfirm() {
                confrimClearDialog.dismiss();
                // The loading dialog shown here is closed in onSuccess or onError.
                showLoadDialog();
                httpTransfer();
            }
        });
        confrimClearDialog.show();
    }


}
