/*
 * Click and long-click callbacks for a child view inside a list item, given its position.
 */
package com.syvonix.listener;

import android.view.View;

/**
 * mRecyclerView 的子View的点击事件
 */
public interface RecyclerViewItemChildClickListener {
    void onItemChildViewClick(View view, int position);

    void onItemChildViewLongClick(View view, int position);
}
