/*
 * Runs the video detail screen, showing the player, the video's info, the related goods and the
 * paged comments in one list. The screen is first filled from the list item passed in the intent,
 * then refreshed from the detail response. Every server call goes through HttpClient with a mark
 * constant, and onSuccess and onError switch on that mark to update the views and the shared
 * state: the page counter, the sort type and the "01"/"02" collect and like flags. Collect, like,
 * comment, reply and share actions each check the network and the login first. Sharing also needs
 * permissions, then reports the chosen platform back to the server. On pause the video is released
 * and the loaded detail is broadcast locally.
 */
package com.syvonix.keepaccount.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.library.umeng.ImpleteUMShareListener;
import com.library.umeng.ShareDialog;
import com.library.videoplayer.JZVideoPlayerStandardShowTitleAfterFullscreen;
import com.library.videoplayer.MyUserActionStandard;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.syvonix.adapter.InfoDetailAdapter;
import com.syvonix.base.BaseActivity;
import com.syvonix.base.BaseApplication;
import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.circle.UserSmallInfoCardActivity;
import com.syvonix.keepaccount.video.SearchVideoActivity;
import com.syvonix.keepaccount.video.VideoListActivity;
import com.syvonix.listener.GoodsListener;
import com.syvonix.model.DetailGoods;
import com.syvonix.model.HomeCommentDetail;
import com.syvonix.model.VideoDetail;
import com.syvonix.model.VideoList;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.AppManager;
import com.syvonix.utils.CommonUtil;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.DoubleFormatUtil;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.NetworkUtils;
import com.syvonix.utils.PermissionUtil;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.CommentDialog;
import com.syvonix.view.CommentPopupwindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity：视频详情
 */
public class VideoActivity extends BaseActivity implements View.OnClickListener, CommentDialog.CommentClickListener, HttpCallBack, BaseQuickAdapter.RequestLoadMoreListener, ImpleteUMShareListener.ShareListener, GoodsListener {

    @BindView(R.id.uiVideo_view)
    View actView;
    @BindView(R.id.uiVideoDetail_loadTv)
    TextView loadView;
    @BindView(R.id.viewInfoDetail_operate_inputTv)
    TextView inputTv;
    @BindView(R.id.viewInfoDetail_operate_comment)
    TextView commentView;
    @BindView(R.id.viewInfoDetail_operate_likeNum)
    TextView likeNumTv;
    @BindView(R.id.UIVideo_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.uiVideo_mark)
    ImageView markView;
    @BindView(R.id.viewInfoDetail_operate_like)
    ImageView likeView;
    @BindView(R.id.viewInfoDetail_operate_share)
    ImageView shareView;
    @BindView(R.id.uiVideo_backImage)
    ImageView backImage;
    /**
     * These fields hold this activity under its interface types, so the anonymous listeners, the
     * handler and the request calls can pass it on.
     */
    Activity mContext = this;
    GoodsListener goodsListener = this;
    CommentDialog.CommentClickListener commentClickListener = this;
    HttpCallBack callBack = this;
    /**
     * Each request is tagged with one of these marks, and the response comes back to onSuccess or
     * onError carrying the same mark. mark_commentListStart loads the first comment page, and
     * mark_commentList loads later pages through load-more.
     */
    public final int mark_infoDetail = 1, mark_commentList = 2, mark_commentListStart = 8, mark_collection = 3, mark_publishComment = 4, mark_praiseInfo = 5, mark_praiseComment = 6, mark_share = 7;
    @BindView(R.id.uiVideoDetail_dataView)
    View dataView;

    TextView dateTv, sourceTv, introductionTv, recommendMoreTv, allCommentSizeTv, sortTv;
    JZVideoPlayerStandardShowTitleAfterFullscreen video;

    TextView videoTitleTv;
    /**
     * The list item from the intent. It fills the screen before the detail arrives, and it gives
     * the share cover and title while videoDetail is still null.
     */
    VideoList videoListInfo;
    /**
     * Stays null until a detail response parses. sendUpdateListBroadcast and the source-name click
     * do nothing while it is null.
     */
    VideoDetail videoDetail;
    String videoId;

    LinearLayout goodsLayout;

    LinearLayoutManager layoutManager;
    InfoDetailAdapter adapter;
    /**
     * The next comment page to request. It is reset to 1 on refresh or re-sort, and it is raised
     * only after a page leaves fewer loaded comments than the server's rowCount.
     */
    int pageId = 1;
    /**
     * sortType "01" is shown as sort by heat and "02" as sort by time. For isCollection and
     * isPraise, "01" means collected or liked and "02" means not. Both flags start at "02" until
     * the detail response sets them.
     */
    String sortType = "01", isCollection = "02", isPraise = "02";
    View sortView, goodsView;
    TextView emptyView;
    View headView;
    ImageView sortImage;

