/*
 * Shows one circle post with its paged comment list, and lets the user follow the author, like,
 * collect, tip points, comment, reply and share the post. processLogic inflates a header view for
 * the post body, adds it to the comment adapter, wires the listeners, then sends three requests:
 * post detail, first comment page and reward point list. Every request passes this activity as its
 * HttpCallBack together with a mark constant, and onSuccess and onError switch on that mark.
 * Fields such as postDatailInfo, pageId, sortType, likeFlagStr, attentionFlagStr and
 * praiseCommentPosition are set before a request and read back when its response arrives.
 * Comment-item actions travel through mHandler as JSON messages, and onPause sends the current
 * post in a local broadcast.
 */
package com.syvonix.keepaccount.circle;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.syvonix.adapter.circle.PostDetailAdapter;
import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.PostImageView;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.me.SelectContactListActivity;
import com.syvonix.model.CircleCommentDetail;
import com.syvonix.model.PostDatailInfo;
import com.syvonix.model.RewardPointItem;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.retrofit.ProjectResponse;
import com.syvonix.utils.CircleTransform;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.DensityUtils;
import com.syvonix.utils.DoubleFormatUtil;
import com.syvonix.utils.ImageUtil;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.NetworkUtils;
import com.syvonix.utils.PermissionUtil;
import com.syvonix.utils.ResUtil;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.utils.UIHelper;
import com.syvonix.utils.span.SpanUtil;
import com.syvonix.view.CollectSharePopupwindow;
import com.syvonix.view.CommentDialog;
import com.syvonix.view.CommentPopupwindow;
import com.syvonix.view.RewardPointDialog;
import com.syvonix.view.recyclerview.SortModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostDetailActivity extends BaseActivity implements View.OnClickListener, CommentDialog.CommentClickListener, HttpCallBack, ImpleteUMShareListener.ShareListener {

    /**
     * When the "type" extra equals this value, processLogic opens the comment dialog straight
     * away, before the post details have loaded.
     */
    public static final int FROM_TYPE_CIRCLE_LIST = 1;
    /**
     * Request code for the contact picker started by the tv_at_person click; onActivityResult
     * appends the chosen names to the open comment box.
     */
    public static final int REQUEST_CODE_AT_GOOD_FRIEND = 1001;
    CommentDialog commentDialog;
    /**
     * Refers to the activity itself, so anonymous listeners can use it where their own `this`
     * would mean the listener.
     */
    Activity mContext = this;
    UMShareAPI mShareAPI;
    /**
     * Post id taken from the "id" extra; it is sent with the detail, comment list, publish and
     * comment-praise requests and is appended to the share link.
     */
    String id;
    View headView;
    /**
     * Null until a mark_infoDetail response succeeds, so click handlers check it first. Follow,
     * like, collect and comment-count responses update it in place, so the onPause broadcast
     * carries those changes.
     */
    PostDatailInfo postDatailInfo;
    PostDetailAdapter adapter;
    /**
     * Player inside headView; updatePostDetail only sets it up for posts whose type is "02".
     */
    JZVideoPlayerStandardShowTitleAfterFullscreen video;
    String[] types = {"01", "01", "01", "01", "01"};
    @BindView(R.id.rcv_post_list)
    RecyclerView recyclerView;
    private TextView tv_user_name;
    private TextView tv_circle_name;
    private TextView tv_focus;
    private ImageView iv_avatar;
    private TextView tv_comment_time;
    private TextView tv_content;
    private LinearLayout ll_three_pic;
    private FrameLayout fl_video;
    private TextView tv_all_text;
    private LinearLayout ll_circle_info;
    private LinearLayout ll_reward;
    private LinearLayout ll_comment;
    private LinearLayout ll_like;
    private TextView tv_comment_count;
    private TextView tv_praise_count;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    ImageView iv_like;
    TextView allCommentSizeTv;
    public TextView mTextView;

    /**
     * Request marks: each http method passes one of these with its request, and onSuccess and
     * onError switch on it to route the response, so the values must stay distinct.
     */
    public final int mark_infoDetail = 1;
    public final int mark_commentList = 2;
    public final int mark_collection = 3;
    public final int mark_publishComment = 4;
    LinearLayout ll_function_btn;//关注，收藏分享按钮层

    public final int mark_attention = 7;
    public final int mark_pointList = 8;
    public final int mark_confirmReward = 9;
    public final int mark_paise = 10;
    public final int mark_praiseInfo = 11;
    public final int mark_praiseComment = 12;
    public final int mark_collect = 13;
    public final int mark_share = 14;
    /**
     * Next comment page to request, counted from 1. The sort popup and onRefresh reset it to 1;
     * onSuccess only advances it after a full page when more comments remain.
     */
    int pageId = 1;
    /**
     * Sent with each comment request; onSuccess treats a returned page of exactly 10 items as
     * full, which matches this value.
     */
    int pageSize = 10;
    /**
     * Sent as hotType; changed only by the sort popup, and onSuccess relabels sortTv from it after
     * each comment page.
     */
    String sortType = "02";//默认是时间排序
    TextView sortTv;//排序方式,1热度排序 2时间排序
    ImageView sortImage;//排序方式图片,1热度排序 2时间排序
    CommentDialog.CommentClickListener commentClickListener = this;
    /**
     * Window width minus twice the app_margin dimension; for example a 1080 px window and a 16 px
     * margin give 1048 px.
     */
    int textViewWidth = 0;
    /**
     * URLs split from the comma-separated image string of a type "01" post; ImageClickListener
     * opens the viewer on this list at the tapped index.
     */
    String[] detailPics;
    /**
     * Set by getShareData after the details load; the share click uses it only through the
     * postImageUrl and postImageBitmap fallbacks below.
     */
    private String description;//分享文本内容
    private String postImageUrl;//分享图片地址
    /**
     * Filled on a background thread, so it can still be null when a share item is tapped;
     * itemsOnClick then falls back to postImageUrl or the launcher icon.
     */
    private Bitmap postImageBitmap;

    //点赞或取消点赞
    private String likeFlagStr;
    //关注或取消关注
    private String attentionFlagStr;

    //分享用户图片
    UMImage image;
    /**
     * Reports share results back through shareSuccess; itemsOnClick stores the platform code in it
     * before each share so the counting request carries that code.
     */
    ImpleteUMShareListener umShareListener = new ImpleteUMShareListener(this);

    /**
     * 一级评论信息实体
     */
    CircleCommentDetail praiseInfo;

    /**
     * Null until the mark_pointList response arrives; the ll_reward click requests it again while
     * null and opens the dialog once it is set.
     */
    List<RewardPointItem> pointList;
    /**
     * Kept so that a successful mark_confirmReward response can dismiss the dialog the amount was
     * entered in.
     */
    private RewardPointDialog rewardPointDialog;

    /**
     * Created either directly on the share choice or after the permission grant; itemsOnClick
     * dismisses it after any platform is handled.
     */
    ShareDialog shareDialog;

    //点击点赞的评论位置
    int praiseCommentPosition = 0;
    /**
     * Contacts returned by the picker; their names are appended to the comment text in
     * onActivityResult.
     */
    private List<SortModel> selectPersonList;

    final int RequestCode_SharePermission = 123;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_post_detail);
        ButterKnife.bind(this);
    }

    /**
     * Collection status handed to CollectSharePopupwindow; seeded from the post details and
     * flipped locally when a collect request succeeds.
     */
    private String collectPostFlag;
    @BindView(R.id.iv_collect)
    ImageView iv_image_operate;
    /**
     * Stays 0 when the intent has no extras, which keeps the comment dialog from opening on entry.
     */
    private int fromType;

    /**
     * Builds the header and bottom-bar views, sets up the comment adapter with its load-more and
     * item-child listeners, then issues the three opening requests.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mShareAPI = UMShareAPI.get(this);
        umShareListener.setShareListener(this);
        tv_title.setText(ResUtil.getResString(this, R.string.detail));
        //根据dimens文件的参数计算图片宽度
        textViewWidth = DensityUtils.getWindowWidth(this) - (int) ResUtil.getResDimen(this, R.dimen.app_margin) * 2;
        // Without extras, id stays null and fromType stays 0, so every request goes out without a
        // post id.
        if(getIntent().getExtras() != null){
            fromType = getIntent().getExtras().getInt("type");
            id = getIntent().getExtras().getString("id");
        }
        // showCommentDialog asks for login first, so a logged-out user is sent to login instead of
        // seeing the dialog.
        if(fromType == FROM_TYPE_CIRCLE_LIST){
            //跳转到发表评论
            showCommentDialog("");
        }
        // The bound iv_collect view is shown as a "more" button; clickView opens the collect/share
        // popup from it.
        iv_image_operate.setImageResource(R.mipmap.img_circle_more);
        iv_image_operate.setVisibility(View.VISIBLE);

        // Inflated with no parent and added as the adapter header so the post body scrolls with
        // the comments. Header controls are looked up through headView; the bottom-bar controls
        // through the activity.
        headView = LayoutInflater.from(PostDetailActivity.this).inflate(R.layout.head_circle_post_detail_top, null);
        ll_function_btn = (LinearLayout) headView.findViewById(R.id.ll_function_btn);
        ll_function_btn.setVisibility(View.GONE);
        //排序
        sortTv = (TextView) headView.findViewById(R.id.headInfoDetail_sort);
        sortTv.setOnClickListener(this);
        sortImage = (ImageView) headView.findViewById(R.id.headInfoDetail_sortIcon);

        //发言信息
        tv_comment_content = (TextView) headView.findViewById(R.id.tv_content);

        //获取控件
        ll_reward = (LinearLayout) findViewById(R.id.ll_reward);
        // ll_reward, ll_comment, ll_like, iv_like and the two count views come from the activity
        // layout, not the header.
        ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
        ll_like = (LinearLayout) findViewById(R.id.ll_like);


        tv_focus = (TextView) headView.findViewById(R.id.tv_focus);
        ll_circle_info = (LinearLayout) headView.findViewById(R.id.ll_circle_info);
        iv_avatar = (ImageView) headView.findViewById(R.id.iv_avatar);
        tv_comment_time = (TextView) headView.findViewById(R.id.tv_comment_time);
        // Uses the same id as tv_comment_content, so both fields point to the one content view in
        // the header.
        tv_content = (TextView) headView.findViewById(R.id.tv_content);
        ll_three_pic = (LinearLayout) headView.findViewById(R.id.ll_three_pic);
        fl_video = (FrameLayout) headView.findViewById(R.id.fl_video);

        tv_user_name = (TextView) headView.findViewById(R.id.tv_user_name);
        tv_circle_name = (TextView) headView.findViewById(R.id.tv_circle_name);
        tv_all_text = (TextView) headView.findViewById(R.id.tv_all_text);
        iv_like = (ImageView) findViewById(R.id.iv_like);
        tv_praise_count = (TextView) findViewById(R.id.tv_praise_count);
        tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
        allCommentSizeTv = (TextView) headView.findViewById(R.id.headInfoDetail_allCommentSize);//全部评论

        //视频控件
        video = (JZVideoPlayerStandardShowTitleAfterFullscreen) headView.findViewById(R.id.UIVideo_video);
        // Default thumbnail shown until updatePostDetail loads the post image into it.
        video.thumbImageView.setImageResource(R.mipmap.icon_default_video_list);

        //初始化数据
        allCommentSizeTv.setText("全部评论 (0)");

        // Allows the content up to 100 lines and hides tv_all_text, so no expand control is
        // offered.
        tv_comment_content.setMaxLines(100);
        tv_all_text.setVisibility(View.GONE);


        //设置监听器
        ll_reward.setOnClickListener(this);
        ll_comment.setOnClickListener(this);
        ll_like.setOnClickListener(this);
        // onClick checks network and login before acting on any of these views, so each tap is
        // gated the same way.
        tv_focus.setOnClickListener(this);
        iv_avatar.setOnClickListener(this);
        tv_user_name.setOnClickListener(this);
        tv_user_name.setOnClickListener(this);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        List<CircleCommentDetail> infos = new ArrayList<CircleCommentDetail>();
        // The adapter gets mHandler so item views can post comment actions to it; it starts with
        // an empty list that onSuccess fills page by page.
        adapter = new PostDetailAdapter(mHandler, this, R.layout.item_comment, infos);
        adapter.addHeaderView(headView);
        recyclerView.setAdapter(adapter);
        //加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                httpCommentList();
            }
        });
        //点赞评论的监听（adapter的监听）
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!NetworkUtils.isNetWorkAvalible(mContext)) {
                    CustomToast.showToast(mContext, mContext.getResources().getString(R.string.app_error_network));
                } else {

                    if (!SharedPreferencesMgr.getBoolean("login", false)) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        //点赞
                        praiseCommentPosition = position;
                        praiseInfo = (CircleCommentDetail) adapter.getData().get(position);
                        Message msg = mHandler.obtainMessage();
                        msg.obj = JSON.toJSONString(praiseInfo);
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                    }
                }
            }
        });
        //帖子详情请求
        httpPostDetail();
        //评论列表
        httpCommentList();
        //打赏列表
        httpPointList();
    }

    /**
     * iv_back closes the screen through finishMine. iv_collect opens a popup where choice 0 shares
     * and choice 1 toggles collection, both only for a logged-in user.
     */
    @OnClick({R.id.iv_back, R.id.iv_collect})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishMine();
                break;
            case R.id.iv_collect:
                new CollectSharePopupwindow(this, iv_image_operate, new CollectSharePopupwindow.CommentSortListener() {
                    @Override
                    public void sort(int type) {
                        switch (type) {
                            case 0:
                                if (isLogin(true)) {
                                    // The permission request uses code 19, which
                                    // onRequestPermissionsResult checks before opening the share
                                    // dialog.
                                    if (!PermissionUtil.checkPermissionShare()) {
                                        ActivityCompat.requestPermissions(PostDetailActivity.this, PermissionUtil.PERMISSION_SHARE, 19);
                                    } else {
                                        shareDialog = new ShareDialog(PostDetailActivity.this, itemsOnClick);
                                        shareDialog.show();
                                    }

                                }
                                break;
                            case 1:
                                if (isLogin(true)) {
                                    // The request carries only the post id; the mark_collect
                                    // response flips the local status from whatever value it held.
                                    httpCollectPost(id);
                                }
                                break;
                        }
                    }
                }, collectPostFlag);
                break;
            default:
                break;
        }
    }

    /**
     * 准备分享数据
     */
    private void getShareData() {
        if ("01".equals(postDatailInfo.getPostsType())) {
            String picStr = postDatailInfo.getPostsImage();
            if (picStr != null) {
                postImageUrl = picStr.split(",")[0];
            }
            description = postDatailInfo.getPostsContent();
        } else if ("02".equals(postDatailInfo.getPostsType())) {
            postImageUrl = postDatailInfo.getPostsImage();
            description = postDatailInfo.getPostsContent();
        } else if ("03".equals(postDatailInfo.getPostsType())) {
            description = postDatailInfo.getPostsContent();
        }

        // Downloading on a separate thread keeps network work off the UI thread; the result lands
        // in postImageBitmap whenever it finishes.
        if (!TextUtils.isEmpty(postImageUrl)) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    //设置缩略图
                    postImageBitmap = ImageUtil.returnBitmap(postImageUrl);
                }
            }).start();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
        sendUpdateHomeListBroadcast();
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置接口回调
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.headInfoDetail_sort:
                // The arrow points up while the popup is open and turns back down once a sort is
                // picked.
                sortImage.setImageResource(R.mipmap.triangle_up);
                new CommentPopupwindow(this, sortTv, new CommentPopupwindow.CommentSortListener() {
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
                        // Resetting to page 1 makes onSuccess clear the list before adding, so the
                        // new order replaces the old rows.
                        pageId = 1;
                        httpCommentList();
                    }
                });
                return;
            // Same choice as above without the arrow change.
            case R.id.headInfoDetail_sortView:
                new CommentPopupwindow(this, sortTv, new CommentPopupwindow.CommentSortListener() {
                    @Override
                    public void sort(int type) {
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
                        pageId = 1;
                        httpCommentList();
                    }
                });
                return;
        }
        // Sort clicks return above; every other click reaches this point. Only
        // the ids in the switch below act on it. All of them need a network connection and a
        // logged-in user.
        if (!NetworkUtils.isNetWorkAvalible(PostDetailActivity.this)) {
            UIHelper.openDialogOneMsg(PostDetailActivity.this, getResources().getString(R.string.app_error_network));
        } else {
            if (isLogin(true)) {
                switch (view.getId()) {
                    case R.id.tv_confirm://打赏
                        // Compares the stored user id with the post author id to stop a user
                        // tipping their own post.
                        String userid = SharedPreferencesMgr.getString("appUserid", "");
                        if (userid != null && postDatailInfo != null && userid.equals(postDatailInfo.getPostsUserId())) {
                            CustomToast.showToast(this, "自己不能打赏自己!");
                            break;
                        }
                        //参数列表：(正在打赏的积分数值, 详情实体类id, 详情实体的用户id, 详情发表者名字)
                        if (view.getTag() != null && postDatailInfo != null) {
                            try {
                                String result = view.getTag().toString();
                                if (Integer.parseInt(result) < 20) {
                                    CustomToast.showToast(this, "不能小于20积分!");
                                    break;
                                }
                                httpRewardConfirm(result, postDatailInfo.getId(), postDatailInfo.getPostsUserId(), postDatailInfo.getUserNickName());
                            } catch (NumberFormatException nfe) {
                                CustomToast.showToast(this, "不能输入非数字字符!");
                                nfe.printStackTrace();
                            }
                        }
                        break;
                    case R.id.iv_avatar://点击头像和名字
                    case R.id.tv_user_name:
                        //调转到个人小名片界面
                        jumpToSmallInfoCard();
                        break;
                    case R.id.tv_focus://关注与取消关注
                        if (postDatailInfo != null) {
                            // The flag is captured before the request because onSuccess flips the
                            // state from it: "01" sends "02", anything else sends "01".
                            attentionFlagStr = postDatailInfo.getAttentionEnable();
                            if ("01".equals(attentionFlagStr)) {
                                httpFocusUser("02", postDatailInfo.getPostsUserId());
                            } else {
                                httpFocusUser("01", postDatailInfo.getPostsUserId());
                            }
                        }
                        break;
                    case R.id.ll_reward://打赏弹窗
                        // A first click while the list is missing only requests it again; the
                        // mark_pointList handler stores it, and the dialog opens on the next
                        // click.
                        if (pointList == null) {
                            httpPointList();
                        } else {
                            showPointListDailog(pointList);
                        }
                        break;
                    case R.id.ll_comment://评论弹窗
                        showCommentDialog("");
                        break;
                    case R.id.ll_like://点赞与取消点赞
                        if (postDatailInfo != null) {
                            // Captured for onSuccess in the same way as the follow flag: "01"
                            // sends "02", anything else sends "01".
                            likeFlagStr = postDatailInfo.getPraiseEnable();
                            if ("01".equals(likeFlagStr)) {
                                httpPraisePost("02", postDatailInfo.getId());
                            } else {
                                httpPraisePost("01", postDatailInfo.getId());
                            }
                        }
                        break;
                    case R.id.tv_at_person://@
                        Intent atPersonIntent = new Intent(PostDetailActivity.this, SelectContactListActivity.class);
                        startActivityForResult(atPersonIntent, REQUEST_CODE_AT_GOOD_FRIEND);
                        break;
                }
            }

        }

    }

    @Override
    public void commentClick(String commentId, String commentStr) {
        if((TextUtils.isEmpty(commentId))){
            //一级评论
            httpPublishComment(commentId, commentStr,postDatailInfo.getPostsUserId());
        }else if(clickComment != null){
            //二级评论
            httpPublishComment(commentId, commentStr,clickComment.getUserId());
        }
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(int mark, String successStr) {
        dismissLoadDialog();
        ProjectResponse cpResp = AnalyzeRespons.jsonToClass(PostDetailActivity.this, successStr, false);
        boolean isSuccess = false;
        if (cpResp != null) {
            isSuccess = cpResp.isState();
        }
        switch (mark) {
            case mark_infoDetail://信息详情
                if (isSuccess) {
                    // Parses the detail into postDatailInfo before updatePostDetail and
                    // getShareData run, since both read it.
                    Type infoDetailType = new TypeToken<PostDatailInfo>(){}.getType();
                    postDatailInfo = (PostDatailInfo) AnalyzeRespons.jsonToClass(PostDetailActivity.this, successStr,infoDetailType);
                    updatePostDetail(postDatailInfo);
                    getShareData();
                }
                break;

            case mark_commentList://评论列表
                if (isSuccess) {
                    Map<String, String> jsonMap = AnalyzeRespons.jsonMap(this, successStr, false);
                    if (jsonMap != null) {
                        // The sort label is rewritten from sortType on every page, keeping it in
                        // step with what was requested.
                        if(sortType.equals("01")){
                            sortTv.setText(getResources().getString(R.string.detail_sort_heat));
                        }else{
                            sortTv.setText(getResources().getString(R.string.detail_sort_time));
                        }
                        // rowCount is the total comment count; it fills both counters and is
                        // written back to the post so the onPause broadcast carries it.
                        int allCount = Integer.parseInt(jsonMap.get("rowCount"));
                        LogUtil.e("总数："+allCount);
                        allCommentSizeTv.setText("全部评论 (" + DoubleFormatUtil.formatDecimal1(allCount + "") + ")");
                        tv_comment_count.setText(DoubleFormatUtil.formatDecimal1(String.valueOf(allCount)));
                        if (postDatailInfo != null) {
                            postDatailInfo.setCommentCount(allCount + "");
                        }
                        List<CircleCommentDetail> data = JSON.parseArray(jsonMap.get("postsMapList"), CircleCommentDetail.class);

                        // Page 1 replaces the list, which is how sort changes and onRefresh start
                        // over.
                        if (pageId == 1) {
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                        }


                        if (data != null) {
                            adapter.getData().addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                        adapter.setEnableLoadMore(true);

                        // Advances only when fewer rows are loaded than the total and the page
                        // held exactly 10. With 25 comments: page 1 gives 10 (next page 2), page 2
                        // gives 10 (20 < 25, next page 3), page 3 gives 5, so loading ends.
                        if (adapter.getData() != null && adapter.getData().size() < allCount && data != null && data.size() == 10) {
                            pageId++;
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                        // An empty list after this page shows the no-comments toast.
                        if (adapter.getData() != null && adapter.getData().size() <= 0) {
                            CustomToast.showToast(this, ResUtil.getResString(this, R.string.alert_no_comment_list));
                        }


                    }
                }


                break;

            case mark_publishComment://发表评论的回调
                // Comments are reloaded from page 1 once the comment is published.
                if (AnalyzeRespons.jsonToClass(this, successStr).isState()) {
                    onRefresh();
                }
                break;

            case mark_attention://"关注与取消关注"
                if (isSuccess) {
                    // The new state is derived from the flag captured at click time, not read from
                    // the response.
                    postDatailInfo.setAttentionEnable("01".equals(attentionFlagStr) ? "02" : "01");
                    //处理接口返回的数据,重设按钮状态
                    if ("01".equals(postDatailInfo.getAttentionEnable())) {
                        tv_focus.setBackgroundResource(R.drawable.shape_circle_list_has_focus);
                        tv_focus.setText("已关注");
                    } else {
                        tv_focus.setBackgroundResource(R.drawable.shape_circle_list_focus);
                        tv_focus.setText("+关注");
                    }
                    CustomToast.showToast(this, cpResp.getMsg());
                }
                break;

            case mark_pointList://打赏积分列表
                if (isSuccess) {
                    Map<String, String> map = AnalyzeRespons.jsonMap(this, successStr, false);
                    // Only stored here; the reward dialog opens on the next ll_reward click.
                    pointList = JSON.parseArray(map.get("list"), RewardPointItem.class);
                }
                break;

            case mark_confirmReward://确认打赏
                if (isSuccess) {
                    // Closes the dialog the amount was entered in; a failed reward keeps it open
                    // and shows the server message.
                    rewardPointDialog.dismiss();
                    CustomToast.showToast(this, "打赏成功!");
                }else{
                    if(cpResp  != null){
                        CustomToast.showToast(this, cpResp.getMsg());
                    }

                }
                break;

            case mark_paise://点赞-取消点赞
                if (isSuccess) {
                    // Flips the like state from the captured flag and moves the count by one; e.g.
                    // praiseCount "7" becomes "8" after liking and "6" after unliking.
                    postDatailInfo.setPraiseEnable("01".equals(likeFlagStr) ? "02" : "01");
                    //处理接口返回的数据
                    int praiseCount = Integer.parseInt(postDatailInfo.getPraiseCount());
                    //更新点赞图片
                    if ("01".equals(postDatailInfo.getPraiseEnable())) {
                        iv_like.setImageResource(R.mipmap.liked);
                        postDatailInfo.setPraiseCount(praiseCount + 1 + "");
                    } else {
                        iv_like.setImageResource(R.mipmap.like);
                        postDatailInfo.setPraiseCount(praiseCount - 1 + "");
                    }
                    tv_praise_count.setText(postDatailInfo.getPraiseCount());
                }
                break;
            case mark_praiseComment://点赞评论
                if (AnalyzeRespons.jsonToClass(this, successStr).isState()) {
                    // Finds the comment by the position stored when its like button was tapped.
                    CircleCommentDetail info = (CircleCommentDetail) adapter.getData().get(praiseCommentPosition);
                    //如果是点赞的评论
                    if (info.getPraiseEnable().equals("01")) {
                        info.setPraiseEnable("02");
                        info.setPraiseCount(String.valueOf(Integer.parseInt(info.getPraiseCount()) - 1));
                    } else {
                        info.setPraiseEnable("01");
                        info.setPraiseCount(String.valueOf(Integer.parseInt(info.getPraiseCount()) + 1));
                    }
                    adapter.notifyDataSetChanged();
                }

                break;

            case mark_collect://收藏与取消收藏
                if (isSuccess) {
                    if (postDatailInfo != null) {
                        // Flips the local status and stores it in collectPostFlag so the next
                        // popup reflects it.
                        if ("01".equals(postDatailInfo.getCollectionStatus())) {
                            postDatailInfo.setCollectionStatus("02");
                            CustomToast.showToast(this, "取消收藏!");
                        } else {
                            postDatailInfo.setCollectionStatus("01");
                            CustomToast.showToast(this, "收藏成功!");
                        }

                        collectPostFlag = postDatailInfo.getCollectionStatus();

                    }
                }
                break;
        }
    }

    @Override
    public void onError(int mark, String errorStr) {
        // A failed comment page marks the load-more footer as failed. Otherwise a message only
        // appears when the device is offline; the loading dialog is closed in every case.
        if (!NetworkUtils.isNetWorkAvalible(PostDetailActivity.this)) {
            UIHelper.openDialogOneMsg(PostDetailActivity.this, getResources().getString(R.string.app_error_network));
        }
        if (mark == mark_commentList) {
            adapter.loadMoreFail();
        }
        dismissLoadDialog();
    }

    /**
     * Shows the loading dialog and sends auth info only when logged in, so a logged-out user can
     * still load the post.
     */
    public void httpPostDetail() {
        showLoadDialog();
        Map<String, Object> detailMap = new HashMap<>();
        detailMap.put("id",id);
        HttpClient.Incoming type = SharedPreferencesMgr.getBoolean("login", false) ? HttpClient.Incoming.AUTHINFO : HttpClient.Incoming.NORMAL;
        HttpClient.getInstance().reqHttpJsonEncrypt(PostDetailActivity.this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_post_detail, mark_infoDetail, detailMap, type, this);
    }

    /**
     * Reads pageId, pageSize and sortType at call time, so callers set those fields before
     * calling.
     */
    public void httpCommentList() {
        // 评论列表请求（hotType为01热度排序，为02时间排序）
        Map<String, Object> commentListMap = new HashMap<>();
        commentListMap.put("pageId", pageId);
        commentListMap.put("postsId", id);
        commentListMap.put("pageSize", pageSize);
        commentListMap.put("hotType", sortType);
        HttpClient.Incoming type = SharedPreferencesMgr.getBoolean("login", false) ? HttpClient.Incoming.AUTHINFO : HttpClient.Incoming.NORMAL;
        HttpClient.getInstance().reqHttpJsonEncrypt(PostDetailActivity.this,HttpClient.RetrofitHttpMethod.POST,ApiUrl.url_circle_post_comment_list,mark_commentList,commentListMap,type,this);
    }

    /**
     * 关注与取消关注
     *
     * @param type
     * @param id
     */
    private void httpFocusUser(String type, String id) {
        // The id parameter here is the author's user id and shadows the post id field.
        showLoadDialog();
        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("attentionEnable", type);
        reqParams.put("attentionUserId", id);
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_attention_user,mark_attention,reqParams,HttpClient.Incoming.AUTHINFO,this);
    }

    /**
     * 获取打赏列表
     */
    private void httpPointList() {
        // Sends an empty body without auth info and without a loading dialog, so it can run while
        // the detail request holds the dialog.
        Map<String, Object> reqParams = new HashMap<String, Object>();
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_reward_point_list,mark_pointList,reqParams,HttpClient.Incoming.NORMAL,this);
    }

    /**
     * 确认打赏
     *
     * @param integralNum 打赏积分数量
     * @param postsId     帖子id
     * @param receiveId   打赏对象id
     * @param receiveName 打赏对象名字
     */
    private void httpRewardConfirm(String integralNum, String postsId, String receiveId, String receiveName) {
        // integralNum is passed on as the raw text taken from the reward dialog's tag.
        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("integralNum", integralNum);
        reqParams.put("postsId", postsId);
        reqParams.put("toUserId", receiveId);
        reqParams.put("toUserName", receiveName);
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_reward_confrim,mark_confirmReward,reqParams,HttpClient.Incoming.AUTHINFO,this);
    }

    /**
     * 点赞或取消点赞(Enable代表是否取消)
     *
     * @param isLiked 点赞或取消点赞
     * @param postId  帖子id
     */
    private void httpPraisePost(String isLiked, String postId) {
        // isLiked is the target state chosen in onClick from the captured like flag.
        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("postsId", postId);
        reqParams.put("praiseEnable", isLiked);
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_praise_post,mark_paise,reqParams,HttpClient.Incoming.AUTHINFO,this);
    }

    /**
     * 收藏帖子
     *
     * @param id 帖子id
     */
    private void httpCollectPost(String id) {
        // This request names the key "postId", unlike the "postsId" used by the other requests.
        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("postId", id);
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_collect_post,mark_collect,reqParams,HttpClient.Incoming.AUTHINFO,this);
    }

    /**
     * 分享计数接口(统计数)
     */
    public void httpShare(String shareType) {
        //shareType 分享平台类型 : 01微信，02朋友圈 03， qq，04qq空间 05微博
        Map<String, Object> shareMap = new HashMap<String, Object>();
        // No case in onSuccess handles mark_share, so its response only closes the loading dialog.
        shareMap.put("shareType", shareType);
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_share_post,mark_share,shareMap,HttpClient.Incoming.AUTHINFO,this);
    }


    /**
     * 评论发表
     */
    public void httpPublishComment(String sonCommentId, String sonCommentContent,String sonCommentUserId) {
        // commentType is "01" for a top-level comment and "02" for a reply; commentId is sent only
        // with replies.
        showLoadDialog();
        Map<String, Object> publishCommentMap = new HashMap<>();
        publishCommentMap.put("postsId", id);
        if (TextUtils.isEmpty(sonCommentId)) {
            //一级评论
            publishCommentMap.put("commentType", "01");
        } else {
            //二级评论
            publishCommentMap.put("commentId", sonCommentId);
            publishCommentMap.put("commentType", "02");
        }
        publishCommentMap.put("receiveUserId", sonCommentUserId);
        publishCommentMap.put("commentContent", sonCommentContent);
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_comment_post,mark_publishComment,publishCommentMap,HttpClient.Incoming.AUTHINFO,this);
    }

    /**
     * 获取点赞情况
     */
    public void httpPraiseInfo() {
        Map<String, Object> praiseInfoMap = new HashMap<>();
        praiseInfoMap.put("informationId", id);
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_home_likeInfo,mark_praiseInfo,praiseInfoMap,HttpClient.Incoming.AUTHINFO,this);
    }



    /**
     * 点赞评论
     */
    public void httpPraiseComment(String commentId) {
        //itemType：01文章，02帖子
        Map<String, Object> praiseCommentMap = new HashMap<>();
        // itemType "02" marks the item as a post, per the comment above; itemId is this post's id.
        praiseCommentMap.put("itemId", id);
        praiseCommentMap.put("commentId", commentId);
        praiseCommentMap.put("itemType", "02");
        HttpClient.getInstance().reqHttpJsonEncrypt(this, HttpClient.RetrofitHttpMethod.POST, ApiUrl.url_circle_praise_comment,mark_praiseComment,praiseCommentMap,HttpClient.Incoming.AUTHINFO,this);
    }

    /**
     * Load-more is disabled while the list reloads from page 1; the comment-list handler turns it
     * back on.
     */
    public void onRefresh() {
        pageId = 1;
        adapter.setEnableLoadMore(false);
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        httpCommentList();
    }

    /**
     * 进入个人小名片界面
     */
    private void jumpToSmallInfoCard() {
        // The author id is only known after the detail loads, so taps before that do nothing.
        if (postDatailInfo == null) {
            return;
        }
        Intent postDetailIntent = new Intent(PostDetailActivity.this, UserSmallInfoCardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", "" + postDatailInfo.getPostsUserId());
        postDetailIntent.putExtras(bundle);
        PostDetailActivity.this.startActivity(postDetailIntent);
    }

    /*
     点图片的listener。点击大图显示界面
      */
    public class ImageClickListener implements View.OnClickListener {
        /**
         * Reads the view tag as an integer index into detailPics and opens the image viewer at it.
         */
        @Override
        public void onClick(View view) {
            if (view.getTag() != null) {
                int postion = Integer.parseInt(view.getTag().toString());
                ImageUtil.browserBigPicture(PostDetailActivity.this, Arrays.asList(detailPics), postion, 0);
            }
        }
    }


    /**
     * Same view as tv_content, found by the same id in the header.
     */
    public TextView tv_comment_content;

    //刷新帖子信息
    private void updatePostDetail(PostDatailInfo item) {
        // Fills the header and bottom bar from the parsed post, then picks the media layout by
        // post type.
        if (!TextUtils.isEmpty(item.getUserHeadPortrait())) {
            Picasso.with(PostDetailActivity.this).load(item.getUserHeadPortrait()).transform(new CircleTransform(PostDetailActivity.this)).into(iv_avatar);
        }
        //设置收藏和点赞
        collectPostFlag = item.getCollectionStatus();
        likeFlagStr = item.getPraiseEnable();
        tv_user_name.setText(item.getUserNickName());
        tv_comment_time.setText(item.getCreateDate());
        tv_content.setText(item.getPostsContent());
        allCommentSizeTv.setText("全部评论" + " (" + DoubleFormatUtil.formatDecimal1(item.getCommentCount()) + ")");
        tv_comment_count.setText(DoubleFormatUtil.formatDecimal1(item.getCommentCount()));
        tv_praise_count.setText(DoubleFormatUtil.formatDecimal1(item.getPraiseCount()));
        tv_content.setMaxLines(100);
        // Replaces the plain text set a few lines above with the spannable content built by
        // SpanUtil.
        tv_content.setText(SpanUtil.getWeiBoContent(this, item.getPostsContent(),tv_content));
        tv_circle_name.setText(item.getCircleName());

        //设置关注开关
        if ("01".equals(item.getAttentionEnable())) {
            tv_focus.setBackgroundResource(R.drawable.shape_circle_list_has_focus);
            tv_focus.setText("已关注");
        } else {
            tv_focus.setBackgroundResource(R.drawable.shape_circle_list_focus);
            tv_focus.setText("+关注");
        }
        // Hides the follow button on the user's own post; INVISIBLE keeps its space in the layout.
        String userid = SharedPreferencesMgr.getString("appUserid", "");
        if(userid.equals(item.getPostsUserId())){
            tv_focus.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isEmpty(item.getCircleId())) {
            ll_circle_info.setVisibility(View.GONE);
        }
        //设置点赞
        if ("01".equals(postDatailInfo.getPraiseEnable())) {
            iv_like.setImageResource(R.mipmap.liked);
        } else {
            iv_like.setImageResource(R.mipmap.like);
        }
        if ("01".equals(item.getPostsType())) {
            ll_three_pic.setVisibility(View.VISIBLE);
            fl_video.setVisibility(View.GONE);
            //每行三张图片
            String picStr = item.getPostsImage();
            if (!TextUtils.isEmpty(picStr)) {
                // Builds one row per three URLs. With 5 URLs the first row gets 0,1,2 and passes p
                // = 2; the second gets 3,4 and null and passes p = 5, then the loop ends.
                detailPics = picStr.split(",");
                ll_three_pic.removeAllViews();
                for (int p = 0; p < detailPics.length; p++) {
                    String imageUrl01 = detailPics[p];
                    String imageUrl02 = null;
                    String imageUrl03 = null;
                    p = p + 1;
                    if (p < detailPics.length) {
                        imageUrl02 = detailPics[p];
                    }
                    p = p + 1;
                    if (p < detailPics.length) {
                        imageUrl03 = detailPics[p];
                    }
                    //PostImageView的getView()有margin-top和margin-bottom
                    ll_three_pic.addView(new PostImageView(this, imageUrl01, imageUrl02, imageUrl03, p, new ImageClickListener()).getView());
                }
            }
        } else if ("02".equals(item.getPostsType())) {
            ll_three_pic.setVisibility(View.GONE);
            fl_video.setVisibility(View.VISIBLE);
            //视频//自定义视频事件
            JZVideoPlayer.setJzUserAction(new MyUserActionStandard());
            // An empty string is stored so the player is set up with a non-null URL.
            if (TextUtils.isEmpty(item.getPostsVideo())) {
                item.setPostsVideo("");
            }
            video.setUp(item.getPostsVideo(), 0, "贴子视频");
            video.setVisibility(View.VISIBLE);
            ImageUtil.loadImage(mContext, video.thumbImageView, item.getPostsImage(), R.mipmap.icon_default_video_list, false);
        } else if ("03".equals(item.getPostsType())) {
            // 纯文本
            ll_three_pic.setVisibility(View.GONE);
            fl_video.setVisibility(View.GONE);
        }
    }

    /**
     * Requires login, closes any open comment dialog, and opens a new one for a top-level comment;
     * its view clicks, such as the @ button, reach onClick.
     */
    public void showCommentDialog(String commentId) {
        if (isLogin(true)) {
            if (commentDialog != null && commentDialog.isShowing()) {
                commentDialog.dismiss();
            }
            commentDialog = new CommentDialog(this, commentId, 1, commentClickListener);
            commentDialog.setViewClickListener(this);
            commentDialog.show();
        }
    }

    /**
     * Builds a new dialog from the current list each time unless one is already showing.
     */
    private void showPointListDailog(List<RewardPointItem> datas) {
        //打赏
        if (datas != null) {
            if (rewardPointDialog == null || !rewardPointDialog.isShowing()) {
                rewardPointDialog = new RewardPointDialog(this, datas);
                rewardPointDialog.setOnClickListener(this);
                rewardPointDialog.show();
            }
        }
    }



    //被点击的评论
    private CircleCommentDetail clickComment;
    /**
     * 二级评论回复
     *
     * @param commentId
     * @param replyname
     */
    public void showPublishCommentDialog(String commentId, String replyname) {
        // Opens the reply dialog for commentId, showing replyname when given; submitting it comes
        // back through commentClick.
        if (isLogin(true)) {
            if (commentDialog != null && commentDialog.isShowing()) {
                commentDialog.dismiss();
            }
            commentDialog = new CommentDialog(this, commentId, commentClickListener);
            if (replyname != null) {
                commentDialog.setReplyname(replyname);
            }
            commentDialog.setViewClickListener(this);
            commentDialog.show();
        }
    }


    /**
     * Created on the main thread, so messages from the adapter are handled on the UI thread.
     * msg.obj is parsed into clickComment before the switch, so commentClick can later read the
     * reply target.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (!NetworkUtils.isNetWorkAvalible(PostDetailActivity.this)) {
                UIHelper.openDialogOneMsg(PostDetailActivity.this, getResources().getString(R.string.app_error_network));
            } else {
                clickComment = JSON.parseObject(String.valueOf(msg.obj), CircleCommentDetail.class);
                switch (msg.what) {
                    // what 1 likes the comment; what 2 opens a reply dialog for it.
                    case 1:
                        showLoadDialog();
                        //点赞评论
                        httpPraiseComment(clickComment.getId());
                        break;
                    case 2:
                        //回复
                        showPublishCommentDialog(clickComment.getId(), clickComment.getUserName());
                        break;
                }
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_AT_GOOD_FRIEND: {
                    Bundle bundle = data == null ? null : data.getExtras();
                    //这里是获取到被@的名字
                    if (bundle != null) {
                        selectPersonList = (List<SortModel>) bundle.getSerializable("data");
                        EditText et = this.commentDialog.getCommentEd();
                        et.setText(et.getText().toString() + SortModel.getSelectName(selectPersonList));
                    }
                }
                break;

            }
        }
    }



    // 分享权限申请结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 19 matches the share permission request in clickView. Both of the first two results
        // must be granted to open the dialog; otherwise a message for the first denied index is
        // shown.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 19 && grantResults.length >= 2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                shareDialog = new ShareDialog(this, itemsOnClick);
                shareDialog.show();
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                CustomToast.showToast(this, "读写权限文件已被禁止");
            } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                CustomToast.showToast(this, "定位权限已被禁止");
            } else {
                CustomToast.showToast(this, "权限已被禁止");
            }
        }
    }

    /**
     * Returns true when the platform's app is installed; a missing app shows a toast only for
     * WEIXIN and QQ.
     */
    public boolean install(com.umeng.socialize.bean.SHARE_MEDIA platform) {
        boolean result = false;
        // 判断是否安装了APP
        if (mShareAPI.isInstall(PostDetailActivity.this, platform)) {
            result = true;
        } else {
            if (platform == SHARE_MEDIA.WEIXIN) {
                CustomToast.showToast(PostDetailActivity.this, "没有安装微信");
            } else if (platform == SHARE_MEDIA.QQ) {
                CustomToast.showToast(PostDetailActivity.this, "没有安装QQ");
            }
        }
        return result;
    }

    @Override
    public void shareSuccess(String shareType) {
        httpShare(shareType);
    }

    /**
     * 分享文字和图片
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        // WEIXIN_CIRCLE checks the WEIXIN app and QZONE the QQ app; SINA has no install check. A
        // missing app returns early and leaves the dialog open.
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
                default:
                    break;
            }

            // Text-only posts ("03") use the launcher icon; other types prefer the downloaded
            // bitmap, then the image URL, then the icon.
            if (share_media != null && postDatailInfo != null) {
                if ("03".equals(postDatailInfo.getPostsType())) {
                    image = new UMImage(PostDetailActivity.this, R.mipmap.ic_launcher);
                } else {
                    if (postImageBitmap != null) {
                        image = new UMImage(PostDetailActivity.this, postImageBitmap);
                    } else if (!TextUtils.isEmpty(postImageUrl)) {
                        image = new UMImage(PostDetailActivity.this,postImageUrl);
                    } else {
                        image = new UMImage(PostDetailActivity.this, R.mipmap.ic_launcher);
                    }
                }

                // The shared link is url_share followed by "type=3&id=" and the post id; the post
                // text becomes the title.
                UMWeb web = new UMWeb(ApiUrl.url_share+"type=3&id="+id);
                web.setTitle(postDatailInfo.getPostsContent());//标题
                web.setThumb(image);  //缩略图
                web.setDescription("\u3000");//描述
                // Set before sharing so shareSuccess receives the code for the chosen platform.
                umShareListener.setShareType(shareType);
                new ShareAction(PostDetailActivity.this)
                        .setPlatform(share_media)
                        .withMedia( web)
                        .setCallback(umShareListener)
                        .share();
            }
            // Closes the share dialog once the tapped item has been handled, whether or not a
            // share was started.
            shareDialog.dismiss();
        }
    };

    /**
     * Puts the current post, null if the detail never loaded, into a local broadcast with the
     * action below.
     */
    private void sendUpdateHomeListBroadcast() {


        Intent broadIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", postDatailInfo);
        broadIntent.putExtras(bundle);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadIntent.setAction("com.syvonix.massmediaACTION_NOTIFY_POST_LIST_COUNT");
        broadcastManager.sendBroadcast(broadIntent);
    }


}
