/*
 * Holds a user's profile summary together with five int counters, using public fields as well as
 * getters and setters. Unlike the other beans here it does not implement Serializable, so
 * ObjectOutputStream rejects it with NotSerializableException. The counters start at 0 and the
 * String fields at null, and no getter substitutes defaults.
 */
package com.syvonix.model;

public class WaUserInfo {
    /**
     * The counters are primitive int, so a missing value reads 0 and cannot be told apart from a
     * real zero the way a null String could.
     */
    public int daiFaHuo;
    public int daiShouHuo;
    public int tuiKuanZhong;
    public int daiShiYong;
    public int daiChengTuan;

    public String isVip;
    public String userNickName;
    public String userHeadPortrait;//头像
    public String userIntegral;
    /**
     * fansNum and attentionNum are Strings, unlike the int counters above, and have no "0"
     * default, so a display needs its own null handling.
     */
    public String fansNum;
    public String attentionNum;
    public String userIntroduction;// 个性签名

    public String getUserHeadPortrait() {
        return userHeadPortrait;
    }

    public void setUserHeadPortrait(String userHeadPortrait) {
        this.userHeadPortrait = userHeadPortrait;
    }

    public String getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(String attentionNum) {
        this.attentionNum = attentionNum;
    }

    public String getUserIntegral() {
        return userIntegral;
    }

    public void setUserIntegral(String userIntegral) {
        this.userIntegral = userIntegral;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserIntroduction() {
        return userIntroduction;
    }

    public void setUserIntroduction(String userIntroduction) {
        this.userIntroduction = userIntroduction;
    }

    public int getDaiChengTuan() {
        return daiChengTuan;
    }

    public void setDaiChengTuan(int daiChengTuan) {
        this.daiChengTuan = daiChengTuan;
    }

    public int getDaiShiYong() {
        return daiShiYong;
    }

    public void setDaiShiYong(int daiShiYong) {
        this.daiShiYong = daiShiYong;
    }

    public int getDaiFaHuo() {
        return daiFaHuo;
    }

    public void setDaiFaHuo(int daiFaHuo) {
        this.daiFaHuo = daiFaHuo;
    }

    public int getDaiShouHuo() {
        return daiShouHuo;
    }

    public void setDaiShouHuo(int daiShouHuo) {
        this.daiShouHuo = daiShouHuo;
    }

    public int getTuiKuanZhong() {
        return tuiKuanZhong;
    }

    public void setTuiKuanZhong(int tuiKuanZhong) {
        this.tuiKuanZhong = tuiKuanZhong;
    }
}
