/*
 * Serializable holder of sixteen string properties, all with the same plain getter and setter
 * shape and no computation. Twelve of them form shouldIncome and actualIncome pairs for Money,
 * Interset, Fine, Raise, Totalmoney and Time. The other four are period, incomeStatus, investMoney
 * and id. The class derives no total from its parts and never compares expected with actual
 * values. Any such arithmetic, and the parsing of the strings it first needs, happens in callers.
 */
package com.syvonix.model;

import java.io.Serializable;

public class PPProjectRepayPlanItem implements Serializable {

    /**
     * Totals are stored rather than computed, so actualIncomeTotalmoney can disagree with the
     * actualIncome parts beside it, and nothing here detects that.
     */
    private String actualIncomeTotalmoney; //投资收益表实际捷酬总额
    private String actualIncomeRaise; //投资收益表实际加息
    /**
     * period is text, so sorting items by it as strings puts "10" before "2". When order matters,
     * parse the values and compare them numerically.
     */
    private String period; //投资收益表期数
    private String investMoney; //投资收益表投资本金
    private String actualIncomeTime; //投资收益表实际捷酬时间
    /**
     * incomeStatus accepts any string, and the class defines no list of states or transitions
     * between them.
     */
    private String incomeStatus; //投资收益表投资状态
    private String shouldIncomeMoney; //投资收益表应收回款
    private String actualIncomeFine; //投资收益表实际罚息
    private String actualIncomeInterset; //投资收益表实际利息
    private String shouldIncomeInterset; //投资收益表应收利息
    private String shouldIncomeFine; //投资收益表应收罚息
    private String id; //投资收益表ID
    private String shouldIncomeTotalmoney; //投资收益表应收回款总额
    private String shouldIncomeRaise; //投资收益表应收加息
    private String actualIncomeMoney; //投资收益表实际回款叠加本金
    /**
     * shouldIncomeTime and actualIncomeTime are both strings with no enforced format, so the
     * actual value may be empty or null while the should value is set.
     */
    private String shouldIncomeTime; //投资收益表应该捷酬时间

    public String getActualIncomeTotalmoney() {
        return actualIncomeTotalmoney;
    }

    public void setActualIncomeTotalmoney(String actualIncomeTotalmoney) {
        this.actualIncomeTotalmoney = actualIncomeTotalmoney;
    }

    public String getActualIncomeRaise() {
        return actualIncomeRaise;
    }

    public void setActualIncomeRaise(String actualIncomeRaise) {
        this.actualIncomeRaise = actualIncomeRaise;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getInvestMoney() {
        return investMoney;
    }

    public void setInvestMoney(String investMoney) {
        this.investMoney = investMoney;
    }

    public String getActualIncomeTime() {
        return actualIncomeTime;
    }

    public void setActualIncomeTime(String actualIncomeTime) {
        this.actualIncomeTime = actualIncomeTime;
    }

    public String getIncomeStatus() {
        return incomeStatus;
    }

    public void setIncomeStatus(String incomeStatus) {
        this.incomeStatus = incomeStatus;
    }

    public String getShouldIncomeMoney() {
        return shouldIncomeMoney;
    }

    public void setShouldIncomeMoney(String shouldIncomeMoney) {
        this.shouldIncomeMoney = shouldIncomeMoney;
    }

    public String getActualIncomeFine() {
        return actualIncomeFine;
    }

    public void setActualIncomeFine(String actualIncomeFine) {
        this.actualIncomeFine = actualIncomeFine;
    }

    public String getActualIncomeInterset() {
        return actualIncomeInterset;
    }

    public void setActualIncomeInterset(String actualIncomeInterset) {
        this.actualIncomeInterset = actualIncomeInterset;
    }

    public String getShouldIncomeInterset() {
        return shouldIncomeInterset;
    }

    public void setShouldIncomeInterset(String shouldIncomeInterset) {
        this.shouldIncomeInterset = shouldIncomeInterset;
    }

    public String getShouldIncomeFine() {
        return shouldIncomeFine;
    }

    public void setShouldIncomeFine(String shouldIncomeFine) {
        this.shouldIncomeFine = shouldIncomeFine;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShouldIncomeTotalmoney() {
        return shouldIncomeTotalmoney;
    }

    /**
     * Setters store the value as given, including null, empty or non-numeric text, with no check
     * against the other fields.
     */
    public void setShouldIncomeTotalmoney(String shouldIncomeTotalmoney) {
        this.shouldIncomeTotalmoney = shouldIncomeTotalmoney;
    }

    public String getShouldIncomeRaise() {
        return shouldIncomeRaise;
    }

    public void setShouldIncomeRaise(String shouldIncomeRaise) {
        this.shouldIncomeRaise = shouldIncomeRaise;
    }

    public String getActualIncomeMoney() {
        return actualIncomeMoney;
    }

    public void setActualIncomeMoney(String actualIncomeMoney) {
        this.actualIncomeMoney = actualIncomeMoney;
    }

    public String getShouldIncomeTime() {
        return shouldIncomeTime;
    }

    /**
     * Like the rest, this last accessor pair neither trims nor formats the string.
     */
    public void setShouldIncomeTime(String shouldIncomeTime) {
        this.shouldIncomeTime = shouldIncomeTime;
    }
}
