/*
 * Serializable record of fourteen string properties for one entry, each with a plain getter and
 * setter and no logic. Numbers, times and the isCoupon and isRaise markers are all kept as text,
 * so parsing and validation fall to callers.
 */
package com.syvonix.model;

import java.io.Serializable;

public class PPProjectInvestRecordItm implements Serializable {

    private String projectRate;  //项目利率
    /**
     * This class fixes no unit or format for raiseRate, projectTimelimit or investMoney, and
     * returns whatever string the source supplied, unchanged.
     */
    private String raiseRate;
    private String projectTimelimit;
    private String investMoney;

    private String userName; //用户名称
    private String investTime; //投标时间
    /**
     * couponId and couponValue are set separately from isCoupon, so nothing here keeps the marker
     * and the coupon details in agreement. The same holds for raiseId and isRaise.
     */
    private String couponId; //投资优惠券Id
    private String couponValue; //投资优惠券价值
    private String raiseId; //使用的加息券Id
    private String projectClassification; //项目名称

    private String isCoupon; //是否使用优惠券
    private String isRaise; //是否使用加息券
    private String userMobile; //用户手机号
    /**
     * accountRate and projectRate are separate fields, and nothing here computes a relation
     * between them.
     */
    private String accountRate; //年化利率

    public String getProjectRate() {
        return projectRate;
    }

    public void setProjectRate(String projectRate) {
        this.projectRate = projectRate;
    }

    public String getRaiseRate() {
        return raiseRate;
    }

    public void setRaiseRate(String raiseRate) {
        this.raiseRate = raiseRate;
    }

    public String getProjectTimelimit() {
        return projectTimelimit;
    }

    public void setProjectTimelimit(String projectTimelimit) {
        this.projectTimelimit = projectTimelimit;
    }

    public String getInvestMoney() {
        return investMoney;
    }

    public void setInvestMoney(String investMoney) {
        this.investMoney = investMoney;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getInvestTime() {
        return investTime;
    }

    public void setInvestTime(String investTime) {
        this.investTime = investTime;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public String getRaiseId() {
        return raiseId;
    }

    public void setRaiseId(String raiseId) {
        this.raiseId = raiseId;
    }

    public String getProjectClassification() {
        return projectClassification;
    }

    public void setProjectClassification(String projectClassification) {
        this.projectClassification = projectClassification;
    }

    public String getAccountRate() {
        return accountRate;
    }

    public void setAccountRate(String accountRate) {
        this.accountRate = accountRate;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    /**
     * Returns the raw string, so a caller testing it must compare text and handle null.
     */
    public String getIsRaise() {
        return isRaise;
    }

    public void setIsRaise(String isRaise) {
        this.isRaise = isRaise;
    }

    /**
     * Works like getIsRaise: there is no conversion to boolean, and it returns null when never
     * set.
     */
    public String getIsCoupon() {
        return isCoupon;
    }

    public void setIsCoupon(String isCoupon) {
        this.isCoupon = isCoupon;
    }
}
