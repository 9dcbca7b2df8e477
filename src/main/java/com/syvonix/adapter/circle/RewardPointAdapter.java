/*
 * Shows each reward option as a single tv_item text: its integral number followed by the "积分"
 * suffix, so 10 reads "10积分". The text is registered for the base adapter's child-click listener,
 * which leaves handling the chosen amount to the owner. The constructor also computes a maximum
 * text width: window width minus twice the app_margin dimension. Callers can read or replace that
 * width through its getter and setter.
 */
package com.syvonix.adapter.circle;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.model.RewardPointItem;
import com.syvonix.utils.DensityUtils;
import com.syvonix.utils.ResUtil;

import java.util.List;

public class RewardPointAdapter extends BaseQuickAdapter<RewardPointItem, BaseViewHolder> {

    private View.OnClickListener allTextListener;
    private List<RewardPointItem> mDatas;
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

    public RewardPointAdapter(Activity context, int layoutResId, List<RewardPointItem> datas) {
        super(layoutResId, datas);

        this.mDatas = datas;
        this.mContext = context;

        /*背景最大宽度=屏幕宽度-左右边距*/
        textViewWidth = DensityUtils.getWindowWidth(mContext) - (int) ResUtil.getResDimen(mContext, R.dimen.app_margin) * 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardPointItem item) {
        helper.getLayoutPosition();
        helper.setText(R.id.tv_item, item.getIntegralNum() + "积分");
        helper.addOnClickListener(R.id.tv_item);
    }

}
