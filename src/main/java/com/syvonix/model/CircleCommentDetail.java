/*
 * Mutable row for one circle comment whose fields are all strings, including the like count and
 * like state, so a like toggle has to parse and rewrite praiseCount and praiseEnable itself.
 * Unlike the article and bank rows it does not implement Serializable.
 */
package com.syvonix.model;

/**
 * Comment under a circle post. praiseEnable "01" means liked by me; commentType "02" is a reply to
 * receiveUserName. praiseCount is text and must be numeric for the local like toggle.
 */
public class CircleCommentDetail {

    private String id;
    private String userId;
    private String userName;
    private String userHeadPortrait;
    private String createDate;
    private String commentContent;
    /**
     * Reply type and target are separate fields; receiveUserName stays null unless it is set,
     * whatever commentType holds.
     */
    private String commentType;
    private String receiveUserName;
    /**
     * Round trip of a toggle: "5" parses to 5, adding one gives 6, and "6" is written back; null
     * or "5 " makes Integer.parseInt throw NumberFormatException.
     */
    private String praiseCount;
    /**
     * Compared as text, so "01" and "1" are different values here.
     */
    private String praiseEnable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeadPortrait() {
        return userHeadPortrait;
    }

    public void setUserHeadPortrait(String userHeadPortrait) {
        this.userHeadPortrait = userHeadPortrait;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public void setReceiveUserName(String receiveUserName) {
        this.receiveUserName = receiveUserName;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getPraiseEnable() {
        return praiseEnable;
    }

    public void setPraiseEnable(String praiseEnable) {
        this.praiseEnable = praiseEnable;
    }
}
