/*
 * Holds one entry of AccountHomeData's repayment list for this month: the project name and the
 * interest and amount due.
 */
package com.syvonix.model;

import java.io.Serializable;

/**
 * 本月还款计划
 */
public class AccountHomeRepayItem implements Serializable {
    private String projectName;
    /**
     * Unlike in AccountDetailItem, these amounts are floats, so an unset one reads 0.0 rather than
     * null.
     */
    private float shouldIncomeInterset;//": 20.0,
    private float shouldIncomeMoney;//": 12330.0

    public float getShouldIncomeInterset() {
        return shouldIncomeInterset;
    }

    public void setShouldIncomeInterset(float shouldIncomeInterset) {
        this.shouldIncomeInterset = shouldIncomeInterset;
    }

    public float getShouldIncomeMoney() {
        return shouldIncomeMoney;
    }

    public void setShouldIncomeMoney(float shouldIncomeMoney) {
        this.shouldIncomeMoney = shouldIncomeMoney;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
