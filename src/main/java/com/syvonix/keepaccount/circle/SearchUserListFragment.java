/*
 * Shows a paged list of users whose nickname matches a search key and lets the user follow or
 * unfollow a user from its row. searchData, the empty-view tap and the adapter's load-more
 * callback call httpUserList, which posts the current pageId and pageSize. Replies reach onSuccess
 * or onError and are told apart by an integer mark. A follow click stores the row in
 * selectedPostItem and its flag in attentionFlagStr; the follow reply reads both to flip the flag
 * and change the fan count. The empty view serves as loading text, as the empty or error message,
 * and as a retry button.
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
import com.syvonix.adapter.circle.SearchUserListAdapter;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.R;
import com.syvonix.model.RewardPointItem;
import com.syvonix.model.UserListItem;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.view.RewardPointDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchUserListFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, HttpCallBack {
    private RecyclerView.LayoutManager mLayoutManager;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.uiVideoList_emptyView)
    TextView emptyView;

    private SearchUserListAdapter mAdapter;

    private List<UserListItem> mDatas;

    private int refreshTime = 0;

    private int times = 0;

    /**
     * Rows asked for per request; a reply with fewer rows than this ends paging.
     */
    private int pageSize = 10;
    /**
     * 1-based page number for the next request. searchData resets it to 1, and it moves forward
     * only after a full page.
     */
    private int pageId = 1;

    /**
     * Marks echoed back by HttpClient: markUserList for httpUserList and markAttention for
     * httpFocusUser.
     */
    private final int markUserList = 1001;
    private final int markAttention = 1002;
    /**
     * Follow flag of the tapped row before the request; "01" means followed, and the markAttention
     * reply flips it.
     */
    private String attentionFlagStr, likeFlagStr;

    /**
     * Row last clicked; jumpToSmallInfoCard reads its id and the follow reply updates it.
     */
    private UserListItem selectedPostItem;

    private RewardPointDialog rewardPointDialog;
    /**
     * Current nickname search text. It starts from the "key" argument, is replaced by searchData,
     * and is reused by retry and load-more.
     */
    private String circleSearchKey;

    List<RewardPointItem> pointList;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_search_user_list, null);
        return view;
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void processLogic() {
        if (getArguments() != null) {
            circleSearchKey = getArguments().getString("key");
        }

        mDatas = new ArrayList<>();

        mAdapter = new SearchUserListAdapter(mContext, R.layout.item_user_list, mDatas);
        mAdapter.setAllTextListener(myAllTextListener);

        DividerItemDecoration dividerLine = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the user card only when the row item is non-null, because
                // jumpToSmallInfoCard reads its id.
                selectedPostItem = mDatas.get(position);
                if (selectedPostItem != null) {
                    jumpToSmallInfoCard();
                }
            }
        });
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry runs a full new search with the stored key, which clears the rows and
                // restarts at page 1.
                SearchUserListFragment.this.searchData(SearchUserListFragment.this.circleSearchKey);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the current pageId, which the last full page already moved forward.
                httpUserList(circleSearchKey);
            }
        });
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
        // acts on it.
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
                        attentionFlagStr = selectedPostItem.getAttentionEnable();
                        // A row flagged "01" gets an unfollow request "02", and any other value
                        // gets "01".
                        if ("01".equals(attentionFlagStr)) {
                            //取消关注
                            httpFocusUser("02", selectedPostItem.getId());
                        } else {
                            //关注
                            httpFocusUser("01", selectedPostItem.getId());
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
        ProjectResponse res = AnalyzeRespons.jsonToClass(mContext, successStr);
        boolean isSuccess = false;
        if (res != null) {
            isSuccess = res.isState();
        }
        switch (mark) {
            case markUserList:
                // Unlike the circle list, this branch requires the server's state flag; otherwise
                // the failure path below runs.
                if (isSuccess) {
                    Map<String, String> jsonMap = AnalyzeRespons.jsonMap(mContext, successStr);
                    // rowCount must be a numeric string or parseInt throws; it is the total number
                    // of matches on the server.
                    int allCount = Integer.parseInt(jsonMap.get("rowCount"));
                    List<UserListItem> data = JSON.parseArray(jsonMap.get("result"), UserListItem.class);
                    // The first page replaces the old rows instead of adding to them.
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

                    // This check runs before the pageId increment below, so it still sees 1 while
                    // the first page is handled. An empty first page shows the empty text and
                    // enables tap-to-retry.
                    if (pageId == 1 && (mAdapter.getDatas() == null || mAdapter.getDatas().size() <= 0)) {
                        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_empty) + mContext.getResources().getString(R.string.fragHomeList_error));
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEnabled(true);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }


                    // With pageSize 10 and rowCount 15, page 1 gives 10 rows so pageId becomes 2;
                    // page 2 returns 5 rows, which is not 10, so paging ends.
                    if (mAdapter.getDatas() == null || mAdapter.getDatas().size() >= allCount || data == null || data.size() != pageSize) {
                        mAdapter.loadMoreEnd();
                    } else {
                        pageId = pageId + 1;
                        mAdapter.loadMoreComplete();
                    }
                } else {
                    // Puts the footer into its retry state. Error text appears only if no rows are
                    // showing, and it uses the server message when the body parsed.
                    mAdapter.loadMoreFail();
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
                    // Flips the remembered flag. For example, a flag of "02" with fansCount "7"
                    // becomes "01" and "8"; an unfollow lowers the count but never below 0.
                    String changeFlag = "01".equals(attentionFlagStr) ? "02" : "01";
                    selectedPostItem.setAttentionEnable(changeFlag);
                    // fansCount must be a numeric string, or parseInt throws.
                    int focusCount = Integer.parseInt(selectedPostItem.getFansCount());
                    if (selectedPostItem.getAttentionEnable().equals("01")) {
                        selectedPostItem.setFansCount("" + (focusCount + 1));
                    } else {
                        if (focusCount > 0) {
                            selectedPostItem.setFansCount("" + (focusCount - 1));
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    CustomToast.showToast(mContext, "关注成功!");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        dismissLoadDialog();
        // Only a failed list request touches the footer and the empty view.
        if (mark == markUserList) {
            mAdapter.loadMoreFail();
            if (emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_error));
                emptyView.setEnabled(true);
            }
        }
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Sends the search as nickName with the current pageId and page size and a fixed type "3"; the
     * reply arrives under markUserList.
     */
    public void httpUserList(String circleNameSearch) {
        String url_circle_post_list = ApiUrl.url_circle_post_list;
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("pageSize", pageSize);
        reqParams.put("pageId", pageId);
        reqParams.put("nickName", circleNameSearch);
        reqParams.put("type", "3");
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_search_users,
                markUserList, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * 关注个人
     *
     * @param attentionEnable 01:关注，02：取消关注
     */
    private void httpFocusUser(String attentionEnable, String userid) {
        // The loading dialog opened here is closed by dismissLoadDialog in onSuccess or onError.
        showLoadDialog();
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("attentionEnable", attentionEnable);
        reqParams.put("attentionUserId", userid);
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_attention_user,
                markAttention, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * 搜索
     */
    public void searchData(String searchKey) {
        // Clears the rows at once and shows the loading text, then requests page 1 with the new
        // key.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(false);
        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_load));
        circleSearchKey = searchKey;
        mAdapter.getDatas().clear();
        mAdapter.notifyDataSetChanged();
        pageId = 1;
        httpUserList(searchKey);
    }

    /**
     * 跳到圈子详情
     */
    private void jumpToCircleDetail(int type) {
        // The "type" extra is added only for a positive type, and the only caller here passes -1.
        Intent circleDetailIntent = new Intent(mContext, CircleDetailActivity.class);
        Bundle bundle = new Bundle();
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
        // selectedPostItem must be non-null here; its id is passed as a string.
        bundle.putString("id", selectedPostItem.getId() + "");
        postDetailIntent.putExtras(bundle);
        mContext.startActivity(postDetailIntent);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    private void showPointListDailog(List<RewardPointItem> pointList) {
        // Opens a new dialog only for a non-null list and only when none is showing; its clicks go
        // to this fragment's onClick.
        if (pointList != null && (rewardPointDialog == null || !rewardPointDialog.isShowing())) {
            rewardPointDialog = new RewardPointDialog(mContext, pointList);
            rewardPointDialog.setOnClickListener(this);
            rewardPointDialog.show();
        }
    }
}
