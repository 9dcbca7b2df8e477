package com.syvonix.adapter.ppaccount;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.model.LiCaiItem;

import java.util.List;

/**
 * 我的银行卡列表
 *
 */
public class BankListAdapter extends BaseQuickAdapter<LiCaiItem, BaseViewHolder> {

    private Context context;
    private int investStatus;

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
     * Nothing is bound here, so every row shows the layout as inflated, whatever the LiCaiItem
     * holds.
     */
    @Override
    protected void convert(BaseViewHolder helper, LiCaiItem item) {


    }

}