    ShareDialog shareDialog;
    UMShareAPI mShareAPI;
    ImpleteUMShareListener umShareListener = new ImpleteUMShareListener(this);
    CommentDialog commentDialog;
    HomeCommentDetail praiseInfo;
    /**
     * The adapter index of the comment whose praise request is pending, read again when the
     * mark_praiseComment response arrives.
     */
    int praiseCommentPosition = 0;
    UMImage image;
    /**
     * A bitmap built from the cover URL. Only the Qzone share uses it, in place of the URL.
     */
    Bitmap shareBitmap = null;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The share API is kept so install() can check whether a platform app is installed, and
        // the listener is wired back to this activity so a finished share reaches shareSuccess.
        mShareAPI = UMShareAPI.get(this);
        umShareListener.setShareListener(this);
        videoListInfo = (VideoList) getIntent().getSerializableExtra("video");
        videoId = videoListInfo.getId();
        // The header holds the player, the title, source, date, introduction, goods and the
        // comment sort bar. It is added as the adapter's header view below, so it scrolls together
        // with the comments.
        headView = LayoutInflater.from(this).inflate(R.layout.head_videodetail, null);
        video = (JZVideoPlayerStandardShowTitleAfterFullscreen) headView.findViewById(R.id.UIVideo_video);
        videoTitleTv = (TextView) headView.findViewById(R.id.UIVideo_videoTitle);
        sourceTv = (TextView) headView.findViewById(R.id.UIVideo_sourcename);
        sourceTv.setOnClickListener(this);
        dateTv = (TextView) headView.findViewById(R.id.UIVideo_date);
        introductionTv = (TextView) headView.findViewById(R.id.UIVideo_introduction);

        goodsView = headView.findViewById(R.id.headInfoDetail_goodsView);
        recommendMoreTv = (TextView) headView.findViewById(R.id.headInfoDetail_recommendMore);
        recommendMoreTv.setOnClickListener(this);
        goodsLayout = (LinearLayout) headView.findViewById(R.id.headInfoDetail_goodsLayout);
        allCommentSizeTv = (TextView) headView.findViewById(R.id.headInfoDetail_allCommentSize);
        sortView = headView.findViewById(R.id.headInfoDetail_sortView);
        sortTv = (TextView) headView.findViewById(R.id.headInfoDetail_sort);
        sortImage = (ImageView) headView.findViewById(R.id.headInfoDetail_sortIcon);
        sortView.setOnClickListener(this);

