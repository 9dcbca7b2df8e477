/*
 * Holds one account entry as nine private strings: project and platform names, invested money,
 * rate, month and time, rpmtType and two ids. Each is read and written through a plain getter and
 * setter, with no defaults or checks.
 */
package com.syvonix.model;

import java.io.Serializable;

public class MyAccountItem implements Serializable {

    private String rpmtType;
    /**
     * Money, rate and month stay as strings, so totals or sorting by value need parsing outside
     * this class. A null stored here reaches the caller as null.
     */
    private String investMoney;
    private String investMonth;
    private String platName;
    private String investRate;
    /**
     * detailId and id are separate fields, and neither setter touches the other.
     */
    private String detailId;
    private String id;
    private String investTime;
    private String projectName;

    public String getRpmtType() {
        return rpmtType;
    }

    public void setRpmtType(String rpmtType) {
        this.rpmtType = rpmtType;
    }

    public String getInvestMoney() {
        return investMoney;
    }

    public void setInvestMoney(String investMoney) {
        this.investMoney = investMoney;
    }

    public String getInvestMonth() {
        return investMonth;
    }

    public void setInvestMonth(String investMonth) {
        this.investMonth = investMonth;
    }

    public String getPlatName() {
        return platName;
    }

    public void setPlatName(String platName) {
        this.platName = platName;
    }

    public String getInvestRate() {
        return investRate;
    }

    public void setInvestRate(String investRate) {
        this.investRate = investRate;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getInvestTime() {
        return investTime;
    }

    public void setInvestTime(String investTime) {
        this.investTime = investTime;
    }
}
