/*
 * Binds bank-card rows from LiCaiItem entries and fills only the bank-name and card-number views
 * each time the base adapter binds a row.
 */
package com.syvonix.adapter.ppaccount;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.model.LiCaiItem;

import java.util.List;

/**
 * 我的银行卡列表
 *
 */
public class BankListAdapter extends BaseQuickAdapter<LiCaiItem, BaseViewHolder> {

    private Context context;
    private int investStatus;

    /**
     * Both constructors hand the row layout and the LiCaiItem list to the base adapter, which does
     * the binding and recycling.
     */
    public BankListAdapter(Context context, int layoutResId, List<LiCaiItem> data) {
        super(layoutResId, data);
        this.context = context ;
    }

    public BankListAdapter(Context context, int layoutResId, List<LiCaiItem> data, int status) {
        super(layoutResId, data);
        this.context = context ;
        investStatus = status ;
    }

    /**
     * Shows the card's bank and its number as the list call gives it (masked).
     */
    @Override
    protected void convert(BaseViewHolder helper, LiCaiItem item) {
        helper.setText(R.id.tv_bank_name, item.getBankName());
        helper.setText(R.id.tv_bank_card_no, item.getBankCardNo());
    }

}
