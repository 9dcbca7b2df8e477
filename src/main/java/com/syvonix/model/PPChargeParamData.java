/*
 * Holds ten string parameters exactly as deserialized, with no formatting or validation, so each
 * value reaches whoever reads it unchanged. It does not implement Serializable, so it cannot be
 * passed as a Serializable extra as written.
 */
package com.syvonix.model;

/**
 * Fuiou pay order parameters supplied by the server for a recharge.
 */
public class PPChargeParamData {

    private String mchntorderid;
    private String mchntkey;
    private String mchntcd;
    /**
     * Text amount; its unit and format are whatever the server returns, since nothing here
     * converts it.
     */
    private String amt;
    private String userid;
    private String bankcard;
    /**
     * Identity fields are plain strings with no masking; toString is not overridden, so logging
     * the object prints only the class name and hash code, not these values.
     */
    private String idtype;
    private String idno;
    private String name;
    /**
     * Passed through as text; the class does not check that it is a well-formed address.
     */
    private String backurl;

    public String getMchntorderid() {
        return mchntorderid;
    }

    public void setMchntorderid(String mchntorderid) {
        this.mchntorderid = mchntorderid;
    }

    public String getMchntkey() {
        return mchntkey;
    }

    public void setMchntkey(String mchntkey) {
        this.mchntkey = mchntkey;
    }

    public String getMchntcd() {
        return mchntcd;
    }

    public void setMchntcd(String mchntcd) {
        this.mchntcd = mchntcd;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getBankcard() {
        return bankcard;
    }

    public void setBankcard(String bankcard) {
        this.bankcard = bankcard;
    }

    public String getIdtype() {
        return idtype;
    }

    public void setIdtype(String idtype) {
        this.idtype = idtype;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackurl() {
        return backurl;
    }

    public void setBackurl(String backurl) {
        this.backurl = backurl;
    }
}
