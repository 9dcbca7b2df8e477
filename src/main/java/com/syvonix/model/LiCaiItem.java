/*
 * Carries one record as strings: project data (name, number, money, rate, time limit, repayment
 * type, status, schedule), investment limits and times, a customer's personal details and bank
 * card, plus one list of image strings. Every field is private and reached only through its getter
 * and setter, and setters store what they get without checking. Seven getters substitute a fixed
 * default when TextUtil.isEmpty reports the stored value empty: those for projectRate, minInvest,
 * projectTimelimit, projectName, projectMoney, haveMoney and schedule. All other getters return
 * the field as stored, null included.
 */
package com.syvonix.model;

import java.io.Serializable;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class LiCaiItem implements Serializable {

    /**
     * accountRate is one of several rate strings, with manageRate, transferRate, gaRate, moreRate,
     * useRate and projectRate. Only projectRate gets a default on read.
     */
    private String accountRate;
    private String bankCardNo;
    private String bankName;
    private String activityId;
    private String actualIncomeTotalmoney;
    private String canInvestMoney;
    /**
     * Dates and times (createDate, updateDate, startTime and the invest start, end and full times)
     * are plain strings. Nothing here parses them or checks their format.
     */
    private String createDate;
    private String currentInvest;
    private String customerAddress;
    private String customerAge;
    private String customerEduction;
    private String customerEmail;
    private String customerIdcard;
    private String customerIsmarry;
    private String customerName;
    private String customerPhonenum;
    private String customerSex;
    private String gaId;
    private String gaRate;
    private String haveMoney;
    private String id;
    private String idcardImg;
    /**
     * Kept beside the single idcardImg string. The two are set separately, and nothing here keeps
     * them in step.
     */
    private List<String> idcardImgList;
    private String investEndtime;
    private String investFulltime;
    private String investMoney;
    private String investStarttime;
    private String isActivity;
    private String isNew;
    private String isTransfer;
    private String manageRate;
    private String maxInvest;
    private String minInvest;
    private String moreRate;
    /**
     * oldProjectId, projectId, productId, activityId and gaId are independent fields. No setter
     * updates any of the others.
     */
    private String oldProjectId;
    private String productId;
    private String projectDetails;
    private String projectId;
    private String projectMoney;
    private String projectName;
    private String projectNum;
    private String projectRate;
    private String projectTimelimit;
    private String repaymentType;
    private String repaymentTypeName;
    private String schedule;
    private String sort;
    private String startTime;
    /**
     * status and the flags isNew, isActivity and isTransfer are returned exactly as set. No getter
     * maps them to booleans or codes, so callers must compare the exact text.
     */
    private String status;
    private String transferRate;
    private String transferUserId;
    private String updateDate;
    private String useCash;
    private String useRate;

    /**
     * Returns the stored list itself, not a copy, so changes made through it reach this object.
     * Because the class is Serializable, the concrete list must itself be serializable for an
     * instance to serialize.
     */
    public List<String> getIdcardImgList() {
        return idcardImgList;
    }

    public void setIdcardImgList(List<String> idcardImgList) {
        this.idcardImgList = idcardImgList;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getActualIncomeTotalmoney() {
        return actualIncomeTotalmoney;
    }

    public void setActualIncomeTotalmoney(String actualIncomeTotalmoney) {
        this.actualIncomeTotalmoney = actualIncomeTotalmoney;
    }

    public String getInvestMoney() {
        return investMoney;
    }

    public void setInvestMoney(String investMoney) {
        this.investMoney = investMoney;
    }

    public String getCanInvestMoney() {
        return canInvestMoney;
    }

    public void setCanInvestMoney(String canInvestMoney) {
        this.canInvestMoney = canInvestMoney;
    }

    public String getMaxInvest() {
        return maxInvest;
    }

    public void setMaxInvest(String maxInvest) {
        this.maxInvest = maxInvest;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getInvestEndtime() {
        return investEndtime;
    }

    public void setInvestEndtime(String investEndtime) {
        this.investEndtime = investEndtime;
    }


    public String getCustomerEduction() {
        return customerEduction;
    }

    public void setCustomerEduction(String customerEduction) {
        this.customerEduction = customerEduction;
    }

    public String getCustomerIdcard() {
        return customerIdcard;
    }

    public void setCustomerIdcard(String customerIdcard) {
        this.customerIdcard = customerIdcard;
    }

    public String getCustomerSex() {
        return customerSex;
    }

    public void setCustomerSex(String customerSex) {
        this.customerSex = customerSex;
    }

    public String getTransferUserId() {
        return transferUserId;
    }

    public void setTransferUserId(String transferUserId) {
        this.transferUserId = transferUserId;
    }

    public String getProjectDetails() {
        return projectDetails;
    }

    public void setProjectDetails(String projectDetails) {
        this.projectDetails = projectDetails;
    }

    public String getCustomerPhonenum() {
        return customerPhonenum;
    }

    public void setCustomerPhonenum(String customerPhonenum) {
        this.customerPhonenum = customerPhonenum;
    }

    public String getManageRate() {
        return manageRate;
    }

    public void setManageRate(String manageRate) {
        this.manageRate = manageRate;
    }

    public String getTransferRate() {
        return transferRate;
    }

    public void setTransferRate(String transferRate) {
        this.transferRate = transferRate;
    }

    public String getInvestFulltime() {
        return investFulltime;
    }

    public void setInvestFulltime(String investFulltime) {
        this.investFulltime = investFulltime;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getRepaymentType() {
        return repaymentType;
    }

    public void setRepaymentType(String repaymentType) {
        this.repaymentType = repaymentType;
    }

    public String getIdcardImg() {
        return idcardImg;
    }

    public void setIdcardImg(String idcardImg) {
        this.idcardImg = idcardImg;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public String getInvestStarttime() {
        return investStarttime;
    }

    public void setInvestStarttime(String investStarttime) {
        this.investStarttime = investStarttime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(String isActivity) {
        this.isActivity = isActivity;
    }

    public String getGaRate() {
        return gaRate;
    }

    public void setGaRate(String gaRate) {
        this.gaRate = gaRate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCurrentInvest() {
        return currentInvest;
    }

    public void setCurrentInvest(String currentInvest) {
        this.currentInvest = currentInvest;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getProjectRate() {
        // Only the read is defaulted: the field keeps exactly what setProjectRate stored, so
        // serializing the object carries the raw value, not the blank.
        return TextUtil.isEmpty(projectRate) ? "" : projectRate;
    }

    public void setProjectRate(String projectRate) {
        this.projectRate = projectRate;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getCustomerAge() {
        return customerAge;
    }

    public void setCustomerAge(String customerAge) {
        this.customerAge = customerAge;
    }

    public String getOldProjectId() {
        return oldProjectId;
    }

    public void setOldProjectId(String oldProjectId) {
        this.oldProjectId = oldProjectId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getMinInvest() {
        // Uses the same empty-to-blank rule as projectRate. A caller that parses this as a number
        // must still handle "", because Double.parseDouble("") throws NumberFormatException.
        return TextUtil.isEmpty(minInvest) ? "" : minInvest;
    }

    public void setMinInvest(String minInvest) {
        this.minInvest = minInvest;
    }

    public String getIsTransfer() {
        return isTransfer;
    }

    public void setIsTransfer(String isTransfer) {
        this.isTransfer = isTransfer;
    }

    public String getGaId() {
        return gaId;
    }

    public void setGaId(String gaId) {
        this.gaId = gaId;
    }

    public String getCustomerIsmarry() {
        return customerIsmarry;
    }

    public void setCustomerIsmarry(String customerIsmarry) {
        this.customerIsmarry = customerIsmarry;
    }

    public String getProjectTimelimit() {
        // An empty time limit reads as "" under the same rule. Unlike the money getters below, the
        // default here is blank, not "0".
        return TextUtil.isEmpty(projectTimelimit) ? "" : projectTimelimit;
    }

    public void setProjectTimelimit(String projectTimelimit) {
        this.projectTimelimit = projectTimelimit;
    }

    public String getProjectMoney() {
        // Money defaults to "0" rather than "", so a numeric parse of the result gets 0 instead of
        // the NumberFormatException that Double.parseDouble("") throws. A non-empty value that is
        // not a number still passes through unchanged.
        return TextUtil.isEmpty(projectMoney) ? "0" : projectMoney;
    }

    public void setProjectMoney(String projectMoney) {
        this.projectMoney = projectMoney;
    }

    public String getMoreRate() {
        return moreRate;
    }

    public void setMoreRate(String moreRate) {
        this.moreRate = moreRate;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getUseRate() {
        return useRate;
    }

    public void setUseRate(String useRate) {
        this.useRate = useRate;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getHaveMoney() {
        // Uses the same "0" default as projectMoney. For example, an empty haveMoney reads as "0",
        // while "12.5" comes back as "12.5".
        return TextUtil.isEmpty(haveMoney) ? "0" : haveMoney;
    }

    public void setHaveMoney(String haveMoney) {
        this.haveMoney = haveMoney;
    }

    public String getSchedule() {
        // schedule also reads as "0" when empty. It is the third field with a numeric default,
        // after projectMoney and haveMoney.
        return TextUtil.isEmpty(schedule) ? "0" : schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getAccountRate() {
        return accountRate;
    }

    public void setAccountRate(String accountRate) {
        this.accountRate = accountRate;
    }

    public String getProjectNum() {
        return projectNum;
    }

    public void setProjectNum(String projectNum) {
        this.projectNum = projectNum;
    }

    public String getProjectName() {
        // An empty name reads as "". This is the last of the four blank defaults, alongside
        // projectRate, minInvest and projectTimelimit.
        return TextUtil.isEmpty(projectName) ? "" : projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUseCash() {
        return useCash;
    }

    public void setUseCash(String useCash) {
        this.useCash = useCash;
    }

    /**
     * Stored separately from repaymentType, so setting one never updates the other.
     */
    public String getRepaymentTypeName() {
        return repaymentTypeName;
    }

    public void setRepaymentTypeName(String repaymentTypeName) {
        this.repaymentTypeName = repaymentTypeName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

}
