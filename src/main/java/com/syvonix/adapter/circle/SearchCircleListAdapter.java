/*
 * Binds circle search results. Each row has a follow button whose background and label come from
 * the item's attention flag, plus the circle image, circle name, and member and post counts
 * shortened to units of 万. Follow taps go to the base adapter's child-click listener, so the owner
 * changes the flag and rebinds. setDatas only replaces this class's field, not the list the base
 * adapter binds from.
 */
package com.syvonix.adapter.circle;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.model.CircleListItem;
import com.syvonix.utils.DensityUtils;
import com.syvonix.utils.ImageUtil;
import com.syvonix.utils.ResUtil;

import java.util.List;

public class SearchCircleListAdapter extends BaseQuickAdapter<CircleListItem, BaseViewHolder> {

    private View.OnClickListener allTextListener;
    private List<CircleListItem> mDatas;
    private int textViewWidth;
    private Activity mContext;
    private int currentIndex = 0;
    private View selectedView;

    public View.OnClickListener getAllTextListener() {
        return allTextListener;
    }

    public void setAllTextListener(View.OnClickListener allTextListener) {
        this.allTextListener = allTextListener;
    }

    public int getTextViewWidth() {
        return textViewWidth;
    }

    public void setTextViewWidth(int textViewWidth) {
        this.textViewWidth = textViewWidth;
    }

    public SearchCircleListAdapter(Activity context, int layoutResId, List<CircleListItem> datas) {
        super(layoutResId, datas);

        this.mDatas = datas;
        this.mContext = context;

        /*背景最大宽度=屏幕宽度-左右边距*/
        textViewWidth = DensityUtils.getWindowWidth(mContext) - (int) ResUtil.getResDimen(mContext, R.dimen.app_margin) * 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleListItem item) {
        helper.getLayoutPosition();
        // "01" picks the followed background and label; any other value, including null, shows the
        // "+关注" prompt style.
        if ("01".equals(item.getAttentionEnable())) {//已关注
            helper.getView(R.id.tv_focus).setBackgroundResource(R.drawable.shape_circle_list_has_focus);
            helper.setText(R.id.tv_focus, "已关注");
        } else {
            helper.getView(R.id.tv_focus).setBackgroundResource(R.drawable.shape_circle_list_focus);
            helper.setText(R.id.tv_focus, "+关注");
        }
        // Registered on every bind, so the owner's child-click listener receives taps on the
        // follow button for whichever item the row currently shows.
        helper.addOnClickListener(R.id.tv_focus);
        ImageUtil.loadImage(mContext, (ImageView) helper.getView(R.id.iv_avatar), item.getCircleImage(), R.mipmap.user1, true);
        // Both counts arrive as strings and are parsed here; a null or non-numeric value throws
        // NumberFormatException during binding.
        int focusCount = Integer.parseInt(item.getAttentionNum());
        int postCount = Integer.parseInt(item.getPostsNum());
        // Counts of 10000 or more use integer division into 万: 25800 members shows "成员2万人" and
        // drops the remainder. Smaller counts show in full, so 9999 gives "成员9999人".
        helper.setText(R.id.tv_focus_count, "成员" + (focusCount >= 10000 ? focusCount / 10000 + "万" : "" + focusCount) + "人");
        helper.setText(R.id.tv_post_count, "帖子" + (postCount >= 10000 ? postCount / 10000 + "万" : "" + postCount) + "个");
        helper.setText(R.id.tv_circle_name, item.getCircleName());
    }

    /**
     * Returns this field, which is the constructor list unless setDatas replaced it.
     */
    public List<CircleListItem> getDatas() {
        return mDatas;
    }

    public void setDatas(List<CircleListItem> mDatas) {
        this.mDatas = mDatas;
    }
}
