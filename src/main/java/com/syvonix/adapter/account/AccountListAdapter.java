/*
 * Fills one row of the given layout per MyAccountItem, with BaseQuickAdapter calling convert for
 * each row it binds. A row shows getPlatName() with getProjectName() in parentheses, the invest
 * money after a ¥ sign, the rate followed by %, the invest time cut down to year-month-day, and
 * the invest month count followed by 月. Taps on tv_wait_repay go to the library's child-click
 * listener. The other fields are held for callers through their getters and setters.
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
import com.syvonix.model.MyAccountItem;
import com.syvonix.utils.DateUtils;
import com.syvonix.utils.DensityUtils;
import com.syvonix.utils.ResUtil;

import java.util.List;

public class AccountListAdapter extends BaseQuickAdapter<MyAccountItem, BaseViewHolder> {
    private List<MyAccountItem> mDatas;
    private Activity mContext;
    private int textViewWidth;
    private View.OnClickListener allTextListener;
    private boolean isHasData = true;
    private boolean isFocusAll;//是否显示全部
    private String postFromType = "00";

    public AccountListAdapter(Activity context, @LayoutRes int layoutResId, @Nullable List<MyAccountItem> mData) {
        super(layoutResId, mData);
        mDatas = mData;
        mContext = context;
        // Window width minus twice app_margin; the dimension is cast to int before doubling, so a
        // 1080 px window with a 16.5 px margin gives 1080 - 32 = 1048.
        textViewWidth = DensityUtils.getWindowWidth(mContext) - ((int) ResUtil.getResDimen(mContext, R.dimen
                .app_margin) * 2);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyAccountItem item) {
        int itemPosition = helper.getLayoutPosition();
        helper.setText(R.id.tv_duration_number, item.getPlatName() + "(" + item.getProjectName() + ")");
        helper.setText(R.id.tv_capital, "¥" + item.getInvestMoney());
        helper.setText(R.id.tv_interest, item.getInvestRate() + "%");
        // A null or empty invest time skips the conversion and clears tv_time.
        if (!TextUtils.isEmpty(item.getInvestTime())) {
            // Parses the stored time with the full date-time pattern and writes back only the date
            // part.
            helper.setText(R.id.tv_time, DateUtils.convertDate(item.getInvestTime(), DateUtils
                    .FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND, DateUtils.FORMAT_YEAR_MONTH_DAY));
        } else {
            helper.setText(R.id.tv_time, "");
        }
        helper.setText(R.id.tv_have_repay, item.getInvestMonth() + "月");
        // Routes taps on tv_wait_repay to the adapter's child-click listener, which receives this
        // row's position.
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

    public List<MyAccountItem> getDatas() {
        return mDatas;
    }

    /**
     * Swaps only the reference returned by getDatas; the list is not handed to the base adapter,
     * so the rows shown do not change.
     */
    public void setDatas(List<MyAccountItem> mDatas) {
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
