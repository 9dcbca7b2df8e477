/*
 * Shows a paged list of activities, fetched from one of two endpoints chosen by the 'status'
 * argument. It supports pull-to-refresh and load-more, and one text view doubles as loading, empty
 * and retry message. onRefresh resets pageId to 1, broadcasts the last tapped row and requests
 * page one; onLoadMore requests the current pageId. onSuccess and onError both read pageId to
 * decide whether to close the pull header or the load-more footer. onSuccess advances pageId only
 * while the adapter holds fewer rows than the server's rowCount. Tapping a row opens its
 * activityUrl in a web screen.
 */
package com.syvonix.pp.ppaccount;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvonix.adapter.ppaccount.ActivityListAdapter;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.home.AdWebViewActivity;
import com.syvonix.model.PPActivityListItem;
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

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class ActivityListFragment extends BaseFragment  implements
        View.OnClickListener, HttpCallBack, BaseQuickAdapter.OnItemChildClickListener ,BaseQuickAdapter.OnItemClickListener{


    /**
     * Request marks: onSuccess and onError switch on these to tell which call replied.
     */
    private final int markCurrentAct = 1001;
    private final int markOverTimeList = 1002;
    private final int markPointList = 1003;
    /**
     * List handed to the adapter at construction; replies are applied through mAdapter.getData().
     */
    private List<PPActivityListItem> mDatas;
    private RecyclerView.LayoutManager mLayoutManager;
    private ActivityListAdapter mAdapter;
    /**
     * Last tapped row, set by either click callback and sent with the refresh broadcast; null
     * until a row is tapped.
     */
    private PPActivityListItem selectedPostItem;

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

    private View headView;

    private String investId;
    private String isTransfer;
    private int investStatus = 0;  // 活动状态:1 进行中, 2 已结束

    private String deleteFlagStr;
    private String likeFlagStr;
    private String attentionFlagStr;
    private RewardPointDialog rewardPointDialog;
    private int refreshTime = 0;
    private int times = 0;
    /**
     * Rows asked for per request.
     */
    private int pageSize = 10;
    /**
     * Page for the next request, starting at 1. onRefresh resets it and onSuccess increments it
     * while more rows remain.
     */
    private int pageId = 1;
    /**
     * jumpToLogin opens the login screen only when this is 1 and the stored 'login' flag is false.
     */
    private int circleType;
    private String searchKey;

    public ActivityListFragment() {

    }


    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_acitivity_list, null);
        return view;
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }


    @Override
    public void processLogic() {
        // Without arguments investStatus stays 0, and httpCurrentActList then sends nothing, so
        // the loading text stays.
        if (getArguments() != null) {
            isTransfer = getArguments().getString("type");
            investStatus = getArguments().getInt("status");
        }

        // mDatas must be non-null before the adapter is built. It starts empty, so no blank rows
        // show while loading or after a failed first page.
        mDatas = new ArrayList<>();
        headView = View.inflate(mContext, R.layout.item_lv_product_invest_record_head, null);
        mAdapter = new ActivityListAdapter(mContext, R.layout.item_lv_activity_list, mDatas,investStatus);
        DividerItemDecoration divider = new DividerItemDecoration(
                mContext, DividerItemDecoration.VERTICAL);
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rcv_circle_list.setLayoutManager(mLayoutManager);
        rcv_circle_list.setAdapter(mAdapter);

        fragMe_loginBtn.setOnClickListener(this);
        // Tapping the message text restarts from page one, which serves as retry after an error.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        // Pull-down calls onRefresh; later pages come from the adapter's load-more listener.
        PullToRefreshUtil.initPtrFrameLayout(myRefreshLayout);
        myRefreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);
        //刷新功能
        myRefreshLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();

            }
        });




        //加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onLoadMore();
            }
        });
        mAdapter.setOnItemChildClickListener(this);

        mAdapter.setOnItemClickListener(this);

        /**
         * 错误提示区域
         */
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // The first page is requested as soon as the views are wired.
        onRefresh();

    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    private void pushTestData() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        for (int i = 0; i < 20; i++) {
            PPActivityListItem item = new PPActivityListItem();
            mDatas.add(item);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragMe_loginBtn:
                break;
        }
    }

    //点击事件
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // The position indexes the adapter's own data list, so it matches the row shown.
        selectedPostItem = (PPActivityListItem) mAdapter.getData().get(position);
        // Rows without an activityUrl do nothing.
        if (TextUtil.isEmpty(selectedPostItem.getActivityUrl()))return;
        intentWebActivity(AdWebViewActivity.class,selectedPostItem.getActivityUrl(),selectedPostItem.getActivityName());
    }
    //点中事件
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        // Child clicks only record the row, which the next refresh broadcast carries.
        selectedPostItem = (PPActivityListItem) mAdapter.getData().get(i);
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        dismissLoadDialog();
        ProjectResponse response = AnalyzeRespons.jsonToClass(mContext, successStr);
        if (response != null) {
            response.isState();
        }
        Map<String, String> jsonMap;
        List<PPActivityListItem> data = null;
        switch (mark) {
            case markCurrentAct:
            case markOverTimeList:
                jsonMap = AnalyzeRespons.jsonMap(mContext, successStr);
                if (jsonMap != null) {
                    // rowCount is the server's total; Integer.parseInt throws if it is missing or
                    // not numeric.
                    int allCount = Integer.parseInt(jsonMap.get("rowCount"));
                    data = JSON.parseArray(jsonMap.get("mapList"), PPActivityListItem.class);
                    // Page 1 replaces every row; later pages are appended.
                    if (pageId == 1) {
                        mAdapter.getData().clear();
                    }
                    if (data != null) {
                        mAdapter.getData().addAll(data);
                    }

                    // Closes the indicator that started this request: the pull header for page 1,
                    // the load-more footer otherwise.
                    if (pageId == 1) {
                        myRefreshLayout.refreshComplete();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                    // The empty message shows only when a first page brings no rows; otherwise the
                    // text view is hidden.
                    if (pageId == 1 && (mAdapter.getData() == null || mAdapter.getData().size() <= 0)) {
                        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_empty));
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEnabled(true);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }

                    // Example with rowCount 25 and pageSize 10: page 1 leaves 10 rows and pageId
                    // becomes 2, page 2 leaves 20 and pageId becomes 3, page 3 reaches 25, so
                    // loadMoreEnd stops paging. With rowCount 0 the size test passes but
                    // loadMoreEnd is skipped, since there are no rows.
                    if (mAdapter.getData() != null && mAdapter.getData().size() >= allCount) {
                        if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                            mAdapter.loadMoreEnd();
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        pageId++;
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A null map means the reply was not read as a result; pageId is not advanced,
                    // so the same page is asked for again.
                    if (pageId == 1) {
                        myRefreshLayout.refreshComplete();
                    } else {
                        mAdapter.loadMoreFail();
                    }
                    // Error text is only written while the view is still visible, as it is during
                    // a first load started by onRefresh.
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
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        // pageId is left unchanged, so a retried load-more requests the same page.
        dismissLoadDialog();
        mAdapter.notifyDataSetChanged();
        CustomToast.showToast(mContext, errorStr);
        if (pageId == 1) {
            myRefreshLayout.refreshComplete();
        } else {
            mAdapter.loadMoreFail();
        }
        // Only the list requests get retry text. Other failures only show the toast.
        switch (mark) {
            case markOverTimeList:
            case markCurrentAct:
                if (pageId == 1) {
                    emptyView.setVisibility(View.VISIBLE);
                    // A non-empty error gets a comma before the retry prompt; a null or empty one
                    // leaves only the prompt.
                    errorStr = TextUtils.isEmpty(errorStr) ? "" : errorStr + ",";
                    emptyView.setText(errorStr + mContext.getResources().getString(R.string.click_retry));
                    emptyView.setEnabled(true);
                }
                break;
        }
    }

    /**
     * 活动列表
      */
    private void httpCurrentActList() {
        Map<String, Object> reqParams = new HashMap<String, Object>();

        reqParams.put("pageSize", pageSize);
        reqParams.put("pageId", pageId);
        String url;
        // Any status other than 1 or 2 sends no request, so no callback closes the indicators.
        if (investStatus == 1) {  // 当前进行中活动
            url = ApiUrl.url_find_current_act;
            HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST,
                    url, markCurrentAct, reqParams, HttpClient.Incoming.NORMAL, this);
        } else if (investStatus == 2) {  //  结束活动
            url = ApiUrl.url_find_overtime_act;
            HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST,
                    url, markOverTimeList, reqParams, HttpClient.Incoming.NORMAL, this);
        }

    }
    /**
     * 刷新
     */
    public void onRefresh() {
        // The loading text is disabled, so a tap on it cannot start a second refresh while this
        // one runs.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(false);
        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_load));
        //是否跳转到登录
        jumpToLogin();
        // The reset happens before the request, so the reply is treated as page 1 and clears the
        // old rows.
        pageId = 1;
        //发送广播
        sendLocalBroadcast();
        //请求数据
        httpCurrentActList();

    }

    /**
     * 加载更多
     */
    public void onLoadMore() {
        //请求数据
        httpCurrentActList();
    }


    /**
     * 是否跳转到登录
     */
    private void jumpToLogin() {
        //判断是否登录，跳转登录
        if(circleType == 1 && !SharedPreferencesMgr.getBoolean("login", false)){

            // Both indicators close before leaving for the login screen, so neither stays
            // spinning.
            mAdapter.loadMoreComplete();
            myRefreshLayout.refreshComplete();
            intentActivity(LoginActivity.class);
        }

    }

    public MyRefreshLayout getMyRefreshLayout() {
        return myRefreshLayout;
    }

    public void setMyRefreshLayout(MyRefreshLayout myRefreshLayout) {
        // Only replaces the field; the refresh handler set in processLogic stays on the old
        // layout.
        this.myRefreshLayout = myRefreshLayout;
    }


    /**
     * 刷新发送广播
     */
    private void sendLocalBroadcast() {
        // selectedPostItem goes under the key 'data' and may be null; putSerializable needs it to
        // be Serializable.
        Intent broadIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", selectedPostItem);
        broadIntent.putExtras(bundle);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mContext);
        broadIntent.setAction("com.syvonix.massmediaACTION_NOTIFY_PP_FIND_MENU_REFRESH");
        broadcastManager.sendBroadcast(broadIntent);
    }

}
