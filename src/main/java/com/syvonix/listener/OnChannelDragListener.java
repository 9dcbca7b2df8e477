/*
 * Adds a hook to the channel callbacks that fires when dragging an item starts.
 */
package com.syvonix.listener;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Description: Fragment互相拖拽监听器
 */
public interface OnChannelDragListener extends OnChannelListener
{
    void onStarDrag(BaseViewHolder baseViewHolder);
}
