/*
 * Binds each repayment plan item to a row showing its period, the total amount due with a 元
 * suffix, and the due time as text. Only the scheduled (should) values are read. Unlike the
 * detailed repayment list, no status code chooses between expected and actual figures.
 */
package com.syvonix.adapter.ppaccount;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.model.PPRepayPlanItem;

import java.util.List;

public class RepayPlanListAdapter extends BaseQuickAdapter<PPRepayPlanItem, BaseViewHolder> {

    private Context context;

    private int investStatus;

    public RepayPlanListAdapter(Context context, int layoutResId, List<PPRepayPlanItem> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public RepayPlanListAdapter(Context context, int layoutResId, List<PPRepayPlanItem> data, int investStatus) {
        super(layoutResId, data);
        this.context = context;
        this.investStatus = investStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, PPRepayPlanItem item) {
        helper.setText(R.id.tv_duration_count, item.getPeriod());
        helper.setText(R.id.tv_repay_money, item.getShouldRpmtTotalmoney()+"元");
        helper.setText(R.id.tv_repay_time, item.getShouldRpmtTime());
    }
}
