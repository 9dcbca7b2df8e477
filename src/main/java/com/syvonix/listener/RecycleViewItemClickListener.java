package com.syvonix.listener;

import android.view.View;

/**
 * mRecycleView 的Item的点击事件
 */
public interface RecycleViewItemClickListener {
    /**
     * Click and long click both report the item view and its position.
     */
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
