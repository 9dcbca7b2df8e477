/*
 * Binds finance-record rows from PPChargeListItem entries with the amount, trade type name, date
 * and status.
 */
package com.syvonix.adapter.ppaccount;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.model.PPChargeListItem;
import com.syvonix.utils.DateUtils;
import com.syvonix.utils.DoubleFormatUtil;

import java.util.List;

/**
 * 财务记录列表
 *
 */
public class FinanceRecordListAdapter extends BaseQuickAdapter<PPChargeListItem, BaseViewHolder> {

    private Context context;
    /**
     * Stored only by the four-argument constructor; no bound field depends on it.
     */
    private int investStatus;

    public FinanceRecordListAdapter(Context context, int layoutResId, List<PPChargeListItem> data) {
        super(layoutResId, data);
        this.context = context ;
    }

    public FinanceRecordListAdapter(Context context, int layoutResId, List<PPChargeListItem> data, int status) {
        super(layoutResId, data);
        this.context = context ;
        investStatus = status ;
    }

    @Override
    protected void convert(BaseViewHolder helper, PPChargeListItem item) {
        // Unlike the charge and withdrawal list, the amount has no 元 suffix; its string form only
        // passes through the two-decimal pattern.
        helper.setText(R.id.tv_money, DoubleFormatUtil.formatDecimal("" + (item.getTradeAmt()), DoubleFormatUtil.FORMAT_TWO_DOT));
        helper.setText(R.id.tv_type, item.getTradeTypeName());
        // The trade time is read with the year-to-second pattern and rewritten with the
        // year-month-day pattern, which drops the clock time.
        helper.setText(R.id.tv_time, DateUtils.convertDate(item.getTradeTime(), DateUtils.FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND, DateUtils.FORMAT_YEAR_MONTH_DAY));
        helper.setText(R.id.tv_status, item.getTradeStatus());
    }

}
