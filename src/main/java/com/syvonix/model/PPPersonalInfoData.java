/*
 * Carries a flat set of profile values: twenty-four string properties and four lists of
 * PPPersonalInfoSelectListItem, each behind a plain getter and setter with no validation or
 * conversion. Several properties come in groups with a matching list. For example, userEducation
 * goes with userEducationName and educationlist, and the userProfession, userMarry and userIncome
 * groups work the same way. The class does not link the members of a group, so callers must keep a
 * value consistent with its name and its list. Serialization succeeds only if each stored list and
 * its elements are serializable.
 */
package com.syvonix.model;

import java.io.Serializable;
import java.util.List;

public class PPPersonalInfoData implements Serializable {

    /**
     * The nowHouseContry, nowHouseProvince and nowHouseCity fields form one set, and the oldHouse
     * fields form another. Each field is stored on its own, so a city can be present with no
     * province or country.
     */
    private String nowHouseContry;
    /**
     * The identity and contact values here are held as entered text, with no format, length or
     * checksum enforced on any of them.
     */
    private String idCard;
    private String userRealName;
    private String userPhone;
    /**
     * The list fields hold references. The setter keeps the caller's list object and the getter
     * hands back that same object, so a change made through either side shows up in this instance.
     */
    private List<PPPersonalInfoSelectListItem> educationlist;
    private String userEmail;
    private String userNickName;
    private String oldHouseProvince;
    private String nowHouseCity;
    private String userHeadPortrait;
    /**
     * userSex is free text, and the class fixes no set of allowed codes.
     */
    private String userSex;
    private String userIncomeName;
    private List<PPPersonalInfoSelectListItem> professionlist;
    private String userEducation;
    private String userProfessionName;
    private String userMarryName;
    private String userEducationName;
    /**
     * userBirth is a string, so any date parsing, and any failure on bad input, happens outside
     * this class.
     */
    private String userBirth;
    private String userMarry;
    private String userIncome;
    private String userAddress;
    private String nowHouseProvince;
    private String userProfession;
    private List<PPPersonalInfoSelectListItem> marryList;
    private String oldHouseContry;
    private List<PPPersonalInfoSelectListItem> incomelist;
    /**
     * isRealName is a string rather than a boolean, so callers compare its text themselves and
     * must decide how to treat null.
     */
    private String isRealName;
    private String oldHouseCity;

    public String getNowHouseContry() {
        return nowHouseContry;
    }

    public void setNowHouseContry(String nowHouseContry) {
        this.nowHouseContry = nowHouseContry;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    /**
     * Returns the stored reference as it is, which is null until setEducationlist is called, so
     * callers that iterate it need a null check.
     */
    public List<PPPersonalInfoSelectListItem> getEducationlist() {
        return educationlist;
    }

    public void setEducationlist(List<PPPersonalInfoSelectListItem> educationlist) {
        this.educationlist = educationlist;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getOldHouseProvince() {
        return oldHouseProvince;
    }

    public void setOldHouseProvince(String oldHouseProvince) {
        this.oldHouseProvince = oldHouseProvince;
    }

    public String getNowHouseCity() {
        return nowHouseCity;
    }

    public void setNowHouseCity(String nowHouseCity) {
        this.nowHouseCity = nowHouseCity;
    }

    public String getUserHeadPortrait() {
        return userHeadPortrait;
    }

    public void setUserHeadPortrait(String userHeadPortrait) {
        this.userHeadPortrait = userHeadPortrait;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserIncomeName() {
        return userIncomeName;
    }

    public void setUserIncomeName(String userIncomeName) {
        this.userIncomeName = userIncomeName;
    }

    public List<PPPersonalInfoSelectListItem> getProfessionlist() {
        return professionlist;
    }

    public void setProfessionlist(List<PPPersonalInfoSelectListItem> professionlist) {
        this.professionlist = professionlist;
    }

    public String getUserEducation() {
        return userEducation;
    }

    public void setUserEducation(String userEducation) {
        this.userEducation = userEducation;
    }

    public String getUserProfessionName() {
        return userProfessionName;
    }

    public void setUserProfessionName(String userProfessionName) {
        this.userProfessionName = userProfessionName;
    }

    public String getUserMarryName() {
        return userMarryName;
    }

    public void setUserMarryName(String userMarryName) {
        this.userMarryName = userMarryName;
    }

    public String getUserEducationName() {
        return userEducationName;
    }

    public void setUserEducationName(String userEducationName) {
        this.userEducationName = userEducationName;
    }

    public String getUserBirth() {
        return userBirth;
    }

    public void setUserBirth(String userBirth) {
        this.userBirth = userBirth;
    }

    public String getUserMarry() {
        return userMarry;
    }

    public void setUserMarry(String userMarry) {
        this.userMarry = userMarry;
    }

    public String getUserIncome() {
        return userIncome;
    }

    public void setUserIncome(String userIncome) {
        this.userIncome = userIncome;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getNowHouseProvince() {
        return nowHouseProvince;
    }

    public void setNowHouseProvince(String nowHouseProvince) {
        this.nowHouseProvince = nowHouseProvince;
    }

    public String getUserProfession() {
        return userProfession;
    }

    public void setUserProfession(String userProfession) {
        this.userProfession = userProfession;
    }

    /**
     * getMarryList uses a capital L, while the other list accessors use a lowercase list.
     * Bean-style tools derive property names from accessor names, so renaming either one changes
     * the property name those tools see.
     */
    public List<PPPersonalInfoSelectListItem> getMarryList() {
        return marryList;
    }

    public void setMarryList(List<PPPersonalInfoSelectListItem> marryList) {
        this.marryList = marryList;
    }

    public String getOldHouseContry() {
        return oldHouseContry;
    }

    public void setOldHouseContry(String oldHouseContry) {
        this.oldHouseContry = oldHouseContry;
    }

    public List<PPPersonalInfoSelectListItem> getIncomelist() {
        return incomelist;
    }

    public void setIncomelist(List<PPPersonalInfoSelectListItem> incomelist) {
        this.incomelist = incomelist;
    }

    /**
     * Under JavaBeans naming, this getter exposes a property called isRealName, because the field
     * is a String and the get prefix is used rather than is.
     */
    public String getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(String isRealName) {
        this.isRealName = isRealName;
    }

    public String getOldHouseCity() {
        return oldHouseCity;
    }

    /**
     * Like the other setters, this one stores null or an empty string unchanged.
     */
    public void setOldHouseCity(String oldHouseCity) {
        this.oldHouseCity = oldHouseCity;
    }
}
