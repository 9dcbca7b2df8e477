/*
 * Binds investment-record rows for one of four record states chosen at construction. The state
 * branch decides what the second column shows (progress, term, repaid amount or transfer amount)
 * and which action views are visible and clickable. Fields shared by all states (name, project
 * money, rate and invested amount) are filled after the branch.
 */
package com.syvonix.adapter.ppaccount;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.model.LiCaiItem;
import com.syvonix.utils.DoubleFormatUtil;

import java.util.List;

/**
 * 投资记录列表
 *
 */
public class InvestRecordListAdapter extends BaseQuickAdapter<LiCaiItem, BaseViewHolder> {

    private Context context;
    /**
     * Any value other than 1 to 4, including the default 0, skips every branch, so only the shared
     * fields are set.
     */
    private int investStatus;

    public InvestRecordListAdapter(Context context, int layoutResId, List<LiCaiItem> data) {
        super(layoutResId, data);
        this.context = context ;
    }

    public InvestRecordListAdapter(Context context, int layoutResId, List<LiCaiItem> data, int status) {
        super(layoutResId, data);
        this.context = context ;
        investStatus = status ;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiCaiItem item) {

        helper.setText(R.id.project_item_name, item.getProjectName());

        // State 1 puts progress in the column. A schedule of "50" displays as "50.0%" because the
        // parsed float is turned back into text.
        if (investStatus == 1) {

            helper.setText(R.id.project_list_item_leave_time_name, "进度");
            helper.setText(R.id.project_list_item_leave_time, Float.parseFloat(item.getSchedule()) + "%");
            helper.getView(R.id.project_list_item_leave_time_day).setVisibility(View.GONE);

        } else if (investStatus == 2) {

            // State 2 shows the repayment-detail view and hides the transfer view while keeping
            // its space, and it registers both views for child clicks.
            helper.getView(R.id.tv_repay_detail).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_transfer).setVisibility(View.INVISIBLE);

            helper.setText(R.id.project_list_item_leave_time, item.getProjectTimelimit());

            helper.addOnClickListener(R.id.tv_repay_detail);
            helper.addOnClickListener(R.id.tv_transfer);

        } else if (investStatus == 3) {

            // States 3 and 4 differ only in the label. Both show the actual total income,
            // formatted by formatDecimal1, with a 元 unit.
            helper.setText(R.id.project_list_item_leave_time_name, "回款金额");
            helper.setText(R.id.project_list_item_leave_time, DoubleFormatUtil.formatDecimal1(item.getActualIncomeTotalmoney()));
            helper.setText(R.id.project_list_item_leave_time_day, "元");

        } else if (investStatus == 4) {

            helper.setText(R.id.project_list_item_leave_time_name, "转让金额");
            helper.setText(R.id.project_list_item_leave_time, DoubleFormatUtil.formatDecimal1(item.getActualIncomeTotalmoney()));
            helper.setText(R.id.project_list_item_leave_time_day, "元");

        }

        helper.setText(R.id.project_item_product_money, DoubleFormatUtil.formatDecimal1(item.getProjectMoney()));
        helper.setText(R.id.project_list_item_rate, item.getAccountRate());
        helper.setText(R.id.project_item_available_balance, DoubleFormatUtil.formatDecimal1(item.getInvestMoney()));
        helper.setText(R.id.project_item_name, item.getProjectName());

    }

}
