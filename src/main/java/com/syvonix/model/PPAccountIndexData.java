/*
 * Holds account summary values as strings: message and coupon counts, money amounts, expected
 * income, popularity, a sign flag, and the user's phone and head portrait. Each field is private
 * with a plain getter and setter. Only getMessageCount substitutes a default, returning "0" when
 * TextUtil.isEmpty reports the stored value empty. All other getters return what was set, null
 * included.
 */
package com.syvonix.model;

import java.io.Serializable;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class PPAccountIndexData implements Serializable {

    private String messageCount;
    /**
     * Money and count values are strings, so numeric use must parse them outside this class. Only
     * messageCount has a fallback.
     */
    private String shouldIncomeInterset;
    private String userPhone;
    private String popularity;
    private String couponMoney;
    private String useMoney;
    private String couponCount;
    private String shouldIncomeMoney;
    private String accountMoney;
    private String isSign;

    private String userHeadPortrait;

    public String getUserHeadPortrait() {
        return userHeadPortrait;
    }

    public void setUserHeadPortrait(String userHeadPortrait) {
        this.userHeadPortrait = userHeadPortrait;
    }

    public String getMessageCount() {
        // The fallback applies to reads only. The field keeps the raw value, so a serialized
        // instance carries it unchanged. For example, an empty messageCount reads as "0", while
        // "5" reads as "5".
        return TextUtil.isEmpty(messageCount)?"0":messageCount;
    }

    public void setMessageCount(String messageCount) {
        this.messageCount = messageCount;
    }

    public String getShouldIncomeInterset() {
        return shouldIncomeInterset;
    }

    public void setShouldIncomeInterset(String shouldIncomeInterset) {
        this.shouldIncomeInterset = shouldIncomeInterset;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getPopularity() {
        return popularity;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getUseMoney() {
        return useMoney;
    }

    public void setUseMoney(String useMoney) {
        this.useMoney = useMoney;
    }

    public String getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(String couponCount) {
        this.couponCount = couponCount;
    }

    public String getShouldIncomeMoney() {
        return shouldIncomeMoney;
    }

    public void setShouldIncomeMoney(String shouldIncomeMoney) {
        this.shouldIncomeMoney = shouldIncomeMoney;
    }

    public String getAccountMoney() {
        return accountMoney;
    }

    public void setAccountMoney(String accountMoney) {
        this.accountMoney = accountMoney;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

}
