/*
 * Carries the detail of a single post as a serializable bean: content, media, author, counts,
 * several status fields and the circle it belongs to. Every field is a String, counts and flags
 * included, so numbers and statuses keep the text form they were set with and are never parsed
 * here. Only getPostsImage substitutes a default, returning "" for null or empty. Every other
 * getter can return null.
 */
package com.syvonix.model;

import android.text.TextUtils;

import java.io.Serializable;

public class PostDatailInfo implements Serializable {

    private String postsContent;
    private String id;
    private String postsVideo;
    private String userNickName;
    private String rewareCount;
    private String praiseCount;
    private String postsImage;
    private String postsUserId;
    private String userHeadPortrait;
    /**
     * Status kept as text with no checking or mapping, so whatever the setter receives is what
     * getAttentionEnable returns.
     */
    private String attentionEnable;
    private String collectionStatus;
    private String createDate;
    /**
     * Unlike PostListItem.getCommentCount, the getter here gives no "0" default, so a missing
     * count reads back as null.
     */
    private String commentCount;
    private String postsType;
    private String circleId;// 圈子id
    private String circleName;

    public String getUserHeadPortrait() {
        return userHeadPortrait;
    }

    public void setUserHeadPortrait(String userHeadPortrait) {
        this.userHeadPortrait = userHeadPortrait;
    }

    public String getPostsUserId() {
        return postsUserId;
    }

    public void setPostsUserId(String postsUserId) {
        this.postsUserId = postsUserId;
    }

    public String getPostsImage() {
        // Returns "" when the image value is null or empty, so callers can test or split it
        // without a null check. The field itself keeps null.
        return TextUtils.isEmpty(postsImage) ? "" : postsImage;
    }

    public void setPostsImage(String postsImage) {
        this.postsImage = postsImage;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getRewareCount() {
        return rewareCount;
    }

    public void setRewareCount(String rewareCount) {
        this.rewareCount = rewareCount;
    }

    public String getPostsVideo() {
        return postsVideo;
    }

    public void setPostsVideo(String postsVideo) {
        this.postsVideo = postsVideo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getPostsContent() {
        return postsContent;
    }

    public void setPostsContent(String postsContent) {
        this.postsContent = postsContent;
    }

    public String getAttentionEnable() {
        return attentionEnable;
    }

    public void setAttentionEnable(String attentionEnable) {
        this.attentionEnable = attentionEnable;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getPostsType() {
        return postsType;
    }

    public void setPostsType(String postsType) {
        this.postsType = postsType;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    /**
     * Like attentionEnable and collectionStatus, this status is a plain String with no default,
     * and null is passed through.
     */
    private String praiseEnable;

    public String getPraiseEnable() {
        return praiseEnable;
    }

    public void setPraiseEnable(String praiseEnable) {
        this.praiseEnable = praiseEnable;
    }

    public String getCollectionStatus() {
        return collectionStatus;
    }

    public void setCollectionStatus(String collectionStatus) {
        this.collectionStatus = collectionStatus;
    }

}
