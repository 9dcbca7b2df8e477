/*
 * Holds fourteen string properties, each behind a plain getter and setter pair, and implements
 * Serializable, with no logic between them. Callers fill an instance through the setters and read
 * it back through the getters in any order. No field depends on another, and nothing checks or
 * converts the values. The class declares no serialVersionUID, so Java derives one from the class
 * shape; adding, removing or retyping a member stops instances serialized before the change from
 * being read back.
 */
package com.syvonix.model;

import java.io.Serializable;

public class PPAutoBidData implements Serializable {

    /**
     * Every field starts as null and stays null until its setter runs, and each getter returns
     * whatever was last stored, unchanged.
     */
    private String userCoupon;
    private String investAmt;
    private String projectType;
    private String orderNum;
    /**
     * Begin and end values, such as projectCycleBegin with projectCycleEnd and expireTimeBegin
     * with expireTimeEnd, are set independently. Nothing here checks that one comes before the
     * other or that both are present.
     */
    private String projectCycleBegin;

    private String userName;
    private String userId;
    private String expireTimeEnd;
    private String userMobile;
    private String expireTimeBegin;
    /**
     * Like investAmt, investRate is text, so any comparison or arithmetic needs the caller to
     * parse it, and the caller must handle null and non-numeric strings.
     */
    private String investRate;
    private String id;
    private String projectCycleEnd;
    private String enableStatus;

    public String getUserCoupon() {
        return userCoupon;
    }

    public void setUserCoupon(String userCoupon) {
        this.userCoupon = userCoupon;
    }

    public String getInvestAmt() {
        return investAmt;
    }

    public void setInvestAmt(String investAmt) {
        this.investAmt = investAmt;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getProjectCycleBegin() {
        return projectCycleBegin;
    }

    public void setProjectCycleBegin(String projectCycleBegin) {
        this.projectCycleBegin = projectCycleBegin;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getExpireTimeEnd() {
        return expireTimeEnd;
    }

    public void setExpireTimeEnd(String expireTimeEnd) {
        this.expireTimeEnd = expireTimeEnd;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getExpireTimeBegin() {
        return expireTimeBegin;
    }

    public void setExpireTimeBegin(String expireTimeBegin) {
        this.expireTimeBegin = expireTimeBegin;
    }

    public String getInvestRate() {
        return investRate;
    }

    public void setInvestRate(String investRate) {
        this.investRate = investRate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectCycleEnd() {
        return projectCycleEnd;
    }

    public void setProjectCycleEnd(String projectCycleEnd) {
        this.projectCycleEnd = projectCycleEnd;
    }

    public String getEnableStatus() {
        return enableStatus;
    }

    /**
     * Any string is accepted here, because the class defines no set of allowed status values.
     */
    public void setEnableStatus(String enableStatus) {
        this.enableStatus = enableStatus;
    }
}
