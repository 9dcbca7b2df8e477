/*
 * Binds CallMe notification rows into a list whose display mode is fixed by typePosition: 0 for
 * mentions, 1 for comments and replies, 2 for likes, 3 for rewards and 4 for gifts. convert
 * chooses each row's text, quoted content, media preview and click targets from that mode, and
 * records expand or collapse state per adapter position through onExpand and onShrink. Tapping a
 * row's reply button first writes the target ids into adapter fields and then opens a
 * CommentDialog. Its commentClick callback sends those stored fields to the server, so the request
 * uses whatever row's reply button was tapped last. The hosting activity must be a
 * MsgDetailActivity, because the request path casts it to show and hide a loading dialog.
 */
package com.syvonix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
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
import com.syvonix.view.ExpandableTextView_More;
import com.syvonix.view.recyclerview.SortModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own comment-dialog listener, HTTP callback and expand listener, so all three report
 * back into the same adapter fields.
 */
public class MsgCallMeAdapterOld extends BaseQuickAdapter<CallMe, BaseViewHolder>
        implements CommentDialog.CommentClickListener, HttpCallBack, ExpandableTextView_More.OnExpandListener {

    /**
     * Host screen, used for toasts and, after a cast to MsgDetailActivity, for the loading dialog
     * around each request.
     */
    Activity activity;
    /**
     * Set once in the constructor and read by convert, the reply button handler and
     * DetailListener, so one adapter instance shows one kind of notification.
     */
    private int typePosition;

    /**
     * The list is passed raw to BaseQuickAdapter; its elements must be CallMe or binding fails
     * with a cast error.
     */
    public MsgCallMeAdapterOld(Activity activity, int layoutResId, List data, int typePosition) {
        super(layoutResId, data);

        this.activity = activity;
        this.typePosition = typePosition;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final CallMe bean) {

        int headPicId = R.id.itemMsg_callme_headpic;
        int nameId = R.id.itemMsg_callme_name;
        int timeId = R.id.itemMsg_callme_time;
        int contentId = R.id.itemMsg_callme_content;
        int replyViewId = R.id.itemMsg_callme_replyView;
        int replyContentId = R.id.itemMsg_callme_replyContent;
        int replyId = R.id.itemMsg_callme_reply;

        // The name starts empty, so a mode outside 0 to 4 still sets an empty name. The other
        // values start null, and null later hides the matching view.
        String personName = "";
        String personContent = null;
        String personReplyContent = null;
        String personReplyDesc = null;
        String personReplyType = null;
        String personPostsType = null;
        List<SortModel> personAtUserList = null;
        boolean showReply = false;

        // A non-null URL is loaded with user2 as placeholder and error image and cropped round. A
        // null URL sets user2 directly, which also replaces a recycled row's previous avatar.
        ImageView person_image = baseViewHolder.getView(headPicId);
        if (bean.getUserHeadPortrait() != null) {
            ImageUtil.build(mContext).load(bean.getUserHeadPortrait()).placeholder(R.mipmap.user2)
                    .error(R.mipmap.user2)
                    .transform(new CircleTransform(mContext)).into(person_image);
        } else {
            person_image.setImageResource(R.mipmap.user2);
        }
        // Each case only fills the person values; the view code after the switch decides
        // visibility from which of them are still null.
        switch (typePosition) {
            case 0: //别人@我，别人写的内容
                personName = bean.getUserNickName();

                // Post flag "02" swaps the text for string uiMsg_str02. The separate check below
                // runs afterwards, so flag "03" replaces getPostsContent with uiMsg_str03.
                if (bean.getPostDelFlag() != null && bean.getPostDelFlag().equals("02")) {
                    personContent = mContext.getResources().getString(R.string.uiMsg_str02);
                } else {
                    personContent = bean.getPostsContent();
                }
                if (bean.getPostDelFlag() != null && bean.getPostDelFlag().equals("03")) {
                    personContent = mContext.getResources().getString(R.string.uiMsg_str03);
                }

                personReplyDesc = "@了您：";
                showReply = true;
                // Either flag clears the post type, and the media block below is hidden for that
                // row.
                if (bean.getPostDelFlag() != null && (bean.getPostDelFlag().equals("02") || bean.getPostDelFlag().equals("03"))) {
                    personPostsType = null;
                } else {
                    personPostsType = bean.getPostsType();
                }
                personAtUserList = bean.getAtUser();

                break;
            case 1: //评论和回复@我，别人写的内容 + 我写的内容
                personName = bean.getUserNickName();

                showReply = true;

                if (bean.getDelFlag() != null && bean.getDelFlag().equals("02")) {
                    personContent = mContext.getResources().getString(R.string.uiMsg_str02);
                } else {
                    personContent = bean.getCommentContent();
                }
                // Replytype "01" quotes a post, with its media and mention list; any other
                // non-null value quotes a comment, checks the comment flag instead and shows no
                // media. A null replytype leaves the quoted text and its type null, so the quoted
                // block and the prefix are hidden.
                String type = bean.getReplytype();
                if (type != null) {
                    switch (type) { //评论外层的提示内容
                        case "01": //帖子
                            personReplyType = "帖子";

                            if (bean.getMediaDelFlag() != null && bean.getMediaDelFlag().equals("02")) {
                                personReplyContent = mContext.getResources().getString(R.string.uiMsg_str02);
                            } else {
                                personReplyContent = bean.getContent();
                            }
                            if (bean.getMediaDelFlag() != null && bean.getMediaDelFlag().equals("03")) {
                                personReplyContent = mContext.getResources().getString(R.string.uiMsg_str03);
                            }

                            if (bean.getMediaDelFlag() != null && (bean.getMediaDelFlag().equals("02") || bean.getMediaDelFlag().equals("03"))) {
                                personPostsType = null;
                            } else {
                                personPostsType = bean.getPostsType();
                            }
                            personAtUserList = bean.getAtUser();
                            break;
                        default:
                            personReplyType = "评论";
                            if (bean.getCommentDelFlag() != null && bean.getCommentDelFlag().equals("02")) {
                                personReplyContent = mContext.getResources().getString(R.string.uiMsg_str02);
                            } else {
                                personReplyContent = bean.getContent(); //评论外层的提示内容
                            }
                            break;
                    }
                }
                // For example, type "帖子" gives the prefix "回复您的帖子："; with no type the row's
                // content has no prefix.
                personReplyDesc = personReplyType != null ? "回复您的" + personReplyType + "：" : null;

                break;
            case 2: //别人点赞我，别人点赞的内容 + 我写的内容
                personName = bean.getUserNickName();

                showReply = false;
                // Same post-or-comment split as mode 1, but keyed on getType. The row text becomes
                // a fixed phrase naming the liked item, and the quoted block shows that item.
                String favType = bean.getType();
                switch (favType) { //帖子外层的提示内容
                    case "01": //帖子
                        personReplyType = "帖子";
                        if (bean.getMediaDelFlag() != null && bean.getMediaDelFlag().equals("02")) {
                            personReplyContent = mContext.getResources().getString(R.string.uiMsg_str02);
                        } else {
                            personReplyContent = bean.getContent();
                        }
                        if (bean.getMediaDelFlag() != null && bean.getMediaDelFlag().equals("03")) {
                            personReplyContent = mContext.getResources().getString(R.string.uiMsg_str03);
                        }

                        if (bean.getMediaDelFlag() != null && (bean.getMediaDelFlag().equals("02") || bean.getMediaDelFlag().equals("03"))) {
                            personPostsType = null;
                        } else {
                            personPostsType = bean.getPostsType();
                        }
                        personAtUserList = bean.getAtUser();
                        break;
                    default:
                        personReplyType = "评论";
                        if (bean.getCommentDelFlag() != null && bean.getCommentDelFlag().equals("02")) {
                            personReplyContent = mContext.getResources().getString(R.string.uiMsg_str02);
                        } else {
                            personReplyContent = bean.getContent();
                        }
                        break;
                }
                // For example, type "01" sets personReplyType to "帖子" and the row text to
                // "赞了您的帖子".
                personContent = "赞了您的" + personReplyType;

                break;
            case 3: //别人打赏我
                // Reward mode quotes a post, so the reply type is fixed and the post flags decide
                // the quoted text and media.
                personReplyType = "帖子";
                personName = bean.getUserName();

                showReply = false;
                personReplyDesc = "打赏了您：";
                // The amount is joined with a suffix; a value of 50 shows as "50积分".
                personContent = bean.getIntegralNum()+"积分";
                if (bean.getPostDelFlag() != null && bean.getPostDelFlag().equals("02")) {
                    personReplyContent = mContext.getResources().getString(R.string.uiMsg_str02);
                } else {
                    personReplyContent = bean.getPostsContent(); //帖子外层的提示内容
                }
                if (bean.getPostDelFlag() != null && bean.getPostDelFlag().equals("03")) {
                    personReplyContent = mContext.getResources().getString(R.string.uiMsg_str03);
                }

                if (bean.getPostDelFlag() != null && (bean.getPostDelFlag().equals("02") || bean.getPostDelFlag().equals("03"))) {
                    personPostsType = null;
                } else {
                    personPostsType = bean.getPostsType();
                }
                personAtUserList = bean.getAtUser();

                break;
            case 4: //别人赠送我
                // The gift sender's name is used here. The quoted text and post type stay null, so
                // the quoted block and media are hidden for gifts.
                personName = bean.getRewardUserName();
                showReply = false;
                personReplyDesc = "赠送了您：";
                personContent = bean.getGoodsName();

                break;
        }


        // In mode 0 the media goes in the container under the row's own text; in other modes it
        // goes under the quoted block. The unused container is set gone so a recycled row never
        // shows both.
        if (personPostsType != null) {
            LinearLayout personPostImages = null;
            ImageView personPostVideo = null;
            View postVideoView = null;
            if (typePosition == 0) {
                baseViewHolder.setVisible(R.id.itemMsg_callme_postView, true);
                baseViewHolder.setGone(R.id.itemMsg_callme_replypostView, false);
                personPostImages = (LinearLayout) baseViewHolder.getView(R.id.itemMsg_callme_postView).findViewById(R.id.itemMsg_callme_postsPicView);
                postVideoView = baseViewHolder.getView(R.id.itemMsg_callme_postView).findViewById(R.id.itemMsg_callme_videoLayout);
                personPostVideo = (ImageView) baseViewHolder.getView(R.id.itemMsg_callme_postView).findViewById(R.id.itemMsg_callme_videoPic);
            } else {
                baseViewHolder.setGone(R.id.itemMsg_callme_postView, false);
                baseViewHolder.setVisible(R.id.itemMsg_callme_replypostView, true);
                personPostImages = (LinearLayout) baseViewHolder.getView(R.id.itemMsg_callme_replypostView).findViewById(R.id.itemMsg_callme_postsPicView);
                postVideoView = baseViewHolder.getView(R.id.itemMsg_callme_replypostView).findViewById(R.id.itemMsg_callme_videoLayout);
                personPostVideo = (ImageView) baseViewHolder.getView(R.id.itemMsg_callme_replypostView).findViewById(R.id.itemMsg_callme_videoPic);
            }
            // Type "01" with a non-empty image list shows pictures. Type "02" shows a video
            // thumbnail loaded from the same getPostsImage field. Any other value hides both.
            if (personPostsType.equals("01") && bean.getPostsImage() != null && !bean.getPostsImage().equals("")) {
                personPostImages.setVisibility(View.VISIBLE);
                postVideoView.setVisibility(View.GONE);

                // The image field is a comma-separated URL list. String.split drops trailing empty
                // strings, so "," yields an empty array.
                String[] pictures = bean.getPostsImage().split(",");
                // Clearing first keeps a recycled row from stacking its previous item's pictures.
                personPostImages.removeAllViews();
                // Worked cases: "a,b" gives url1 a, url2 b and url3 null; "a,b,c,d" never shows d;
                // "," gives an empty array, the guard fails and the container stays empty.
                int i = 0;
                // only the first three pictures are shown
                if (i < pictures.length) {
                    String url1 = null;
                    String url2 = null;
                    String url3 = null;
                    url1 = pictures[i];
                    i += 1; //第二张
                    if (i < pictures.length) {
                        url2 = pictures[i];
                    }
                    i += 1; //第三张
                    if (i < pictures.length) {
                        url3 = pictures[i];
                    }
                    // One PostImageView receives up to three URLs, with null for the slots that
                    // have no picture.
                    PostImageView pictureView = new PostImageView(mContext, url1, url2, url3);
                    View view = pictureView.getView();
                    personPostImages.addView(view);
                }
            } else if (personPostsType.equals("02")) {
                personPostImages.setVisibility(View.GONE);
                postVideoView.setVisibility(View.VISIBLE);

                // Thumbnail loading uses Picasso, with the default video icon as placeholder and
                // on error.
                Picasso.with(mContext).load(bean.getPostsImage())
                        .placeholder(R.mipmap.icon_default_video_list)
                        .error(R.mipmap.icon_default_video_list)
                        .into(personPostVideo);
            } else {
                personPostImages.setVisibility(View.GONE);
                postVideoView.setVisibility(View.GONE);
            }
        } else {
            // With no post type both media containers are hidden, including the case where a flag
            // cleared the type above.
            baseViewHolder.setGone(R.id.itemMsg_callme_postView, false);
            baseViewHolder.setGone(R.id.itemMsg_callme_replypostView, false);
        }

        baseViewHolder
                .setText(nameId, personName)
                .setText(timeId, bean.getCreateDate());

        if (personContent != null) {
            baseViewHolder.setVisible(contentId, true);
            // This width is shared by every row's content text. It stays 0 until the first bound
            // view is laid out, when the posted runnable reads its width. Rows bound before that
            // pass 0, and later rows reuse the measured value.
            if (etvWidth_reply == 0) {
                baseViewHolder.getView(contentId).post(new Runnable() {
                    @Override
                    public void run() {
                        etvWidth_reply = baseViewHolder.getView(contentId).getWidth();
                    }
                });
            }
            // The position stored as the tag is what onExpand and onShrink read back as the key
            // for saving this view's state.
            int _position = baseViewHolder.getAdapterPosition();
            baseViewHolder.getView(contentId).setTag(_position); // 不可省略，否则默认state是0
            ((ExpandableTextView_More) baseViewHolder.getView(contentId)).setExpandType(1);
            ((ExpandableTextView_More) baseViewHolder.getView(contentId)).setExpandListener(this);
            // A position with no saved entry is passed to the view as state 0.
            Integer state = mPositionsAndStates_reply.get(_position);
            // The prefix is colored gray_txt from index 0 to its length. "@了您：" has 4 characters,
            // so endInx is 4; a null prefix gives the empty range 0 to 0.
            final String atUser = personReplyDesc;
            final int startInx = 0;
            int endInx = 0;
            if (atUser != null) {
                endInx = atUser.length();
            }
            final String msg = personContent;
            // In mode 0 the mention list belongs to the row's own text; in the other modes it is
            // attached to the quoted text below.
            if (typePosition == 0 && personAtUserList != null && personAtUserList.size() > 0) {
                ((ExpandableTextView_More) baseViewHolder.getView(contentId)).setAtUser(personAtUserList);
            }
            ((ExpandableTextView_More) baseViewHolder.getView(contentId)).updateForRecyclerView(atUser, mContext.getResources().getColor(R.color.gray_txt), startInx, endInx, msg,
                    etvWidth_reply, state == null ? 0 : state);
        } else {
            baseViewHolder.setGone(contentId, false);
        }
        if (personReplyContent != null) {
            baseViewHolder.setVisible(replyViewId, true);
            // Same lazy measurement as above, in a separate field because the quoted text view has
            // its own width.
            if (etvWidth_Replied == 0) {
                baseViewHolder.getView(replyContentId).post(new Runnable() {
                    @Override
                    public void run() {
                        etvWidth_Replied = baseViewHolder.getView(replyContentId).getWidth();
                    }
                });
            }

            int _position = baseViewHolder.getAdapterPosition();
            baseViewHolder.getView(replyContentId).setTag(_position); // 不可省略，否则默认state是0
            ((ExpandableTextView_More) baseViewHolder.getView(replyContentId)).setExpandType(2);
            ((ExpandableTextView_More) baseViewHolder.getView(replyContentId)).setExpandListener(this);
            // Quoted-text state lives in its own map under the same position key, so the two texts
            // in one row expand independently.
            Integer state = mPositionsAndStates_Replied.get(_position);
            // The quoted prefix wraps the reply type. "帖子" gives "您的帖子：", so 5 characters are
            // colored yellow.
            final String atUser = "您的" + personReplyType + "：";
            final int startInx = 0;
            final int endInx = atUser.length();
            final String msg = personReplyContent;
            if (typePosition != 0 && personAtUserList != null && personAtUserList.size() > 0) {
                ((ExpandableTextView_More) baseViewHolder.getView(replyContentId)).setAtUser(personAtUserList);
            }
            ((ExpandableTextView_More) baseViewHolder.getView(replyContentId)).updateForRecyclerView(atUser, mContext.getResources().getColor(R.color.yellow), startInx, endInx, msg,
                    etvWidth_Replied, state == null ? 0 : state);
        } else {
            baseViewHolder.setGone(replyViewId, false);
        }

        // The quoted block and the detail area share one listener, which decides the destination
        // from typePosition when tapped.
        baseViewHolder.setOnClickListener(R.id.itemMsg_callme_replyView, new DetailListener(bean));
        baseViewHolder.setOnClickListener(R.id.itemMsg_callme_detailLayout, new DetailListener(bean));

        // Only modes 0 and 1 set showReply, so only mentions and comments get a reply button.
        if (showReply) {
            baseViewHolder.setVisible(replyId, true);
            baseViewHolder.setOnClickListener(replyId, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type stays -1 in any other mode, and the ternary below turns it into dialog
                    // type "02"; only mode 0 produces "01".
                    int type = -1;
                    switch (typePosition) {
                        case 0:
                            // Mode 0 targets the mentioned post, with the mentioning user as
                            // receiver, and sets commentType "01".
                            postsId = bean.getPostsId();
                            userId = bean.getUserId();
                            commentType = "01";  //评论
                            type = 0;
                            break;
                        case 1:
                            // Mode 1 stores the reply context; commentId is this notification's
                            // own id.
                            replytype = bean.getReplytype();
                            itemId = bean.getItemId();
                            userId = bean.getUserId();
                            commentId = bean.getId();
                            type = 1;
                            break;
                    }

                    showPublishCommentDialog(type == 0 ? "01" : "02");
                }
            });
        } else {
            baseViewHolder.setGone(replyId, false);
        }

        // In mode 4 the avatar and name open the gift sender's profile; in every other mode they
        // open getUserId's profile.
        String headId = "";
        if (typePosition == 4) {
            headId = bean.getRewardUserId();
        } else {
            headId = bean.getUserId();
        }
        baseViewHolder.setOnClickListener(headPicId, new ClickListener(headId));
        baseViewHolder.setOnClickListener(nameId, new ClickListener(headId));
    }

    /**
     * Shared by modes 0 to 3 in DetailListener; the id travels in a Bundle under "id".
     */
    public void gotoPostDetailAct(String postId) {
        Intent intent;
        intent = new Intent(mContext, PostDetailActivity.class);
        Bundle data = new Bundle();
        data.putString("id", postId);
        intent.putExtras(data);

        mContext.startActivity(intent);
    }

    /**
     * Sends the id as the "id" extra to the info detail screen.
     */
    public void gotoInfoDetailAct(String postId) {
        Intent intent = new Intent(mContext, InfoDetailActivity.class);
        intent.putExtra("id", postId);
        mContext.startActivity(intent);
    }

    /**
     * Builds a VideoList with only its id set and passes it as the "video" extra.
     */
    public void gotoVideoDetailAct(String postId) {
        VideoList video = new VideoList();
        video.setId(postId);
        Intent intent = new Intent(mContext, VideoActivity.class);
        intent.putExtra("video", video);
        mContext.startActivity(intent);
    }

    /**
     * For example, prefix "A" and content "b" become "<font color=\"#FFA800\">A</font>b" before
     * parsing, so the prefix is colored and the content follows in default color.
     */
    public Spanned htmlContent(String specialPrefix, String content) {
        String colorHex = "#FFA800";
        String innerHtml = "<font color=\"" + colorHex + "\">" + specialPrefix + "</font>" + content;
        Spanned result = Html.fromHtml(innerHtml);
        return result;
    }

    /**
     * Reply target fields are written by the reply button handler and read by httpPublishComment.
     * They are not tied to a row and keep the last tapped row's values.
     */
    private String postsId, userId, commentId;
    private String commentType;

    private String replytype, itemId;
    /**
     * Measured text widths for the two expandable views; both start at 0 and are set by posted
     * runnables in convert.
     */
    private int etvWidth_reply;
    private int etvWidth_Replied;
    /**
     * The dialog currently in use; showPublishCommentDialog replaces it each time.
     */
    CommentDialog commentDialog;
    /**
     * httpPublishComment compares the id from commentClick with "01" to choose the endpoint.
     */
    final String REPLYTYPE_ATME = "01";  // 1@
    final String REPLYTYPE_REPLY = "02";  // 2 回复
    /**
     * The adapter itself, handed to HttpClient so results come back to onSuccess and onError.
     */
    HttpCallBack callBack = this; //需要用到this
    /**
     * Passed with the request and returned to onSuccess and onError, which do not branch on it.
     */
    final int mark_publishComment = 1; //评论和回复不分：01 @我；02 回应@我的人，回应我的人

    /**
     * Expand state keyed by adapter position: the _reply map holds the row's own text and the
     * _Replied map holds the quoted text.
     */
    private SparseArray<Integer> mPositionsAndStates_reply = new SparseArray();
    private SparseArray<Integer> mPositionsAndStates_Replied = new SparseArray();
    /**
     * These match the setExpandType values used in convert, and onExpand and onShrink use them to
     * pick the map.
     */
    public static final int Expand_Reply = 1;
    public static final int Expand_Replied = 2;
    CommentDialog.CommentClickListener commentClickListener = this; //需要用到this

    /**
     * An open dialog is dismissed first, so at most one reply dialog is visible.
     */
    public void showPublishCommentDialog(String type) {
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
        }
        commentDialog = new CommentDialog(mContext, type, commentClickListener, false);
        commentDialog.show();
    }

    /**
     * The request is started before the dialog closes, and its result arrives later in onSuccess
     * or onError.
     */
    @Override
    public void commentClick(final String id, final String content) {
        httpPublishComment(id, content);

        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
        }
    }

    /**
     * The loading dialog shown here is hidden in onSuccess or onError, and the cast requires a
     * MsgDetailActivity host.
     */
    public void httpPublishComment(String id, String content) {
        String url;

        ((MsgDetailActivity) activity).showLoadDialog();
        Map<String, Object> map = new HashMap<>();
        // Id "01" posts a circle comment; any other id goes to the message reply endpoint with the
        // mode 1 fields.
        if (id.equals(REPLYTYPE_ATME)) {
            url = ApiUrl.url_circle_comment_post;
            map.put("postsId", postsId);
            map.put("commentType", commentType); //01直接待评论  02含回复的评论
            // commentId is sent on this path only when commentType is "02", while the reply button
            // sets "01".
            if (commentType != null && commentType.equals("02")) {
                map.put("commentId", commentId);
            }
            map.put("receiveUserId", userId);    //待评论的人
            map.put("commentContent", content);

        } else {
            url = ApiUrl.url_main_msg_publish;

            map.put("replytype", replytype);
            map.put("itemId", itemId);
            map.put("commentId", commentId);
            map.put("userId", userId);
            map.put("replyContent", content);
        }

        // A POST with auth info; the response is delivered to callBack with mark 1.
        HttpClient.getInstance().reqHttpJsonEncrypt(mContext, HttpClient.RetrofitHttpMethod.POST,
                url, mark_publishComment, map, HttpClient.Incoming.AUTHINFO, callBack);
    }

    /**
     * The loading dialog is hidden and the body is logged whatever the result.
     */
    @Override
    public void onSuccess(int mark, String resbody) {
        ((MsgDetailActivity) activity).dismissLoadDialog();
        LogUtil.e(resbody);
        // The success toast is shown only when the server accepted the reply.
        if (AnalyzeRespons.jsonToClass(activity, resbody).isState()) {
            CustomToast.showToast(mContext, mContext.getResources().getString(R.string.uiMsg_str01));
        }
    }

    /**
     * The error text is shown as a toast after the loading dialog is hidden.
     */
    @Override
    public void onError(int mark, String errInfo) {
        ((MsgDetailActivity) activity).dismissLoadDialog();
        CustomToast.showToast(activity, errInfo);
    }

    /**
     * The view's tag gives its adapter position; a missing or non-Integer tag means nothing is
     * saved.
     */
    @Override
    public void onExpand(ExpandableTextView_More view, int type) {
        Object obj = view.getTag();
        if (obj != null && obj instanceof Integer) {
            if (type == Expand_Reply) {
                mPositionsAndStates_reply.put((Integer) obj, view.getExpandState());
            } else {
                mPositionsAndStates_Replied.put((Integer) obj, view.getExpandState());
            }
        }
    }

    /**
     * Collapsing is recorded the same way, so rebinding the position restores whichever state was
     * last chosen.
     */
    @Override
    public void onShrink(ExpandableTextView_More view, int type) {
        Object obj = view.getTag();
        if (obj != null && obj instanceof Integer) {
            if (type == Expand_Reply) {
                mPositionsAndStates_reply.put((Integer) obj, view.getExpandState());
            } else {
                mPositionsAndStates_Replied.put((Integer) obj, view.getExpandState());
            }
        }
    }

    //点击事件监听器
    public class DetailListener implements View.OnClickListener {

        CallMe bean;

        /**
         * Holds the bean bound at convert time, so the tap uses that row's data.
         */
        public DetailListener(CallMe bean1) {
            bean = bean1;
        }

        @Override
        public void onClick(View view) {

            // In each mode, flag "02" or "03" shows the matching string as a toast and stops;
            // otherwise the linked screen opens.
            switch (typePosition) {
                case 0: //别人@我，别人写的内容
                    if (bean.getPostDelFlag() != null && bean.getPostDelFlag().equals("02")) {
                        CustomToast.showToast(mContext, mContext.getResources().getString(R.string.uiMsg_str02));
                        break;
                    } else if (bean.getPostDelFlag() != null && bean.getPostDelFlag().equals("03")) {
                        CustomToast.showToast(mContext, mContext.getResources().getString(R.string.uiMsg_str03));
                        break;
                    }
                    gotoPostDetailAct(bean.getPostsId());
                    break;
                case 1: //评论和回复@我，别人写的内容 + 我写的内容
                    if (bean.getMediaDelFlag() != null && bean.getMediaDelFlag().equals("02")) {
                        CustomToast.showToast(mContext, mContext.getResources().getString(R.string.uiMsg_str02));
                        break;
                    } else if (bean.getMediaDelFlag() != null && bean.getMediaDelFlag().equals("03")) {
                        CustomToast.showToast(mContext, mContext.getResources().getString(R.string.uiMsg_str03));
                        break;
                    }

                    // Replytype "01" or "02" opens a post, "03" an info page and "04" a video; any
                    // other value does nothing.
                    if (bean.getReplytype() != null && (bean.getReplytype().equals("01") || bean.getReplytype().equals("02"))) {
                        gotoPostDetailAct(bean.getItemId());
                    } else if (bean.getReplytype() != null && bean.getReplytype().equals("03")) {
                        gotoInfoDetailAct(bean.getItemId());
                    } else if (bean.getReplytype() != null && bean.getReplytype().equals("04")) {
                        gotoVideoDetailAct(bean.getItemId());
                    }
                    break;
                case 2: //别人点赞我，别人点赞的内容 + 我写的内容
                    if (bean.getMediaDelFlag() != null && bean.getMediaDelFlag().equals("02")) {
                        CustomToast.showToast(mContext, mContext.getResources().getString(R.string.uiMsg_str02));
                        break;
                    } else if (bean.getMediaDelFlag() != null && bean.getMediaDelFlag().equals("03")) {
                        CustomToast.showToast(mContext, mContext.getResources().getString(R.string.uiMsg_str03));
                        break;
                    }

                    // Like types map differently: "01" or "03" opens a post, "02" an info page and
                    // "04" a video.
                    if (bean.getType() != null && (bean.getType().equals("01") || bean.getType().equals("03"))) {
                        gotoPostDetailAct(bean.getItemId());
                    } else if (bean.getType() != null && bean.getType().equals("02")) {
                        gotoInfoDetailAct(bean.getItemId());
                    } else if (bean.getType() != null && bean.getType().equals("04")) {
                        gotoVideoDetailAct(bean.getItemId());
                    }
                    break;
                case 3:
                    if (bean.getPostDelFlag() != null && bean.getPostDelFlag().equals("02")) {
                        CustomToast.showToast(mContext, mContext.getResources().getString(R.string.uiMsg_str02));
                        break;
                    } else if (bean.getPostDelFlag() != null && bean.getPostDelFlag().equals("03")) {
                        CustomToast.showToast(mContext, mContext.getResources().getString(R.string.uiMsg_str03));
                        break;
                    }
                    gotoPostDetailAct(bean.getPostsId());
                    break;
                // Gift rows, mode 4, have no detail target.
                default:
                    break;
            }
        }
    }

    /**
     * Opens a user's profile card for the id captured at bind time.
     */
    public class ClickListener implements View.OnClickListener {

        String userId;

        public ClickListener(String userId) {
            this.userId = userId;
        }

        @Override
        public void onClick(View view) {
            // A missing login flag counts as logged out and opens the login screen instead of the
            // profile.
            if (!SharedPreferencesMgr.getBoolean(
                    "login", false)) {
                Intent itLogin = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(itLogin);
            } else {
                Intent intent = new Intent(mContext, UserSmallInfoCardActivity.class);
                intent.putExtra("id", userId);
                mContext.startActivity(intent);
            }
        }
    }
}
