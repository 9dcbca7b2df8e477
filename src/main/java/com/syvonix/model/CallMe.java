/*
 * Flat, mutable record of one message-centre entry: the acting user, the target post, comment or
 * media, several deletion markers, reward data and a list of mentioned users, all behind plain
 * getters and setters. Every scalar field is a String, so counts such as integralNum and flags
 * such as delFlag must be parsed or compared by the caller, never here. Unlike several other
 * models it does not implement Serializable, so it cannot travel as a Serializable extra as
 * written.
 */
package com.syvonix.model;

import com.syvonix.view.recyclerview.SortModel;
import java.util.List;

/**
 * Entry of the message centre (@ me, comments, likes, rewards, gifts). The *DelFlag fields are
 * "02" or "03" when the post, comment or media was removed. postsImage is a comma separated list.
 */
public class CallMe {

    private String id;
    private String userId;
    private String userName;
    private String userNickName;
    private String userHeadPortrait;
    /**
     * Kept as raw text; the class does not limit which values appear here or in replytype.
     */
    private String type;
    private String replytype;
    private String itemId;
    private String postsId;
    private String postsType;
    private String postsContent;
    /**
     * Comma-separated text, so a caller splits it to get one entry per image, e.g. "a.jpg,b.jpg"
     * splits into two entries.
     */
    private String postsImage;
    private String postsVideo;
    /**
     * Set independently of commentContent; nothing here falls back from one to the other when
     * either is null.
     */
    private String content;
    private String commentContent;
    /**
     * Each deletion marker is independent of the others and held as text, so "02" and "03" must be
     * matched as strings, and a check on one marker says nothing about the other three.
     */
    private String delFlag;
    private String postDelFlag;
    private String commentDelFlag;
    private String mediaDelFlag;
    /**
     * Stored as text; any arithmetic needs parsing first, which throws NumberFormatException on
     * null or non-numeric values with Integer.parseInt.
     */
    private String integralNum;
    private String goodsName;
    /**
     * Reward user id and name are set separately and are not kept consistent with userId or
     * userName.
     */
    private String rewardUserId;
    private String rewardUserName;
    private String createDate;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * getAtUser; the field is null until set.
     */
    private List<SortModel> atUser;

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

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserHeadPortrait() {
        return userHeadPortrait;
    }

    public void setUserHeadPortrait(String userHeadPortrait) {
        this.userHeadPortrait = userHeadPortrait;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReplytype() {
        return replytype;
    }

    public void setReplytype(String replytype) {
        this.replytype = replytype;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPostsId() {
        return postsId;
    }

    public void setPostsId(String postsId) {
        this.postsId = postsId;
    }

    public String getPostsType() {
        return postsType;
    }

    public void setPostsType(String postsType) {
        this.postsType = postsType;
    }

    public String getPostsContent() {
        return postsContent;
    }

    public void setPostsContent(String postsContent) {
        this.postsContent = postsContent;
    }

    public String getPostsImage() {
        return postsImage;
    }

    public void setPostsImage(String postsImage) {
        this.postsImage = postsImage;
    }

    public String getPostsVideo() {
        return postsVideo;
    }

    public void setPostsVideo(String postsVideo) {
        this.postsVideo = postsVideo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getPostDelFlag() {
        return postDelFlag;
    }

    public void setPostDelFlag(String postDelFlag) {
        this.postDelFlag = postDelFlag;
    }

    public String getCommentDelFlag() {
        return commentDelFlag;
    }

    public void setCommentDelFlag(String commentDelFlag) {
        this.commentDelFlag = commentDelFlag;
    }

    public String getMediaDelFlag() {
        return mediaDelFlag;
    }

    public void setMediaDelFlag(String mediaDelFlag) {
        this.mediaDelFlag = mediaDelFlag;
    }

    public String getIntegralNum() {
        return integralNum;
    }

    public void setIntegralNum(String integralNum) {
        this.integralNum = integralNum;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getRewardUserId() {
        return rewardUserId;
    }

    public void setRewardUserId(String rewardUserId) {
        this.rewardUserId = rewardUserId;
    }

    public String getRewardUserName() {
        return rewardUserName;
    }

    public void setRewardUserName(String rewardUserName) {
        this.rewardUserName = rewardUserName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public List<SortModel> getAtUser() {
        return atUser;
    }

    public void setAtUser(List<SortModel> atUser) {
        this.atUser = atUser;
    }
}
