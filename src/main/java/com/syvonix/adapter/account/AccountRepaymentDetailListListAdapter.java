/*
 * Fills one row per AccountDetailItem with the period, principal and interest values as returned,
 * the due time reduced to year-month-day, and one of two status labels. An income status of "01"
 * shows tv_wait_repay and hides tv_have_repay, and any other status shows the reverse. Taps on
 * tv_wait_repay reach the library's child-click listener. The remaining fields are plain state
 * exposed through getters and setters.
 */
package com.syvonix.adapter.account;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.model.AccountDetailItem;
import com.syvonix.utils.DateUtils;
import com.syvonix.utils.DensityUtils;
import com.syvonix.utils.ResUtil;

import java.util.List;

public class AccountRepaymentDetailListListAdapter extends BaseQuickAdapter<AccountDetailItem, BaseViewHolder> {
    private List<AccountDetailItem> mDatas;
    private Activity mContext;
    private int textViewWidth;
    private View.OnClickListener allTextListener;
    private boolean isHasData = true;
    private boolean isFocusAll;//是否显示全部
    private String postFromType = "00";

    public AccountRepaymentDetailListListAdapter(Activity context, @LayoutRes int layoutResId, @Nullable
            List<AccountDetailItem> mData) {
        super(layoutResId, mData);
        mDatas = mData;
        mContext = context;
        // Window width minus twice the app_margin dimension, truncated to int before doubling.
        textViewWidth = DensityUtils.getWindowWidth(mContext) - ((int) ResUtil.getResDimen(mContext, R.dimen
                .app_margin) * 2);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountDetailItem item) {
        int itemPosition = helper.getLayoutPosition();
        helper.setText(R.id.tv_duration_number, item.getPeriod());
        helper.setText(R.id.tv_capital, item.getShouldIncomeMoney());
        helper.setText(R.id.tv_interest, item.getShouldIncomeInterset());
        // A null or empty due time clears tv_time.
        if (!TextUtils.isEmpty(item.getShouldIncomeTime())) {
            helper.setText(R.id.tv_time, DateUtils.convertDate(item.getShouldIncomeTime(), DateUtils
                    .FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND, DateUtils.FORMAT_YEAR_MONTH_DAY));
        } else {
            helper.setText(R.id.tv_time, "");
        }
        // Comparing from the literal means a null status does not throw and falls to the else
        // branch. Both branches set both views because a recycled holder keeps the visibility left
        // by the previous item.
        if ("01".equals(item.getIncomeStatus())) {
            helper.getView(R.id.tv_have_repay).setVisibility(View.GONE);
            helper.getView(R.id.tv_wait_repay).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_have_repay).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_wait_repay).setVisibility(View.GONE);
        }
        // Registered even when tv_wait_repay is GONE; a gone view takes no taps, so clicks only
        // arrive for rows with status "01".
        helper.addOnClickListener(R.id.tv_wait_repay);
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

    public List<AccountDetailItem> getDatas() {
        return mDatas;
    }

    /**
     * Replaces only the reference kept here; the base adapter keeps showing the list given to the
     * constructor.
     */
    public void setDatas(List<AccountDetailItem> mDatas) {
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
