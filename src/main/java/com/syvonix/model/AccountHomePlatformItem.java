/*
 * Holds one platform's entry for AccountHomeData's formList, all as strings: platName, allMoney,
 * accounting and platNameAllLMoney.
 */
package com.syvonix.model;

import java.io.Serializable;

public class AccountHomePlatformItem implements Serializable {

    private String platName;
    /**
     * Kept as a string such as "50000.0". The getters return values unchanged, or null when unset.
     */
    private String allMoney;//": 50000.0,
    private String accounting;//": 50000.0,
    private String platNameAllLMoney;

    public String getAllMoney() {
        return allMoney;
    }

    public void setAllMoney(String allMoney) {
        this.allMoney = allMoney;
    }

    public String getPlatName() {
        return platName;
    }

    public void setPlatName(String platName) {
        this.platName = platName;
    }

    public String getAccounting() {
        return accounting;
    }

    public void setAccounting(String accounting) {
        this.accounting = accounting;
    }

    public String getPlatNameAllLMoney() {
        return platNameAllLMoney;
    }

    public void setPlatNameAllLMoney(String platNameAllLMoney) {
        this.platNameAllLMoney = platNameAllLMoney;
    }
}
