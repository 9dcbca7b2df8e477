/*
 * Shows a paged list of the user's coupons in a two-column grid, where the "status" argument picks
 * which coupon type is requested, "01" or "02", from the same user-coupon endpoint. processLogic
 * builds the adapter and listeners, then onRefresh resets pageId to 1 and sends the first request,
 * while load-more requests reuse the current pageId. Every reply comes back through onSuccess or
 * onError, which route it by request code and merge rows into the adapter's list. pageId advances
 * only while fewer rows are held than the server's rowCount. emptyView serves as loading text,
 * empty notice and tap-to-retry control, and is enabled only when a retry makes sense.
 */
package com.syvonix.pp.ppaccount;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvonix.adapter.ppaccount.PopularValueExchangeListAdapter;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.R;
import com.syvonix.model.PPAccountIndexData;
import com.syvonix.model.PPDiscountTicketItem;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.PullToRefreshUtil;
import com.syvonix.view.refresh.MyRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopularValueExchangeFragment extends BaseFragment implements HttpCallBack, View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.mrl_list)
    MyRefreshLayout mrl_list;
    @BindView(R.id.rcv_list)
    RecyclerView rcv_list;
    @BindView(R.id.uiVideoList_emptyView)
    TextView emptyView;

    /**
     * Coupon type from the "status" argument. "01" and "02" choose which list request is sent, and
     * the adapter also receives this value.
     */
    private String status;
    private RecyclerView.LayoutManager mLayoutManager;
    private List<PPDiscountTicketItem> mDatas;
    private PopularValueExchangeListAdapter mAdapter;
    /**
     * 1-based page to request next. onRefresh resets it to 1 and only a reply that leaves rows
     * still on the server raises it, so a value of 1 in a reply handler means the reply belongs to
     * a refresh.
     */
    private int pageId;
    /**
     * Rows per page. The constructor fixes it at 10, and every list request sends it.
     */
    private int pageSize;
    private PPAccountIndexData ppAccountIndexData;

    /**
     * Request codes handed to HttpClient and returned in onSuccess and onError. The cash and
     * interest codes share one handling branch.
     */
    private final int markExchangeCashList = 1001;
    private final int markExchangeInterestList = 1002;
    private final int mark_meHome = 1003;

    public PopularValueExchangeFragment() {
        pageId = 1;
        pageSize = 10;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_popular_exchange, null);
        return view;
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void processLogic() {
        Bundle bundle = getArguments();
        // Requires arguments holding "status". If getArguments() returns null, this line throws
        // NullPointerException.
        status = bundle.getString("status");

        // The grid starts empty, so no blank coupons show while loading or after a failed first page.
        mDatas = new ArrayList<>();
        mAdapter = new PopularValueExchangeListAdapter(mContext, R.layout.item_lv_popular_value_list, mDatas, status);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        mLayoutManager = new GridLayoutManager(mContext, 2);
        rcv_list.setLayoutManager(mLayoutManager);
        rcv_list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        PullToRefreshUtil.initPtrFrameLayout(mrl_list);
        // Pull gestures are set to Mode.NONE. Whenever a refresh does begin, the handler reloads
        // from page 1.
        mrl_list.setMode(PtrFrameLayout.Mode.NONE);
        mrl_list.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        });
        // The adapter fires this when the grid reaches its end. The page fetched is pageId as
        // advanced by the last successful reply.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onLoadMore();
            }
        });
        // Tapping emptyView retries from page 1. onRefresh disables it while a request is out, so
        // it only responds after a failure or an empty result enables it again.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        // Called last, so the adapter, its listeners and the emptyView handler all exist before
        // any reply arrives.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Opens the same detail screen as onItemClick, for a tap on a child view inside the row at
     * position.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", (Serializable) mAdapter.getData().get(position));
        intentActivity(PopularValueExchangeDetailActivity.class, bundle);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Passes the tapped row under "obj". The cast requires PPDiscountTicketItem to be
        // Serializable, or it throws ClassCastException.
        bundle.putSerializable("obj", (Serializable) mAdapter.getData().get(position));
        intentActivity(PopularValueExchangeDetailActivity.class, bundle);
    }

    /**
     * Shows the loading text and blocks emptyView taps before requesting page 1. A status other
     * than "01" or "02" sends no request and leaves the loading text showing.
     */
    private void onRefresh() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(false);
        emptyView.setText(getResources().getString(R.string.fragHomeList_load));

        pageId = 1;

        if ("01".equals(this.status)) {
            httpCanExchangeCashList();
        } else if ("02".equals(this.status)) {
            httpCanExchangeInterestList();
        }
    }

    /**
     * Unlike onRefresh, any status other than "02", null included, falls back to the "01" request.
     */
    public void onLoadMore() {
        if ("02".equals(this.status)) {
            httpCanExchangeInterestList();
        } else {
            httpCanExchangeCashList();
        }
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        dismissLoadDialog();
        // response is null when parsing fails, and isSuccess then stays false. The list branch
        // does not read isSuccess and checks map1 instead.
        ProjectResponse response = AnalyzeRespons.jsonToClass(mContext, successStr);
        boolean isSuccess = false;
        if (response != null) {
            isSuccess = response.isState();
        }
        switch (mark) {
            case mark_meHome:
                if (isSuccess) {
                    ppAccountIndexData = JSON.parseObject(response.getData(), PPAccountIndexData.class);
                    if (ppAccountIndexData != null) {
                        updateUI();
                    }
                }
                break;
            case markExchangeCashList:
            case markExchangeInterestList:
                Map<String, String> map1 = AnalyzeRespons.jsonMap(mContext, successStr);
                if (map1 != null) {
                    // rowCount is the server's total across all pages. A missing or non-numeric
                    // value makes parseInt throw NumberFormatException.
                    int allCount = Integer.parseInt(map1.get("rowCount"));
                    String dataStr = map1.get("dataList");
                    List<PPDiscountTicketItem> entitys = JSON.parseArray(dataStr, PPDiscountTicketItem.class);

                    // pageId 1 means this response answers a refresh, so the old rows are
                    // dropped before adding.
                    if (this.pageId == 1) {
                        mAdapter.getData().clear();
                    }
                    if (entitys != null) {
                        mAdapter.getData().addAll(entitys);
                    }

                    // Ends whichever indicator this request belongs to: the refresh header for
                    // page 1, the adapter's load-more footer for later pages.
                    if (this.pageId == 1) {
                        mrl_list.refreshComplete();
                    } else {
                        mAdapter.loadMoreComplete();
                    }

                    // Only an empty first page shows the empty notice and re-enables taps for
                    // retry. As soon as any rows are held, emptyView is hidden.
                    if (this.pageId == 1 && (mAdapter.getData() == null || mAdapter.getData().size() <= 0)) {
                        emptyView.setText(getResources().getString(R.string.fragHomeList_empty) + getResources().getString(R.string.fragHomeList_error));
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEnabled(true);

                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    // Example with pageSize 10 and rowCount 25. After page 1 holds 10 rows, 10 <
                    // 25, so pageId becomes 2. After page 2, 20 < 25 gives 3. After page 3, 25 is
                    // not below 25, so loadMoreEnd stops further requests.
                    if (mAdapter.getData() != null && mAdapter.getData().size() < allCount) {
                        this.pageId++;

                    } else {
                        // loadMoreEnd is skipped for an empty list, so an empty result shows only
                        // emptyView and no end footer.
                        if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                            mAdapter.loadMoreEnd();
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    mAdapter.notifyDataSetChanged();
                } else {

                    // No parsable list arrived. A later page shows the adapter's fail state, and
                    // pageId is not advanced, so the retry asks for the same page.
                    if (this.pageId != 1) {
                        mAdapter.loadMoreFail();
                    }
                    // emptyView is visible only during a first load or after an empty or failed
                    // one. A failed load-more with rows on screen therefore leaves it unchanged.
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
    }

    /**
     * A failed request is toasted first. On page 1, emptyView becomes a retry prompt made of
     * errorStr, a comma and the retry text, or the retry text alone when errorStr is empty. Later
     * pages only mark load-more as failed.
     */
    @Override
    public void onError(int mark, String errorStr) {
        dismissLoadDialog();
        mAdapter.notifyDataSetChanged();
        CustomToast.showToast(mContext, errorStr);
        switch (mark) {
            case markExchangeCashList:
            case markExchangeInterestList:
                if (this.pageId == 1) {
                    emptyView.setVisibility(View.VISIBLE);
                    String msg = "";
                    if (!TextUtils.isEmpty(errorStr)) {
                        msg = errorStr + ",";
                    }
                    emptyView.setText(msg + getResources().getString(R.string.click_retry));
                    emptyView.setEnabled(true);
                } else {
                    mAdapter.loadMoreFail();
                }
                break;
        }
    }

    private void httpCanExchangeCashList() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("pageId", this.pageId);
        params.put("couponType", "01");
        String url = ApiUrl.url_account_usercoupon;
        // Both list requests post to url_account_usercoupon with AUTHINFO. They differ only in
        // couponType and in the request code the reply carries back.
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, url,
                markExchangeCashList, params, HttpClient.Incoming.AUTHINFO, this);
    }

    private void httpCanExchangeInterestList() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("pageId", this.pageId);
        params.put("couponType", "02");
        String url = ApiUrl.url_account_usercoupon;
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, url,
                markExchangeInterestList, params, HttpClient.Incoming.AUTHINFO, this);
    }

    private void updateUI() {

    }


    private void pushTestData() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        for (int i = 0; i < 10; i++) {
            PPDiscountTicketItem ppDiscountTicketItem = new PPDiscountTicketItem();


            mDatas.add(ppDiscountTicketItem);
        }
    }

}
