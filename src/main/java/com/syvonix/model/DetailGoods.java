/*
 * Serializable goods row of four strings with no logic or checks.
 */
package com.syvonix.model;

import java.io.Serializable;

/**
 * Recommended goods under a news article or video; price is in points.
 */
public class DetailGoods implements Serializable {

    private String goodsId;
    private String imageUrl;
    private String goodsName;
    /**
     * Text, not a number: sorting or summing needs parsing first, since as strings "10" sorts
     * before "9".
     */
    private String price;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
