/*
 * Shows a pageable list of circle posts in one of several modes chosen by the "type" argument, and
 * lets the user follow authors, like, reward, delete and open posts from each row. processLogic
 * wires up the adapter and pull-to-refresh, then fires the first onRefresh. Every request goes
 * through HttpClient with this fragment as the callback, and onSuccess or onError picks its branch
 * from the integer mark sent with the request. A row tap stores the tapped post in
 * selectedPostItem (and in likePostItem for likes) before any request is sent, and the reply
 * handlers change that same object. A local broadcast receiver, registered in processLogic and
 * removed in onDestroyView, keeps rows in step with changes made on detail screens.
 */
package com.syvonix.keepaccount.circle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.syvonix.adapter.circle.CircleListRecyclerViewAdapter;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.model.PostDatailInfo;
import com.syvonix.model.PostListItem;
import com.syvonix.model.RewardPointItem;
import com.syvonix.model.SmallCardUserInfo;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.PullToRefreshUtil;
import com.syvonix.utils.ResUtil;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.ConfirmDialog;
import com.syvonix.view.RewardPointDialog;
import com.syvonix.view.refresh.MyRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This one object is the reward dialog's click listener, the adapter's row and child listener, and
 * the HTTP callback, so onClick, onItemClick, onItemChildClick, onSuccess and onError all share
 * the fields below.
 */
public class CircleListFragment2 extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, HttpCallBack {

