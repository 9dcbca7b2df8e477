/*
 * Holds one investment plan: project and platform names, term, repayment type, rate, the unpaid
 * principal, interest and total, and the per-period schedule in mapList. Each scalar is a String
 * stored and returned unchanged. mapList returns the same list instance that was given to the
 * setter.
 */
package com.syvonix.model;

import java.io.Serializable;
import java.util.List;

/**
 * 理财计划
 */

public class AccountDetailObj implements Serializable {

    private String projectName;
    private String investMonth;//"8",
    private String rpmtType;//"按月计息到期还本息",
    private String platName;
    /**
     * The samples fit notPayAll = notPayMoney + notPayInterset (80000.0 + 0.0 = 80000.0). Nothing
     * here computes or checks that sum, though, because all three are set independently.
     */
    private String notPayMoney;//: "80000.0",
    private String notPayInterset;//: "0.0",
    private String notPayAll;//: "80000.0",
    private String investRate;//"1.0",
    /**
     * Null until set. The getter returns the stored reference, so editing that list changes this
     * object.
     */
    private List<AccountDetailItem> mapList;

    public String getNotPayInterset() {
        return notPayInterset;
    }

    public void setNotPayInterset(String notPayInterset) {
        this.notPayInterset = notPayInterset;
    }

    public String getNotPayAll() {
        return notPayAll;
    }

    public void setNotPayAll(String notPayAll) {
        this.notPayAll = notPayAll;
    }

    public String getRpmtType() {
        return rpmtType;
    }

    public void setRpmtType(String rpmtType) {
        this.rpmtType = rpmtType;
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

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getNotPayMoney() {
        return notPayMoney;
    }

    public void setNotPayMoney(String notPayMoney) {
        this.notPayMoney = notPayMoney;
    }

    public List<AccountDetailItem> getMapList() {
        return mapList;
    }

    public void setMapList(List<AccountDetailItem> mapList) {
        this.mapList = mapList;
    }
}
