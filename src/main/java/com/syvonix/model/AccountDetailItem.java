/*
 * Holds one period of a repayment schedule: period number, amount and interest due, due date,
 * status and detail id. AccountDetailObj keeps these in its mapList. The class is Serializable, so
 * a plan together with its schedule can go into a Bundle or Intent extra.
 */
package com.syvonix.model;

import java.io.Serializable;

/**
 * 还款计划
 */

public class AccountDetailItem implements Serializable {

    /**
     * All values are kept as strings, as in the trailing samples, e.g. shouldIncomeMoney "500.0".
     * No getter converts a value or supplies a default, so an unset value reads back as null.
     */
    private String period;//"1",
    private String shouldIncomeMoney;//": 500.0,
    private String shouldIncomeInterset;//": 30.0,
    private String shouldIncomeTime;//": "2017-09-19",
    private String incomeStatus;//": 未还款",
    private String detailId;//": "6","

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getShouldIncomeMoney() {
        return shouldIncomeMoney;
    }

    public void setShouldIncomeMoney(String shouldIncomeMoney) {
        this.shouldIncomeMoney = shouldIncomeMoney;
    }

    public String getShouldIncomeInterset() {
        return shouldIncomeInterset;
    }

    public void setShouldIncomeInterset(String shouldIncomeInterset) {
        this.shouldIncomeInterset = shouldIncomeInterset;
    }

    public String getShouldIncomeTime() {
        return shouldIncomeTime;
    }

    public void setShouldIncomeTime(String shouldIncomeTime) {
        this.shouldIncomeTime = shouldIncomeTime;
    }

    public String getIncomeStatus() {
        return incomeStatus;
    }

    public void setIncomeStatus(String incomeStatus) {
        this.incomeStatus = incomeStatus;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }
}
