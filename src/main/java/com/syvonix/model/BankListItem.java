/*
 * Serializable bean of five independent strings: each setter writes only its own field, so nothing
 * links the bank pair to the branch pair, and any field stays null until set. No serialVersionUID
 * is declared, so changing the fields changes the derived one.
 */
package com.syvonix.model;

import java.io.Serializable;

/**
 * Fuiou bank row (bankCode, bankName) or branch row (subBankId, subBankName). cityCode is set locally
 * before the branch list is requested.
 */
public class BankListItem implements Serializable {

    private String bankCode;
    private String bankName;
    private String subBankId;
    private String subBankName;
    /**
     * Independent of the other four fields; setting it changes nothing else in the object, and it
     * is not filled from either pair.
     */
    private String cityCode;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getSubBankId() {
        return subBankId;
    }

    public void setSubBankId(String subBankId) {
        this.subBankId = subBankId;
    }

    public String getSubBankName() {
        return subBankName;
    }

    public void setSubBankName(String subBankName) {
        this.subBankName = subBankName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
