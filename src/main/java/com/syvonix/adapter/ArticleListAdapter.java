/*
 * Binds article list items to one row layout, showing each item's name and creation date. It also
 * holds a category name that is set from outside and returned unchanged. It keeps a reference to
 * the parent RecyclerView each time it creates a view holder.
 */
package com.syvonix.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvonix.keepaccount.R;
import com.syvonix.model.ArticleListItem;

import java.util.List;

public class ArticleListAdapter extends BaseQuickAdapter<ArticleListItem, BaseViewHolder> {
    Context context;

    public ArticleListAdapter(@LayoutRes int layoutResId, @Nullable List<ArticleListItem> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }


    private RecyclerView mRecyclerView;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast expects the adapter to be attached only to a RecyclerView; any other parent
        // throws ClassCastException.
        mRecyclerView = (RecyclerView) parent;
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ArticleListItem video) {
        helper.setText(R.id.itemHome_title, video.getArticleName());
        helper.setText(R.id.itemHome_time, video.getCreateDate());
    }

    private String categoryName;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
