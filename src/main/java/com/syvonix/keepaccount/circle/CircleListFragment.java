/*
 * Shows a paged feed of posts in a RecyclerView and lets the user open, follow, like, reward or
 * delete a post from each row. The integer "type" argument read in processLogic picks which
 * endpoint and parameters onRefresh and onLoadMore use. Every request calls back into this
 * fragment, whose onSuccess and onError route each answer by the request's mark constant. Paging
 * state lives in pageId: a refresh resets it to 1, and each list response either clears or
 * appends, then advances pageId while fewer rows are held than the server's rowCount. Row taps
 * store the tapped item in fields, and later responses and local broadcasts update those fields in
 * place before the adapter is refreshed.
 */
package com.syvonix.keepaccount.circle;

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
import com.syvonix.adapter.circle.CircleListAdapter;
import com.syvonix.base.BaseFragment;
import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.listener.RecyclerViewItemChildClickListener;
import com.syvonix.listener.RecyclerViewItemClickListener;
import com.syvonix.model.PostDatailInfo;
import com.syvonix.model.PostListItem;
import com.syvonix.model.RewardPointItem;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.RewardPointDialog;
import com.syvonix.view.irecyclerview.IRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 论坛列表
 * type 1首页动态 2热门 3我发布的 4我收藏的 5搜索
 */
public class CircleListFragment extends BaseFragment implements View.OnClickListener, IRecyclerView.LoadingListener, RecyclerViewItemClickListener, RecyclerViewItemChildClickListener, HttpCallBack {
    @BindView(R.id.rcv_circle_list)
    IRecyclerView rcv_circle_list;
    @BindView(R.id.ll_no_login)
    LinearLayout ll_no_login;
    @BindView(R.id.fragMe_loginBtn)
    Button fragMe_loginBtn;

    private RecyclerView.LayoutManager mLayoutManager;
    private List<PostListItem> mDatas;
    private CircleListAdapter mAdapter;

    /**
     * Reward amounts offered in the reward dialog; while this is null, a tap on the reward button
     * asks the server for them first.
     */
    List<RewardPointItem> pointList;
    /**
     * The row last tapped. The attention and reward responses and the count broadcast all
     * write into this object, so it must still be the row the request was sent for.
     */
    private PostListItem selectedPostItem;
    private PostListItem likePostItem;//点赞请求对应的帖子
    private PostListItem deletePostItem;//删除请求对应的帖子
    private BroadcastReceiver mItemViewListClickReceiver;
    private RewardPointDialog rewardPointDialog;//打赏积分提示框
    private String attentionFlagStr;// 关注用户
    private String likeFlagStr;//点赞
    private String deleteFlagStr;//删除

