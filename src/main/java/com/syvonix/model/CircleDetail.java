/*
 * Holds a circle's detail: name, image, introduction, the attentionNum, circleNum and postsNum
 * counts, recommendStatus, attentionEnable, id and timestamps. Every field is a String, including
 * the counts and the flag. Each getter returns the raw stored value except getPostsNum, which
 * gives "0" when the value is empty.
 */
package com.syvonix.model;

import android.text.TextUtils;

import java.io.Serializable;

public class CircleDetail implements Serializable {
    /**
     * attentionEnable : true
     * attentionNum : 10
     * circleImage : imageUrl
     * circleIntroduction : 介绍
     * circleName : 不明白
     * circleNum : 20
     * createDate : 2017-12-07 13:51:08
     * id : 0151da9f3e9441e39b04708f55b45b21
     * postsNum : 30
     * recommendStatus : 0
     * updateDate : 2017-12-07 13:51:41
     */

    private String attentionEnable;
    /**
     * Returned as stored, so an unset attentionNum reads back as null here, unlike postsNum.
     */
    private String attentionNum;
    private String circleImage;
    private String circleIntroduction;
    private String circleName;
    private String circleNum;
    /**
     * Timestamps are plain strings in the sample form yyyy-MM-dd HH:mm:ss, and nothing here parses
     * or checks them.
     */
    private String createDate;
    private String id;
    private String postsNum;
    private String recommendStatus;
    private String updateDate;

    public String getAttentionEnable() {
        return attentionEnable;
    }

    /**
     * Takes a String although the sample value is true. Nothing here converts it to a boolean.
     */
    public void setAttentionEnable(String attentionEnable) {
        this.attentionEnable = attentionEnable;
    }

    public String getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(String attentionNum) {
        this.attentionNum = attentionNum;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCircleImage() {
        return circleImage;
    }

    public void setCircleImage(String circleImage) {
        this.circleImage = circleImage;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getCircleIntroduction() {
        return circleIntroduction;
    }

    public void setCircleIntroduction(String circleIntroduction) {
        this.circleIntroduction = circleIntroduction;
    }

    public String getRecommendStatus() {
        return recommendStatus;
    }

    public void setRecommendStatus(String recommendStatus) {
        this.recommendStatus = recommendStatus;
    }

    public String getCircleNum() {
        return circleNum;
    }

    public void setCircleNum(String circleNum) {
        this.circleNum = circleNum;
    }

    public String getPostsNum() {
        // TextUtils.isEmpty is true for both null and "", so either gives "0". Any other text,
        // even blanks or a non-number, is returned unchanged.
        if (TextUtils.isEmpty(postsNum)) {
            return "0";
        }
        return postsNum;
    }

    public void setPostsNum(String postsNum) {
        // Stores the value as given. The "0" default applies only when reading.
        this.postsNum = postsNum;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
