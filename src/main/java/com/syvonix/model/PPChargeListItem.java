/*
 * Mutable row of four strings with no parsing, so amount, time and status are shown or compared as
 * text.
 */
package com.syvonix.model;

/**
 * Recharge, withdraw or finance record row.
 */
public class PPChargeListItem {

    /**
     * "100.00" and "100" differ as strings, so numeric comparison needs parsing, and BigDecimal
     * keeps the decimal digits exact where double would round.
     */
    private String tradeAmt;
    private String tradeTypeName;
    private String tradeTime;
    private String tradeStatus;

    public String getTradeAmt() {
        return tradeAmt;
    }

    public void setTradeAmt(String tradeAmt) {
        this.tradeAmt = tradeAmt;
    }

    public String getTradeTypeName() {
        return tradeTypeName;
    }

    public void setTradeTypeName(String tradeTypeName) {
        this.tradeTypeName = tradeTypeName;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }
}
