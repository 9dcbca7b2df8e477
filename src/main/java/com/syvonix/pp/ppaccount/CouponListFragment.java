/*
 * Shows a paged list of discount coupons in one of three modes, chosen by the "pageType" argument:
 * the main list, the history list (the same endpoint with couponFlag "02"), or a picker of coupons
 * usable for an investment amount. onRefresh resets pageId to 1 and shows a loading text, and
 * httpCouponList then picks the request; load-more sends the same request with the current pageId.
 * onSuccess and onError are told apart by the mark constants; they replace or append adapter data,
 * end the refresh or load-more state and advance pageId while rowCount says rows remain. In picker
 * mode a tapped item is handed back to the calling activity, and in main mode the "use" button
 * broadcasts locally and closes the host.
 */
package com.syvonix.pp.ppaccount;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvonix.adapter.ppaccount.CouponListAdapter;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.model.LiCaiItem;
import com.syvonix.model.PPDiscountTicketItem;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponListFragment extends BaseFragment implements View.OnClickListener, HttpCallBack, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rcv_circle_list)
    RecyclerView rcv_circle_list;
    @BindView(R.id.mrl_circle_list)
    MyRefreshLayout myRefreshLayout;
    @BindView(R.id.ll_no_login)
    LinearLayout ll_no_login;
    @BindView(R.id.fragMe_loginBtn)
    Button fragMe_loginBtn;//登录按钮
    @BindView(R.id.uiVideoList_emptyView)
    TextView emptyView;
    /**
     * Handed to the adapter constructor while still null; after that the code reads and edits the
     * rows only through mAdapter.getData().
     */
    private List<PPDiscountTicketItem> mDatas;
    private CouponListAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private RelativeLayout rl_look_history;
    /**
     * Sent as "pageSize" by both list requests; it does not enter the paging arithmetic, which
     * compares loaded rows against the server's rowCount.
     */
    private int pageSize = 10;//一页所显示的数量
    /**
     * onRefresh sets this to 1, and onSuccess advances it only while fewer rows than rowCount are
     * loaded; a value of 1 means page 1 replaces the rows and ends the pull refresh, and a higher
     * value means they are appended and end the load-more.
     */
    private int pageId = 1;//将显示的页数
    private String attentionFlagStr;//关注
    private String likeFlagStr;//点赞
    private String deleteFlagStr;//删除
    private String searchKey;
    private LiCaiItem selectedPostItem;
    /**
     * Read from the "type" argument, passed to the adapter as text and sent as "couponType" in
     * every request.
     */
    private String couponType;
    /**
     * Read from the "money" argument and sent only by the picker request as "investMoney".
     */
    private String investMoney;
    private RewardPointDialog rewardPointDialog;
    /**
     * Request marks handed to HttpClient and passed back to onSuccess and onError so the callbacks
     * can tell which request answered.
     */
    private final int markCouponList = 1001;
    private final int markCanUseCouponList = 1002;
    private final int markPointList = 1003;
    /**
     * Also chooses the row layout, the endpoint and what a tap does; with no arguments getInt
     * leaves it at 0, and a value other than 0, 1 or 2 leaves mAdapter unset.
     */
    private int pageType = 0;// 0:pp积分优惠券主页面  1：pp积分优惠券历史  2：选择优惠券分页

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_coupon_list, null);
        return view;
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void processLogic() {
        if (getArguments() != null) {
            couponType = getArguments().getString("type");
            pageType = getArguments().getInt("pageType");
            investMoney = getArguments().getString("money");
        }
        if (pageType == 0) {
            // The history list uses its own row layout; only the picker uses the five-argument
            // constructor, which also passes pageType to the adapter.
            mAdapter = new CouponListAdapter(mContext, R.layout.item_lv_coupon_list, mDatas, "" + couponType);
        } else if (pageType == 1) {
            mAdapter = new CouponListAdapter(mContext, R.layout.item_lv_history_coupon_list, mDatas, "" + couponType);
        } else if (pageType == 2) {
            mAdapter = new CouponListAdapter(mContext, R.layout.item_lv_coupon_list, mDatas, "" + couponType, pageType);
        }
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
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
        //刷新组件
        PullToRefreshUtil.initPtrFrameLayout(myRefreshLayout);
        // Mode NONE disables the pull gestures of this ptr layout, so the first page comes from
        // the onRefresh call at the end of this method or from a tap on emptyView.
        myRefreshLayout.setMode(PtrFrameLayout.Mode.NONE);
        myRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        });
        if (pageType == 0) {
        }
        // The adapter calls this when the list is scrolled to its end; onLoadMore reuses the
        // pageId that onSuccess has already advanced.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onLoadMore();
            }
        });
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        onRefresh();

    }

    private void pushTestData() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        for (int i = 0; i < 10; i++) {
            PPDiscountTicketItem item1 = new PPDiscountTicketItem();
            mDatas.add(item1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_look_history:
                Intent jumpHistoryIntent = new Intent(mContext, CouponActivity.class);
                jumpHistoryIntent.putExtra("pageType", 1);
                mContext.startActivity(jumpHistoryIntent);
                break;
            case R.id.rl_bottom_exchange:
                Intent jumpExchangeIntent = new Intent(mContext, PopularValueExchangeActivity.class);
                jumpExchangeIntent.putExtra("pageType", 1);
                mContext.startActivity(jumpExchangeIntent);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {//item点击事件
        switch (pageType) {
            case 2:
                Intent userTicketIntent = new Intent();
                Bundle userTicketBundle = new Bundle();
                userTicketBundle.putSerializable("obj", (Serializable) mAdapter.getData().get(position));
                userTicketIntent.putExtras(userTicketBundle);
                mContext.setResult(Activity.RESULT_OK, userTicketIntent);
                mContext.finish();
                break;
            case 0:

                break;
            case 1:

                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ll_use_ticket:
                if (pageType == 0) {
                    sendLocalBroadcast();
                    if (!mContext.isFinishing()) {
                        mContext.finish();
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        dismissLoadDialog();
        boolean isSuccess = false;
        // The parsed state is read only by the picker branch; the list branch judges success by
        // whether jsonMap returns a map.
        ProjectResponse projectResponse = AnalyzeRespons.jsonToClass(mContext, successStr);
        if (projectResponse != null) {
            isSuccess = projectResponse.isState();
        }
        switch (mark) {
            case markCouponList:
                Map<String, String> resultMap = AnalyzeRespons.jsonMap(mContext, successStr, false);
                if (resultMap != null) {
                    // rowCount is the server's total for the query, and Integer.parseInt throws if
                    // it is missing or not numeric.
                    int size = Integer.parseInt(resultMap.get("rowCount"));
                    List<PPDiscountTicketItem> discountTicketItems = JSON.parseArray(resultMap.get("dataList"), PPDiscountTicketItem.class);
                    if (pageId == 1) {
                        mAdapter.getData().clear();
                    }
                    if (discountTicketItems != null) {
                        mAdapter.getData().addAll(discountTicketItems);
                    }
                    if (pageId == 1) {
                        myRefreshLayout.refreshComplete();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                    // The empty notice shows only when the first page brought no rows; for later
                    // pages it stays hidden even if they are empty.
                    if (pageId == 1 && (mAdapter.getData() == null || mAdapter.getData().size() <= 0)) {
                        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_empty) + mContext.getResources().getString(R.string.fragHomeList_error));
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEnabled(true);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    // Example: with rowCount 23 and pages of 10, page 1 leaves 10 rows, so pageId
                    // becomes 2; page 2 leaves 20 rows, so pageId becomes 3; page 3 leaves 23
                    // rows, which is not less than 23, so loadMoreEnd runs and pageId stays 3.
                    // loadMoreEnd is skipped when the list is empty.
                    if (mAdapter.getData() == null || mAdapter.getData().size() >= size) {
                        if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                            mAdapter.loadMoreEnd();
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        pageId = pageId + 1;
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // With no map, the spinner that is running is stopped; a later page is marked
                    // failed so the adapter can offer another try.
                    if (pageId == 1) {
                        myRefreshLayout.refreshComplete();
                    } else {
                        mAdapter.loadMoreFail();
                    }
                    // The text is replaced only while the notice still shows; enabling it lets a
                    // tap call onRefresh.
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_empty) + mContext.getResources().getString(R.string.fragHomeList_error));
                        emptyView.setEnabled(true);
                    }
                }
                break;
            case markCanUseCouponList:
                // The picker gets its whole list in one response, so loadMoreEnd follows any
                // result with rows and no second page is requested.
                if (isSuccess) {
                    List<PPDiscountTicketItem> ticketItemList = JSON.parseArray(projectResponse.getData(), PPDiscountTicketItem.class);
                    if (ticketItemList == null || ticketItemList.size() <= 0) {
                        if (emptyView.getVisibility() == View.VISIBLE) {
                            emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_empty) + mContext.getResources().getString(R.string.fragHomeList_error));
                            emptyView.setEnabled(true);
                        }
                    } else {
                        if (pageId == 1) {
                            mAdapter.getData().clear();
                        }
                        if (ticketItemList != null) {
                            mAdapter.getData().addAll(ticketItemList);
                        }
                        if (pageId == 1) {
                            myRefreshLayout.refreshComplete();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                        emptyView.setVisibility(View.GONE);
                        mAdapter.loadMoreEnd();
                        mAdapter.notifyDataSetChanged();
                    }
                } else if (emptyView.getVisibility() == View.VISIBLE) {
                    emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_empty) + mContext.getResources().getString(R.string.fragHomeList_error));
                    emptyView.setEnabled(true);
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
            case markCouponList:
                if (pageId == 1) {
                    emptyView.setVisibility(View.VISIBLE);
                    // Example: an errorStr of "timeout" gives "timeout," followed by the
                    // click_retry string, and an empty errorStr gives only the click_retry string.
                    String errorInfo = TextUtils.isEmpty(errorStr) ? "" : errorStr + ",";
                    emptyView.setText(errorInfo + mContext.getResources().getString(R.string.click_retry));
                    emptyView.setEnabled(true);
                } else {
                    mAdapter.loadMoreFail();
                }
                break;
        }
    }

    /**
     * @Description 获取优惠券列表
     */
    private void httpCouponList() {
        // The main and history modes share one endpoint, and history adds couponFlag "02". The
        // picker hands off to httpCanUseCouponList and returns, so only one request is sent, and
        // its reply comes under a different mark.
        String url = "";
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("pageId", pageId);
        params.put("couponType", couponType);
        switch (pageType) {
            case 0:
                url = ApiUrl.url_account_ticket;
                break;
            case 1:
                params.put("couponFlag", "02");
                url = ApiUrl.url_account_ticket;
                break;
            case 2:
                httpCanUseCouponList();
                return;
        }
        // The request is an encrypted JSON POST with the auth info attached, and its reply comes
        // back to this fragment under markCouponList.
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, url, markCouponList, params, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * @Description 获取可使用优惠券列表
     */
    private void httpCanUseCouponList() {
        // Sends the same paging fields plus investMoney; onSuccess handles the reply under
        // markCanUseCouponList.
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("pageId", pageId);
        params.put("couponType", couponType);
        String url = ApiUrl.url_account_can_use_ticket;
        params.put("investMoney", investMoney);
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, url, markCanUseCouponList, params, HttpClient.Incoming.AUTHINFO, this);
    }

    public void onRefresh() {
        // The notice shows the loading text and is disabled, so a tap during loading cannot start
        // a second refresh.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(false);
        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_load));
        // The login check does not stop the request below; pageId must be back at 1 before
        // httpCouponList reads it.
        jumpToLogin();
        pageId = 1;
        httpCouponList();
    }

    public void onLoadMore() {
        httpCouponList();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    //跳转登陆页
    private void jumpToLogin() {
        boolean isLogin = SharedPreferencesMgr.getBoolean("login", false);
        if (!isLogin) {
            mAdapter.loadMoreComplete();
            myRefreshLayout.refreshComplete();
            intentActivity(LoginActivity.class);
        }
    }

    /**
     * @Description 发送本地广播
     */
    private void sendLocalBroadcast() {
        // Delivered only to receivers registered with LocalBroadcastManager for this action
        // string; the bundle it carries is empty.
        Intent broadIntent = new Intent();
        Bundle bundle = new Bundle();
        broadIntent.putExtras(bundle);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        broadIntent.setAction("com.syvonix.massmediaACTION_NOTIFY_PP_APP_JUMP_TO_LICAI");
        localBroadcastManager.sendBroadcast(broadIntent);
    }
}
