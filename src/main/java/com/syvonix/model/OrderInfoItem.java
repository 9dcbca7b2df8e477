/*
 * Holds one payOrder string, which the accessors set and read unchanged.
 */
package com.syvonix.model;

public class OrderInfoItem {

    private String payOrder;

    public String getPayOrder() {
        return payOrder;
    }

    public void setPayOrder(String payOrder) {
        this.payOrder = payOrder;
    }
}
