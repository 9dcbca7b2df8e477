/*
 * Serializable holder of twenty-two string properties, each with a getter and setter pair. Only
 * getShouldRpmtTime changes what it returns: when TextUtil.isEmpty reports the stored value empty,
 * it returns "" instead. Every other getter returns its field exactly as stored, null included.
 * Twelve fields pair shouldRpmt and actualRpmt values for Money, Interset, Fine, Plat, Totalmoney
 * and Time, and nothing here computes or compares totals.
 */
package com.syvonix.model;

import java.io.Serializable;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class PPRepayPlanItem implements Serializable {

    /**
     * incomeStatus and rpmtStatus are two separate status strings, and the class never derives one
     * from the other.
     */
    private String incomeStatus;

    /**
     * The empty check happens on read, not on write. The setter stores whatever it gets, so the
     * field can hold a value that this getter replaces with "". Whether null counts as empty is
     * decided by TextUtil.isEmpty.
     */
    public String getShouldRpmtTime() {
        return TextUtil.isEmpty(shouldRpmtTime) ? "" : shouldRpmtTime;
    }

    public void setShouldRpmtTime(String shouldRpmtTime) {
        this.shouldRpmtTime = shouldRpmtTime;
    }

    /**
     * These fields are declared after the accessors that use them. Java resolves fields by class,
     * not by position, so moving these declarations changes nothing.
     */
    private String shouldRpmtTime;
    private String period;
    /**
     * updateDate and createDate are stored as text, with no format fixed here and no rule that one
     * follows the other.
     */
    private String updateDate;
    private String shouldRpmtPlat;
    private String actualRpmtInterset;
    private String actualRpmtFine;
    private String projectId;
    private String userName;
    private String shouldRpmtFine;
    private String userId;
    /**
     * shouldRpmtTotalmoney is stored, not summed from the other shouldRpmt fields, so it can
     * disagree with them and nothing here notices.
     */
    private String shouldRpmtTotalmoney;
    private String actualRpmtPlat;
    private String actualRpmtTime;
    private String userMobile;
    private String shouldRpmtInterset;
    private String shouldRpmtMoney;
    private String actualRpmtMoney;
    private String id;
    private String actualRpmtTotalmoney;
    private String rpmtStatus;
    private String createDate;

    public String getIncomeStatus() {
        return incomeStatus;
    }

    public void setIncomeStatus(String incomeStatus) {
        this.incomeStatus = incomeStatus;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getShouldRpmtPlat() {
        return shouldRpmtPlat;
    }

    public void setShouldRpmtPlat(String shouldRpmtPlat) {
        this.shouldRpmtPlat = shouldRpmtPlat;
    }

    public String getActualRpmtInterset() {
        return actualRpmtInterset;
    }

    public void setActualRpmtInterset(String actualRpmtInterset) {
        this.actualRpmtInterset = actualRpmtInterset;
    }

    public String getActualRpmtFine() {
        return actualRpmtFine;
    }

    public void setActualRpmtFine(String actualRpmtFine) {
        this.actualRpmtFine = actualRpmtFine;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getShouldRpmtFine() {
        return shouldRpmtFine;
    }

    public void setShouldRpmtFine(String shouldRpmtFine) {
        this.shouldRpmtFine = shouldRpmtFine;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShouldRpmtTotalmoney() {
        return shouldRpmtTotalmoney;
    }

    public void setShouldRpmtTotalmoney(String shouldRpmtTotalmoney) {
        this.shouldRpmtTotalmoney = shouldRpmtTotalmoney;
    }

    public String getActualRpmtPlat() {
        return actualRpmtPlat;
    }

    public void setActualRpmtPlat(String actualRpmtPlat) {
        this.actualRpmtPlat = actualRpmtPlat;
    }

    /**
     * Returns the raw field, so an unset actual time comes back as null. getShouldRpmtTime is
     * different: it substitutes "" for whatever TextUtil.isEmpty treats as empty.
     */
    public String getActualRpmtTime() {
        return actualRpmtTime;
    }

    public void setActualRpmtTime(String actualRpmtTime) {
        this.actualRpmtTime = actualRpmtTime;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getShouldRpmtInterset() {
        return shouldRpmtInterset;
    }

    public void setShouldRpmtInterset(String shouldRpmtInterset) {
        this.shouldRpmtInterset = shouldRpmtInterset;
    }

    public String getShouldRpmtMoney() {
        return shouldRpmtMoney;
    }

    public void setShouldRpmtMoney(String shouldRpmtMoney) {
        this.shouldRpmtMoney = shouldRpmtMoney;
    }

    public String getActualRpmtMoney() {
        return actualRpmtMoney;
    }

    public void setActualRpmtMoney(String actualRpmtMoney) {
        this.actualRpmtMoney = actualRpmtMoney;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActualRpmtTotalmoney() {
        return actualRpmtTotalmoney;
    }

    public void setActualRpmtTotalmoney(String actualRpmtTotalmoney) {
        this.actualRpmtTotalmoney = actualRpmtTotalmoney;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getRpmtStatus() {
        return rpmtStatus;
    }

    /**
     * Any string is accepted for rpmtStatus, and no allowed values or transitions are enforced.
     */
    public void setRpmtStatus(String rpmtStatus) {
        this.rpmtStatus = rpmtStatus;
    }

    public String getCreateDate() {
        return createDate;
    }

    /**
     * Like the rest, this last setter stores the value exactly as given.
     */
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
