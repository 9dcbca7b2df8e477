/*
 * Binds message-centre rows of CallMe items for one tab, chosen by typePosition: 0 mentions, 1
 * comments, 2 likes, 3 rewards, 4 gifts. convert fills each row from its bean, shows or hides
 * every optional sub-view, and attaches listeners that open a post, info, video or user-card
 * screen. Tapping the reply button copies the target ids into adapter fields and opens a
 * CommentDialog. The dialog calls back commentClick, which posts the comment through HttpClient
 * with this adapter as the HttpCallBack. The reply fields are shared by all rows, so they hold
 * whichever row was tapped last, and the host must be a MsgDetailActivity because the
 * loading-dialog calls cast to it.
 */
package com.syvonix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.videoplayer.VedioBitmap;
import com.syvonix.keepaccount.LoginActivity;
import com.syvonix.keepaccount.MsgDetailActivity;
import com.syvonix.keepaccount.PostImageView;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.circle.PostDetailActivity;
import com.syvonix.keepaccount.circle.UserSmallInfoCardActivity;
import com.syvonix.keepaccount.home.InfoDetailActivity;
import com.syvonix.keepaccount.home.VideoActivity;
import com.syvonix.model.CallMe;
import com.syvonix.model.VideoList;
import com.syvonix.retrofit.AnalyzeRespons;
import com.syvonix.retrofit.ApiUrl;
import com.syvonix.retrofit.HttpCallBack;
import com.syvonix.retrofit.HttpClient;
import com.syvonix.utils.CircleTransform;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.ImageUtil;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.view.CommentDialog;
import com.syvonix.view.MsgTextView;
import com.syvonix.view.recyclerview.SortModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as both its own comment-dialog listener and its own HTTP callback, so a dialog submit and
 * the network result both return to this instance.
 */
public class MsgCallMeAdapter extends BaseQuickAdapter<CallMe,BaseViewHolder> implements CommentDialog.CommentClickListener,HttpCallBack{

    /**
     * Host screen; it is cast to MsgDetailActivity for the loading dialog and passed to
     * AnalyzeRespons, so it must be of that type.
     */
    Activity activity;
    /**
     * Fixed tab index for this adapter; every switch in convert and DetailListener keys on it. A
     * value outside 0 to 4 leaves a row with an empty name, the time and the header picture, and
     * nothing else visible.
     */
    private int typePosition;
    /**
     * The one comment dialog this adapter may have open; each reply tap replaces it.
     */
    CommentDialog commentDialog;

    //打开评论框时使用
    final String REPLYTYPE_ATME = "01";
    /**
     * Reply type for the comment tab; httpPublishComment sends any type other than "01" to
     * url_main_msg_publish.
     */
    final String REPLYTYPE_REPLY = "02";
    /**
     * Reply target of the comment tab, copied from the tapped bean just before the dialog opens
     * and read back in httpPublishComment; a later tap on another row overwrites these values.
     */
    private String replytype;
    private String itemId;
    private String userId;
    private String commentId;

    //对帖子评论时使用
    private String postsId;
    /**
     * Set to "01" by a mention-tab reply; the post-comment request includes commentId only when
     * this is "02".
     */
    private String commentType;

    /**
     * Self reference handed to HttpClient so the publish result comes back to onSuccess or onError
     * below.
     */
    HttpCallBack callBack = this;
    /**
     * Request mark for the publish call; the callbacks do not branch on it because this is the
     * only request the adapter sends.
     */
    final int mark_publishComment = 1;

    /**
     * The data list reaches BaseQuickAdapter as a raw List, so it has to hold CallMe items for
     * convert to receive them.
     */
    public MsgCallMeAdapter(Activity activity, int layoutResId, List data, int typePosition) {
        super(layoutResId, data);
        this.activity = activity;
        this.typePosition = typePosition;
    }

