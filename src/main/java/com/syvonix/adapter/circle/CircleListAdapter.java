/*
 * Binds circle posts into a RecyclerView, optionally preceded by header views the caller supplies.
 * Positions below the header count are headers, and their view types are read from sHeaderTypes.
 * All later positions are shifted back by the header count to index datas. onCreateViewHolder
 * wraps the supplied header View for header types and inflates the post layout for anything else.
 * onBindViewHolder skips headers and fills post rows: a click on the row goes to the item
 * listener, and clicks on the reward, comment, like, follow, circle, avatar and name views go to
 * the child listener.
 */
package com.syvonix.adapter.circle;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvonix.keepaccount.PostImageView;
import com.syvonix.keepaccount.R;
import com.syvonix.listener.RecyclerViewItemChildClickListener;
import com.syvonix.listener.RecyclerViewItemClickListener;
import com.syvonix.model.PostListItem;
import com.syvonix.utils.DensityUtils;
import com.syvonix.utils.ImageUtil;
import com.syvonix.utils.ResUtil;
import com.syvonix.utils.SharedPreferencesMgr;
import com.syvonix.utils.span.SpanUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子帖子列表 适配器
 */
public class CircleListAdapter extends RecyclerView.Adapter<CircleListAdapter.ViewHolder>
{
    private Activity mContext;
    /**
     * Public list that rows are read from at position minus header count; getItemCount calls
     * size() on it, so it must be set before the list is laid out.
     */
    public List<PostListItem> datas = null;

    /**
     * Header view types; TYPE_NORMAL (0) marks post rows. Header types must not include 0, because
     * onCreateViewHolder checks sHeaderTypes.contains(viewType) and would then build post rows
     * from a header View.
     */
    public static final int HEADER_ONE = 1;
    public static final int HEADER_TWO = 2;
    public static final int TYPE_NORMAL = 0;
    private View.OnClickListener allTextListener;
    private RecyclerViewItemChildClickListener mItemChildClickListener;
    private RecyclerViewItemClickListener mItemClickListener;
    /**
     * Width used to measure post text for the six-line check: window width minus app_margin on
     * both sides, e.g. 1080 - 2 * 32 = 1016 px.
     */
    private int textViewWidth;
    /**
     * Chooses the follow button's role in onBindViewHolder: "01" turns it into a delete / deleted
     * marker, and any other value keeps follow / followed.
     */
    private String postFromType = "00";//帖子来源类型 00：默认 01：显示删除按钮

    //头部
    private ArrayList<View> mHeaderViews = new ArrayList<>();
    /**
     * Parallel to mHeaderViews: entry i is the view type reported for adapter position i.
     */
    private List<Integer> sHeaderTypes = new ArrayList<>();

    public CircleListAdapter(Activity context, List<PostListItem> datas)
    {
        mContext = context;
        this.datas = datas;
        this.textViewWidth = DensityUtils.getWindowWidth(mContext) - (int) ResUtil.getResDimen(mContext, R.dimen.app_margin) * 2;
    }

    /**
     * Headers occupy the first positions; with two headers, positions 0 and 1 are headers and
     * position 2 is datas[0].
     */
    public boolean isHeader(int position)
    {
        return position < mHeaderViews.size();
    }

    /**
     * Keeps the caller's list itself, so later changes to that list change the header count and
     * the position shift.
     */
    public void setmHeaderViews(ArrayList<View> mHeaderViews)
    {
        this.mHeaderViews = mHeaderViews;
    }

    /**
     * Must line up index by index with the header views; getItemViewType reads this list by
     * position.
     */
    public void setsHeaderTypes(List<Integer> sHeaderTypes)
    {
        this.sHeaderTypes = sHeaderTypes;
    }

    @Override
    public int getItemViewType(int position)
    {
        if (mHeaderViews != null && mHeaderViews.size() > 0 && isHeader(position))
        {
            return sHeaderTypes.get(position);
        } else
        {
            return TYPE_NORMAL;
        }
    }

    public int getHeaderCount()
    {
        return mHeaderViews.size();
    }

    @Override
    public CircleListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        ViewHolder holder = null;