    /**
     * Read from the "type" argument; it stays 0 when no arguments are given, and httpCircleList
     * then sends type "00" to the hot list.
     */
    private int circleType;//圈子类型 1首页 2热门
    private String searchKey;
    private int refreshTime = 0;
    private int times = 0;
    private int pageSize = 10;//请求数据的个数
    /**
     * Next page to request; 1 means the response replaces the list, and anything higher appends to
     * it.
     */
    private int pageId = 1;
    /**
     * Request ids handed to HttpClient and passed back as the mark argument, so onSuccess and
     * onError know which request answered.
     */
    private final int markCircleList = 1001, markAttention = 1002, markPointList = 1003,
            markConfirmReward = 1004, markPaise = 1005, markMyCollect = 1006,markDelete=1007;
    @BindView(R.id.uiVideoList_emptyView)
    TextView emptyView;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_circle_list, null);
        return view;
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }


    @Override
    public void processLogic() {
        if (getArguments() != null) {
            circleType = getArguments().getInt("type");
        }
        // The adapter receives this list, and row clicks later look items up by position in
        // mDatas.
        mDatas = new ArrayList<>();

        mAdapter = new CircleListAdapter(mContext, mDatas);
        mAdapter.setAllTextListener(myAllTextListener);
        mAdapter.setmItemClickListener(this);
        mAdapter.setmItemChildClickListener(this);

        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);//布局管理器要记得设置
        rcv_circle_list.setLayoutManager(mLayoutManager);
        rcv_circle_list.setAdapter(mAdapter);
        rcv_circle_list.setArrowImageView(R.drawable.iconfont_downgrey);
        rcv_circle_list.setLoadingListener(this);
        fragMe_loginBtn.setOnClickListener(this);
        // Tapping the empty or error text reloads from page 1; onRefresh disables the view while
        // loading, so repeated taps send no duplicate requests.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });

        // The first page is only requested here; its rows arrive later through onSuccess.
        onRefresh();

        // Type 3 lists the user's own posts: the adapter gets the "01" post-from type, and in
        // onItemChildViewClick the tv_focus button sends a delete instead of a follow.
        if (circleType == 3) {
            mAdapter.setPostFromType("01");
            mAdapter.notifyDataSetChanged();
        }

        // Must run after circleType is read, because only types 1 and 2 register a receiver.
        registerLocalBoradcast();

    }

    private void pushTestData() {
    }

    /**
     * Handles the confirm button of the reward dialog, which showPointListDailog wires to this
     * fragment; the chosen amount arrives as the view's tag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_confirm:

                if (v.getTag() == null || selectedPostItem == null) return;
                try {
                    String result = v.getTag().toString();

                    // A tag of "15" shows a toast and sends nothing, while "20" or more sends the
                    // reward for selectedPostItem; a non-numeric tag lands in the catch below.
                    if (Integer.parseInt(result) < 20) {
                        CustomToast.showToast(mContext, "不能小于20积分!");
                        return;
                    }

                    httpRewardConfirm(result, selectedPostItem.getId(), selectedPostItem.getPostsUserId(), selectedPostItem.getUserNickName());
                } catch (NumberFormatException nfe) {
                    CustomToast.showToast(mContext, "不能输入非数字字符!");
                    nfe.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    //全文监听
    private View.OnClickListener myAllTextListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is unboxed to an int, so it must hold an Integer row position.
            int currentPos = (int) view.getTag();
            CustomToast.showToast(mContext, "当前的位置" + currentPos);
        }
    };

    @Override
    public void onItemClick(View view, int position) {
        // Stored so that jumpToPostDetail, and later a count broadcast from the detail screen,
        // work on this row.
        selectedPostItem = mDatas.get(position);
        jumpToPostDetail(-1);
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    @Override
    public void onItemChildViewClick(View view, int position) {
        // Set before the switch because every jump helper and request below reads the tapped row
        // from selectedPostItem.
        selectedPostItem = mDatas.get(position);
        switch (view.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_user_name://跳转到小型名片

                jumpToSmallInfoCard();

                break;
            case R.id.tv_focus://关注，我发布的列表中为删除

                selectedPostItem = mDatas.get(position);
                if(selectedPostItem!=null){

                    // In the own-posts list this button deletes; deletePostItem keeps the row, so
                    // the delete response removes the right item even if another row is tapped
                    // meanwhile.
                    if(circleType==3){
                        deleteFlagStr = selectedPostItem.getAttentionEnable();
                        deletePostItem = selectedPostItem;
                        if ("01".equals(deleteFlagStr)) {
                            httpDeletePost(selectedPostItem.getId());
                        }else{
                            httpDeletePost(selectedPostItem.getId());
                        }
                    }else {
                        // The current flag is saved so the response can flip it: a row with "01"
                        // sends "02", and any other value sends "01", matching the 01/02 meanings
                        // noted on httpFocusUser.
                        attentionFlagStr = selectedPostItem.getAttentionEnable();
                        if ("01".equals(attentionFlagStr)) {
                            httpFocusUser("02", selectedPostItem.getPostsUserId());
                        }else {
                            httpFocusUser("01", selectedPostItem.getPostsUserId());
                        }
                    }
                }


                break;
            case R.id.tv_all_text://全文
                jumpToPostDetail(-1);
                break;

            case R.id.ll_circle_info://进入社群详情

                jumpToCircleDetail(-1);

                break;
            case R.id.ll_reward://打赏
                selectedPostItem = mDatas.get(position);

                // With no cached list the amounts are fetched first and the dialog opens from the
                // markPointList response; otherwise it opens at once.
                if (pointList == null) {
                    httpPointList();
                } else {
                    showPointListDailog(pointList);
                }
                break;
            case R.id.ll_comment://帖子回复
                jumpToPostDetail(1);
                break;
            case R.id.ll_like://点赞


                selectedPostItem = mDatas.get(position);
                if (selectedPostItem != null) {
                    // Same toggle as for follow: "01" sends "02", and anything else sends "01".
                    // The row and its old flag are kept for the markPaise response.
                    likeFlagStr = selectedPostItem.getPraiseEnable();
                    likePostItem = selectedPostItem;
                    if ("01".equals(likeFlagStr)) {
                        httpPraisePost(selectedPostItem.getId(), "02");
                    } else {
                        httpPraisePost(selectedPostItem.getId(), "01");
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemChildViewLongClick(View view, int position) {
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        // Every response first closes the loading dialog, then parses the common envelope;
        // isSuccess stays false when parsing yields null.
        dismissLoadDialog();
        ProjectResponse mProjectResponse = AnalyzeRespons.jsonToClass(mContext, successStr);
        boolean isSuccess = false;
        if (mProjectResponse != null) {
            isSuccess = mProjectResponse.isState();
        }
        switch (mark) {
            // Feed, collect and search responses all go through this branch, since
            // httpMyCollectList and httpSearchPage also send markCircleList.
            case markCircleList://帖子列表

            case markMyCollect:

                Map<String, String> jsonMap = AnalyzeRespons.jsonMap(mContext, successStr);

                if (jsonMap != null) {
                    // rowCount is the server's total for the query and decides whether another
                    // page is requested.
                    int allCount = Integer.parseInt(jsonMap.get("rowCount"));

                    List<PostListItem> data = JSON.parseArray(jsonMap.get("postsMapList"), PostListItem.class);

                    // pageId still being 1 means this answers a refresh, so the old rows are
                    // dropped before the new page is added.
                    if (pageId == 1) {
                        mAdapter.getDatas().clear();
                    }
                    if (data != null) mAdapter.getDatas().addAll(data);
                    if (pageId == 1) {
                        rcv_circle_list.refreshComplete();
                    } else {
                        rcv_circle_list.loadMoreComplete();
                    }

                    // An empty first page turns the empty view into a tappable retry message; any
                    // rows hide it.
                    if (pageId == 1 && (mAdapter.getDatas() == null || mAdapter.getDatas().size() <= 0)) {
                        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_empty) + mContext.getResources().getString(R.string.fragHomeList_error));
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setEnabled(true);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }

                    // Example with rowCount 25 and pageSize 10: after page 1 the list holds 10,
                    // which is below 25, so pageId becomes 2. After page 3 it holds 25, so no more
                    // pages are offered.
                    if (mAdapter.getDatas() != null && mAdapter.getDatas().size() < allCount) {
                        pageId++;
                    } else {
                        if (mAdapter.getDatas() != null && mAdapter.getDatas().size() > 0) {
                            rcv_circle_list.setNoMore(true);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    mAdapter.notifyDataSetChanged();

                }else {
                    // Without a parsable body the pull or load indicator is still stopped. If the
                    // loading placeholder is still showing, it becomes a retry message, using the
                    // server's msg when there is one.
                    if (pageId == 1) {
                        rcv_circle_list.refreshComplete();
                    } else {
                        rcv_circle_list.loadMoreComplete();
                    }
                    if (emptyView.getVisibility() == View.VISIBLE) {
                        if (mProjectResponse != null) {
                            emptyView.setText(mProjectResponse.getMsg() + mContext.getResources().getString(R.string.fragHomeList_error));
                        } else {
                            emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_error));
                        }
                        emptyView.setEnabled(true);
                    }
                }

                break;
            case markAttention:
                if (isSuccess) {
                    // Flips the flag saved at request time: "01" becomes "02", and anything else
                    // becomes "01".
                    selectedPostItem.setAttentionEnable("01".equals(attentionFlagStr) ? "02" : "01");
                    mAdapter.notifyDataSetChanged();
                    CustomToast.showToast(mContext, mProjectResponse.getMsg());
                }
                break;

            case markPointList://积分选择

                // Opens the reward dialog with the amounts from the response's "list" entry;
                // showPointListDailog ignores a null list.
                if (isSuccess) {
                    Map<String, String> pointMap = AnalyzeRespons.jsonMap(mContext, successStr);

                    List<RewardPointItem> pointList = JSON.parseArray(pointMap.get("list"), RewardPointItem.class);

                    showPointListDailog(pointList);
                }

                break;

            case markConfirmReward://确认打赏
                if (isSuccess) {
                    // The dialog closes only after the server accepts the reward, so a refused
                    // reward leaves it open for another amount.
                    rewardPointDialog.dismiss();
                    CustomToast.showToast(mContext, mProjectResponse.getMsg());
                }
                break;

            case markPaise://赞

                if (isSuccess) {
                    // Example: a liked row with flag "01" and praiseCount "5" becomes "02" and
                    // "4", while an unliked row with "5" becomes "01" and "6".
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
            case markDelete://删除
                if (isSuccess) {
                    // Removal is by object, not position, so it still targets the tapped row after
                    // other rows have moved; if a refresh has replaced that row, nothing is
                    // removed.
                    mDatas.remove(deletePostItem);
                    mAdapter.notifyDataSetChanged();
                    CustomToast.showToast(mContext, mProjectResponse.getMsg());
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
            // Feed, collect and search failures all get the list handling below; other failures
            // only show the toast.
            case markCircleList:
                if (pageId == 1) {
                    rcv_circle_list.refreshComplete();
                } else {
                    rcv_circle_list.loadMoreComplete();
                }
                if (pageId == 1) {
                    emptyView.setVisibility(View.VISIBLE);
                    // Example: errorStr "timeout" gives "timeout," followed by the retry text,
                    // while an empty error shows only the retry text.
                    String errText = TextUtils.isEmpty(errorStr) ? "" : errorStr + ",";
                    emptyView.setText(errText + mContext.getResources().getString(R.string.click_retry));
                    emptyView.setEnabled(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 圈子帖子列表
     */
    private void httpCircleList() {
        String url;

        url = ApiUrl.url_circle_post_list;
        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("pageSize", pageSize);
        reqParams.put("pageId", pageId);


        // Type 1 asks the post list for "03", and every other type starts from "00" on the hot
        // list. The checks below override that: type 3 ends with "01" on the post list, and type 2
        // keeps "00" and adds popularStatus "01" on the hot list.
        if (circleType == 1) {
            reqParams.put("type", "03");
            url = ApiUrl.url_circle_post_list;

        } else {

            reqParams.put("type", "00");
            url = ApiUrl.url_circle_hot_post_list;

        }

        if (circleType == 3) {//我发布的

            reqParams.put("type", "01");
            url = ApiUrl.url_circle_post_list;
        }

        if (circleType == 2) {
            reqParams.put("popularStatus", "01");
            url = ApiUrl.url_circle_hot_post_list;
        }


        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, url, markCircleList, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * 我收藏的帖子列表
     */
    private void httpMyCollectList() {
        String url;

        url = ApiUrl.url_circle_post_list;
        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("pageSize", pageSize);
        reqParams.put("pageId", pageId);

        // Sends markCircleList, so the same paging code as the main feed handles the response.
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_collect_post_list, markCircleList, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * 关注用户
     * 01关注 02取消关注
     */
    private void httpFocusUser(String attentionEnable, String userid) {
        // This request opens the loading dialog, and onSuccess and onError close it for any mark.
        showLoadDialog();
        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("attentionEnable", attentionEnable);
        reqParams.put("attentionUserId", userid);

        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_attention_user, markAttention, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * 获取积分列表
     */
    private void httpPointList() {
        Map<String, Object> reqParams = new HashMap<String, Object>();
        // Sent with an empty body; the amounts come back under "list".
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_reward_point_list, markPointList, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * 确认打赏
     */
    private void httpRewardConfirm(String integralNum, String postsId, String toUserId, String toUserName) {
        Map<String, Object> reqParams = new HashMap<String, Object>();
        // integralNum is the tag string that onClick has already checked to be a number of at
        // least 20.
        reqParams.put("integralNum", integralNum);
        reqParams.put("postsId", postsId);
        reqParams.put("toUserId", toUserId);
        reqParams.put("toUserName", toUserName);
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_reward_confrim, markConfirmReward, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * 点赞
     * 帖子ID 点赞/取消点赞
     */
    private void httpPraisePost(String postsId, String praiseEnable) {
        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("postsId", postsId);
        reqParams.put("praiseEnable", praiseEnable);
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_praise_post, markPaise, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    /**
     * 我的发布_删除帖子
     */
    private void httpDeletePost(String postsId) {
        Map<String, Object> reqParams = new HashMap<String, Object>();
        // The server key here is "postId", unlike "postsId" in the other post requests.
        reqParams.put("postId", postsId);
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_delete_post, markDelete, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }


    /**
     * 搜索圈子
     */
    public void httpSearchCircle(String key) {

        searchKey = key;
        // Clearing the rows and resetting pageId first means the response takes the pageId == 1
        // path and replaces the list.
        mAdapter.getDatas().clear();
        mAdapter.notifyDataSetChanged();
        pageId = 1;
        httpSearchPage();
    }

    /**
     * 搜索圈子_加载当前页
     */
    private void httpSearchPage() {
        Map<String, Object> reqParams = new HashMap<String, Object>();
        // Searches use type "00" with the key in postsContent; onLoadMore calls this directly, so
        // pageId advances between pages.
        reqParams.put("type", "00");
        reqParams.put("pageSize", pageSize);
        reqParams.put("pageId", pageId);
        reqParams.put("postsContent", searchKey);
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_search_post, markCircleList, reqParams, HttpClient.Incoming.AUTHINFO, this);
    }

    @Override
    public void onRefresh() {

        // The empty view shows the loading text and is disabled, so its retry click cannot fire
        // again until a response enables it.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEnabled(false);
        emptyView.setText(mContext.getResources().getString(R.string.fragHomeList_load));

        // For the home feed without a login this opens the login screen; the request below is
        // still sent.
        jumpToLogin();

        // Reset before the request so the response clears the list instead of appending to it.
        pageId = 1;
        // Collect and search lists cannot be pulled to refresh; type 5 goes through
        // httpSearchCircle, which also clears the list first.
        if (circleType == 4) {
            rcv_circle_list.setPullToRefreshEnabled(false);
            httpMyCollectList();
        } else if (circleType == 5) {
            rcv_circle_list.setPullToRefreshEnabled(false);

            httpSearchCircle(searchKey);

        } else {

            httpCircleList();

        }
    }


    @Override
    public void onLoadMore() {
        // Uses the pageId left by the last successful list response, so no page counter changes
        // here.
        jumpToLogin();
        if (circleType == 4) {
            httpMyCollectList();
        } else if (circleType == 5) {

            httpSearchPage();

        } else {
            httpCircleList();
        }
    }

    private void jumpToPostDetail(int type) {
        Intent postDetailIntent = new Intent(mContext, PostDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", selectedPostItem.getId() + "");
        // Callers pass -1 for a plain open and 1 from the comment button, which adds "type" = 1 to
        // the extras.
        if (type > 0) {
            bundle.putInt("type", 1);
        }
        postDetailIntent.putExtras(bundle);
        mContext.startActivity(postDetailIntent);
    }

    private void jumpToCircleDetail(int type) {
        Intent circleDetailIntent = new Intent(mContext, CircleDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", selectedPostItem.getCircleId() + "");
        if (type > 0) {
            bundle.putInt("type", 1);
        }
        circleDetailIntent.putExtras(bundle);
        mContext.startActivity(circleDetailIntent);
    }

    private void jumpToSmallInfoCard() {
        Intent postDetailIntent = new Intent(mContext, UserSmallInfoCardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", selectedPostItem.getPostsUserId() + "");
        postDetailIntent.putExtras(bundle);
        mContext.startActivity(postDetailIntent);
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();

    }

    @Override
    public void onDestroyView() {
        // Unregistered here because the anonymous receiver holds this fragment. It is null for
        // types other than 1 and 2, which never register one.
        if (mItemViewListClickReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mItemViewListClickReceiver);
            mItemViewListClickReceiver = null;
        }
        super.onDestroyView();
    }

    private void jumpToLogin() {
        if (circleType == 1) {//首页
            // Only the home feed requires a login; the stored "login" flag defaults to false when
            // absent.
            if (!SharedPreferencesMgr.getBoolean("login", false)) {
                // Stops both indicators so the list is not left spinning while the login screen is
                // shown.
                rcv_circle_list.loadMoreComplete();
                rcv_circle_list.refreshComplete();

                intentActivity(LoginActivity.class);
            }
        }
    }

    /**
     * 打赏积分选择框
     */
    private void showPointListDailog(List<RewardPointItem> datas) {

        if (datas == null) return;

        // A new dialog is built only when none is showing, so repeated taps do not stack dialogs;
        // the fragment handles its confirm button.
        if (rewardPointDialog == null || !rewardPointDialog.isShowing()) {
            rewardPointDialog = new RewardPointDialog(mContext, datas);

            rewardPointDialog.setOnClickListener(this);//积分确认

            rewardPointDialog.show();
        }
    }

    /**
     * 注册本地广播
     */
    private void registerLocalBoradcast() {

        // Only the home and hot lists listen; other types leave mItemViewListClickReceiver null.
        if (circleType == 1 || circleType == 2) {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.syvonix.massmediaACTION_NOTIFY_CIRCLE_LIST_REFRESH");
            intentFilter.addAction("com.syvonix.massmediaACTION_NOTIFY_POST_LIST_COUNT");

            mItemViewListClickReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    LogUtil.d("cpt_onReceive" + intent.getAction());
                    PostDatailInfo item  = null;
                    if (intent.getExtras() != null) {
                        // The "data" extra carries the detail screen's copy of the post; the
                        // refresh action may arrive without it.
                        item = (PostDatailInfo) intent.getExtras().getSerializable("data");
                    }



                    if (intent.getAction().equals("com.syvonix.massmediaACTION_NOTIFY_CIRCLE_LIST_REFRESH")) {

                        if (circleType == 1) {
                            onRefresh();
                        } else if (circleType == 2) {
                            onRefresh();
                        }

                    } else if (intent.getAction().equals("com.syvonix.massmediaACTION_NOTIFY_POST_LIST_COUNT")) {
                        // Copies the comment count, praise count and praise flag onto the row last
                        // opened, so the list matches what the detail screen changed.
                        if (selectedPostItem != null && item != null) {
                            selectedPostItem.setCommentCount(item.getCommentCount());
                            selectedPostItem.setPraiseCount(item.getPraiseCount());
                            selectedPostItem.setPraiseEnable(item.getPraiseEnable());

                            if(mAdapter!=null) mAdapter.notifyDataSetChanged();

                        }
                    }
                }
            };
            broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);
        }

    }

}
