/*
 * Mutable bean of four strings describing the opened account's province, city, bank and card; no
 * field is derived from another.
 */
package com.syvonix.model;

/**
 * Bank account already opened with Fuiou.
 */
public class PPOpenAccountInfoData {

    private String provinceName;
    private String cityName;
    private String bankName;
    /**
     * Card number held as received with no masking; toString is not overridden, so logging the
     * object shows no card digits.
     */
    private String bankCardNo;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }
}