        // A header type reuses the caller's View as the holder's itemView without inflating. The
        // ViewHolder lookups then find only the ids that header happens to contain, which does no
        // harm because headers are never bound.
        if (mHeaderViews != null && sHeaderTypes.contains(viewType))
        {
            holder = new ViewHolder(getHeaderViewByType(viewType));
        } else
        {
            // Inflates against the parent so the row gets the RecyclerView's layout params;
            // attachToRoot is false because RecyclerView attaches the view itself.
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_rcv_circle_list, viewGroup, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final CircleListAdapter.ViewHolder viewHolder, final int position)
    {
        // Header views arrive already filled in, so they need no binding.
        if (isHeader(position))
        {
            return;
        } else
        {
            // Converts the adapter position to a data index, e.g. 2 headers and position 5 give
            // datas[3].
            int i = position - getHeaderCount();
            final PostListItem item = datas.get(i);
            // Listeners are set again on every bind so a recycled holder reports its current row.
            // The position they pass is the adapter position, headers included, so receivers
            // subtract getHeaderCount() to index datas.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (mItemClickListener != null)
                    {
                        mItemClickListener.onItemClick(view, position);
                    }
                }
            });
            viewHolder.ll_reward.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    clickChildView(view, position);
                }
            });
            viewHolder.ll_comment.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    clickChildView(view, position);
                }
            });
            viewHolder.ll_like.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    clickChildView(view, position);
                }
            });
            viewHolder.tv_focus.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    clickChildView(view, position);
                }
            });
            viewHolder.ll_circle_info.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    clickChildView(view, position);
                }
            });
            viewHolder.iv_avatar.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    clickChildView(view, position);
                }
            });
            viewHolder.tv_user_name.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    clickChildView(view, position);
                }
            });

            //正文内容
            viewHolder.tv_user_name.setText(item.getUserNickName());
            viewHolder.tv_comment_time.setText(item.getCreateDate());
            // SpanUtil.getWeiBoContent builds styled text from the raw post content for this
            // TextView.
            viewHolder.tv_content.setText(SpanUtil.getWeiBoContent(mContext, item.getPostsContent(), viewHolder.tv_content));
            viewHolder.tv_circle_name.setText(item.getCircleName());
            viewHolder.tv_comment_count.setText(item.getCommentCount());
            viewHolder.tv_praise_count.setText(item.getPraiseCount());

            // Read here and stored as the tag of tv_all_text at the end of binding, so a handler
            // on that view can tell which row it belongs to.
            final int currentPos = viewHolder.getLayoutPosition();
            final TextView tv_all_text = viewHolder.tv_all_text;

            // tv_comment_content resolves the same R.id.tv_content view as tv_content, so this
            // measures the post text set just above. Text that needs more than 6 lines at
            // textViewWidth shows the "all text" toggle.
            if (SpanUtil.judgeIsToggleEllipsize(mContext, viewHolder.tv_comment_content, 6, textViewWidth, viewHolder.tv_comment_content.getText().toString()))
            {
                viewHolder.tv_all_text.setVisibility(View.VISIBLE);
            } else
            {
                viewHolder.tv_all_text.setVisibility(View.GONE);
            }

            // Current user id, defaulting to "", compared with the poster's id to hide the follow
            // button on the user's own posts.
            String userid = SharedPreferencesMgr.getString("appUserid", "");
            if (!TextUtils.isEmpty(item.getUserHeadPortrait()))
            {
                ImageUtil.loadImage(mContext, viewHolder.iv_avatar, item.getUserHeadPortrait(), R.mipmap.user1, true);
            } else
            {
                viewHolder.iv_avatar.setImageResource(R.mipmap.user1);
            }
            // In delete mode, attention flag "01" marks a row as already removed: the action bar
            // and media are hidden and both the button and the content read "已删除" (deleted).
            // Otherwise the button reads "删除" (delete).
            if ("01".equals(postFromType))
            {
                if ("01".equals(item.getAttentionEnable()))
                {
                    viewHolder.operateView.setVisibility(View.GONE);
                    viewHolder.tv_focus.setBackgroundResource(R.drawable.shape_circle_list_has_focus);
                    viewHolder.tv_focus.setText("已删除");
                    viewHolder.tv_comment_content.setText("已删除");
                    viewHolder.ll_three_pic.setVisibility(View.GONE);
                    viewHolder.fl_video.setVisibility(View.GONE);
                } else
                {
                    viewHolder.operateView.setVisibility(View.VISIBLE);
                    viewHolder.tv_focus.setBackgroundResource(R.drawable.shape_circle_list_focus);
                    viewHolder.tv_focus.setText("删除");
                }
            } else
            {
                // INVISIBLE rather than GONE keeps the button's space, so the header layout does
                // not shift on own posts.
                if (userid.equals(item.getPostsUserId()))
                {
                    viewHolder.tv_focus.setVisibility(View.INVISIBLE);
                } else
                {
                    viewHolder.tv_focus.setVisibility(View.VISIBLE);
                    if ("01".equals(item.getAttentionEnable()))
                    {
                        viewHolder.tv_focus.setBackgroundResource(R.drawable.shape_circle_list_has_focus);
                        viewHolder.tv_focus.setText("已关注");
                    } else
                    {
                        viewHolder.tv_focus.setBackgroundResource(R.drawable.shape_circle_list_focus);
                        viewHolder.tv_focus.setText("+关注");
                    }
                }
            }

            // The like icon is set as the background, not the image, of iv_like.
            if ("01".equals(item.getPraiseEnable()))
            {
                viewHolder.iv_like.setBackgroundResource(R.mipmap.liked);
            } else
            {
                viewHolder.iv_like.setBackgroundResource(R.mipmap.like);
            }

            // Top status "01" shows the best-post badge.
            if ("01".equals(item.getTopStatus()))
            {
                viewHolder.iv_best_post.setVisibility(View.VISIBLE);
            } else
            {
                viewHolder.iv_best_post.setVisibility(View.GONE);
            }
            // Media areas are filled only when delFlag is "01"; any other flag hides both. Post
            // type "01" (with a non-null image string) shows the picture rows, "02" shows the
            // video frame and "03" shows text only.
            if ("01".equals(item.getDelFlag()))
            {
                if ("01".equals(item.getPostsType()) && item.getPostsImage() != null)
                {
                    viewHolder.ll_three_pic.setVisibility(View.VISIBLE);
                    viewHolder.fl_video.setVisibility(View.GONE);
                    // Comma-separated image URLs, laid out three per PostImageView row.
                    String[] pics = item.getPostsImage().split(",");
                    // Clears rows left from the post this recycled holder showed before.
                    viewHolder.ll_three_pic.removeAllViews();
                    // Each pass takes up to three URLs: the two pre-increments advance p inside
                    // the body and the loop's p++ moves to the next group. E.g. 5 URLs give rows
                    // (0,1,2) and (3,4,null).
                    for (int p = 0; p < pics.length; p++)
                    {
                        String imageUrl01 = pics[p];
                        String imageUrl02 = null, imageUrl03 = null;
                        if (++p < pics.length)
                        {
                            imageUrl02 = pics[p];
                        }
                        if (++p < pics.length)
                        {
                            imageUrl03 = pics[p];
                        }
                        viewHolder.ll_three_pic.addView(new PostImageView(mContext, imageUrl01,
                                imageUrl02, imageUrl03).getView());
                    }
                } else if ("02".equals(item.getPostsType()))
                {
                    viewHolder.ll_three_pic.setVisibility(View.GONE);
                    viewHolder.fl_video.setVisibility(View.VISIBLE);
                } else if ("03".equals(item.getPostsType()))
                {
                    viewHolder.ll_three_pic.setVisibility(View.GONE);
                    viewHolder.fl_video.setVisibility(View.GONE);
                }
            } else
            {
                viewHolder.ll_three_pic.setVisibility(View.GONE);
                viewHolder.fl_video.setVisibility(View.GONE);
            }
            // Posts without a circle id hide the circle name strip.
            if (TextUtils.isEmpty(item.getCircleId()))
            {
                viewHolder.ll_circle_info.setVisibility(View.GONE);
            } else
            {
                viewHolder.ll_circle_info.setVisibility(View.VISIBLE);
            }

            tv_all_text.setTag(currentPos);
        }
    }

    @Override
    public int getItemCount()
    {
        // Adds header slots to the post count, e.g. 10 posts and 2 headers give 12 positions.
        if (mHeaderViews == null)
        {
            return datas.size();
        } else
        {
            return datas.size() + getHeaderCount();
        }
    }

    /**
     * Forwards child clicks only when a child listener is set; the position is the adapter
     * position, headers included.
     */
    public void clickChildView(View view, int position)
    {
        if (mItemChildClickListener != null)
        {
            mItemChildClickListener.onItemChildViewClick(view, position);
        }
    }

    private boolean isHeaderType(int type)
    {
        return mHeaderViews.size() > 0 && sHeaderTypes.contains(type);
    }

    /**
     * Returns null for non-header types; onCreateViewHolder only calls this for types in
     * sHeaderTypes.
     */
    private View getHeaderViewByType(int itemType)
    {
        if (!isHeaderType(itemType))
        {
            return null;
        }
        // Turns the type into a list index as type - 1 (TYPE_NORMAL is 0), so HEADER_ONE takes
        // mHeaderViews[0] and HEADER_TWO takes mHeaderViews[1]. Header types therefore have to
        // start at 1 and follow list order.
        return mHeaderViews.get(itemType + TYPE_NORMAL - 1);
    }

    /**
     * Child views are looked up once per holder so binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView tv_comment_content;
        private View operateView;
        private LinearLayout ll_reward;
        private LinearLayout ll_comment;
        private LinearLayout ll_like;
        private TextView tv_focus;
        private LinearLayout ll_circle_info;
        private ImageView iv_avatar;
        private TextView tv_comment_time;
        private TextView tv_content;
        private LinearLayout ll_three_pic;
        private FrameLayout fl_video;
        private TextView tv_user_name;
        private TextView tv_circle_name;
        private ImageView iv_like;
        private TextView tv_all_text;
        private ImageView iv_best_post;
        private TextView tv_comment_count;
        private TextView tv_praise_count;
        public TextView mTextView;

        public ViewHolder(View view)
        {
            super(view);
            mTextView = (TextView) view.findViewById(android.support.v4.R.id.text);

            // Reads R.id.tv_content, the same id tv_content uses below, so both fields refer to
            // one view.
            tv_comment_content = (TextView) view.findViewById(R.id.tv_content);
            operateView = view.findViewById(R.id.ll_function_btn);
            ll_reward = (LinearLayout) view.findViewById(R.id.ll_reward);
            ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
            ll_like = (LinearLayout) view.findViewById(R.id.ll_like);
            tv_focus = (TextView) view.findViewById(R.id.tv_focus);
            ll_circle_info = (LinearLayout) view.findViewById(R.id.ll_circle_info);
            iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            tv_comment_time = (TextView) view.findViewById(R.id.tv_comment_time);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            ll_three_pic = (LinearLayout) view.findViewById(R.id.ll_three_pic);
            fl_video = (FrameLayout) view.findViewById(R.id.fl_video);
            tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
            tv_circle_name = (TextView) view.findViewById(R.id.tv_circle_name);
            iv_like = (ImageView) view.findViewById(R.id.iv_like);
            tv_all_text = (TextView) view.findViewById(R.id.tv_all_text);
            iv_best_post = (ImageView) view.findViewById(R.id.iv_best_post);
            tv_comment_count = (TextView) view.findViewById(R.id.tv_comment_count);
            tv_praise_count = (TextView) view.findViewById(R.id.tv_praise_count);
        }
    }

    public View.OnClickListener getAllTextListener()
    {
        return allTextListener;
    }

    public void setAllTextListener(View.OnClickListener allTextListener)
    {
        this.allTextListener = allTextListener;
    }

    public RecyclerViewItemClickListener getmItemClickListener()
    {
        return mItemClickListener;
    }

    public void setmItemClickListener(RecyclerViewItemClickListener mItemClickListener)
    {
        this.mItemClickListener = mItemClickListener;
    }

    public RecyclerViewItemChildClickListener getmItemChildClickListener()
    {
        return mItemChildClickListener;
    }

    public void setmItemChildClickListener(RecyclerViewItemChildClickListener mItemChildClickListener)
    {
        this.mItemChildClickListener = mItemChildClickListener;
    }

    public List<PostListItem> getDatas()
    {
        return datas;
    }

    /**
     * Swaps the list reference; rows read from the new list the next time they are bound.
     */
    public void setDatas(List<PostListItem> datas)
    {
        this.datas = datas;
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
