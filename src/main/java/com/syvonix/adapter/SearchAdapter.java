/*
 * Shows search-history strings as tappable rows and forwards a tapped entry back to the hosting
 * screen. convert binds the text and a click listener per row. The listener casts the stored
 * activity to SearchActivity, so the adapter must be built with that activity.
 */
package com.syvonix.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.home.SearchActivity;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private RecyclerView mRecyclerView;

    Activity activity;

    public SearchAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keeps the parent list, which the cast requires to be a RecyclerView.
        mRecyclerView = (RecyclerView) parent;
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final String history) {
        baseViewHolder.setText(R.id.itemSearchHistory_tv, history)
                .setOnClickListener(R.id.itemSearchHistory_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                      ((SearchActivity)activity).itemClick(history);
                    }
                });
    }
}
