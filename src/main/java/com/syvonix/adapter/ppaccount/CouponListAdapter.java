/*
 * Binds coupon rows with the value, a label chosen by coupon type, a minimum-investment line and
 * an expiry date cut to year, month and day. The page type given at construction decides whether
 * the use-ticket area forwards taps to the adapter's child-click listener.
 */
package com.syvonix.adapter.ppaccount;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.model.PPDiscountTicketItem;
import com.syvonix.utils.DateUtils;

import java.util.List;

public class CouponListAdapter extends BaseQuickAdapter<PPDiscountTicketItem, BaseViewHolder> {

    private Context context;
    /**
     * Only "01" selects the 现金券 label. Any other value, including the null left by the
     * three-argument constructor, yields 加息券.
     */
    private String couponType;//01 ：现金券
    /**
     * Defaults to 0, so the first two constructors also make the use-ticket area clickable.
     */
    private int pageType;//0：选券页面

    public CouponListAdapter(Context context, int layoutResId, List<PPDiscountTicketItem> data) {
        super(layoutResId, data);
        this.context = context ;
    }

    public CouponListAdapter(Context context, int layoutResId, List<PPDiscountTicketItem> data, String type) {
        super(layoutResId, data);
        this.context = context ;
        couponType = type ;
    }

    public CouponListAdapter(Context context, int layoutResId, List<PPDiscountTicketItem> data, String type, int pageType) {
        super(layoutResId, data);
        this.context = context ;
        couponType = type ;
        this.pageType = pageType;
    }

    @Override
    protected void convert(BaseViewHolder helper, PPDiscountTicketItem item) {

        helper.setText(R.id.tv_coupon_value, item.getCouponValue());
        helper.setText(R.id.tv_change_cash_ticket, "人气值兑换" + ("01".equals(couponType) ? "现金券" : "加息券"));
        helper.setText(R.id.tv_use_limit, "投资金额≥" + item.getInvestLimit() + "元");
        // The expiry is read with the year-to-second pattern and rewritten as a date only.
        helper.setText(R.id.tv_validate_date, "有效期：" + DateUtils.convertDate(item.getExpireTime(), DateUtils.FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND, DateUtils.FORMAT_YEAR_MONTH_DAY) + " 到期");

        if(pageType == 0){
            helper.addOnClickListener(R.id.ll_use_ticket);
        }

    }

}
