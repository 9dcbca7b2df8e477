/*
 * Binds charge and withdrawal rows that show the amount, trade time and trade status.
 */
package com.syvonix.adapter.ppaccount;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.model.PPChargeListItem;
import com.syvonix.utils.DoubleFormatUtil;

import java.util.List;

public class ChargeWithdrawListAdapter extends BaseQuickAdapter<PPChargeListItem, BaseViewHolder> {

    private Context context;
    /**
     * Set only by the four-argument constructor; no bound text depends on it.
     */
    private int investStatus;

    public ChargeWithdrawListAdapter(Context context, int layoutResId, List<PPChargeListItem> data) {
        super(layoutResId, data);
        this.context = context ;
    }

    public ChargeWithdrawListAdapter(Context context, int layoutResId, List<PPChargeListItem> data, int status) {
        super(layoutResId, data);
        this.context = context ;
        investStatus = status ;
    }

    @Override
    protected void convert(BaseViewHolder helper, PPChargeListItem item) {
        // The amount's string form goes through the two-decimal pattern and gets 元 appended. Time
        // and status are shown exactly as the item returns them, with no date conversion.
        helper.setText(R.id.tv_money, DoubleFormatUtil.formatDecimal("" + (item.getTradeAmt()), DoubleFormatUtil.FORMAT_TWO_DOT) + "元");
        helper.setText(R.id.tv_time, item.getTradeTime());
        helper.setText(R.id.tv_status, item.getTradeStatus());
    }

}
