/*
 * Plain holder for one row of a multi-type list. The type given to the constructor tells the
 * adapter which layout to use, and the other fields are filled by setters for that type.
 */
package com.syvonix.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Row of the account home: type 1 grid entry (name, imgRes), type 2 today's and type 3 this
 * month's repayment (totalmoney, money, interset, repaymentSize).
 */
public class AccountItem implements MultiItemEntity {

    /**
     * Set only by the constructor and never changed, so a row keeps its layout.
     */
    private int itemType;
    private String name;
    private int imgRes;
    /**
     * Amounts are kept as strings, so no rounding or number format is applied here.
     */
    private String totalmoney;
    private String money;
    private String interset;
    private int repaymentSize;

    public AccountItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public String getTotalmoney() {
        return totalmoney;
    }

    public void setTotalmoney(String totalmoney) {
        this.totalmoney = totalmoney;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getInterset() {
        return interset;
    }

    public void setInterset(String interset) {
        this.interset = interset;
    }

    public int getRepaymentSize() {
        return repaymentSize;
    }

    public void setRepaymentSize(int repaymentSize) {
        this.repaymentSize = repaymentSize;
    }
}
