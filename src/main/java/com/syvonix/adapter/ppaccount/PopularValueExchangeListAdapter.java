/*
 * Binds each coupon offer to a row showing its value, a label for the coupon kind, and the
 * popularity value needed to redeem it. The kind comes from the adapter-wide couponType, so every
 * row in one adapter gets the same label.
 */
package com.syvonix.adapter.ppaccount;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.model.PPDiscountTicketItem;
import com.syvonix.utils.DoubleFormatUtil;

import java.util.List;

public class PopularValueExchangeListAdapter extends BaseQuickAdapter<PPDiscountTicketItem, BaseViewHolder> {

    private Context context;

    private String couponType;

    public PopularValueExchangeListAdapter(Context context, int layoutResId, List<PPDiscountTicketItem> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public PopularValueExchangeListAdapter(Context context, int layoutResId, List<PPDiscountTicketItem> data, String couponType) {
        super(layoutResId, data);
        this.context = context;
        this.couponType = couponType;
    }

    @Override
    protected void convert(BaseViewHolder helper, PPDiscountTicketItem item) {
        TextView textCouponValue = helper.getView(R.id.tv_coupon_value);
        // The coupon value is passed through DoubleFormatUtil.formatDecimal1 before it is shown.
        textCouponValue.setText(DoubleFormatUtil.formatDecimal1(item.getCouponValue()));
        // Only "01" gives 现金券 (cash coupon). Any other value, including null when the
        // three-argument constructor was used, gives 加息券 (rate-increase coupon).
        helper.setText(R.id.tv_cash_ticket_label, "01".equals(couponType) ? "现金券" : "加息券");
        helper.setText(R.id.tv_need_popular_value, item.getPopularityValues());
    }
}
