/*
 * Serializable holder of seventeen independent string properties, each behind a plain getter and
 * setter, with no computation, validation or defaults. Values go in through the setters and come
 * out of the getters unchanged. Any numeric or date handling of fields such as transferMoney,
 * projectRate or transferTime is done by callers after they parse the text.
 */
package com.syvonix.model;

import java.io.Serializable;

public class PPTransferRecordItem implements Serializable {

    /**
     * transferMoney and haveMoney are set independently, and nothing here checks that one does not
     * exceed the other or that either is non-negative.
     */
    private String transferMoney;
    private String projectRate;
    /**
     * periodsNum and schedule are strings, so string comparison puts "10" before "9". Parse them
     * before comparing.
     */
    private String periodsNum;
    /**
     * productId, projectId, projectNo and id are four separate fields, and nothing here enforces
     * any link between them.
     */
    private String productId;
    private String transferTime;
    private String transferNo;
    private String repaymentId;
    private String transferUserId;
    private String schedule;
    private String haveMoney;
    private String projectNo;
    /**
     * repaymentType and claimsStatus accept any string, because this class defines no allowed set.
     */
    private String repaymentType;
    private String claimsStatus;
    private String id;
    private String projectName;
    private String projectId;
    /**
     * remarks has no length limit or default, so it is null until set.
     */
    private String remarks;

    public String getTransferMoney() {
        return transferMoney;
    }

    public void setTransferMoney(String transferMoney) {
        this.transferMoney = transferMoney;
    }

    public String getProjectRate() {
        return projectRate;
    }

    public void setProjectRate(String projectRate) {
        this.projectRate = projectRate;
    }

    public String getPeriodsNum() {
        return periodsNum;
    }

    public void setPeriodsNum(String periodsNum) {
        this.periodsNum = periodsNum;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTransferTime() {
        return transferTime;
    }

    public void setTransferTime(String transferTime) {
        this.transferTime = transferTime;
    }

    public String getTransferNo() {
        return transferNo;
    }

    public void setTransferNo(String transferNo) {
        this.transferNo = transferNo;
    }

    public String getRepaymentId() {
        return repaymentId;
    }

    public void setRepaymentId(String repaymentId) {
        this.repaymentId = repaymentId;
    }

    public String getTransferUserId() {
        return transferUserId;
    }

    public void setTransferUserId(String transferUserId) {
        this.transferUserId = transferUserId;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getHaveMoney() {
        return haveMoney;
    }

    public void setHaveMoney(String haveMoney) {
        this.haveMoney = haveMoney;
    }

    public String getProjectNo() {
        return projectNo;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public String getRepaymentType() {
        return repaymentType;
    }

    public void setRepaymentType(String repaymentType) {
        this.repaymentType = repaymentType;
    }

    public String getClaimsStatus() {
        return claimsStatus;
    }

    public void setClaimsStatus(String claimsStatus) {
        this.claimsStatus = claimsStatus;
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

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getRemarks() {
        return remarks;
    }

    /**
     * Stores the reference as given. String is immutable, so later actions by the caller cannot
     * change the stored text.
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
