/*
 * Position-based callbacks to add a search record or remove an item.
 */
package com.syvonix.listener;

public interface ItemSearchListener {

    /**
     * 添加搜索记录
     */
    void addRecord(int position);

    void removeItem(int position);
}
