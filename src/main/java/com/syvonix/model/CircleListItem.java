/*
 * Holds one circle in a list, with the same String fields as CircleDetail: id, image, name,
 * introduction, recommendStatus, attentionEnable, attentionNum, circleNum, postsNum and
 * timestamps. Here the empty-to-"0" default is on getAttentionNum, while getPostsNum returns
 * whatever was stored, null included.
 */
package com.syvonix.model;

import android.text.TextUtils;

import java.io.Serializable;

public class CircleListItem implements Serializable {
    /**
     * id : 1
     * circleImage : picUrl
     * circleName : 圈吧1
     * circleIntroduction : 圈子1描述
     * recommendStatus : 0
     * attentionEnable : true
     * circleNum : 10
     * postsNum : 10
     * createDate : 2017-05-31 18:02:29
     * updateDate : 2017-05-31 18:03:27
     */

    private String attentionNum;
    /**
     * Timestamps are plain strings in the sample form yyyy-MM-dd HH:mm:ss, and nothing here parses
     * them.
     */
    private String updateDate;
    /**
     * Kept as a String, so ids compare as text.
     */
    private String id;
    private String circleImage;
    private String circleName;
    private String circleIntroduction;
    private String recommendStatus;// 0不推荐（默认值） 1 推荐
    /**
     * A String even though the sample value is true. No conversion to a boolean happens.
     */
    private String attentionEnable;
    private String circleNum;
    private String postsNum;
    private String createDate;

    public String getAttentionNum() {
        // Null and "" both give "0". " " or any other text passes through, and the stored field
        // itself is never changed.
        if (TextUtils.isEmpty(attentionNum)) {
            return "0";
        }
        return attentionNum;
    }

    public void setAttentionNum(String attentionNum) {
        // Stores null or empty input as given. Only the getter substitutes "0".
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

    public String getAttentionEnable() {
        return attentionEnable;
    }

    public void setAttentionEnable(String attentionEnable) {
        this.attentionEnable = attentionEnable;
    }

    public String getCircleNum() {
        return circleNum;
    }

    public void setCircleNum(String circleNum) {
        this.circleNum = circleNum;
    }

    public String getPostsNum() {
        // No default here: an unset postsNum returns null, unlike CircleDetail.getPostsNum.
        return postsNum;
    }

    public void setPostsNum(String postsNum) {
        this.postsNum = postsNum;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
