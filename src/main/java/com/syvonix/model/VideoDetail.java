/*
 * Serializable bean for one video's detail: identity, playback and cover addresses, texts, source
 * user, publish time, two flag strings, two count strings and a list of DetailGoods. The accessors
 * store and return values unchecked, including the list reference. Because instances travel as
 * Serializable extras, every field must itself be serializable, and that includes the DetailGoods
 * elements and the concrete list held.
 */
package com.syvonix.model;

import java.io.Serializable;
import java.util.List;

/**
 * Video detail. isCollection / isPraise are "01" when set. praiseCount is numeric text. Sent in the
 * list-count broadcast as a Serializable extra.
 */
public class VideoDetail implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM computes one from the class structure, and
     * changing the fields changes that value.
     */
    private String id;
    private String videoUrl;
    private String videoTitle;
    private String coverImage;
    private String videoContent;
    private String videoSource;
    private String videoSourceUserId;
    private String publishTime;
    private String isCollection;
    private String isPraise;
    /**
     * Held as text, so any increment means parsing, adjusting and writing back a string; a null or
     * non-numeric value fails to parse.
     */
    private String praiseCount;
    private String commentCount;
    /**
     * Serialization writes whichever list object was set, so it must be a serializable List
     * implementation such as ArrayList.
     */
    private List<DetailGoods> goodsList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getVideoContent() {
        return videoContent;
    }

    public void setVideoContent(String videoContent) {
        this.videoContent = videoContent;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    public String getVideoSourceUserId() {
        return videoSourceUserId;
    }

    public void setVideoSourceUserId(String videoSourceUserId) {
        this.videoSourceUserId = videoSourceUserId;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public List<DetailGoods> getGoodsList() {
        return goodsList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through this object.
     */
    public void setGoodsList(List<DetailGoods> goodsList) {
        this.goodsList = goodsList;
    }
}
