/*
 * Click and long-click callbacks for a whole list item and its position.
 */
package com.syvonix.listener;

import android.view.View;

/**
 * mRecyclerView 的Item的点击事件
 */
public interface RecyclerViewItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
