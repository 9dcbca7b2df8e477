/*
 * Callback contract for both a normal click and a long click on an item view.
 */
package com.syvonix.event;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view);
    void onItemLongClick(View view);
}
