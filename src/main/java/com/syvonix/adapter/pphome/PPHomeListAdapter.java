package com.syvonix.adapter.pphome;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.model.LiCaiItem;
import com.syvonix.utils.DoubleFormatUtil;

import java.util.List;

/**
 * Product rows of the PP home list, filled like the product cards built in PPHomeFragment:
 * name, amount, duration, minimum investment and yearly rate. The type label and divider keep
 * the layout's own state.
 */
public class PPHomeListAdapter extends BaseQuickAdapter<LiCaiItem, BaseViewHolder> {

    private Activity context;

    public PPHomeListAdapter(Activity context, int layoutResId, List<LiCaiItem> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiCaiItem item) {
        helper.setText(R.id.tv_chosen_title, item.getProjectName());
        helper.setText(R.id.tv_collect_money, DoubleFormatUtil.formatDecimal1(item.getProjectMoney()));
        helper.setText(R.id.tv_invest_duration, item.getProjectTimelimit());
        helper.setText(R.id.tv_invest_money, "" + item.getMinInvest());
        helper.setText(R.id.tv_year_rate, item.getAccountRate());
    }
}
