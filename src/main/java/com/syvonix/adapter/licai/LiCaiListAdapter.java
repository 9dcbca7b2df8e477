/*
 * Fills each project row in the list with the name, rate and term as given, a red progress bar
 * with a percentage label taken from the schedule, and the amount still open, which is the project
 * money minus the money already raised. The quick-adapter base class calls convert for every row
 * it binds. The status passed to the four-argument constructor decides whether the
 * repayment-detail and transfer views are hidden.
 */
package com.syvonix.adapter.licai;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.model.LiCaiItem;
import com.syvonix.utils.DoubleFormatUtil;
import com.syvonix.view.IncreaseProgressBar;

import java.util.List;

/**
 * 理财
 *
 */
public class LiCaiListAdapter extends BaseQuickAdapter<LiCaiItem, BaseViewHolder> {

    private Context context;
    /**
     * Stays 0 unless the four-argument constructor sets it, and convert only reacts to the value
     * 2.
     */
    private int investStatus;

    public LiCaiListAdapter(Context context, int layoutResId, List<LiCaiItem> data) {
        super(layoutResId, data);
        this.context = context ;
    }

    public LiCaiListAdapter(Context context, int layoutResId, List<LiCaiItem> data, int status) {
        super(layoutResId, data);
        this.context = context ;
        investStatus = status ;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiCaiItem item) {

        if (investStatus == 2) {
            helper.getView(R.id.tv_repay_detail).setVisibility(View.GONE);
            helper.getView(R.id.tv_transfer).setVisibility(View.GONE);
        }

        helper.setText(R.id.project_item_name, item.getProjectName());
        helper.setText(R.id.project_item_rate, item.getAccountRate());
        helper.setText(R.id.project_item_leave_time, item.getProjectTimelimit());

        // The schedule is parsed for the bar but shown as its raw text, so "45.5" gives a bar at
        // 45.5 and the label "45.5%". A null or non-numeric schedule makes parsing throw.
        float schedule = Float.parseFloat(item.getSchedule());
        IncreaseProgressBar increaseProgressBar = helper.getView(R.id.project_item_increase_process);
        increaseProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_drawable_red));
        increaseProgressBar.setProgress(schedule);

        helper.setText(R.id.tv_invest_percent, item.getSchedule() + "%");

        // Both strings must parse as numbers: 10000 and 2500 give "7500.0", which then goes
        // through the two-decimal pattern.
        double productMoney = Double.parseDouble(item.getProjectMoney());
        double hasMoney = Double.parseDouble(item.getHaveMoney());

        helper.setText(R.id.project_item_available_balance, "" + DoubleFormatUtil.formatDecimal(
                        "" + (productMoney - hasMoney), DoubleFormatUtil.FORMAT_TWO_DOT)
        );

        helper.addOnClickListener(R.id.tv_repay_detail);

    }

}
