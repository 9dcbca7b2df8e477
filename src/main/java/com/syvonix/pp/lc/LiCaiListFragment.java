/*
 * Shows a pageable list of LiCaiItem loaded from one server endpoint, with pull-to-refresh and
 * load-more. processLogic reads "type" from the arguments, wires the RecyclerView, adapter,
 * refresh layout and click listeners, then calls onRefresh. onRefresh resets pageId to 1 before
 * calling httpProductList, while onLoadMore requests whatever pageId is current. Results arrive
 * through onSuccess or onError tagged with markProductList: page 1 replaces the list and ends the
 * pull refresh, later pages append and end the load-more footer. pageId moves forward only while
 * the loaded count is below the server's rowCount. emptyView serves as loading text, empty or
 * error message, and tap-to-retry button.
 */
package com.syvonix.pp.lc;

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
import com.syvonix.adapter.licai.LiCaiListAdapter;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.model.LiCaiItem;
import com.syvonix.pp.ppaccount.ProductDetailActivity;
import com.syvonix.pp.ppaccount.RepayDetailListActivity;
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

public class LiCaiListFragment extends BaseFragment implements View.OnClickListener, HttpCallBack,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * 列表类型，取自参数 type：01 或 02
     */
    private String isTransfer;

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



    private List<LiCaiItem> mDatas;
    private RecyclerView.LayoutManager mLayoutManager;
    private LiCaiListAdapter mAdapter;


    private String likeFlagStr;
    private String deleteFlagStr;
    private String attentionFlagStr;
    private String searchKey;
    private LiCaiItem selectedPostItem;
    private RewardPointDialog rewardPointDialog;

    private int circleType;
    private int refreshTime = 0;
    private int times = 0;
    private int pageSize = 10;
    /**
     * The next page to request, counted from 1. While it equals 1, a successful response replaces
     * the list instead of appending to it.
     */
    private int pageId = 1;
    /**
     * Request tags echoed back in onSuccess and onError so a response can be matched to its
     * request. Only markProductList is sent and handled here.
     */
    private final int markProductList = 1001;
    private final int markAttention = 1002;
    private final int markPointList = 1003;
    private int investStatus = 0;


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
            // "type" drives both the request filters in httpProductList and the isTransfer flag in
            // onItemClick. getInt returns 0 when "status" is absent, and LiCaiFragment puts only
            // "type".
            isTransfer = getArguments().getString("type");
            investStatus = getArguments().getInt("status");
        }
        mDatas = new ArrayList<>();
        // The adapter starts from mDatas. Later updates all go through mAdapter.getData().
        mAdapter = new LiCaiListAdapter(mContext, R.layout.fragment_lc_list_item, mDatas);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(
                mContext,
                DividerItemDecoration.VERTICAL);

        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        rcv_circle_list.setLayoutManager(mLayoutManager);
        rcv_circle_list.setAdapter(mAdapter);

        fragMe_loginBtn.setOnClickListener(this);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });

        //下拉刷新
        PullToRefreshUtil.initPtrFrameLayout(myRefreshLayout);
        // REFRESH mode allows only pull-down. Paging comes from the adapter's load-more listener
        // instead.
        myRefreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);
        myRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            //PTR
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        });

        //上拉加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onLoadMore();
            }
        });


        // 设置监听
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        // Loads the first page as soon as the views are set up.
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
        // position indexes the adapter's current data. "isTransfer" is put only for type "01"; for
        // any other type the key is absent and the receiver sees its default.
        bundle.putString("id", mAdapter.getData().get(position).getId());
        if ("01".equals(isTransfer)) {
            bundle.putBoolean("isTransfer", true);
        }
        intentActivity(ProductDetailActivity.class, bundle);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // The repay detail page opens with no extras, whatever row was tapped.
            case R.id.tv_repay_detail:
                intentActivity(RepayDetailListActivity.class);
                break;
        }
    }


    @Override
    public void onSuccess(int mark, String successStr) {
        // The loading dialog is dismissed for every mark before any parsing.
        dismissLoadDialog();
        ProjectResponse response = AnalyzeRespons.jsonToClass(mContext, successStr);
        boolean bool = false;
        if (response != null) bool = response.isState();
        switch (mark) {
            case markProductList:
                // A null map means the body could not be split into fields. That case takes the
                // failure branch below and leaves the list as it was.
                Map<String, String> jsonMap = AnalyzeRespons.jsonMap(mContext, successStr);
                if (jsonMap != null) {
                    // rowCount is the server-side total used to stop paging. parseInt throws if
                    // the field is missing or not numeric.
                    int allCount = Integer.parseInt(jsonMap.get("rowCount"));
                    List<LiCaiItem> data = JSON.parseArray(jsonMap.get("dataList"), LiCaiItem.class);
                    // Clearing only on page 1 makes a refresh replace the list, while later pages
                    // add to it.
                    if (pageId == 1) {
                        mAdapter.getData().clear();
                    }
                    if (data != null)
                        mAdapter.getData().addAll(data);
                    // Ends whichever indicator started the request: the pull header for page 1,
                    // the footer for later pages.
                    if (pageId == 1) {
                        myRefreshLayout.refreshComplete();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                    // The empty message appears only when the first page comes back with nothing.
                    // An empty later page keeps the rows already shown.
                    if (pageId == 1 && (mAdapter.getData() == null || mAdapter.getData().size() <= 0)) {
                        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_empty) + mContext.getResources().getString(R.string.fragHomeList_error));
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEnabled(true);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    //此判断为，当已加载条数小于总条数，则允许继续加载，当已加载数据条数大于等于总条数时，不可再加载
                    if (mAdapter.getData() != null && mAdapter.getData().size() < allCount) {
                        // Example with rowCount 25 and pageSize 10: page 1 gives 10 < 25, so
                        // pageId becomes 2; page 2 gives 20, so it becomes 3; page 3 gives 25, so
                        // the else branch calls loadMoreEnd and pageId stays 3. With no rows at
                        // all, loadMoreEnd is skipped.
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
                    // The text is replaced only while emptyView is showing, for example the
                    // loading text set by onRefresh. The server's msg is prefixed when the body
                    // could be parsed.
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        if (response != null)
                            emptyView.setText(response.getMsg() + mContext.getResources().getString(R.string.fragHomeList_error));
                        else
                            emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_error));
                        emptyView.setEnabled(true);
                    }
                }
                break;


        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        dismissLoadDialog();
        // A failed page 1 turns emptyView into a retry prompt. A failed later page marks load-more
        // as failed, and since pageId is unchanged the retry asks for the same page.
        mAdapter.notifyDataSetChanged();
        CustomToast.showToast(mContext, errorStr);
        switch (mark) {
            case markProductList:
                if (pageId == 1) {
                    myRefreshLayout.refreshComplete();
                    emptyView.setVisibility(View.VISIBLE);
                    // An empty errorStr leaves only the retry text; otherwise the result reads
                    // "errorStr," followed by the retry text.
                    String s = TextUtils.isEmpty(errorStr) ? "" : errorStr + ",";
                    emptyView.setText(s + mContext.getResources().getString(R.string.click_retry));
                    emptyView.setEnabled(true);
                } else {
                    mAdapter.loadMoreFail();
                }
                break;

        }
    }


    private void httpProductList() {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("pageSize", pageSize);
        reqParams.put("pageId", pageId);
        // Type "02" sends isTransfer=02, while type "01" sends status=01 instead. Any other type
        // sends neither, and issueType and rateType are always "01".
        if (isTransfer.equals("02"))
            reqParams.put("isTransfer", isTransfer);
        else
            if (isTransfer.equals("01")) {
                reqParams.put("status", "01");
            }
        reqParams.put("issueType", "01");
        reqParams.put("rateType", "01");
        String url = ApiUrl.url_lc_list;
        // POSTs the parameters. Because this object and markProductList are passed, the result
        // comes back to onSuccess or onError with that mark.
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, url, markProductList, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }


    public void onRefresh() {
        // The loading text shows at once, and emptyView is disabled so a tap cannot fire a second
        // request until onSuccess or onError enables it again.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(false);
        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_load));
        // The login check runs first, but the request below is still sent either way.
        jumpToLogin();
        pageId = 1;
        httpProductList();
    }

    public void onLoadMore() {

        // Uses the pageId that onSuccess already advanced, so pages are requested in order.
        httpProductList();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }


    /**
     * 判断是否跳转登录
     */
    private void jumpToLogin() {
        // When circleType is 1 and the stored "login" flag is false, both loading indicators are
        // stopped before LoginActivity is opened.
        if (circleType == 1) {
            if (!SharedPreferencesMgr.getBoolean("login", false)) {
                mAdapter.loadMoreComplete();
                myRefreshLayout.refreshComplete();
                intentActivity(LoginActivity.class);
            }
        }

    }

}
