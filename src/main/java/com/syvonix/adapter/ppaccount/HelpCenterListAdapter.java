/*
 * Binds help entries whose body text folds away when the arrow is tapped. The collapse state lives
 * in an identity set on the adapter rather than in the views. When a recycled row is bound again,
 * its body visibility is restored from the item it now shows, not the one it showed before.
 */
package com.syvonix.adapter.ppaccount;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.model.LiCaiItem;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * 帮助中心列表
 *
 */
public class HelpCenterListAdapter extends BaseQuickAdapter<LiCaiItem, BaseViewHolder> {

    private Context context;
    private int investStatus;
    /**
     * Keyed by object identity, so two equal but distinct items collapse separately, and replacing
     * the data with new objects starts every entry expanded.
     */
    private final Set<LiCaiItem> collapsedItems = Collections.newSetFromMap(new IdentityHashMap<LiCaiItem, Boolean>());

    public HelpCenterListAdapter(Context context, int layoutResId, List<LiCaiItem> data) {
        super(layoutResId, data);
        this.context = context ;
    }

    public HelpCenterListAdapter(Context context, int layoutResId, List<LiCaiItem> data, int status) {
        super(layoutResId, data);
        this.context = context ;
        investStatus = status ;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiCaiItem item) {

        final TextView tv_content = helper.getView(R.id.tv_content);
        final LiCaiItem boundItem = item;
        // Visibility is restored from this item's own collapsed state during binding.
        tv_content.setVisibility(collapsedItems.contains(boundItem) ? View.GONE : View.VISIBLE);
        helper.getView(R.id.iv_down_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads the view's current visibility and updates the set to match it,
                // so the next bind of this item restores the same state.
                if(tv_content.getVisibility() == View.VISIBLE){
                    tv_content.setVisibility(View.GONE);
                    collapsedItems.add(boundItem);
                }else{
                    tv_content.setVisibility(View.VISIBLE);
                    collapsedItems.remove(boundItem);
                }
            }
        });

    }

}
