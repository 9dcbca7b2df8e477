/*
 * Binds circle posts through BaseQuickAdapter, which calls convert once per row with that row's
 * PostListItem. Child views are registered with the base adapter's child-click mechanism, so this
 * class attaches no listeners of its own. Post text is measured after layout: a one-shot global
 * layout listener counts lines, caps long text at six and shows the "all text" toggle. The follow
 * button depends on postFromType ("01" means delete mode), the poster's id and isFocusAll. delFlag
 * "02" marks a deleted post, whose remarks replace its content and whose media is hidden.
 */
package com.syvonix.adapter.circle;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.PostImageView;
import com.syvonix.keepaccount.R;
import com.syvonix.model.PostListItem;
import com.syvonix.utils.DensityUtils;
import com.syvonix.utils.DoubleFormatUtil;
import com.syvonix.utils.ImageUtil;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.ResUtil;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.utils.span.SpanUtil;

import java.util.List;

/**
 * Description : 圈子帖子列表 adapter
 */
public class CircleListRecyclerViewAdapter extends BaseQuickAdapter<PostListItem, BaseViewHolder>
{
    private Activity mContext;
    /**
     * Same list reference the base adapter was built with; getDatas and setDatas read and replace
     * only this field.
     */
    private List<PostListItem> mDatas;
    private View.OnClickListener allTextListener;
    /**
     * When true, the follow button is hidden on every row, overriding the earlier rules for it in
     * convert.
     */
    private boolean isFocusAll;
    private boolean isHasData = true;
    private int textViewWidth;
    private String postFromType = "00";//帖子来源类型 00：默认 01：显示删除按钮