        emptyView = (TextView) headView.findViewById(R.id.headInfoDetail_commentEmpty);
        emptyView.setVisibility(View.VISIBLE);
        markView.setVisibility(View.GONE);
        if (videoListInfo != null) {
            if (videoListInfo.getCoverImage() != null) {
                // The cover is shown right away from the list item, before any detail response
                // arrives.
                Picasso.with(this).load(videoListInfo.getCoverImage()).into(video.thumbImageView);
            }
        }
        // Sets the player's global user-action handler, which applies to every JZVideoPlayer and
        // not only this one.
        JZVideoPlayer.setJzUserAction(new MyUserActionStandard());
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        List<HomeCommentDetail> infos = new ArrayList<HomeCommentDetail>();
        // The adapter gets mHandler, so rows can post messages to it. what 1 praises a comment and
        // what 2 opens a reply dialog.
        adapter = new InfoDetailAdapter(mHandler, this, R.layout.item_comment, infos);
        adapter.addHeaderView(headView);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        // Load-more stays off when the first page does not fill the screen, so a short list does
        // not ask for a second page.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A praise tap on a comment row first needs the network, then a login. A user who
                // is not logged in is sent to LoginActivity, and no request is made.
                if (!NetworkUtils.isNetWorkAvalible(mContext)) {
                    CustomToast.showToast(mContext, mContext.getResources().getString(R.string.app_error_network));
                } else {
                    if (!SharedPreferencesMgr.getBoolean("login", false)) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        // The position is saved before the request, because the response only
                        // carries a mark. onSuccess uses this index to find which row to flip.
                        praiseCommentPosition = position;
                        praiseInfo = (HomeCommentDetail) adapter.getData().get(position);
                        Message msg = mHandler.obtainMessage();
                        msg.obj = JSON.toJSONString(praiseInfo);
                        // handled as a comment praise by mHandler
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                    }
                }
            }
        });
        // Without a network, the loading view shows the error and no request is sent, so the
        // screen stays on that message.
        if (!NetworkUtils.isNetWorkAvalible(VideoActivity.this)) {
            setActView(false, VideoActivity.this.getResources().getString(R.string.app_error_network));
        } else {
            // Hides the data view first; updateDetailInfo shows it again once the header is filled
            // from the intent data, then the detail and the first comment page are requested.
            setActView(false, null);
            updateDetailInfo();
            httpInfoDetail();
            onRefresh(mark_commentListStart);
        }
    }


    /**
     * true shows the data view and the collect mark and hides the loading view. false does the
     * reverse. With a null message the loading view keeps the text it already had.
     */
    public void setActView(boolean httpResult, String loadMsg) {
        if (httpResult) {
            markView.setVisibility(View.VISIBLE);
            dataView.setVisibility(View.VISIBLE);
            loadView.setVisibility(View.GONE);
        } else {
            markView.setVisibility(View.GONE);
            dataView.setVisibility(View.GONE);
            loadView.setVisibility(View.VISIBLE);
            if (loadMsg != null) loadView.setText(loadMsg);
        }
    }

    /**
     * Clears the comment list and reloads page 1. mark_commentListStart is used for the initial
     * load and after posting a comment.
     */
    public void onRefresh(int mark) {
        pageId = 1;
        // Load-more is turned off while the list is empty and the request is running. The
        // comment-list success branch turns it back on.
        adapter.setEnableLoadMore(false);
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        httpCommentList(mark);
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page in pageId, which the last successful page already raised. For example,
        // after page 1 it asks for page 2.
        httpCommentList(mark_commentList);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player instance, so playback does not continue after leaving the screen.
        JZVideoPlayer.releaseAllVideos();
        // Sent on each pause, so a listening screen gets the latest praise and collect state from
        // videoDetail.
        sendUpdateListBroadcast();
    }

    @Override
    public void onBackPressed() {
        // backPress() returns true when the player handles the back press itself, for example to
        // leave fullscreen, and then the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @OnClick({R.id.uiVideo_backImage, R.id.uiVideo_mark, R.id.viewInfoDetail_operate_inputTv, R.id.viewInfoDetail_operate_comment, R.id.viewInfoDetail_operate_share, R.id.viewInfoDetail_operate_like})
    public void clickView(View v) {
        // Back works even offline. Every other button here needs a network connection first.
        if (v.getId() == R.id.uiVideo_backImage) {
            finishMine();
        } else {
            if (!NetworkUtils.isNetWorkAvalible(mContext)) {
                CustomToast.showToast(mContext, getResources().getString(R.string.app_error_network));
            } else {
                switch (v.getId()) {
                    case R.id.uiVideo_mark:// 收藏
                        // isLogin(true) guards each of these actions. Collect and like then show
                        // the loading dialog, which onSuccess or onError dismisses.
                        if (isLogin(true)) {
                            showLoadDialog();
                            httpCollection();
                        }
                        break;
                    case R.id.viewInfoDetail_operate_share:// 分享
                        if (isLogin(true)) {
                            // Without the share permissions, the dialog opens only after
                            // onRequestPermissionsResult gets request code 19 with both results
                            // granted.
                            if (!PermissionUtil.checkPermissionShare()) {
                                ActivityCompat.requestPermissions(this, PermissionUtil.PERMISSION_SHARE, 19);
                            } else {
                                shareDialog = new ShareDialog(mContext, itemsOnClick);
                                shareDialog.show();
                            }

                        }
                        break;
                    case R.id.viewInfoDetail_operate_like:// 点赞
                        if (isLogin(true)) {
                            showLoadDialog();
                            httpPraiseInfo();
                        }
                        break;
                    case R.id.viewInfoDetail_operate_inputTv:// 评论输入框
                        // null, null opens a plain comment, not a reply. showPublishCommentDialog
                        // does its own login check.
                        showPublishCommentDialog(null, null);
                        break;
                }
            }
        }
    }

    /**
     * Does nothing until a detail response has set videoDetail. The broadcast carries the whole
     * detail object under "data".
     */
    private void sendUpdateListBroadcast() {
        if (videoDetail != null) {
            Intent broadIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", videoDetail);
            broadIntent.putExtras(bundle);
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
            broadIntent.setAction("com.syvonix.massmediaACTION_NOTIFY_VEDIO_LIST_COUNT");
            broadcastManager.sendBroadcast(broadIntent);
        }
    }

    @Override
    public void onClick(View view) {
        // This activity is also the click listener for the header views, which are not bound by
        // ButterKnife.
        switch (view.getId()) {
            case R.id.UIVideo_sourcename:
                if (videoDetail != null) {
                    // The source name opens the uploader's card only when the detail has a
                    // non-empty source user id. An empty id makes the tap do nothing.
                    if (videoDetail.getVideoSourceUserId() != null && !videoDetail.getVideoSourceUserId().equals("")) {
                        if (!NetworkUtils.isNetWorkAvalible(mContext)) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.app_error_network));
                        } else {
                            if (!SharedPreferencesMgr.getBoolean("login", false)) {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, UserSmallInfoCardActivity.class);
                                intent.putExtra("id", videoDetail.getVideoSourceUserId());
                                startActivity(intent);
                            }
                        }
                    }
                }

                break;
            case R.id.headInfoDetail_recommendMore:
                // Sets the application flag to open the shop tab, then closes this screen together
                // with the video list and search screens, whichever are open.
                BaseApplication.getInstance().setOpenShopFrag(true);
                AppManager.getAppManager().finishActivity(VideoListActivity.class);
                AppManager.getAppManager().finishActivity(SearchVideoActivity.class);
                finishMine();
                break;
            case R.id.headInfoDetail_sortView:
                // The arrow points up while the sort popup is open, and it is set back down once a
                // sort type is chosen.
                sortImage.setImageResource(R.mipmap.triangle_up);
                new CommentPopupwindow(this, sortView, new CommentPopupwindow.CommentSortListener() {
                    @Override
                    public void sort(int type) {
                        sortImage.setImageResource(R.mipmap.triangle_down);
                        switch (type) {
                            case 0:
                                sortType = "01";
                                sortTv.setText(getResources().getString(R.string.detail_sort_heat));
                                break;
                            case 1:
                                sortType = "02";
                                sortTv.setText(getResources().getString(R.string.detail_sort_time));
                                break;
                        }
                        // Re-sorting restarts at page 1. Because pageId is 1, the success branch
                        // clears the old rows before adding the newly sorted ones.
                        pageId = 1;
                        httpCommentList(mark_commentListStart);
                    }
                });
                break;
        }
    }

    @Override
    public void commentClick(String commentId, String commentStr) {
        // commentId is null for a new top-level comment, or the id of the comment being replied
        // to. The dialog closes as soon as the request is sent.
        httpPublishComment(commentId, commentStr);
        if (commentDialog != null) {
            if (commentDialog.isShowing()) {
                commentDialog.dismiss();
            }
        }
    }

    /**
     * Any open comment dialog is closed first, so only one exists at a time. replyName, when
     * given, is shown as the name being replied to.
     */
    public void showPublishCommentDialog(String commentId, String replyName) {
        if (isLogin(true)) {
            if (commentDialog != null) {
                if (commentDialog.isShowing()) {
                    commentDialog.dismiss();
                }
            }
            commentDialog = new CommentDialog(this, commentId, commentClickListener);
            if (replyName != null) commentDialog.setReplyname(replyName);
            commentDialog.show();
        }
    }

    /**
     * Detail and comment requests are also sent logged out, using NORMAL. Logged-in users send
     * AUTHINFO, which lets the response carry their collect and like flags.
     */
    public void httpInfoDetail() {
        Map<String, Object> detailMap = new HashMap<String, Object>();
        detailMap.put("videoId", videoId);
        HttpClient.Incoming incoming = HttpClient.Incoming.NORMAL;
        if (SharedPreferencesMgr.getBoolean("login", false))
            incoming = HttpClient.Incoming.AUTHINFO;
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_video_detail, mark_infoDetail, detailMap, incoming, callBack);
    }

    /**
     * Sends the current pageId, videoId and sortType. The caller sets pageId first.
     */
    public void httpCommentList(int mark) {
        Map<String, Object> commentListMap = new HashMap<String, Object>();
        commentListMap.put("pageId", pageId);
        commentListMap.put("videoId", videoId);
        commentListMap.put("sortType", sortType);
        HttpClient.Incoming incoming = HttpClient.Incoming.NORMAL;
        if (SharedPreferencesMgr.getBoolean("login", false))
            incoming = HttpClient.Incoming.AUTHINFO;
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_video_commentList, mark, commentListMap, incoming, callBack);
    }

    /**
     * This and the other action requests always use AUTHINFO, because their callers require a
     * login beforehand.
     */
    public void httpCollection() {
        Map<String, Object> collectionMap = new HashMap<String, Object>();
        collectionMap.put("videoId", videoId);
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_video_collection, mark_collection, collectionMap, HttpClient.Incoming.AUTHINFO, callBack);
    }

    public void httpPublishComment(String commentId, String commentContent) {
        showLoadDialog();
        Map<String, Object> publishCommentMap = new HashMap<String, Object>();
        publishCommentMap.put("videoId", videoId);
        // commentId is null for a top-level comment. HashMap accepts null values.
        publishCommentMap.put("commentId", commentId);
        publishCommentMap.put("commentContent", commentContent);
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_video_publishcomment, mark_publishComment, publishCommentMap, HttpClient.Incoming.AUTHINFO, callBack);
    }

    public void httpPraiseInfo() {
        Map<String, Object> praiseInfoMap = new HashMap<String, Object>();
        praiseInfoMap.put("videoId", videoId);
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_video_like, mark_praiseInfo, praiseInfoMap, HttpClient.Incoming.AUTHINFO, callBack);
    }

    /**
     * The video id is sent as itemId, together with a fixed itemType.
     */
    public void httpPraiseComment(String commentId) {
        Map<String, Object> praiseCommentMap = new HashMap<String, Object>();
        praiseCommentMap.put("itemId", videoId);
        praiseCommentMap.put("commentId", commentId);
        praiseCommentMap.put("itemType", "03");
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_home_likeComment, mark_praiseComment, praiseCommentMap, HttpClient.Incoming.AUTHINFO, callBack);
    }

    /**
     * shareType is the platform code chosen in itemsOnClick ("01" to "05"). It is sent only after
     * a share succeeds.
     */
    public void httpShare(String shareType) {
        Map<String, Object> shareMap = new HashMap<String, Object>();
        shareMap.put("videoId", videoId);
        shareMap.put("shareType", shareType);
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_video_share, mark_share, shareMap, HttpClient.Incoming.AUTHINFO, callBack);
    }

    /**
     * Every response first dismisses the loading dialog, even for requests that never showed one.
     */
    @Override
    public void onSuccess(int mark, String successStr) {
        dismissLoadDialog();
        switch (mark) {
            case mark_infoDetail:
                // A null result, for example a failed parse, leaves the loading view with an error
                // message instead of the data view.
                videoDetail = (VideoDetail) AnalyzeRespons.jsonToClass(this, successStr, new TypeToken<VideoDetail>() {
                }.getType());
                if (videoDetail != null) {
                    // The request's videoId is stamped on the detail, so the object broadcast on
                    // pause carries the id.
                    videoDetail.setId(videoId);
                    shareBitmap = CommonUtil.returnBitMap(videoDetail.getCoverImage());
                    String videlUrl = videoDetail.getVideoUrl();
                    video.setUp(videlUrl, 0, videoDetail.getVideoTitle());
                    Picasso.with(this).load(videoDetail.getCoverImage()).into(video.thumbImageView);
                    // These server flags replace the "02" defaults that updateDetailInfo showed,
                    // and later collect or like toggles start from them.
                    isCollection = videoDetail.getIsCollection();
                    if (isCollection.equals("01")) {
                        markView.setImageResource(R.mipmap.marked);
                    } else {
                        markView.setImageResource(R.mipmap.unmark);
                    }
                    isPraise = videoDetail.getIsPraise();
                    if (isPraise.equals("01")) {
                        likeView.setImageResource(R.mipmap.liked);
                    } else {
                        likeView.setImageResource(R.mipmap.like);
                    }
                    videoTitleTv.setText(videoDetail.getVideoTitle());
                    sourceTv.setText(videoDetail.getVideoSource());
                    dateTv.setText(videoDetail.getPublishTime());
                    likeNumTv.setText(DoubleFormatUtil.formatDecimal1(videoDetail.getPraiseCount()));
                    allCommentSizeTv.setText("全部评论 " + DoubleFormatUtil.formatDecimal1(videoDetail.getCommentCount()));
                    commentView.setText("" + DoubleFormatUtil.formatDecimal1(videoDetail.getCommentCount()));
                    // The content is treated as HTML, so tags in it are rendered rather than shown
                    // as text.
                    introductionTv.setText(Html.fromHtml(videoDetail.getVideoContent()));
                    List<DetailGoods> goodsList = videoDetail.getGoodsList();
                    if (goodsList != null && goodsList.size() > 0) {
                        goodsView.setVisibility(View.VISIBLE);
                        // Goods are laid out two per row. g is also raised inside the loop, so
                        // each pass takes two items. For example, 5 goods give rows (0,1), (2,3)
                        // and (4, null), so the last row's second slot is null.
                        for (int g = 0; g < goodsList.size(); g++) {
                            DetailGoods goods01 = goodsList.get(g);
                            DetailGoods goods02 = null;
                            g++;
                            if (g < goodsList.size()) goods02 = goodsList.get(g);
                            goodsLayout.addView(new GoodsView(this, goodsListener, goods01, goods02).getGoodsView());
                        }
                    } else {
                        goodsView.setVisibility(View.GONE);
                    }
                    // The data view is shown again here even though updateDetailInfo already
                    // showed it, because a null detail would have hidden it.
                    setActView(true, null);
                } else {
                    setActView(false, this.getResources().getString(R.string.uiInfoDetail_str01));
                }
                break;
            case mark_commentList:
            case mark_commentListStart:
                // A null map means the response could not be read as a page. The else branch then
                // shows the server's msg in the empty view.
                Map<String, String> jsonMap = AnalyzeRespons.jsonMap(this, successStr);
                if (jsonMap != null) {
                    if (sortType.equals("01")) {
                        sortTv.setText(this.getResources().getString(R.string.detail_sort_heat));
                    } else {
                        sortTv.setText(this.getResources().getString(R.string.detail_sort_time));
                    }
                    // rowCount is the server's total number of comments. It also updates the "all
                    // comments" header and the comment count in the bottom bar.
                    int allCount = Integer.parseInt(jsonMap.get("rowCount"));
                    allCommentSizeTv.setText("全部评论 " + DoubleFormatUtil.formatDecimal1(String.valueOf(allCount)));
                    commentView.setText("" + DoubleFormatUtil.formatDecimal1(String.valueOf(allCount)));
                    LogUtil.e("总数：" + allCount);
                    List<HomeCommentDetail> data = JSON.parseArray(jsonMap.get("commentDataList"), HomeCommentDetail.class);
                    // The first page replaces the list, and later pages are appended.
                    if (pageId == 1) {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (data != null) {
                        adapter.getData().addAll(data);
                        adapter.notifyDataSetChanged();
                    }
                    adapter.setEnableLoadMore(true);
                    // More pages remain while the loaded rows are fewer than rowCount. For
                    // example, with rowCount 25 and 10 rows per page, the first two pages raise
                    // pageId to 2 and then 3, and the third page makes 25 rows and ends load-more.
                    if (adapter.getData() != null && adapter.getData().size() < allCount) {
                        pageId++;
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                    // The empty hint is checked after every page, so a total of zero comments
                    // shows it.
                    if (adapter.getData().isEmpty()) {
                        emptyView.setText(getResources().getString(R.string.fragHomeList_empty));
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText(JSON.parseObject(successStr, ProjectResponse.class).getMsg());
                }
                break;
            case mark_collection:
                // Any non-null parsed object counts as success. The response body itself is not
                // read.
                Object objectCollection = AnalyzeRespons.jsonToClass(this, successStr);
                if (objectCollection != null) {
                    // Any non-null response toggles the local state instead of reading it back
                    // from the server. videoDetail is only updated once a detail response has set it.
                    if (isCollection.equals("02")) {
                        markView.setImageResource(R.mipmap.marked);
                        isCollection = "01";
                    } else {
                        markView.setImageResource(R.mipmap.unmark);
                        isCollection = "02";
                    }
                    if (videoDetail != null) videoDetail.setIsCollection(isCollection);
                }
                break;
            case mark_publishComment:
                Object resultPublishCommentBean = AnalyzeRespons.jsonToClass(this, successStr);
                if (resultPublishCommentBean != null) {
                    CustomToast.showToast(this, this.getResources().getString(R.string.uiInfoDetail_str02));
                    // After a comment posts, the list reloads from page 1, so the new comment
                    // appears in the server's order.
                    onRefresh(mark_commentListStart);
                }
                break;
            case mark_praiseInfo:
                Object objectPraise = AnalyzeRespons.jsonToClass(this, successStr);
                if (objectPraise != null) {
                    // The count changes by one locally, in the same direction as the flag. For
                    // example, a praise count of "12" becomes "13" when liking and "11" when
                    // unliking.
                    if (isPraise.equals("02")) {
                        likeView.setImageResource(R.mipmap.liked);
                        isPraise = "01";
                        if (videoDetail != null) {
                            videoDetail.setPraiseCount(String.valueOf(Integer.parseInt(videoDetail.getPraiseCount()) + 1));
                            likeNumTv.setText(DoubleFormatUtil.formatDecimal1(videoDetail.getPraiseCount()));
                        }
                    } else {
                        likeView.setImageResource(R.mipmap.like);
                        isPraise = "02";
                        if (videoDetail != null) {
                            videoDetail.setPraiseCount(String.valueOf(Integer.parseInt(videoDetail.getPraiseCount()) - 1));
                            likeNumTv.setText(DoubleFormatUtil.formatDecimal1(videoDetail.getPraiseCount()));
                        }
                    }
                }
                break;
            case mark_praiseComment:
                Object objectPraiseComment = AnalyzeRespons.jsonToClass(this, successStr);
                if (objectPraiseComment != null) {
                    // The row is found by the index saved at tap time. Its flag and count are
                    // flipped locally: "01" goes to "02" with the count minus one, and the reverse
                    // adds one.
                    HomeCommentDetail info = (HomeCommentDetail) adapter.getData().get(praiseCommentPosition);
                    if (info.getIsPraise().equals("01")) {
                        info.setIsPraise("02");
                        info.setPraiseCommentCount(String.valueOf(Integer.parseInt(info.getPraiseCommentCount()) - 1));
                    } else {
                        info.setIsPraise("01");
                        info.setPraiseCommentCount(String.valueOf(Integer.parseInt(info.getPraiseCommentCount()) + 1));
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        dismissLoadDialog();
        switch (mark) {
            case mark_infoDetail:
                // A failed detail request shows the error text in the loading view.
                setActView(false, errorStr);
                break;
            // A failed first page puts the error in the empty view. A failed later page turns
            // load-more back on and marks it failed, so the user can retry by scrolling.
            case mark_commentList:
                if (pageId == 1) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText(errorStr);
                } else {
                    adapter.setEnableLoadMore(true);
                    adapter.loadMoreFail();
                    CustomToast.showToast(this, errorStr);
                }
                break;
            // Other marks, including mark_commentListStart and the action requests, only show the
            // error as a toast.
            default:
                CustomToast.showToast(this, errorStr);
                break;
        }
    }

    /**
     * Fills the header from the list item passed in the intent, without waiting for a detail
     * response. The flags are still at their "02" defaults here, so the icons show unmarked and
     * unliked. The content is rendered as HTML here, as it is again when the detail response
     * arrives.
     */
    private void updateDetailInfo() {
        if (videoListInfo != null) {
            videoListInfo.setId(videoId);
            shareBitmap = CommonUtil.returnBitMap(videoListInfo.getCoverImage());
            String videlUrl = videoListInfo.getVideoUrl();
            video.setUp(videlUrl, 0, videoListInfo.getVideoTitle());
            Picasso.with(this).load(videoListInfo.getCoverImage()).into(video.thumbImageView);
            if (isCollection.equals("01")) {
                markView.setImageResource(R.mipmap.marked);
            } else {
                markView.setImageResource(R.mipmap.unmark);
            }
            if (isPraise.equals("01")) {
                likeView.setImageResource(R.mipmap.liked);
            } else {
                likeView.setImageResource(R.mipmap.like);
            }
            videoTitleTv.setText(videoListInfo.getVideoTitle());
            dateTv.setText(videoListInfo.getPublishTime());
            introductionTv.setText(Html.fromHtml(videoListInfo.getVideoContent()));
            setActView(true, null);
        } else {
            setActView(false, this.getResources().getString(R.string.uiInfoDetail_str01));
        }
    }


    /**
     * Forwards activity results to the share SDK, so platform share callbacks can reach
     * umShareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 19 is the request code used in clickView. Both results must be PERMISSION_GRANTED (0).
        // Otherwise a toast names the first denied one (-1).
        if (requestCode == 19 && grantResults.length >= 2) {
            if (grantResults[0] == 0 && grantResults[1] == 0) {
                shareDialog = new ShareDialog(mContext, itemsOnClick);
                shareDialog.show();
            } else if (grantResults[0] == -1) {
                CustomToast.showToast(mContext, "读写权限文件已被禁止");
            } else if (grantResults[1] == -1) {
                CustomToast.showToast(mContext, "定位权限已被禁止");
            } else {
                CustomToast.showToast(mContext, "权限已被禁止");
            }
        }
    }

    /**
     * Returns whether the platform's app is installed. A toast appears only for WEIXIN and QQ, the
     * two platforms this is called with.
     */
    public boolean install(SHARE_MEDIA platform) {
        if (mShareAPI.isInstall(this, platform)) {
            return true;
        } else {
            if (platform == SHARE_MEDIA.WEIXIN) {
                CustomToast.showToast(this, "没有安装微信");
            } else if (platform == SHARE_MEDIA.QQ) {
                CustomToast.showToast(this, "没有安装QQ");
            }
        }
        return false;
    }

    /**
     * Called when a share finishes successfully. It reports the share type to the server, and that
     * response has no branch in onSuccess.
     */
    @Override
    public void shareSuccess(String shareType) {
        httpShare(shareType);
    }

    /**
     * Messages carry a HomeCommentDetail as a JSON string in obj, which is parsed back here. what
     * 1 sends a comment praise with a loading dialog, and what 2 opens a reply to that comment.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            HomeCommentDetail detail = JSON.parseObject(String.valueOf(msg.obj), HomeCommentDetail.class);
            switch (msg.what) {
                case 1:
                    showLoadDialog();
                    httpPraiseComment(detail.getId());
                    break;
                case 2:
                    showPublishCommentDialog(detail.getId(), detail.getUserName());
                    break;
            }
        }
    };

    /**
     * A goods tap from a GoodsView row opens the goods page in WebViewActivity, with goodsId
     * appended to the goods URL.
     */
    @Override
    public void chooseGoods(String goodsId) {
        intentWebActivity(WebViewActivity.class, ApiUrl.url_h5_goods_detail + goodsId);
    }

    final int RequestCode_SharePermission = 123;
    /**
     * Handles the share dialog buttons. Each one maps to a share platform and a share type code.
     * WeChat and QQ targets need the app installed, and when it is missing the method returns
     * early and leaves the dialog open.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            SHARE_MEDIA share_media = null;
            String shareType = null;
            switch (v.getId()) {
                case R.id.popup_weixin:
                    if (install(SHARE_MEDIA.WEIXIN)) {
                        share_media = SHARE_MEDIA.WEIXIN;
                        shareType = "01";
                    } else {
                        return;
                    }
                    break;
                case R.id.popup_weixin_circle:
                    if (install(SHARE_MEDIA.WEIXIN)) {
                        share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                        shareType = "02";
                    } else {
                        return;
                    }
                    break;
                // Sina has no install check, so it shares whether or not its app is present.
                case R.id.popup_sina:
                    share_media = SHARE_MEDIA.SINA;
                    shareType = "05";
                    break;
                case R.id.popup_qq:
                    if (install(SHARE_MEDIA.QQ)) {
                        share_media = SHARE_MEDIA.QQ;
                        shareType = "03";
                    } else {
                        return;
                    }
                    break;
                case R.id.popup_qzone:
                    if (install(SHARE_MEDIA.QQ)) {
                        share_media = SHARE_MEDIA.QZONE;
                        shareType = "04";
                    } else {
                        return;
                    }
                    break;
            }
            // share_media stays null for any view id not handled above. Then nothing is shared and
            // the dialog just closes.
            if (share_media != null) {
                // Qzone prefers the bitmap kept from the cover, and other platforms use the cover
                // URL. With no cover, the launcher icon is used. Until videoDetail is loaded, the
                // intent's list item supplies the cover and title.
                String coverImage = videoDetail != null ? videoDetail.getCoverImage() : videoListInfo.getCoverImage();
                String shareTitle = videoDetail != null ? videoDetail.getVideoTitle() : videoListInfo.getVideoTitle();
                if (coverImage != null && !coverImage.equals("")) {
                    if (share_media == SHARE_MEDIA.QZONE && shareBitmap != null) {
                        image = new UMImage(VideoActivity.this, shareBitmap);
                    } else {
                        image = new UMImage(VideoActivity.this, coverImage);
                    }
                } else {
                    image = new UMImage(VideoActivity.this, R.mipmap.ic_launcher);
                }
                // The shared link is url_share followed by the query. For example, a videoId of
                // "42" gives url_share + "type=1&id=42".
                UMWeb web = new UMWeb(ApiUrl.url_share + "type=1&id=" + videoId);
                web.setTitle(shareTitle);
                web.setThumb(image);
                // full-width space as description
                web.setDescription("　");
                // The type is stored on the listener before sharing, and shareSuccess later
                // receives a share type to report.
                umShareListener.setShareType(shareType);
                new ShareAction(VideoActivity.this).setPlatform(share_media).withMedia(web).setCallback(umShareListener).share();
            }
            // Reached only when no early return happened above, so the dialog closes after a share
            // attempt or an unhandled tap.
            shareDialog.dismiss();
        }
    };

}