    /**
     * Runs on every bind, including recycled holders, which is why each optional view below is
     * explicitly shown or hidden instead of being left in its previous state.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, final CallMe bean) {

        ImageView picImage = baseViewHolder.getView(R.id.itemMsg_callme_headpic);
        // Without a portrait URL the default user2 image is set, which also replaces the previous
        // row's picture on a recycled holder.
        if (bean.getUserHeadPortrait() != null) {
            ImageUtil.build(mContext).load(bean.getUserHeadPortrait()).transform(new CircleTransform(mContext)).into(picImage);
        } else {
            picImage.setImageResource(R.mipmap.user2);
        }

        // Values gathered by the tab switch. A null content hides the main text, a null
        // replyContent hides the quote block, and a null postsType hides both media containers.
        String userName = "";
        String content = null;
        String replyContent = null;
        String replyName = null;
        boolean showReply =false;
        String replytypeName = null;
        String postsType = null;
        List<SortModel> atUser = null;
        switch (typePosition){
            //@我的
            case 0:
                userName = bean.getUserNickName();
                // The "03" check runs after the "02" one, so "03" decides the text when set;
                // either flag also clears postsType so no media of the post is shown.
                if (bean.getPostDelFlag() != null && bean.getPostDelFlag().equals("02")) {
                    content = mContext.getResources().getString(R.string.uiMsg_str02);
                }else{
                    content = bean.getPostsContent();
                }
                if (bean.getPostDelFlag() != null && bean.getPostDelFlag().equals("03")) {
                    content = mContext.getResources().getString(R.string.uiMsg_str03);
                }
                showReply =true;
                replyName = "@了您：";
                if (bean.getPostDelFlag() != null && (bean.getPostDelFlag().equals("02") || bean.getPostDelFlag().equals("03"))) {
                    postsType = null;
                }else{
                    postsType = bean.getPostsType();
                }
                atUser = bean.getAtUser();
                break;
            //评论我的
            case 1:
                userName = bean.getUserNickName();
                showReply =true;
                if (bean.getDelFlag() != null && bean.getDelFlag().equals("02")) {
                    content = mContext.getResources().getString(R.string.uiMsg_str02);
                }else{
                    content = bean.getCommentContent();
                }

                // Replytype "01" quotes a post and may carry its media and mentioned users; any
                // other non-null value quotes a comment without media. A null replytype leaves the
                // quote hidden.
                String replytye = bean.getReplytype();
                if(replytye != null){
                    switch (replytye){
                        //01 帖子评论回复
                        case "01":
                            replytypeName = "帖子";
                            if (bean.getMediaDelFlag() != null && bean.getMediaDelFlag().equals("02")) {
                                replyContent = mContext.getResources().getString(R.string.uiMsg_str02);
                            }else{
                                replyContent = bean.getContent();
                            }
                            if (bean.getMediaDelFlag() != null && bean.getMediaDelFlag().equals("03")) {
                                replyContent = mContext.getResources().getString(R.string.uiMsg_str03);
                            }
                            if (bean.getMediaDelFlag() != null && (bean.getMediaDelFlag().equals("02") || bean.getMediaDelFlag().equals("03"))) {
                                postsType = null;
                            }else{
                                postsType = bean.getPostsType();
                            }
                            atUser = bean.getAtUser();
                            break;
                        default:
                            replytypeName = "评论";
                            if (bean.getCommentDelFlag() != null && bean.getCommentDelFlag().equals("02")) {
                                replyContent = mContext.getResources().getString(R.string.uiMsg_str02);
                            }else{
                                replyContent = bean.getContent();
                            }
                            break;
                    }
                }
                // Example: replytype "01" gives 回复您的帖子：, and a null replytype gives 回复您的：.
                replyName = "回复您的"+(replytypeName != null ? replytypeName : "")+"：";
                break;
            //赞过我的
            case 2:
                userName = bean.getUserNickName();
                showReply = false;
                // Likes have no prefix, since replyName stays null, and no reply button; content
                // is the sentence itself, e.g. 赞了您的帖子 for type "01" and 赞了您的评论 for any other type.
                String type = bean.getType();
                switch (type){
                    //01 帖子赞
                    case "01":
                        replytypeName = "帖子";
                        if (bean.getMediaDelFlag() != null && bean.getMediaDelFlag().equals("02")) {
                            replyContent = mContext.getResources().getString(R.string.uiMsg_str02);
                        }else{
                            replyContent = bean.getContent();
                        }
                        if (bean.getMediaDelFlag() != null && bean.getMediaDelFlag().equals("03")) {
                            replyContent = mContext.getResources().getString(R.string.uiMsg_str03);
                        }
                        if (bean.getMediaDelFlag() != null && (bean.getMediaDelFlag().equals("02") || bean.getMediaDelFlag().equals("03"))) {
                            postsType = null;
                        }else{
                            postsType = bean.getPostsType();
                        }
                        atUser = bean.getAtUser();
                        break;
                    default:
                        replytypeName = "评论";
                        if (bean.getCommentDelFlag() != null && bean.getCommentDelFlag().equals("02")) {
                            replyContent = mContext.getResources().getString(R.string.uiMsg_str02);
                        }else{
                            replyContent = bean.getContent();
                        }
                        break;
                }
                content = "赞了您的"+replytypeName;
                break;
            //打赏
            case 3:
                // Rewards always quote a post; the point count follows the prefix, so an
                // integralNum of 10 renders 打赏了您：10积分.
                replytypeName = "帖子";
                userName = bean.getUserName();
                showReply = false;
                replyName = "打赏了您：";
                content = bean.getIntegralNum()+"积分";
                if (bean.getPostDelFlag() != null && bean.getPostDelFlag().equals("02")) {
                    replyContent = mContext.getResources().getString(R.string.uiMsg_str02);
                }else{
                    replyContent = bean.getPostsContent();
                }
                if (bean.getPostDelFlag() != null && bean.getPostDelFlag().equals("03")) {
                    replyContent = mContext.getResources().getString(R.string.uiMsg_str03);
                }
                if (bean.getPostDelFlag() != null && (bean.getPostDelFlag().equals("02") || bean.getPostDelFlag().equals("03"))) {
                    postsType = null;
                }else{
                    postsType = bean.getPostsType();
                }
                atUser = bean.getAtUser();
                break;
            //赠送
            case 4:
                // Gifts show only the goods name after 赠送了您：; replyContent and postsType stay
                // null, so the quote and media views are hidden.
                userName = bean.getRewardUserName();
                showReply = false;
                replyName = "赠送了您：";

                content = bean.getGoodsName();
                break;
        }

        // The mention tab shows media in postView and all other tabs in replypostView; each bind
        // fills one container and hides the other.
        if(postsType != null){
            LinearLayout postImageView;
            View postVideoView;
            ImageView postsVideoImage;
            if(typePosition == 0){
                baseViewHolder.setVisible(R.id.itemMsg_callme_postView,true)
                        .setGone(R.id.itemMsg_callme_replypostView,false);
                postImageView = (LinearLayout) baseViewHolder.getView(R.id.itemMsg_callme_postView).findViewById(R.id.itemMsg_callme_postsPicView);
                postVideoView = baseViewHolder.getView(R.id.itemMsg_callme_postView).findViewById(R.id.itemMsg_callme_videoLayout);
                postsVideoImage = baseViewHolder.getView(R.id.itemMsg_callme_postView).findViewById(R.id.itemMsg_callme_videoPic);
            }else{
                baseViewHolder.setGone(R.id.itemMsg_callme_postView,false)
                        .setVisible(R.id.itemMsg_callme_replypostView,true);
                postImageView = (LinearLayout) baseViewHolder.getView(R.id.itemMsg_callme_replypostView).findViewById(R.id.itemMsg_callme_postsPicView);
                postVideoView = baseViewHolder.getView(R.id.itemMsg_callme_replypostView).findViewById(R.id.itemMsg_callme_videoLayout);
                postsVideoImage = baseViewHolder.getView(R.id.itemMsg_callme_replypostView).findViewById(R.id.itemMsg_callme_videoPic);
            }
            // Image posts need a non-empty comma-separated list. A type "01" post with no images
            // falls to the last branch and hides both media views.
            if(postsType.equals("01") && bean.getPostsImage() != null && !bean.getPostsImage().equals("")){
                postImageView.setVisibility(View.VISIBLE);
                postVideoView.setVisibility(View.GONE);
                String[] postImages = bean.getPostsImage().split(",");
                // Cleared first because a recycled holder may still contain the previous row's
                // PostImageView.
                postImageView.removeAllViews();
                // 只显示前三张图片
                int j = 0;
                // At most three URLs are used, with j pre-incremented before each bounds check:
                // "a,b,c,d" yields a, b and c, while "a" leaves the second and third null.
                if (j < postImages.length) {
                    String imageUrl01 = postImages[j];
                    String imageUrl02 = null;
                    String imageUrl03 = null;
                    if (++j < postImages.length) {
                        imageUrl02 = postImages[j];
                    }
                    if (++j < postImages.length) {
                        imageUrl03 = postImages[j];
                    }
                    PostImageView imageView = new PostImageView(mContext,imageUrl01,imageUrl02,imageUrl03);
                    postImageView.addView(imageView.getView());
                }
            }else if(postsType.equals("02")){
                postImageView.setVisibility(View.GONE);
                postVideoView.setVisibility(View.VISIBLE);
                // Video posts show a frame built by VedioBitmap from the post video URL, obtained
                // inside this bind call.
                Bitmap bitmap = VedioBitmap.getNetVideoBitmap(bean.getPostsVideo());
                postsVideoImage.setImageBitmap(bitmap);
            }else{
                postImageView.setVisibility(View.GONE);
                postVideoView.setVisibility(View.GONE);
            }

        }else {
            // No post type means neither media container is shown.
            baseViewHolder.setGone(R.id.itemMsg_callme_postView, false)
                    .setGone(R.id.itemMsg_callme_replypostView, false);
        }
        baseViewHolder.setText(R.id.itemMsg_callme_name,userName)
                .setText(R.id.itemMsg_callme_time,bean.getCreateDate());
        if(content != null){
            baseViewHolder.setVisible(R.id.itemMsg_callme_content,true);
            // The row's adapter position is stored as the tag of the content view.
            int position = baseViewHolder.getAdapterPosition();
            baseViewHolder.getView(R.id.itemMsg_callme_content).setTag(position);
            // endInx marks where the prefix ends in the combined text. For @了您：, of length 4, the
            // range 0 to 4 gets the gray color; with no prefix, as on the likes tab, the range is
            // 0 to 0.
            int endInx = 0;
            if(replyName != null){
                endInx = replyName.length();
                content = replyName + content;
            }
            // Mentioned users go to the main text only on the mention tab; on the other tabs they
            // are attached to the quote text further down.
            if(typePosition == 0 && atUser != null && atUser.size()>0){
                MsgTextView view = baseViewHolder.getView(R.id.itemMsg_callme_content);
                view.setAtUser(atUser);
            }
            ((MsgTextView) baseViewHolder.getView(R.id.itemMsg_callme_content)).updateForRecyclerView(replyName, mContext.getResources().getColor(R.color.gray_txt), 0, endInx, content);
        }else{
            baseViewHolder.setGone(R.id.itemMsg_callme_content,false);
        }
        if(replyContent != null){
            baseViewHolder.setVisible(R.id.itemMsg_callme_replyView,true);
            int position = baseViewHolder.getAdapterPosition();
            baseViewHolder.getView(R.id.itemMsg_callme_replyContent).setTag(position);
            // The quote gets its own prefix, e.g. 您的帖子： of length 5, colored yellow over the range
            // 0 to 5 of the combined text.
            replytypeName = "您的"+replytypeName+"：";
            if(typePosition != 0 && atUser != null && atUser.size()>0){
                MsgTextView view = baseViewHolder.getView(R.id.itemMsg_callme_replyContent);
                view.setAtUser(atUser);
            }
            replyContent = replytypeName + replyContent;
            ((MsgTextView) baseViewHolder.getView(R.id.itemMsg_callme_replyContent)).updateForRecyclerView(replytypeName, mContext.getResources().getColor(R.color.yellow), 0, replytypeName.length(), replyContent);
        }else{
            baseViewHolder.setGone(R.id.itemMsg_callme_replyView,false);
        }
        // The quote block and the content block both lead to the same detail target through
        // DetailListener.
        baseViewHolder.setOnClickListener(R.id.itemMsg_callme_replyView,new DetailListener(bean));
        baseViewHolder.setOnClickListener(R.id.itemMsg_callme_contentView,new DetailListener(bean));

        // The reply button shows only on the mention and comment tabs.
        if(showReply){
            baseViewHolder.setVisible(R.id.itemMsg_callme_reply,true)
                    .setOnClickListener(R.id.itemMsg_callme_reply, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tab 0 replies as a post comment of type "01" and tab 1 as a message
                            // reply of type "02". The ids go into fields because the typed text
                            // arrives later, in commentClick.
                            String replyType = null;
                            switch (typePosition) {
                                // @我的
                                case 0:
                                    postsId = bean.getPostsId();
                                    userId = bean.getUserId();
                                    replyType = commentType = "01";
                                    break;
                                // 评论我的
                                case 1:
                                    replytype = bean.getReplytype();
                                    itemId = bean.getItemId();
                                    userId = bean.getUserId();
                                    commentId = bean.getId();
                                    replyType = REPLYTYPE_REPLY;
                                    break;
                                // 赞过我的
                                case 2:
                                    break;
                                // 打赏
                                case 3:
                                    break;
                            }
                            showPublishCommentDialog(replyType);
                        }
                    });
        }else{
            baseViewHolder.setGone(R.id.itemMsg_callme_reply,false);
        }

        String rewardUserId;
        // Gifts carry the giver in the reward user fields and every other tab in userId; the
        // avatar and the name both open that user's card.
        if(typePosition == 4){
            rewardUserId = bean.getRewardUserId();
        }else{
            rewardUserId = bean.getUserId();
        }
        baseViewHolder.setOnClickListener(R.id.itemMsg_callme_headpic,new ClickListener(rewardUserId))
                .setOnClickListener(R.id.itemMsg_callme_name,new ClickListener(rewardUserId));
    }

    //Intent跳转到帖子详情界面
    public void gotoPostDetailAct(String postId) {
        // Passes the post id in a Bundle under the key id.
        Intent intent = new Intent(mContext, PostDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id",postId);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
    //Intent跳转到资讯详情界面
    public void gotoInfoDetailAct(String infoId) {
        Intent intent = new Intent(mContext, InfoDetailActivity.class);
        intent.putExtra("id",infoId);
        mContext.startActivity(intent);
    }
    //Intent跳转到视频详情界面
    public void gotoVideoDetailAct(String videoId) {
        // VideoActivity receives a VideoList with only the id set, under the extra video; putExtra
        // accepting it means VideoList is Parcelable or Serializable.
        VideoList videoList = new VideoList();
        videoList.setId(videoId);
        Intent intent = new Intent(mContext, VideoActivity.class);
        intent.putExtra("video", videoList);
        mContext.startActivity(intent);
    }

    /**
     * Wraps name in a #FFA800 font tag and appends value, then parses the whole string as HTML.
     */
    public Spanned htmlContent(String name, String value){
        return Html.fromHtml("<font color=\"#FFA800\">" + name + "</font>" + value);
    }

