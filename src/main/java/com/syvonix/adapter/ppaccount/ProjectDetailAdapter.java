/*
 * Holds a list of LiCaiItem rows for the BaseQuickAdapter base, with the layout resource chosen by
 * the caller. convert writes nothing into the row, so each row shows the inflated layout exactly
 * as defined, with no per-item data.
 */
package com.syvonix.adapter.ppaccount;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.model.LiCaiItem;

import java.util.List;

public class ProjectDetailAdapter extends BaseQuickAdapter<LiCaiItem, BaseViewHolder> {

    private Context context;

    private int investStatus;

    public ProjectDetailAdapter(Context context, int layoutResId, List<LiCaiItem> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public ProjectDetailAdapter(Context context, int layoutResId, List<LiCaiItem> data, int investStatus) {
        super(layoutResId, data);
        this.context = context;
        this.investStatus = investStatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiCaiItem item) {
    }
}
