/*
 * Binds user search results. Each row has a follow button styled from the attention flag, an
 * avatar (or the default user image when no URL is given), a nickname, and following and fan
 * counts passed through DoubleFormatUtil. Follow taps go to the base adapter's child-click
 * listener, so the owner updates the flag and rebinds. The data getter and setter only read or
 * replace this class's own field.
 */
package com.syvonix.adapter.circle;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.model.UserListItem;
import com.syvonix.utils.DensityUtils;
import com.syvonix.utils.DoubleFormatUtil;
import com.syvonix.utils.ImageUtil;
import com.syvonix.utils.ResUtil;

import java.util.List;

public class SearchUserListAdapter extends BaseQuickAdapter<UserListItem, BaseViewHolder> {

    private View.OnClickListener allTextListener;
    private List<UserListItem> mDatas;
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

    public SearchUserListAdapter(Activity context, int layoutResId, List<UserListItem> datas) {
        super(layoutResId, datas);

        this.mDatas = datas;
        this.mContext = context;

        /*背景最大宽度=屏幕宽度-左右边距*/
        textViewWidth = DensityUtils.getWindowWidth(mContext) - (int) ResUtil.getResDimen(mContext, R.dimen.app_margin) * 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserListItem item) {
        helper.getLayoutPosition();
        // "01" picks the followed background and label; null or any other value shows the "+关注"
        // prompt style.
        if ("01".equals(item.getAttentionEnable())) {//已关注
            helper.getView(R.id.tv_focus).setBackgroundResource(R.drawable.shape_circle_list_has_focus);
            helper.setText(R.id.tv_focus, "已关注");
        } else {
            helper.getView(R.id.tv_focus).setBackgroundResource(R.drawable.shape_circle_list_focus);
            helper.setText(R.id.tv_focus, "+关注");
        }
        helper.addOnClickListener(R.id.tv_focus);
        // An empty or null URL skips the image loader and sets the default image directly, so a
        // recycled row does not keep the previous user's avatar.
        if (!TextUtils.isEmpty(item.getUserHeadPortrait())) {
            ImageUtil.loadImage(mContext, (ImageView) helper.getView(R.id.iv_avatar), item.getUserHeadPortrait(), R.mipmap.user1, true);
        } else {
            ((ImageView) helper.getView(R.id.iv_avatar)).setImageResource(R.mipmap.user1);
        }
        // focusCount holds the parsed fan count and feeds tv_fans_count. postCount holds the
        // parsed attention count and feeds tv_focus_count. Either parse throws
        // NumberFormatException on a null or non-numeric string.
        int focusCount = Integer.parseInt(item.getFansCount());
        int postCount = Integer.parseInt(item.getAttentionCount());
        // Each parsed int is turned back into a string before formatDecimal1, so the parse above
        // acts as a numeric check on the raw value.
        helper.setText(R.id.tv_focus_count, (DoubleFormatUtil.formatDecimal1(postCount + "") + "关注"));
        helper.setText(R.id.tv_fans_count, (DoubleFormatUtil.formatDecimal1(focusCount + "") + "粉丝"));
        helper.setText(R.id.tv_user_name, item.getNickName());
    }

    public List<UserListItem> getDatas() {
        return mDatas;
    }

    public void setDatas(List<UserListItem> mDatas) {
        this.mDatas = mDatas;
    }
}
