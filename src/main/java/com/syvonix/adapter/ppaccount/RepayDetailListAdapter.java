/*
 * Binds each repayment period of one project to a row. It writes a title from the project name and
 * period number, the period's position out of the list size, a status label from the income status
 * code, and six amount and date fields. Codes 01 and 03 draw from the expected (should) values,
 * and 02, 04 and 05 from the actual values, so the figures shown follow the status.
 */
package com.syvonix.adapter.ppaccount;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.model.PPProjectRepayPlanItem;

import java.util.List;

public class RepayDetailListAdapter extends BaseQuickAdapter<PPProjectRepayPlanItem, BaseViewHolder> {

    private Context context;

    private int investStatus;
    /**
     * Set only by the five-argument constructor. With the other constructors it stays null, and
     * the title shows the text null before the dash.
     */
    private String projectName;

    public RepayDetailListAdapter(Context context, int layoutResId, List<PPProjectRepayPlanItem> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public RepayDetailListAdapter(Context context, int layoutResId, List<PPProjectRepayPlanItem> data, int investStatus) {
        super(layoutResId, data);
        this.context = context;
        this.investStatus = investStatus;
    }
    public RepayDetailListAdapter(Context context, int layoutResId, List<PPProjectRepayPlanItem> data, int investStatus,String projectName) {
        super(layoutResId, data);
        this.context = context;
        this.investStatus = investStatus;
        this.projectName=projectName;
    }

    @Override
    protected void convert(BaseViewHolder helper, PPProjectRepayPlanItem item) {
        helper.setText(R.id.tv_title, projectName+"-"+"第"+item.getPeriod()+"期");
        // The total is the adapter's current list size, so the list must hold every period. For
        // example, period 3 in a 12-item list shows 第3期/共12期.
        helper.setText(R.id.tv_total_duration, "第"+item.getPeriod()+"期/"+"共"+getData().size()+"期");
        // Codes map to 待还款 (pending), 已还款 (repaid), 逾期 (overdue), 平台代还 (repaid by the platform)
        // and 担保代还 (repaid by the guarantor). Any other code leaves the status view untouched.
        if ("01".equals(item.getIncomeStatus())) {
            helper.setText(R.id.tv_repay_status, "待还款");
        } else if ("02".equals(item.getIncomeStatus())) {
            helper.setText(R.id.tv_repay_status, "已还款");
        } else if ("03".equals(item.getIncomeStatus())) {
            helper.setText(R.id.tv_repay_status, "逾期");
        } else if ("04".equals(item.getIncomeStatus())) {
            helper.setText(R.id.tv_repay_status, "平台代还");
        } else if ("05".equals(item.getIncomeStatus())) {
            helper.setText(R.id.tv_repay_status, "担保代还");
        }

        // Pending and overdue periods still owe money, so amounts and time come from the should
        // values. Paid periods use the actual values. Each amount gets a 元 suffix.
        if ("01".equals(item.getIncomeStatus()) || "03".equals(item.getIncomeStatus())) {
            helper.setText(R.id.tv_add_interest, item.getShouldIncomeRaise() + "元");
            helper.setText(R.id.tv_capital, item.getShouldIncomeMoney() + "元");
            helper.setText(R.id.tv_total_money, item.getShouldIncomeTotalmoney() + "元");
            helper.setText(R.id.tv_interest, item.getShouldIncomeInterset() + "元");
            helper.setText(R.id.tv_time, item.getShouldIncomeTime());
            helper.setText(R.id.tv_fine_interest, item.getShouldIncomeFine() + "元");
        } else if ("02".equals(item.getIncomeStatus()) || "04".equals(item.getIncomeStatus())
                || "05".equals(item.getIncomeStatus())) {
            helper.setText(R.id.tv_add_interest, item.getActualIncomeRaise() + "元");
            helper.setText(R.id.tv_capital, item.getActualIncomeMoney() + "元");
            helper.setText(R.id.tv_total_money, item.getActualIncomeTotalmoney() + "元");
            helper.setText(R.id.tv_interest, item.getActualIncomeInterset() + "元");
            helper.setText(R.id.tv_time, item.getActualIncomeTime());
            helper.setText(R.id.tv_fine_interest, item.getActualIncomeFine() + "元");
        }
    }

}
