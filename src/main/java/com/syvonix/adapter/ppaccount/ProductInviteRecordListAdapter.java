/*
 * Binds each project investment record to a row with the investor's user name, invested amount and
 * invest time. DateUtils.convertDate reformats the time from the full date-time pattern to a
 * date-only pattern. The money value goes to the view as returned, with no unit or rounding added.
 */
package com.syvonix.adapter.ppaccount;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.model.PPProjectInvestRecordItm;
import com.syvonix.utils.DateUtils;

import java.util.List;

public class ProductInviteRecordListAdapter extends BaseQuickAdapter<PPProjectInvestRecordItm, BaseViewHolder> {

    private Context context;

    private int investStatus;

    public ProductInviteRecordListAdapter(Context context, int layoutResId, List<PPProjectInvestRecordItm> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public ProductInviteRecordListAdapter(Context context, int layoutResId, List<PPProjectInvestRecordItm> data, int investStatus) {
        super(layoutResId, data);
        this.context = context;
        this.investStatus = investStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, PPProjectInvestRecordItm item) {
        helper.setText(R.id.tv_user_name, item.getUserName());
        // Unlike the other money columns in these adapters, no 元 suffix is appended here.
        helper.setText(R.id.tv_invest_money, item.getInvestMoney());
        helper.setText(R.id.tv_invest_time, DateUtils.convertDate(item.getInvestTime(), DateUtils.FORMAT_YEAR_MONTH_DAY_HOUR_MINUTE_SECOND, DateUtils.FORMAT_YEAR_MONTH_DAY));
    }
}
