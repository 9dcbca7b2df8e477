/*
 * Holds the account home summary: overall principal, interest and total, the same three for the
 * current month, a repayment count, and two lists. One list has this month's repayment items and
 * the other has per-platform totals. Amounts are floats, and both lists are returned by reference.
 */
package com.syvonix.model;

import java.io.Serializable;
import java.util.List;

/**
 * 我的首页数据
 */

public class AccountHomeData implements Serializable {

    /**
     * A float keeps about seven significant digits. The sample 110000.8 is stored as
     * 110000.796875, and above 16,777,216 not every whole unit can be represented.
     */
    private float money;//": 100550.0,
    private float interset;//": 30.83
    /**
     * Primitive fields start at 0, or 0.0f for the floats, so a value never set looks the same as
     * a real zero.
     */
    private int repaymentSize;//": 0,
    private float totalmoney;//": 110550.0
    private float monthMoney;//": 101111.2,
    private float monthInterset;//": 143.1,
    private float monthTotalmoney;//": 110000.8

    private List<AccountHomeRepayItem> mapList;//本月还款计划
    /**
     * Per-platform totals. The field stays null until setFormList is called.
     */
    private List<AccountHomePlatformItem> formList;

    public List<AccountHomeRepayItem> getMapList() {
        return mapList;
    }

    public void setMapList(List<AccountHomeRepayItem> mapList) {
        this.mapList = mapList;
    }

    public List<AccountHomePlatformItem> getFormList() {
        return formList;
    }

    public void setFormList(List<AccountHomePlatformItem> formList) {
        this.formList = formList;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public float getInterset() {
        return interset;
    }

    public void setInterset(float interset) {
        this.interset = interset;
    }

    public int getRepaymentSize() {
        return repaymentSize;
    }

    public void setRepaymentSize(int repaymentSize) {
        this.repaymentSize = repaymentSize;
    }

    public float getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(float totalmoney) {
        this.totalmoney = totalmoney;
    }

    public float getMonthMoney() {
        return monthMoney;
    }

    public void setMonthMoney(float monthMoney) {
        this.monthMoney = monthMoney;
    }

    public float getMonthInterset() {
        return monthInterset;
    }

    public void setMonthInterset(float monthInterset) {
        this.monthInterset = monthInterset;
    }

    public float getMonthTotalmoney() {
        return monthTotalmoney;
    }

    public void setMonthTotalmoney(float monthTotalmoney) {
        this.monthTotalmoney = monthTotalmoney;
    }
}
