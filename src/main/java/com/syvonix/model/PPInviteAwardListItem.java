/*
 * Mutable reward row of two strings; the field and its accessors are spelled reanson, so binding
 * by property name must use that spelling.
 */
package com.syvonix.model;

/**
 * Reward earned from an invited friend.
 */
public class PPInviteAwardListItem {

    private String reanson;
    private String profit;

    public String getReanson() {
        return reanson;
    }

    public void setReanson(String reanson) {
        this.reanson = reanson;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }
}