    @BindView(R.id.fragMe_loginBtn)
    Button fragMe_loginBtn;
    @BindView(R.id.ll_no_login)
    LinearLayout ll_no_login;
    @BindView(R.id.mrl_circle_list)
    MyRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rcv_circle_list)
    RecyclerView rcv_circle_list;
    @BindView(R.id.uiVideoList_emptyView)
    TextView emptyView;
    /**
     * circleType is read from the "type" argument and is 0 when there are no arguments. 1 requests
     * list type "03" with AUTHINFO, 2 adds popularStatus "01", 3 requests type "01" and turns the
     * focus button into delete, 4 loads the collected list and 5 runs a search. Any other value
     * gets the hot list with type "00".
     */
    private int circleType;
    private int refreshTime = 0;
    private int times = 0;
    private List<PostListItem> mDatas;
    private CircleListRecyclerViewAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Each request asks for 10 rows. pageId is the 1-based page to request next. onRefresh and
     * httpSearchCircle reset it to 1, and only the list branch of onSuccess advances it, when more
     * rows remain on the server.
     */
    private int pageSize = 10;
    private int pageId = 1;
    private String searchKey;
    /**
     * Each request passes one of these marks to HttpClient, which hands it back to onSuccess or
     * onError to choose the branch. httpMyCollectList sends markCircleList, so collected-list
     * replies go through the same list branch.
     */
    private final int markCircleList = 1001;
    private final int markAttention = 1002;
    private final int markPointList = 1003;
    private final int markConfirmReward = 1004;
    private final int markPaise = 1005;
    private final int markMyCollect = 1006;
    private final int markDelete = 1007;
    /**
     * Reward point options. The ll_reward branch asks the server for them while this field is null
     * and shows them directly once it holds a list.
     */
    List<RewardPointItem> pointList;
    /**
     * 当前操作的Item
     */
    private PostListItem selectedPostItem;
    /**
     * The praise reply uses this field rather than selectedPostItem, so it updates the post that
     * was tapped even if another row is selected before the reply arrives.
     */
    private PostListItem likePostItem;//点赞请求对应的帖子
    /**
     * 打赏积分
     */
    private RewardPointDialog rewardPointDialog;
    /**
     * 关注标志
     */
    private String attentionFlagStr;
    /**
     * 喜欢标志
     */
    private String likeFlagStr;
    /**
     * 删除标志
     */
    private String deleteFlagStr;

    /**
     * A new confirmation dialog is built each time showConfrimDialog runs.
     */
    private ConfirmDialog confrimClearDialog;

    /**
     * The field is kept so onDestroyView can unregister the receiver and set the field to null.
     */
    private BroadcastReceiver mItemViewListClickReceiver;


    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_circle_list2, null);
        return view;
    }

    @Override
    protected void bindViews(View view) {
        // Fills the @BindView fields from the inflated view. processLogic dereferences those
        // fields, so it depends on this binding having run.
        ButterKnife.bind(this, view);
    }


    @Override
    public void processLogic() {
        // With no arguments circleType stays 0, and httpCircleList treats 0 as the hot list.
        if (getArguments() != null) {
            circleType = getArguments().getInt("type");
        }
        mDatas = new ArrayList<>();
        // Row taps index mDatas, while the reply handlers read and edit mAdapter.getDatas().
        mAdapter = new CircleListRecyclerViewAdapter(mContext, R.layout.item_rcv_circle_list, mDatas);
        mAdapter.setAllTextListener(myAllTextListener);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rcv_circle_list.setLayoutManager(mLayoutManager);
        rcv_circle_list.setAdapter(mAdapter);
        fragMe_loginBtn.setOnClickListener(this);
        // The layout handles pull-down refresh only. The pull handler and a tap on the empty view
        // both restart from page 1 through onRefresh, and paging is driven by the adapter's
        // load-more callback.
        PullToRefreshUtil.initPtrFrameLayout(swipeRefreshLayout);
        swipeRefreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);
        swipeRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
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
        // The empty view also acts as a retry button. onRefresh disables it while loading, and the
        // reply handlers enable it again.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        onRefresh();
        if (circleType == 3) {
            mAdapter.setPostFromType("01");
            mAdapter.notifyDataSetChanged();
        }
        // Pairs with the unregister in onDestroyView.
        registerLocalBoradcast();

    }


    private void pushTestData() {
    }

    /**
     * Public switches that let the host turn pull-to-refresh on or off. The null check covers
     * calls made before the views are bound.
     */
    public void enableRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);
        }
    }

    public void disableRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setMode(PtrFrameLayout.Mode.NONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // tv_confirm is the reward dialog's confirm button. It reaches this method because
            // showPointListDailog sets this fragment as the dialog's listener, and its tag holds
            // the entered amount as text.
            case R.id.tv_confirm:
                String userid = SharedPreferencesMgr.getString("appUserid", "");
                // Rewarding is refused when the stored "appUserid" equals the id of the post's
                // author.
                if (userid!=null&&userid.equals(selectedPostItem.getPostsUserId())){
                    CustomToast.showToast(mContext, "自己不能打赏自己!");

                }else {

                    if (view.getTag() != null && selectedPostItem != null) {
                        try {
                            String result = view.getTag().toString();
                            // The amount is checked in this order: non-numeric text falls into the
                            // NumberFormatException toast, anything below 20 is refused, and 20 or
                            // more is sent. For example, "15" is refused, while "20" sends a
                            // reward of 20 to the selected post's author.
                            if (Integer.parseInt(result) < 20) {
                                CustomToast.showToast(mContext, "不能小于20积分!");
                            } else {
                                httpRewardConfirm(result, selectedPostItem.getId(), selectedPostItem.getPostsUserId(), selectedPostItem.getUserNickName());
                            }
                        } catch (NumberFormatException nfe) {
                            CustomToast.showToast(mContext, "不能输入非数字字符!");
                            nfe.printStackTrace();
                        }

                    }
                }
                break;
        }
    }

    private View.OnClickListener myAllTextListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag holds the row position as an Integer, and the listener only shows it in a
            // toast.
            final int currentPos = (Integer) view.getTag();
            CustomToast.showToast(mContext, "当前的位置" + currentPos);
        }
    };

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped row becomes selectedPostItem first, because isPostDelete and the jump methods
        // all read that field.
        selectedPostItem = mDatas.get(position);
        if (!isPostDelete()) {
            jumpToPostDetail(-1);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The post is selected first, so every branch here and any later reply works on this post.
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
                        // On the type 3 list the focus button deletes the post after a
                        // confirmation, instead of toggling the follow.
                        if (circleType == 3) {
                            if (!isPostDelete()) {
                                showConfrimDialog();
                            }
                        } else {
                            // The current flag is saved so the markAttention reply can flip it.
                            // "01" sends "02", and any other value sends "01".
                            attentionFlagStr = selectedPostItem.getAttentionEnable();
                            if ("01".equals(attentionFlagStr)) {
                                httpFocusUser("02", selectedPostItem.getPostsUserId());
                            } else {
                                httpFocusUser("01", selectedPostItem.getPostsUserId());
                            }

                        }
                    }
                }
                break;
            case R.id.tv_content:
            case R.id.tv_all_text:
                if (!isPostDelete()) {
                    jumpToPostDetail(-1);
                }
                break;
            case R.id.ll_circle_info:
                jumpToCircleDetail(-1);
                break;
            case R.id.ll_reward:
                if (!isPostDelete()) {
                    if (isLogin(true)) {
                        selectedPostItem = mDatas.get(position);
                        if (pointList == null) {
                            httpPointList();
                        } else {
                            showPointListDailog(pointList);
                        }
                    }
                }
                break;
            case R.id.ll_comment:
                if (!isPostDelete()) {
                    if (isLogin(true)) {
                        jumpToPostDetail(1);
                    }
                }
                break;
            case R.id.ll_like:
                if (!isPostDelete()) {
                    if (isLogin(true)) {
                        selectedPostItem = mDatas.get(position);
                        if (selectedPostItem != null) {
                            // Praise uses the same toggle. likeFlagStr keeps the value from before
                            // the request, so the reply knows whether to move the count down or
                            // up.
                            likeFlagStr = selectedPostItem.getPraiseEnable();
                            likePostItem = selectedPostItem;
                            if ("01".equals(likeFlagStr)) {
                                httpPraisePost(selectedPostItem.getId(), "02");
                            } else {
                                httpPraisePost(selectedPostItem.getId(), "01");
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * A delFlag of "02" marks a deleted post. It shows a toast and returns true, so callers skip
     * navigation and requests. selectedPostItem must be set before this is called.
     */
    private boolean isPostDelete() {
        if ("02".equals(selectedPostItem.getDelFlag())) {
            CustomToast.showToast(mContext, ResUtil.getResString(mContext, R.string.post_has_delete));
            return true;
        }
        return false;
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        // The loading dialog is dismissed on every reply, including replies to requests that never
        // showed it.
        dismissLoadDialog();
        // isSuccess stays false when the body can't be parsed into a ProjectResponse. The non-list
        // branches then do nothing, and markDelete shows no toast.
        ProjectResponse response = AnalyzeRespons.jsonToClass(mContext, successStr);
        boolean isSuccess = false;
        if (response != null) {
            isSuccess = response.isState();
        }
        switch (mark) {

            case markCircleList:
            case markMyCollect:
                Map<String, String> jsonMap = AnalyzeRespons.jsonMap(mContext, successStr);
                if (jsonMap != null) {
                    // rowCount is the server's total and must be a numeric string, or parseInt
                    // throws.
                    int allCount = Integer.parseInt(jsonMap.get("rowCount"));
                    List<PostListItem> data = JSON.parseArray(jsonMap.get("postsMapList"), PostListItem.class);
                    // Page 1 replaces the shown rows, and later pages append to them.
                    if (pageId == 1) {
                        mAdapter.getDatas().clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    mAdapter.setEnableLoadMore(true);
                    if (data != null && data.size() > 0) {
                        mAdapter.getDatas().addAll(data);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.loadMoreEnd();
                    }

                    if (pageId == 1 && (mAdapter.getDatas() == null || mAdapter.getDatas().size() <= 0)) {
                        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_empty) + mContext.getResources().getString(R.string.fragHomeList_error));
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEnabled(true);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    // Paging trace with pageSize 10 and rowCount 25. Page 1 adds 10 rows, 10 < 25,
                    // so pageId becomes 2. Page 2 brings the list to 20, so pageId becomes 3. Page
                    // 3 adds 5, and 25 is not below 25, so loading ends. An empty page ends
                    // loading through the earlier loadMoreEnd.
                    if (mAdapter.getDatas() != null && mAdapter.getDatas().size() < allCount && data != null && data.size() > 0) {
                        pageId++;
                        mAdapter.loadMoreComplete();
                    } else if (mAdapter.getDatas() != null && mAdapter.getDatas().size() > 0) {
                        mAdapter.loadMoreEnd();
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // When the body isn't a usable map, the empty view is only changed if it is
                    // already showing. It then gets the server message, or a retry hint when
                    // nothing was parsed, and is enabled again for tapping.
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        if (response != null) {
                            emptyView.setText(response.getMsg() + mContext.getResources().getString(R.string.fragHomeList_error));
                        } else {
                            emptyView.setText(mContext.getResources().getString(R.string.click_retry));
                        }
                        emptyView.setEnabled(true);
                    }
                }
                // The pull spinner stops whether or not the page parsed.
                swipeRefreshLayout.refreshComplete();
                swipeRefreshLayout.setEnabled(true);
                break;

            case markAttention:
                if (isSuccess) {
                    // Flips the flag saved before the request: "01" becomes "02", and any other
                    // value becomes "01".
                    selectedPostItem.setAttentionEnable("01".equals(attentionFlagStr) ? "02" : "01");
                    //我的圈子关注页 如果取消后 当前adapter 需要remove掉
                    if (circleType == 1) {
                        // Every post by the same author is removed. On the type 1 page this may
                        // leave the list empty, which is checked next.
                        PostListItem.deletePostByStatus(mAdapter.getDatas(), selectedPostItem.getPostsUserId());
                        if (mAdapter.getDatas().size() <= 0) {
                            emptyView.setText("暂无数据" + mContext.getResources().getString(R.string.fragHomeList_error));
                            emptyView.setEnabled(true);
                            emptyView.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Other lists keep their rows and set the new follow flag on this author's
                        // posts.
                        PostListItem.updatePostStatus(mAdapter.getDatas(), selectedPostItem.getPostsUserId(), selectedPostItem.getAttentionEnable());
                    }
                    mAdapter.notifyDataSetChanged();

                    // response is non-null here, because isSuccess can only be true after it was
                    // parsed.
                    CustomToast.showToast(mContext, response.getMsg());
                }
                break;
            case markPointList:
                if (isSuccess) {
                    Map<String, String> destListMap = AnalyzeRespons.jsonMap(mContext, successStr);
                    // The "list" entry holds the point options as a JSON array. A null result is
                    // ignored by showPointListDailog.
                    List<RewardPointItem> pointList = JSON.parseArray(destListMap.get("list"), RewardPointItem.class);
                    showPointListDailog(pointList);
                }
                break;
            case markConfirmReward:
                if (isSuccess) {
                    // rewardPointDialog is set at this point, because the confirm request is only
                    // sent from that dialog's button.
                    rewardPointDialog.dismiss();
                    CustomToast.showToast(mContext, response.getMsg());
                }
                break;
            case markPaise:
                if (isSuccess) {
                    // Praise trace: flag "01" with count "7" becomes flag "02" and count "6". Any
                    // other flag with count "7" becomes "01" and "8". praiseCount must be a
                    // numeric string.
                    likePostItem.setPraiseEnable("01".equals(likeFlagStr) ? "02" : "01");
                    int praiseCount = Integer.parseInt(likePostItem.getPraiseCount());
                    if ("01".equals(likeFlagStr)) {
                        likePostItem.setPraiseCount((praiseCount - 1) + "");
                    } else {
                        likePostItem.setPraiseCount((praiseCount + 1) + "");
                    }
                    mAdapter.notifyDataSetChanged();

                }
                break;
            case markDelete:
                if (isSuccess) {

                    // The selected post object is removed from the shown rows. Nothing here checks
                    // whether the list became empty.
                    mAdapter.getDatas().remove(selectedPostItem);
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (response != null) {
                        CustomToast.showToast(mContext, response.getMsg());
                    }
                }
                break;


        }


    }

    @Override
    public void onError(int mark, String errorStr) {
        // For every mark, the error text is shown as a toast and both the load-more and pull
        // states are released.
        dismissLoadDialog();
        mAdapter.notifyDataSetChanged();
        CustomToast.showToast(mContext, errorStr);
        mAdapter.loadMoreComplete();
        swipeRefreshLayout.refreshComplete();
        switch (mark) {
            case markCircleList:
                // Only a failed first page swaps in the error text, and later pages keep their
                // rows. The text is errorStr followed by a comma and the retry hint, or just the
                // hint when errorStr is empty.
                if (pageId == 1) {
                    emptyView.setVisibility(View.VISIBLE);
                    String s = TextUtils.isEmpty(errorStr) ? "" : errorStr + ",";
                    emptyView.setText(s + mContext.getResources().getString(R.string.click_retry));
                    emptyView.setEnabled(true);
                }
                break;
        }
    }

    /**
     * http圈子列表
     */
    private void httpCircleList() {
        HttpClient.Incoming incoming;
        // Logged-in users send AUTHINFO and others send NORMAL. Types 1 and 3 override this to
        // AUTHINFO below.
        if (SharedPreferencesMgr.getBoolean("login", false)) {
            incoming = HttpClient.Incoming.AUTHINFO;
        } else {
            incoming = HttpClient.Incoming.NORMAL;
        }
        String url_circle_post_list = ApiUrl.url_circle_post_list;
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("pageSize", pageSize);
        reqParams.put("pageId", pageId);
        /**
         * 我的圈子
         */
        if (circleType == 1) {
            reqParams.put("type", "03");
            incoming = HttpClient.Incoming.AUTHINFO;
            url_circle_post_list = ApiUrl.url_circle_post_list;
        } else {
            reqParams.put("type", "00");
            url_circle_post_list = ApiUrl.url_circle_hot_post_list;

        }
        /**
         * type为01
         */
        if (circleType == 3) {
            reqParams.put("type", "01");
            url_circle_post_list = ApiUrl.url_circle_post_list;
            incoming = HttpClient.Incoming.AUTHINFO;
        }
        //推荐圈子
        if (circleType == 2) {
            reqParams.put("popularStatus", "01");
            url_circle_post_list = ApiUrl.url_circle_hot_post_list;
        }
        // Every list reply comes back under markCircleList.
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST,
                url_circle_post_list, markCircleList, reqParams,
                incoming, this);
    }

    /**
     * http收藏帖子列表
     */
    private void httpMyCollectList() {
        String url_circle_post_list = ApiUrl.url_circle_post_list;
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("pageSize", pageSize);
        reqParams.put("pageId", pageId);
        // The collected list always sends AUTHINFO, with no login check.
        HttpClient.Incoming incoming = HttpClient.Incoming.AUTHINFO;
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST,
                ApiUrl.url_circle_collect_post_list, markCircleList, reqParams,
                incoming, this);
    }

    private void httpFocusUser(String attentionEnable, String userid) {
        // Follow is the only request that shows the loading dialog. onSuccess and onError dismiss
        // it.
        showLoadDialog();
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("attentionEnable", attentionEnable);
        reqParams.put("attentionUserId", userid);
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST,
                ApiUrl.url_circle_attention_user, markAttention, reqParams,
                HttpClient.Incoming.AUTHINFO, this);
    }

    private void httpPointList() {
        Map<String, Object> reqParams = new HashMap<>();
        // The request body is empty. The reply is read in the markPointList branch.
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST,
                ApiUrl.url_circle_reward_point_list, markPointList, reqParams,
                HttpClient.Incoming.AUTHINFO, this);
    }

    private void httpRewardConfirm(String integralNum, String postsId, String toUserId, String toUserName) {
        Map<String, Object> reqParams = new HashMap<>();
        // The amount is sent as the entered text, already checked to be a number of at least 20.
        reqParams.put("integralNum", integralNum);
        reqParams.put("postsId", postsId);
        reqParams.put("toUserId", toUserId);
        reqParams.put("toUserName", toUserName);

        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST,
                ApiUrl.url_circle_reward_confrim, markConfirmReward, reqParams,
                HttpClient.Incoming.AUTHINFO, this);
    }

    private void httpPraisePost(String postsId, String praiseEnable) {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("postsId", postsId);
        reqParams.put("praiseEnable", praiseEnable);

        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST,
                ApiUrl.url_circle_praise_post, markPaise, reqParams,
                HttpClient.Incoming.AUTHINFO, this);
    }

    private void httpDeletePost(String postsId) {
        Map<String, Object> reqParams = new HashMap<>();
        // This request uses the key "postId", while the other post requests use "postsId".
        reqParams.put("postId", postsId);

        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST,
                ApiUrl.url_circle_delete_post, markDelete, reqParams,
                HttpClient.Incoming.AUTHINFO, this);
    }

    public void httpSearchCircle(String key) {

        // A search switches the refresh layout to LOAD_MORE mode, clears the shown rows and
        // restarts at page 1 with the new key. onRefresh for type 5 also comes through here.
        swipeRefreshLayout.setMode(PtrFrameLayout.Mode.LOAD_MORE);
        searchKey = key;
        mAdapter.getDatas().clear();
        mAdapter.notifyDataSetChanged();
        pageId = 1;
        httpSearchPage();
    }

    /**
     * Sends the search request for the current pageId with searchKey as postsContent.
     */
    private void httpSearchPage() {
        // The key is read from the field, so onLoadMore can fetch the next page of the same search
        // using the pageId that onSuccess advanced.
        String key = searchKey;
        String url_circle_post_list = ApiUrl.url_circle_post_list;
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("type", "00");
        reqParams.put("pageSize", pageSize);
        reqParams.put("pageId", pageId);
        reqParams.put("postsContent", key);

        HttpClient.Incoming incoming;
        if (SharedPreferencesMgr.getBoolean("login", false)) {
            incoming = HttpClient.Incoming.AUTHINFO;
        } else {
            incoming = HttpClient.Incoming.NORMAL;
        }
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST,
                ApiUrl.url_circle_post_list, markCircleList, reqParams,
                incoming, this);
    }

    public void onRefresh() {
        // Shows the loading text in the empty view and disables it, so taps don't restart the load
        // while it is waiting.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(false);
        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_load));
        pageId = 1;
        if (circleType == 4) {
            httpMyCollectList();
        } else if (circleType == 5) {
            // When there is no search key yet, type 5 sends nothing and the loading text stays.
            if (!TextUtils.isEmpty(searchKey)) {
                httpSearchCircle(searchKey);
            }
        } else {
            httpCircleList();
        }
    }


    public void onLoadMore() {
        // On type 1 without a login, the login screen opens and the next page is still requested.
        jumpToLogin();
        if (circleType == 4) {
            httpMyCollectList();
        } else if (circleType == 5) {
            httpSearchPage();
        } else {
            httpCircleList();
        }
    }

    /**
     * 跳转到详情
     *
     * @param type 类型，大于0代表点击了评论
     */
    private void jumpToPostDetail(int type) {
        Intent postDetailIntent = new Intent(mContext, PostDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", selectedPostItem.getId() + "");
        // Only the comment button passes a positive type, which adds the extra "type" 1 for the
        // detail screen.
        if (type > 0) {
            bundle.putInt("type", 1);
        }
        postDetailIntent.putExtras(bundle);
        mContext.startActivity(postDetailIntent);
    }

    /**
     * 跳转到圈子详情
     *
     * @param type 类型，大于0时传入type为1
     */
    private void jumpToCircleDetail(int type) {
        Intent circleDetailIntent = new Intent(mContext, CircleDetailActivity.class);
        Bundle bundle = new Bundle();
        // In this class the method is only called with -1, so no type extra is added.
        bundle.putString("id", selectedPostItem.getCircleId() + "");
        if (type > 0) {
            bundle.putInt("type", 1);
        }
        circleDetailIntent.putExtras(bundle);
        mContext.startActivity(circleDetailIntent);
    }

    /**
     * 跳转到小卡片详情
     */
    private void jumpToSmallInfoCard() {
        Intent postDetailIntent = new Intent(mContext, UserSmallInfoCardActivity.class);
        Bundle bundle = new Bundle();
        // The author's card is opened with the author's id.
        bundle.putString("id", selectedPostItem.getPostsUserId() + "");
        postDetailIntent.putExtras(bundle);
        mContext.startActivity(postDetailIntent);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    /**
     * 未登录跳转登录页
     */
    private void jumpToLogin() {
        //关注时跳转到登录
        if (circleType == 1) {
            // The login prompt applies only to the type 1 list.
            boolean isLogin = SharedPreferencesMgr.getBoolean("login", false);
            if (!isLogin) {
                intentActivity(LoginActivity.class);
            }
        }
    }

    private void showPointListDailog(List<RewardPointItem> datas) {
        // A null list is ignored. A new dialog is made only when none is showing, so repeated taps
        // don't stack dialogs.
        if (datas != null && (rewardPointDialog == null || !rewardPointDialog.isShowing())) {
            rewardPointDialog = new RewardPointDialog(mContext, datas);
            rewardPointDialog.setOnClickListener(this);
            rewardPointDialog.show();
        }
    }
    /**
     * 显示删除确认框
     */
    private void showConfrimDialog() {
        confrimClearDialog = new ConfirmDialog(mContext, "提示", "是否确认删除?", 1);
        confrimClearDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                confrimClearDialog.dismiss();
            }

            @Override
            public void doConfirm() {
                // The delete request is sent for the selected post and the dialog closes right
                // away. The markDelete reply then removes the row.
                deleteFlagStr = selectedPostItem.getDelFlag();

                if ("01".equals(deleteFlagStr)) {
                    httpDeletePost(selectedPostItem.getId());
                } else {
                    httpDeletePost(selectedPostItem.getId());
                }
                confrimClearDialog.dismiss();
            }
        });
        confrimClearDialog.show();
    }

    private void registerLocalBoradcast() {
//        获取实例
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // 注册本地广播监听
        IntentFilter intentFilter = new IntentFilter();
        // These action strings must match the ones the other screens broadcast.
        intentFilter.addAction("com.syvonix.massmediaACTION_NOTIFY_CIRCLE_LIST_REFRESH");
        intentFilter.addAction("com.syvonix.massmediaACTION_NOTIFY_POST_LIST_COUNT");
        //圈子详情过来
        intentFilter.addAction("com.syvonix.massmediaACTION_NOTIFY_POST_LIST_COUNT_FROM_CIRCLE_DETAIL");
        //小卡片用户
        intentFilter.addAction("com.syvonix.massmediaACTION_NOTIFY_POST_LIST_COUNT_FROM_SMALL_USER_INFO_DETAIL");
        mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtil.d("cpt_onReceive" + intent.getAction());
                // The refresh broadcast reloads only the type 1 and type 2 lists.
                if (intent.getAction().equals("com.syvonix.massmediaACTION_NOTIFY_CIRCLE_LIST_REFRESH")) {
                    if (circleType == 1) {
                        onRefresh();
                    } else if (circleType == 2) {
                        onRefresh();
                    }

                } else if (intent.getAction().equals("com.syvonix.massmediaACTION_NOTIFY_POST_LIST_COUNT")) {
                    PostDatailInfo item = null;
                    if (intent.getExtras() != null) {
                        // The extras key "data" carries a PostDatailInfo for this action.
                        item = (PostDatailInfo) intent.getExtras().getSerializable("data");
                    }
                    if (item != null) {
//                        如果帖子id存在 那么更新selectedItem
                        if (selectedPostItem != null && selectedPostItem.getId().equals(item.getId())) {
                            selectedPostItem.setCommentCount(item.getCommentCount());
                            selectedPostItem.setPraiseCount(item.getPraiseCount());
                            selectedPostItem.setPraiseEnable(item.getPraiseEnable());
                            selectedPostItem.setAttentionEnable(item.getAttentionEnable());
//                            如果是取消收藏标志  收藏页需要删除
                            if (circleType == 4 && "02".equals(item.getCollectionStatus())) {
                                PostListItem.deletePostById(mAdapter.getDatas(), item.getId());
                            }
                            if (circleType == 1 && "02".equals(item.getAttentionEnable())) {
                                PostListItem.deletePostByStatus(mAdapter.getDatas(), item.getPostsUserId());
                            }
                        }
                        // This runs for every broadcast with an item, even when another post is
                        // selected, so all posts by the author show the new follow flag.
                        PostListItem.updatePostStatus(mAdapter.getDatas(), item.getPostsUserId(), item.getAttentionEnable());
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (intent.getAction().equals("com.syvonix.massmediaACTION_NOTIFY_POST_LIST_COUNT_FROM_CIRCLE_DETAIL")) {
                    PostListItem item = null;
                    if (intent.getExtras() != null) {
                        // The same key "data" holds a PostListItem for this action.
                        item = (PostListItem) intent.getExtras().getSerializable("data");
                    }
                    if (item != null) {
//                        如果帖子id存在 那么更新selectedItem
                        if (selectedPostItem != null && selectedPostItem.getId().equals(item.getId())) {
                            selectedPostItem.setCommentCount(item.getCommentCount());
                            selectedPostItem.setPraiseCount(item.getPraiseCount());
                            selectedPostItem.setPraiseEnable(item.getPraiseEnable());
                            selectedPostItem.setAttentionEnable(item.getAttentionEnable());
                        }
                        // The type 1 unfollow removal here runs even when the post isn't the
                        // selected one.
                        if (circleType == 1 && "02".equals(item.getAttentionEnable())) {
                            PostListItem.deletePostByStatus(mAdapter.getDatas(), item.getPostsUserId());
                        }
                        PostListItem.updatePostStatus(mAdapter.getDatas(), item.getPostsUserId(), item.getAttentionEnable());
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (intent.getAction().equals("com.syvonix.massmediaACTION_NOTIFY_POST_LIST_COUNT_FROM_SMALL_USER_INFO_DETAIL")) {
                    SmallCardUserInfo smallCardUserInfo = null;
                    if (intent.getExtras() != null) {
                        // This action uses the key "data_detail", and rows are matched by author
                        // id rather than post id.
                        smallCardUserInfo = (SmallCardUserInfo) intent.getExtras().getSerializable("data_detail");
                    }
                    if (smallCardUserInfo != null) {
//                        如果用户id一致 那么更新selectedItem
                        if (selectedPostItem != null && selectedPostItem.getPostsUserId().equals(smallCardUserInfo.getId())) {
                            selectedPostItem.setAttentionEnable(smallCardUserInfo.getAttentionEnable());
                        }
                        if (circleType == 1 && "02".equals(smallCardUserInfo.getAttentionEnable())) {
                            PostListItem.deletePostByStatus(mAdapter.getDatas(), smallCardUserInfo.getId());
                        }
                        // The new follow flag is applied to every shown post by that user.
                        PostListItem.updatePostStatus(mAdapter.getDatas(), smallCardUserInfo.getId(), smallCardUserInfo.getAttentionEnable());
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }


        };
        // 注册监听
        broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // The receiver is unregistered with the same manager it was registered on, and the field
        // is set to null so a second call skips this step.
        if (mItemViewListClickReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mItemViewListClickReceiver);
            mItemViewListClickReceiver = null;
        }
        super.onDestroyView();
        /**
         * 通过反射清空 mChildFragmentManager
         */
        try {
            // After super.onDestroyView, reflection sets the support Fragment's private
            // mChildFragmentManager to null. A missing field or denied access is rethrown as a
            // RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);

        }
    }
}
