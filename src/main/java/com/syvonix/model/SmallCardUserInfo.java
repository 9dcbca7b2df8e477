/*
 * Holds a user summary: name, avatar, points, introduction, follow and fan counts, status flags
 * and a VIP marker. Text getters turn null or empty into "" and count getters turn it into "0", so
 * views can show them directly. The status getters return raw values, and judgeIsVIP reduces the
 * isVip text to a boolean.
 */
package com.syvonix.model;

import android.text.TextUtils;

import java.io.Serializable;

public class SmallCardUserInfo implements Serializable {

    private String nickName;
    private String attentionCount;
    private String id;// userId
    private String fansCount;
    private String attentionEnable;
    private String isVip;

    /**
     * A separate field from attentionEnable, with its own accessors; neither value is derived from
     * the other.
     */
    private String isAttentionEnabled;

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    /**
     * Declared after its accessors, which Java allows inside method bodies, so the order has no
     * effect.
     */
    private String delFlag;
    private String userHeadPortrait;
    private String userIntegral;
    private String userIntroduction;

    public String getUserHeadPortrait() {
        return userHeadPortrait;
    }

    public void setUserHeadPortrait(String userHeadPortrait) {
        this.userHeadPortrait = userHeadPortrait;
    }

    public String getUserIntegral() {
        // Defaults to "0" for null or empty, matching getAttentionCount and getFansCount.
        return TextUtils.isEmpty(userIntegral) ? "0" : userIntegral;
    }

    public void setUserIntegral(String userIntegral) {
        this.userIntegral = userIntegral;
    }

    public String getNickName() {
        return TextUtils.isEmpty(nickName) ? "" : nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIsAttentionEnabled() {
        return isAttentionEnabled;
    }

    public void setIsAttentionEnabled(String isAttentionEnabled) {
        this.isAttentionEnabled = isAttentionEnabled;
    }

    public String getAttentionCount() {
        return TextUtils.isEmpty(attentionCount) ? "0" : attentionCount;
    }

    public void setAttentionCount(String attentionCount) {
        this.attentionCount = attentionCount;
    }

    public String getFansCount() {
        return TextUtils.isEmpty(fansCount) ? "0" : fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getId() {
        return TextUtils.isEmpty(id) ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAttentionEnable() {
        return attentionEnable;
    }

    public void setAttentionEnable(String attentionEnable) {
        this.attentionEnable = attentionEnable;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getUserIntroduction() {
        return TextUtils.isEmpty(userIntroduction) ? "" : userIntroduction;
    }
    public void setUserIntroduction(String userIntroduction) {
        this.userIntroduction = userIntroduction;
    }

    public boolean judgeIsVIP() {
        // equals is called on the literal, so a null isVip gives false rather than throwing. Only
        // the exact text "01" counts, so "1" or " 01" give false.
        return "01".equals(isVip);
    }
}
