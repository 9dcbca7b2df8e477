/*
 * Binds PaymentItem rows: the interest plus money as one text, the project name, and the due time
 * as received. The adapterType fixed at construction picks which of textView and tv_have_repay is
 * visible, and taps on textView reach the library's child-click listener. The other fields are
 * plain state with getters and setters.
 */
package com.syvonix.adapter.account;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.model.PaymentItem;
import com.syvonix.utils.DensityUtils;
import com.syvonix.utils.ResUtil;

import java.util.List;

public class PaymentListAdapter extends BaseQuickAdapter<PaymentItem, BaseViewHolder> {
    private List<PaymentItem> mDatas;
    private Activity mContext;
    private int textViewWidth;
    private View.OnClickListener allTextListener;
    private boolean isHasData = true;
    private boolean isFocusAll;//是否显示全部
    private String postFromType = "00";

    private int adapterType;

    public PaymentListAdapter(Activity context, @LayoutRes int layoutResId, @Nullable List<PaymentItem> mData, int
            adapterType) {
        super(layoutResId, mData);
        mDatas = mData;
        mContext = context;
        // Fixed for the adapter's lifetime, since there is no setter.
        this.adapterType = adapterType;
        textViewWidth = DensityUtils.getWindowWidth(mContext) - ((int) ResUtil.getResDimen(mContext, R.dimen
                .app_margin) * 2);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaymentItem item) {
        int itemPosition = helper.getLayoutPosition();
        // Parenthesised so the two values combine before the empty-string prefix converts them to
        // text; numeric values such as 12.5 and 1000 show as 1012.5.
        helper.setText(R.id.tv_today_wait_get_number, "" + (item
                .getShouldIncomeInterset() + item.getShouldIncomeMoney()));
        helper.setText(R.id.tv_today_wait_get, item.getProjectName());
        helper.setText(R.id.tv_time, item.getShouldIncomeTime());
        // Type 1 shows textView and hides tv_have_repay, and every other value shows the reverse.
        // Both views are set in each branch because recycled holders keep the previous row's
        // visibility.
        if (adapterType == 1) {
            helper.getView(R.id.textView).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_have_repay).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.textView).setVisibility(View.GONE);
            helper.getView(R.id.tv_have_repay).setVisibility(View.VISIBLE);
        }
        // Registered for every row, but when textView is GONE it takes no taps.
        helper.addOnClickListener(R.id.textView);
    }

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

    public List<PaymentItem> getDatas() {
        return mDatas;
    }

    public void setDatas(List<PaymentItem> mDatas) {
        this.mDatas = mDatas;
    }

    public boolean isFocusAll() {
        return isFocusAll;
    }

    public void setFocusAll(boolean focusAll) {
        isFocusAll = focusAll;
    }

    public String getPostFromType() {
        return postFromType;
    }

    public void setPostFromType(String postFromType) {
        this.postFromType = postFromType;
    }
}