    //显示评论对话框
    public void showPublishCommentDialog(String commentReplyType) {
        // 清除
        if (commentDialog != null && commentDialog.isShowing()) {
            // Closes a dialog still on screen before the reference is replaced, so two dialogs are
            // never left showing.
            commentDialog.dismiss();
        }
        // The reply type given here is handed back unchanged through commentClick, where it picks
        // the request URL.
        commentDialog = new CommentDialog(mContext, commentReplyType, commentClickListener,false);
        commentDialog.show();
    }

    // 设置评论
    CommentDialog.CommentClickListener commentClickListener = this;

    /**
     * Sends the request first and then closes the dialog; the activity's loading dialog covers the
     * wait.
     */
    @Override
    public void commentClick(String commentReplyType, String commentStr) {
        httpPublishComment(commentReplyType,commentStr);
        // 清除
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
        }
    }

    /**
     * Builds the body from the fields set by the last reply tap. Type "01" posts to
     * url_circle_comment_post with the post id, receiver and text; any other type posts to
     * url_main_msg_publish with the reply target ids.
     */
    public void httpPublishComment(String commentReplyType,String commentStr){
        ((MsgDetailActivity)activity).showLoadDialog();
        Map<String, Object> publishCommentMap = new HashMap<String, Object>();
        String url;
        if(commentReplyType.equals("01")){
            url = ApiUrl.url_circle_comment_post;
            publishCommentMap.put("postsId", postsId);
            publishCommentMap.put("commentType", commentType);
            if(commentType != null && commentType.equals("02")){
                publishCommentMap.put("commentId", commentId);
            }
            publishCommentMap.put("receiveUserId", userId);
            publishCommentMap.put("commentContent", commentStr);
        }else{
            url = ApiUrl.url_main_msg_publish;
            publishCommentMap.put("replytype", replytype);
            publishCommentMap.put("itemId", itemId);
            publishCommentMap.put("commentId", commentId);
            publishCommentMap.put("userId", userId);
            publishCommentMap.put("replyContent", commentStr);
        }

        // Sent with auth info through reqHttpJsonEncrypt; the result arrives in onSuccess or
        // onError tagged with mark_publishComment.
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST, url, mark_publishComment, publishCommentMap, HttpClient.Incoming.AUTHINFO, callBack);
    }

    /**
     * Closes the loading dialog, then shows the uiMsg_str01 toast only when AnalyzeRespons parses
     * the response into a non-null result.
     */
    @Override
    public void onSuccess(int mark, String successStr) {
        ((MsgDetailActivity)activity).dismissLoadDialog();
        LogUtil.e(successStr);

        // 后台反参数据解析  json数据解析成Java Bean
        Object result = AnalyzeRespons.jsonToClass(activity,successStr);
        if(result != null){
            CustomToast.showToast(mContext,mContext.getResources().getString(R.string.uiMsg_str01));
        }
    }

    /**
     * Closes the loading dialog and shows the error text as a toast.
     */
    @Override
    public void onError(int mark, String errorStr) {
        ((MsgDetailActivity)activity).dismissLoadDialog();
        CustomToast.showToast(activity,errorStr);
    }

    /**
     * Holds the row's bean so a tap opens the item that row refers to. An item flagged "02" or
     * "03" shows the matching toast instead of navigating, and the gift tab has no case, so taps
     * there do nothing.
     */
    public class DetailListener implements View.OnClickListener{
        CallMe bean;
        public DetailListener(CallMe bean) {
            this.bean = bean;
        }
        @Override
        public void onClick(View view) {
            switch (typePosition) {
                // @我的
                case 0:
                    if (bean.getPostDelFlag() != null && bean.getPostDelFlag().equals("02")) {
                        CustomToast.showToast(mContext,mContext.getResources().getString(R.string.uiMsg_str02));
                        return;
                    }
                    if (bean.getPostDelFlag() != null && bean.getPostDelFlag().equals("03")) {
                        CustomToast.showToast(mContext,mContext.getResources().getString(R.string.uiMsg_str03));
                        return;
                    }
                    gotoPostDetailAct(bean.getPostsId());
                    break;
                // 评论我的
                case 1:
                    // The comment tab routes by replytype using itemId: "01" and "02" open a post,
                    // "03" an info article, "04" a video, and other values do nothing.
                    if(bean.getMediaDelFlag() != null&& bean.getMediaDelFlag().equals("02")){
                        CustomToast.showToast(mContext,mContext.getResources().getString(R.string.uiMsg_str02));
                        return;
                    }
                    if(bean.getMediaDelFlag() != null&& bean.getMediaDelFlag().equals("03")){
                        CustomToast.showToast(mContext,mContext.getResources().getString(R.string.uiMsg_str03));
                        return;
                    }
                    if(bean.getReplytype() != null && (bean.getReplytype().equals("01")||bean.getReplytype().equals("02"))){
                        gotoPostDetailAct(bean.getItemId());
                    }else if(bean.getReplytype() != null && bean.getReplytype().equals("03")){
                        gotoInfoDetailAct(bean.getItemId());
                    }else if(bean.getReplytype() != null && bean.getReplytype().equals("04")){
                        gotoVideoDetailAct(bean.getItemId());
                    }
                    break;
                // 赞过我的
                case 2:
                    // The likes tab routes by type using itemId: "01" and "03" open a post, "02"
                    // an info article, "04" a video.
                    if(bean.getMediaDelFlag() != null&& bean.getMediaDelFlag().equals("02")){
                        CustomToast.showToast(mContext,mContext.getResources().getString(R.string.uiMsg_str02));
                        return;
                    }
                    if(bean.getMediaDelFlag() != null&& bean.getMediaDelFlag().equals("03")){
                        CustomToast.showToast(mContext,mContext.getResources().getString(R.string.uiMsg_str03));
                        return;
                    }
                    if(bean.getType() != null && (bean.getType().equals("01")||bean.getType().equals("03"))){
                        gotoPostDetailAct(bean.getItemId());
                    }else if(bean.getType() != null && bean.getType().equals("02")){
                        gotoInfoDetailAct(bean.getItemId());
                    }else if(bean.getType() != null && bean.getType().equals("04")){
                        gotoVideoDetailAct(bean.getItemId());
                    }
                    break;
                // 打赏
                case 3:
                    if (bean.getPostDelFlag() != null && bean.getPostDelFlag().equals("02")) {
                        CustomToast.showToast(mContext,mContext.getResources().getString(R.string.uiMsg_str02));
                        return;
                    }
                    if (bean.getPostDelFlag() != null && bean.getPostDelFlag().equals("03")) {
                        CustomToast.showToast(mContext,mContext.getResources().getString(R.string.uiMsg_str03));
                        return;
                    }
                    gotoPostDetailAct(bean.getPostsId());
                    break;
            }
        }
    }

    //跳转到个人小卡片
    public class ClickListener implements View.OnClickListener{

        /**
         * User id captured at bind time for this row.
         */
        String userId;

        public ClickListener(String userId) {
            this.userId = userId;
        }


        @Override
        public void onClick(View view) {
            // Without the login flag in shared preferences the tap opens LoginActivity instead of
            // the user card.
            if(!(SharedPreferencesMgr.getBoolean("login", false))){
                Intent intent = new Intent(mContext,LoginActivity.class);
                mContext.startActivity(intent);
            }else {
                Intent intent = new Intent(mContext, UserSmallInfoCardActivity.class);
                intent.putExtra("id", userId);
                mContext.startActivity(intent);
            }
        }
    }
}
