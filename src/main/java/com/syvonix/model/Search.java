package com.syvonix.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Row of the search page: 1 hot header, 2 recent header, 3 hot entry, 4 recent entry.
 */
public class Search implements MultiItemEntity {

    private String title;
    private int itemType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
