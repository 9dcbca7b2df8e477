/*
 * Binds each transfer record to a row with the project name, transfer amount, rate and remaining
 * balance. The second column and the row buttons depend on the adapter-wide investStatus rather
 * than on the item. Money values are converted to strings and formatted to two decimals by
 * DoubleFormatUtil before a 元 suffix is added. The schedule is parsed as a float and shown as a
 * percentage.
 */
package com.syvonix.adapter.ppaccount;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.model.PPTransferRecordItem;
import com.syvonix.utils.DoubleFormatUtil;

import java.util.List;

/**
 * investStatus picks what the second column shows: progress for 2 and 6, the returned amount for
 * 4. Other values keep the layout's own label. Only rows of 2 (可转让) show the transfer and
 * repayment-plan buttons.
 */
public class TransferRecordListAdapter extends BaseQuickAdapter<PPTransferRecordItem, BaseViewHolder> {

    private Context context;

    private int investStatus;

    public TransferRecordListAdapter(Context context, int layoutResId, List<PPTransferRecordItem> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public TransferRecordListAdapter(Context context, int layoutResId, List<PPTransferRecordItem> data, int investStatus) {
        super(layoutResId, data);
        this.context = context;
        this.investStatus = investStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, PPTransferRecordItem item) {
        helper.setText(R.id.project_item_name, item.getProjectName());
        if (investStatus == 2) {
            helper.setText(R.id.project_list_item_leave_time_name, "进度");
            // Parsing and then concatenating a float adds a trailing .0 to whole numbers: schedule
            // "50" shows 50.0%, and "12.5" shows 12.5%. A null or non-numeric schedule throws
            // while binding.
            helper.setText(R.id.project_list_item_leave_time, Float.parseFloat(item.getSchedule()) + "%");
            // The day unit is hidden because this column now shows a percentage, not a count of
            // days.
            helper.getView(R.id.project_list_item_leave_time_day).setVisibility(View.GONE);
            // A 可转让 row can be transferred: both buttons show and report to the adapter's
            // child-click listener.
            helper.getView(R.id.tv_repay_detail).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_transfer).setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.tv_repay_detail);
            helper.addOnClickListener(R.id.tv_transfer);
        } else if (investStatus == 4) {
            helper.setText(R.id.project_list_item_leave_time_name, "回款金额");
            // The returned amount uses getHaveMoney, the same value shown as the available balance
            // further down.
            helper.setText(R.id.project_list_item_leave_time, DoubleFormatUtil.formatDecimal(item.getHaveMoney() + "", DoubleFormatUtil.FORMAT_TWO_DOT) + "元");
            helper.getView(R.id.project_list_item_leave_time_day).setVisibility(View.GONE);
        } else if (investStatus == 6) {
            helper.setText(R.id.project_list_item_leave_time_name, "进度");
            helper.setText(R.id.project_list_item_leave_time, Float.parseFloat(item.getSchedule()) + "%");
            helper.getView(R.id.project_list_item_leave_time_day).setVisibility(View.GONE);
        }
        // These fields are set for every status. getTransferMoney() + "" turns the value into a
        // string before formatting.
        helper.setText(R.id.project_item_product_money, DoubleFormatUtil.formatDecimal(item.getTransferMoney() + "", DoubleFormatUtil.FORMAT_TWO_DOT) + "元");
        helper.setText(R.id.project_list_item_rate, item.getProjectRate());
        helper.setText(R.id.project_item_available_balance, DoubleFormatUtil.formatDecimal(item.getHaveMoney() + "", DoubleFormatUtil.FORMAT_TWO_DOT) + "元");
        helper.setText(R.id.project_item_name, item.getProjectName());
    }
}
