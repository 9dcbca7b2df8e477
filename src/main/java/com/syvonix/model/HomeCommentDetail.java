/*
 * Mutable row for one comment under a home article or video, carrying author, time, reply target
 * and like state as strings. It matches CircleCommentDetail in meaning but uses different names
 * (commentTime, commentUserName, isPraise, praiseCommentCount), so code that handles both kinds
 * cannot share accessors.
 */
package com.syvonix.model;

/**
 * Comment under a news article or video. isPraise "01" means liked by me; commentType "02" is a
 * reply to commentUserName. praiseCommentCount is text and must be numeric for the local like toggle.
 */
public class HomeCommentDetail {

    private String id;
    private String userId;
    private String userName;
    private String userHeadPortrait;
    private String commentTime;
    private String commentType;
    /**
     * Read only in the reply case; for other commentType values it stays null unless set.
     */
    private String commentUserName;
    private String commentContent;
    /**
     * Because the field is a String, its getter is getIsPraise rather than isPraise, and bean
     * introspection maps that getter to the property name isPraise.
     */
    private String isPraise;
    /**
     * Parsing "12" gives 12; a toggle that adds or removes one must write the result back as text,
     * e.g. "13", and null or non-numeric text makes Integer.parseInt throw.
     */
    private String praiseCommentCount;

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

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getCommentUserName() {
        return commentUserName;
    }

    public void setCommentUserName(String commentUserName) {
        this.commentUserName = commentUserName;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public String getPraiseCommentCount() {
        return praiseCommentCount;
    }

    public void setPraiseCommentCount(String praiseCommentCount) {
        this.praiseCommentCount = praiseCommentCount;
    }
}
