/*
 * Binds invite reward rows. Three header views are hidden and the reason and profit are shown, so
 * each row carries one label and one amount.
 */
package com.syvonix.adapter.ppaccount;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.model.PPInviteAwardListItem;
import com.syvonix.utils.DoubleFormatUtil;

import java.util.List;

/**
 * 邀请记录列表
 *
 */
public class InviteRecordDetailListAdapter extends BaseQuickAdapter<PPInviteAwardListItem, BaseViewHolder> {

    private Context context;
    /**
     * Set only by the four-argument constructor; the rows bound here do not depend on it.
     */
    private int investStatus;

    public InviteRecordDetailListAdapter(Context context, int layoutResId, List<PPInviteAwardListItem> data) {
        super(layoutResId, data);
        this.context = context ;
    }

    public InviteRecordDetailListAdapter(Context context, int layoutResId, List<PPInviteAwardListItem> data, int status) {
        super(layoutResId, data);
        this.context = context ;
        investStatus = status ;
    }

    @Override
    protected void convert(BaseViewHolder helper, PPInviteAwardListItem item) {
        helper.getView(R.id.rl_item_top).setVisibility(View.GONE);
        helper.getView(R.id.rl_first_item).setVisibility(View.GONE);
        helper.getView(R.id.view_top_line).setVisibility(View.GONE);
        helper.setText(R.id.tv_first_invest_label,item.getReanson());
        // The profit's string form is formatted to two decimals, then a plus sign is put before it
        // and 元 after it.
        helper.setText(R.id.tv_first_invest, "+" + DoubleFormatUtil.formatDecimal("" + (item.getProfit()), DoubleFormatUtil.FORMAT_TWO_DOT) + "元");
    }

}
