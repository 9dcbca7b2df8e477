/*
 * Holds server text fields plus one boolean picker flag; the boolean defaults to false, so every
 * new item starts unselected until setSelected is called.
 */
package com.syvonix.model;

/**
 * Gift that can be given to a user. selected is local state of the gift picker.
 */
public class GiftListItem {

    private String id;
    private String goodsName;
    private String imageUrl;
    /**
     * Cost as text; comparing it with a points balance needs numeric parsing first.
     */
    private String goodsBuyIntegral;
    private String specvalue;
    /**
     * Not exclusive: setting one item's flag does not clear any other item's, so single selection
     * must be enforced by whoever owns the list.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getGoodsBuyIntegral() {
        return goodsBuyIntegral;
    }

    public void setGoodsBuyIntegral(String goodsBuyIntegral) {
        this.goodsBuyIntegral = goodsBuyIntegral;
    }

    public String getSpecvalue() {
        return specvalue;
    }

    public void setSpecvalue(String specvalue) {
        this.specvalue = specvalue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
