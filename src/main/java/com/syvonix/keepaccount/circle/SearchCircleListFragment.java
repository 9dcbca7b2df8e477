/*
 * Shows a paged list of circles that match a search key and lets the user follow or unfollow a
 * circle from its row. A search, a refresh (including a tap on the empty-state text) and a
 * load-more request all call httpCircleList, which posts the current pageId and pageSize. The
 * reply comes back to onSuccess or onError, and the integer mark sent with the request tells the
 * two request kinds apart. A click records the row in selectedPostItem and its follow flag in
 * attentionFlagStr; the follow reply later reads both to flip the flag and adjust the count. The
 * empty view serves as loading text, as the empty or error message, and as a retry button.
 */
package com.syvonix.keepaccount.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvonix.adapter.circle.SearchCircleListAdapter;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.R;
import com.syvonix.model.CircleListItem;
import com.syvonix.model.RewardPointItem;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.view.RewardPointDialog;
import com.syvonix.view.irecyclerview.IRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 圈子列表的fragemnt
 */
public class SearchCircleListFragment extends BaseFragment implements View.OnClickListener, IRecyclerView.LoadingListener, BaseQuickAdapter.OnItemChildClickListener, HttpCallBack, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView.LayoutManager mLayoutManager;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.uiVideoList_emptyView)
    TextView emptyView;

    private SearchCircleListAdapter mAdapter;

    private List<CircleListItem> mDatas;

    private int refreshTime = 0;

    private int times = 0;

    /**
     * Rows asked for per request; a reply with fewer rows than this ends paging.
     */
    private int pageSize = 10;
    /**
     * 1-based page number for the next list request. Refresh and search reset it to 1, and it
     * moves forward only after a full page arrives, so a load-more request after a short page asks
     * for the same page again.
     */
    private int pageId = 1;

    /**
     * Request marks handed to HttpClient and echoed back to onSuccess/onError. In this class
     * httpCircleList sends markCircleList and httpFocusCircle sends markAttention.
     */
    private final int markCircleList = 1001;
    private final int markAttention = 1002;
    private final int markPointList = 1003;
    private final int markConfirmReward = 1004;
    private final int markPaise = 1005;
    private final int markMyCollect = 1006;
    /**
     * The follow flag the row had when its follow button was tapped; "01" means it was followed,
     * and the markAttention reply flips it.
     */
    private String attentionFlagStr, likeFlagStr;

    /**
     * Row last clicked. The detail jump and the follow reply both act on this item, so it must be
     * set before either runs.
     */
    private CircleListItem selectedPostItem;

    private RewardPointDialog rewardPointDialog;
    /**
     * Current search text. It starts from the "key" argument, is replaced by searchData, and is
     * reused by refresh and load-more so that later pages keep the same filter.
     */
    private String circleSearchKey;

    List<RewardPointItem> pointList;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_search_circle_list, null);
        return view;
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void processLogic() {
        // With no arguments the key stays null and is sent as a null circleNameSearch.
        if (getArguments() != null) {
            circleSearchKey = getArguments().getString("key");
        }

        mDatas = new ArrayList<>();

        mAdapter = new SearchCircleListAdapter(mContext, R.layout.item_circle_list, mDatas);
        mAdapter.setAllTextListener(myAllTextListener);

        DividerItemDecoration dividerLine = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A whole-row tap records the row so jumpToCircleDetail can read its id; -1 adds
                // no "type" extra.
                selectedPostItem = mDatas.get(position);
                jumpToCircleDetail(-1);
            }
        });
        // Ties the adapter's load-more footer to this RecyclerView; reaching the end calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        // The empty view can be tapped only while it shows empty or error text, because onRefresh
        // and searchData disable it during loading.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchCircleListFragment.this.onRefresh();
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    private void pushTestData() {
    }


    private View.OnClickListener myAllTextListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is cast straight to int, so the view must carry an Integer tag or this
            // throws.
            final int currentPos = (int) view.getTag();
            CustomToast.showToast(mContext, "当前的位置" + currentPos);
        }
    };


    @Override
    public void onClick(View v) {
        // Also receives clicks from the reward dialog, because showPointListDailog registers this
        // fragment as its listener.
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (v.getTag() != null && selectedPostItem != null) {
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Every child click records the tapped row first, so the jump or the later follow reply
        // acts on that row.
        selectedPostItem = mDatas.get(position);
        switch (view.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_user_name:
                jumpToSmallInfoCard();
                break;
            case R.id.tv_focus:
                if (isLogin(true)) {
                    selectedPostItem = mDatas.get(position);
                    if (selectedPostItem != null) {
                        // The flag is kept until the reply arrives. A row flagged "01" (followed)
                        // gets an unfollow request "02", and any other value gets "01".
                        attentionFlagStr = selectedPostItem.getAttentionEnable();
                        if ("01".equals(attentionFlagStr)) {
                            //取消关注
                            httpFocusCircle("02", selectedPostItem.getId());
                        } else {
                            //关注
                            httpFocusCircle("01", selectedPostItem.getId());
                        }
                    }
                }
                break;
            case R.id.ll_circle_info:
                jumpToCircleDetail(-1);
                break;
            case R.id.ll_like:
                selectedPostItem = mDatas.get(position);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        // Runs for every reply, including list replies that never opened a dialog.
        dismissLoadDialog();
        // res is null when the body does not parse, and then isSuccess stays false.
        ProjectResponse res = AnalyzeRespons.jsonToClass(mContext, successStr);
        boolean isSuccess = false;
        if (res != null) {
            isSuccess = res.isState();
        }
        switch (mark) {
            case markCircleList:
                // The list branch does not check isSuccess; it only requires that the body parses
                // into a map.
                Map<String, String> jsonMap = AnalyzeRespons.jsonMap(mContext, successStr);
                // Ends the current load-more round first; the checks below reopen it with
                // setEnableLoadMore and loadMoreComplete when more pages remain.
                mAdapter.loadMoreEnd();
                if (jsonMap != null) {
                    // rowCount is the server's total number of matches, and parseInt throws if it
                    // is missing or not numeric.
                    int allCount = Integer.parseInt(jsonMap.get("rowCount"));
                    List<CircleListItem> data = JSON.parseArray(jsonMap.get("result"), CircleListItem.class);
                    // The first page replaces the existing rows instead of adding to them.
                    if (pageId == 1) {
                        mAdapter.getDatas().clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    if (data != null && data.size() > 0) {
                        mAdapter.getDatas().addAll(data);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                    mAdapter.setEnableLoadMore(true);

                    // Decides whether paging continues. With pageSize 10 and rowCount 23, page 1
                    // gives 10 rows (10 < 23, full page) so pageId becomes 2; page 2 gives 20 rows
                    // in total so pageId becomes 3; page 3 returns 3 rows, which is not 10, so
                    // paging ends. With rowCount 20, paging ends after page 2 because 20 >= 20.
                    if (mAdapter.getDatas() == null || mAdapter.getDatas().size() >= allCount || data == null || data.size() != pageSize) {
                        mAdapter.loadMoreEnd();
                    } else {
                        pageId = pageId + 1;
                        mAdapter.loadMoreComplete();
                    }

                    // This runs after the increment above, so pageId is still 1 only if the first
                    // page was not full. An empty list then shows the empty text and enables
                    // tap-to-retry.
                    if (pageId == 1 && (mAdapter.getDatas() == null || mAdapter.getDatas().size() <= 0)) {
                        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_empty) + mContext.getResources().getString(R.string.fragHomeList_error));
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEnabled(true);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }

                    mAdapter.notifyDataSetChanged();
                } else {
                    // When the body does not parse, the error text is written only if the empty
                    // view is already showing; rows already on screen are left alone.
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        if (res != null) {
                            emptyView.setText(res.getMsg() + mContext.getResources().getString(R.string.fragHomeList_error));
                        } else {
                            emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_error));
                        }
                        emptyView.setEnabled(true);
                    }
                }
                break;
            case markAttention:
                if (isSuccess) {
                    // Flips the remembered flag. For example, a flag of "02" with attentionNum "5"
                    // becomes "01" and "6"; an unfollow lowers the count but never below 0.
                    String changeFlag = "01".equals(attentionFlagStr) ? "02" : "01";
                    selectedPostItem.setAttentionEnable(changeFlag);
                    // attentionNum must be a numeric string, or parseInt throws.
                    int attentionNum = Integer.parseInt(selectedPostItem.getAttentionNum());
                    if (selectedPostItem.getAttentionEnable().equals("01")) {
                        selectedPostItem.setAttentionNum("" + (attentionNum + 1));
                    } else {
                        if (attentionNum > 0) {
                            selectedPostItem.setAttentionNum("" + (attentionNum - 1));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case markPointList:
                break;
            case markConfirmReward:
                break;
            default:
                break;
        }

    }

    @Override
    public void onError(int mark, String errorStr) {
        dismissLoadDialog();
        // Only a failed list request touches paging. loadMoreFail puts the adapter footer into its
        // retry state, and error text appears only if no rows are showing.
        if (mark == markCircleList) {
            mAdapter.loadMoreFail();
            if (emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_error));
                emptyView.setEnabled(true);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Called by IRecyclerView and by the empty-view tap. It disables the empty view to block
        // repeat taps and restarts at page 1; the old rows stay until the page-1 reply clears
        // them.
        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_load));
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(false);
        pageId = 1;
        httpCircleList(circleSearchKey);

    }

    @Override
    public void onLoadMore() {
        // Fetches pageId unchanged, because the last full page already moved it forward.
        httpCircleList(circleSearchKey);
    }

    @Override
    public void onLoadMoreRequested() {
        // Adapter's load-more callback; it uses the same request and page number as onLoadMore.
        httpCircleList(circleSearchKey);
    }

    /**
     * 搜索
     */
    public void searchData(String searchKey) {
        // Unlike onRefresh, this clears the rows at once, so the loading text shows in place of
        // the old results.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(false);
        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_load));
        circleSearchKey = searchKey;
        mAdapter.getDatas().clear();
        mAdapter.notifyDataSetChanged();
        pageId = 1;
        httpCircleList(searchKey);
    }

    /**
     * Sends the list request with the current pageId, the page size, the search text and a fixed
     * type "3"; the reply arrives at onSuccess/onError under markCircleList.
     */
    public void httpCircleList(String circleNameSearch) {
        String url_circle_post_list = ApiUrl.url_circle_post_list;
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("pageSize", pageSize);
        reqParams.put("pageId", pageId);
        reqParams.put("circleNameSearch", circleNameSearch);
        reqParams.put("type", "3");
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_circle_list,
                markCircleList, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * 关注圈子
     *
     * @param attentionEnable 01:关注，02：取消关注
     */
    private void httpFocusCircle(String attentionEnable, String circleId) {
        // The loading dialog opened here is closed by dismissLoadDialog in onSuccess or onError.
        showLoadDialog();
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("attentionEnable", attentionEnable);
        reqParams.put("id", circleId);
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_focus_circle,
                markAttention, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * 跳到圈子详情
     */
    private void jumpToCircleDetail(int type) {
        // selectedPostItem must be set before this runs. The "type" extra is added only for a
        // positive type, and every caller here passes -1.
        Intent circleDetailIntent = new Intent(mContext, CircleDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", selectedPostItem.getId() + "");
        if (type > 0) {
            bundle.putInt("type", 1);
        }
        circleDetailIntent.putExtras(bundle);
        mContext.startActivity(circleDetailIntent);
    }

    /**
     * 跳到用户卡片
     */
    private void jumpToSmallInfoCard() {
        Intent postDetailIntent = new Intent(mContext, UserSmallInfoCardActivity.class);
        Bundle bundle = new Bundle();
        postDetailIntent.putExtras(bundle);
        mContext.startActivity(postDetailIntent);
    }

    /**
     * Only defers to the base class; no list request starts here, so the first load comes from
     * searchData, a refresh or a load-more.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    /**
     * Opens a new dialog only for a non-null list and only when none is showing, which prevents
     * stacked dialogs. Its clicks go to this fragment's onClick.
     */
    private void showPointListDailog(List<RewardPointItem> pointList) {
        if (pointList != null && (rewardPointDialog == null || !rewardPointDialog.isShowing())) {
            rewardPointDialog = new RewardPointDialog(mContext, pointList);
            rewardPointDialog.setOnClickListener(this);
            rewardPointDialog.show();
        }
    }


}
