package com.syvonix.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * News channel (category) of the home page. categoryName is the tab title, id is passed to the
 * channel's news list. itemType is set locally for the channel dialog: 3 selected, 4 not selected.
 * Stored as JSON in the shared preferences (fastjson and Gson), so the fields are public.
 */
public class Channel implements MultiItemEntity, Serializable {

    public String id;
    public String categoryName;
    public int itemType;

    public Channel() {
    }

    public Channel(String title, String id) {
        this.categoryName = title;
        this.id = id;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
