/*
 * Serializable coupon row whose seven fields are all strings, so type codes, values, limits and
 * expiry are compared or parsed by the caller.
 */
package com.syvonix.model;

import java.io.Serializable;

/**
 * Coupon: couponType "01" cash ticket, "02" interest raise ticket. popularityValues is the price in
 * popularity points when exchanged.
 */
public class PPDiscountTicketItem implements Serializable {

    private String id;
    /**
     * Matched as text: "01" and "1" differ, and any other value falls outside both known types.
     */
    private String couponType;
    private String couponValue;
    /**
     * Threshold as text; checking an amount against it needs numeric parsing, since as strings
     * "900" compares greater than "1000".
     */
    private String investLimit;
    /**
     * Two independent expiry fields; neither is derived from the other here, so they can disagree.
     */
    private String expireTime;
    private String expireDays;
    private String popularityValues;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public String getInvestLimit() {
        return investLimit;
    }

    public void setInvestLimit(String investLimit) {
        this.investLimit = investLimit;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getExpireDays() {
        return expireDays;
    }

    public void setExpireDays(String expireDays) {
        this.expireDays = expireDays;
    }

    public String getPopularityValues() {
        return popularityValues;
    }

    public void setPopularityValues(String popularityValues) {
        this.popularityValues = popularityValues;
    }
}