    public CircleListRecyclerViewAdapter(Activity context, int layoutResId, List<PostListItem> datas)
    {
        super(layoutResId, datas);
        this.mDatas = datas;
        mContext = context;

        // Window width minus app_margin on both sides, e.g. 1080 - 2 * 32 = 1016 px.
        this.textViewWidth = DensityUtils.getWindowWidth(mContext) - (int) ResUtil.getResDimen(mContext, R.dimen.app_margin) * 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, PostListItem item)
    {
        // Stored as the tag of tv_all_text at the end, so a click handler on the toggle can tell
        // which row it belongs to.
        final int currentPos = helper.getLayoutPosition();
        final TextView tv_all_text = helper.getView(R.id.tv_all_text);
        final TextView tv_conotent = helper.getView(R.id.tv_content);

        //添加子控件点击事件
        helper.addOnClickListener(R.id.ll_circle_info);
        // These ids are reported to whatever item-child click listener is set on the base adapter;
        // tv_all_text and tv_content are clickable here too.
        helper.addOnClickListener(R.id.tv_all_text);
        helper.addOnClickListener(R.id.iv_avatar);
        helper.addOnClickListener(R.id.tv_user_name);
        helper.addOnClickListener(R.id.ll_reward);
        helper.addOnClickListener(R.id.ll_like);
        helper.addOnClickListener(R.id.ll_comment);
        helper.addOnClickListener(R.id.tv_focus);
        helper.addOnClickListener(R.id.tv_content);

        if (!TextUtils.isEmpty(item.getUserHeadPortrait())){
            ImageUtil.loadImage(mContext, (ImageView) helper.getView(R.id.iv_avatar), item.getUserHeadPortrait(), R.mipmap.user1, true);
        } else {
            ((ImageView) helper.getView(R.id.iv_avatar)).setImageResource(R.mipmap.user1);
        }
        ((TextView) helper.getView(R.id.tv_user_name)).setText(item.getUserNickName());
        ((TextView) helper.getView(R.id.tv_comment_time)).setText(item.getCreateDate());
        // Deleted posts show their remarks instead of the styled post content.
        if ("02".equals(item.getDelFlag())){
            ((TextView) helper.getView(R.id.tv_content)).setText(item.getRemarks());
        } else {
            ((TextView) helper.getView(R.id.tv_content)).setText(SpanUtil.getWeiBoContent(mContext, item.getPostsContent(), (TextView) helper.getView(R.id.tv_content)));
        }
        ((TextView) helper.getView(R.id.tv_circle_name)).setText(item.getCircleName());
        ((TextView) helper.getView(R.id.tv_comment_count)).setText(DoubleFormatUtil.formatDecimal1(item.getCommentCount()));
        ((TextView) helper.getView(R.id.tv_praise_count)).setText(DoubleFormatUtil.formatDecimal1(item.getPraiseCount()));

        // Removes any 6-line cap left on a recycled view; without this, getLineCount would report
        // at most 6 and longer text would never show the toggle.
        tv_conotent.setMaxLines(Integer.MAX_VALUE);
        // Line count is only known after layout, so it is read in a listener that removes itself
        // on its first call. E.g. 9 lines cap at 6 and show the toggle; 4 lines hide it.
        tv_conotent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout()
            {
                tv_conotent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int lineCount = tv_conotent.getLineCount();
                if (lineCount > 6)
                {
                    tv_conotent.setMaxLines(6);
                    tv_all_text.setVisibility(View.VISIBLE);
                } else
                {
                    tv_all_text.setVisibility(View.GONE);
                }

                LogUtil.d("cpt_lineCount = " + lineCount);
            }
        });
        //是否关注
        if ("01".equals(item.getAttentionEnable())) {
            ((TextView) helper.getView(R.id.tv_focus)).setBackgroundResource(R.drawable.shape_circle_list_has_focus);
            ((TextView) helper.getView(R.id.tv_focus)).setText("已关注");
        } else {
            ((TextView) helper.getView(R.id.tv_focus)).setBackgroundResource(R.drawable.shape_circle_list_focus);
            ((TextView) helper.getView(R.id.tv_focus)).setText("+关注");
        }
        // Current user id, defaulting to "", compared with the poster's id to hide the follow
        // button on own posts.
        String userid = SharedPreferencesMgr.getString("appUserid", "");
        //处理关注按钮状态
        if ("01".equals(postFromType)){//来源类型为 01 时，直接显示删除按钮
            ((TextView) helper.getView(R.id.tv_focus)).setVisibility(View.VISIBLE);
            // In delete mode a deleted post (delFlag "02") loses its action bar and media and
            // shows "已删除" (deleted); other posts show "删除" (delete).
            if ("02".equals(item.getDelFlag())){
                // In BaseQuickAdapter, setGone with false sets the view GONE.
                helper.setGone(R.id.ll_function_btn, false);
                ((TextView) helper.getView(R.id.tv_focus)).setBackgroundResource(R.drawable.shape_circle_list_has_focus);
                ((TextView) helper.getView(R.id.tv_focus)).setText("已删除");
                ((TextView) helper.getView(R.id.tv_content)).setText(item.getRemarks());
                ((LinearLayout) helper.getView(R.id.ll_three_pic)).setVisibility(View.GONE);
                ((FrameLayout) helper.getView(R.id.fl_video)).setVisibility(View.GONE);
            } else {
                // setVisible with true restores VISIBLE on a recycled row that was hidden for a
                // deleted post.
                helper.setVisible(R.id.ll_function_btn, true);
                ((TextView) helper.getView(R.id.tv_focus)).setText("删除");
                ((TextView) helper.getView(R.id.tv_focus)).setBackgroundResource(R.drawable.shape_circle_list_focus);
            }
        } else {
            // INVISIBLE keeps the button's space so the row layout stays the same on own posts.
            if (userid.equals(item.getPostsUserId())){//如果该帖是自己的，隐藏关注按钮
                ((TextView) helper.getView(R.id.tv_focus)).setVisibility(View.INVISIBLE);
            } else {
                ((TextView) helper.getView(R.id.tv_focus)).setVisibility(View.VISIBLE);
                if ("01".equals(item.getAttentionEnable())) {
                    ((TextView) helper.getView(R.id.tv_focus)).setBackgroundResource(R.drawable.shape_circle_list_has_focus);
                    ((TextView) helper.getView(R.id.tv_focus)).setText("已关注");
                } else {
                    ((TextView) helper.getView(R.id.tv_focus)).setBackgroundResource(R.drawable.shape_circle_list_focus);
                    ((TextView) helper.getView(R.id.tv_focus)).setText("+关注");
                }
            }
        }
        // Applied after all other button rules, so it wins in delete mode too.
        if (isFocusAll){
            ((TextView) helper.getView(R.id.tv_focus)).setVisibility(View.INVISIBLE);
        }
        //是否点赞
        if ("01".equals(item.getPraiseEnable())) {
            ((ImageView) helper.getView(R.id.iv_like)).setBackgroundResource(R.mipmap.liked);
        } else {
            ((ImageView) helper.getView(R.id.iv_like)).setBackgroundResource(R.mipmap.like);
        }

        //处理优秀帖子标签
        if ("01".equals(item.getTopStatus())) {
            ((ImageView) helper.getView(R.id.iv_best_post)).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) helper.getView(R.id.iv_best_post)).setVisibility(View.GONE);
        }
        //处理帖子 图片、视频等区域显示
        if ("02".equals(item.getDelFlag())){//如果帖子已删除,隐藏图片显示区域
            ((LinearLayout) helper.getView(R.id.ll_three_pic)).setVisibility(View.GONE);
            ((FrameLayout) helper.getView(R.id.fl_video)).setVisibility(View.GONE);
        } else {
            // Picture posts split the comma-separated URLs into rows of three PostImageView views.
            if ("01".equals(item.getPostsType())) {
                ((LinearLayout) helper.getView(R.id.ll_three_pic)).setVisibility(View.VISIBLE);
                ((FrameLayout) helper.getView(R.id.fl_video)).setVisibility(View.GONE);
                //显示图片
                String picStr = item.getPostsImage();
                ((LinearLayout) helper.getView(R.id.ll_three_pic)).removeAllViews();
                // An empty image string leaves the picture area emptied and shown.
                if (!TextUtils.isEmpty(picStr)) {
                    String[] pics = picStr.split(",");
                    LinearLayout postImageView = helper.getView(R.id.ll_three_pic);
                    postImageView.removeAllViews();
                    // Each pass consumes up to three URLs through the two pre-increments, e.g. 4
                    // URLs give rows (0,1,2) and (3,null,null).
                    for (int p = 0; p < pics.length; p++) {
                        String imageUrl01 = pics[p];
                        String imageUrl02 = null, imageUrl03 = null;
                        if (++p < pics.length) {
                            imageUrl02 = pics[p];
                        }
                        if (++p < pics.length) {
                            imageUrl03 = pics[p];
                        }
                        View view = new PostImageView(mContext, imageUrl01,
                                imageUrl02, imageUrl03).getView();
                        postImageView.addView(view);
                    }
                }
            } else if("02".equals(item.getPostsType())) {
                ((LinearLayout) helper.getView(R.id.ll_three_pic)).setVisibility(View.GONE);
                ((FrameLayout) helper.getView(R.id.fl_video)).setVisibility(View.VISIBLE);
                // For video posts the image string is used as the cover; the default video icon
                // appears when it is empty.
                if (!TextUtils.isEmpty(item.getPostsImage())){
                    ImageUtil.loadImage(mContext, (ImageView) helper.getView(R.id.itemVideoList_pic), item.getPostsImage(), R.mipmap.icon_default_video_list, false);
                } else {
                    ((ImageView) helper.getView(R.id.itemVideoList_pic)).setImageResource(R.mipmap.icon_default_video_list);
                }
            }else if ("03".equals(item.getPostsType())){//如果是文本类型，则直接显示
                ((LinearLayout) helper.getView(R.id.ll_three_pic)).setVisibility(View.GONE);
                ((FrameLayout) helper.getView(R.id.fl_video)).setVisibility(View.GONE);
            }
        }
        // Posts without a circle id hide the circle strip.
        if (TextUtils.isEmpty(item.getCircleId())){//如果该帖子未关联圈子，隐藏该区域
            ((LinearLayout) helper.getView(R.id.ll_circle_info)).setVisibility(View.GONE);
        } else {
            ((LinearLayout) helper.getView(R.id.ll_circle_info)).setVisibility(View.VISIBLE);
        }
        tv_all_text.setTag(currentPos);
        LogUtil.d("cpt_postion = " + currentPos);
    }

    public View.OnClickListener getAllTextListener()
    {
        return allTextListener;
    }

    public void setAllTextListener(View.OnClickListener allTextListener)
    {
        this.allTextListener = allTextListener;
    }

    public int getTextViewWidth()
    {
        return textViewWidth;
    }

    public void setTextViewWidth(int textViewWidth)
    {
        this.textViewWidth = textViewWidth;
    }

    public List<PostListItem> getDatas()
    {
        return mDatas;
    }

    public void setDatas(List<PostListItem> datas)
    {
        this.mDatas = datas;
    }

    public boolean isFocusAll()
    {
        return isFocusAll;
    }

    /**
     * Takes effect on rows as they are next bound.
     */
    public void setFocusAll(boolean focusAll)
    {
        isFocusAll = focusAll;
    }

    public String getPostFromType()
    {
        return postFromType;
    }

    public void setPostFromType(String postFromType)
    {
        this.postFromType = postFromType;
    }
}
