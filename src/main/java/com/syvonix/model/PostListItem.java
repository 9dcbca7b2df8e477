/*
 * Represents one post in a list and carries static helpers that edit such lists in place. The bean
 * repeats most post-detail fields and adds top, audit and delete-flag statuses plus remarks.
 * Several of its getters replace null or empty with "" or "0". The helpers work on a caller-owned
 * List: updatePostStatus rewrites attentionEnable on every post by one author, while the two
 * delete methods drop matching entries through the list's iterator, so the list must support
 * Iterator.remove.
 */
package com.syvonix.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class PostListItem implements Serializable {

    private String postsContent;
    private String id;
    private String postsVideo;
    private String userNickName;
    private String rewareCount;
    private String praiseCount;
    private String postsImage;
    private String postsUserId;
    private String userHeadPortrait;
    private String attentionEnable;
    private String createDate;
    private String commentCount;
    private String postsType;

    private String circleId;// 圈子id
    private String circleName;// 圈子名称
    private String remarks;

    /**
     * topStatus, auditStatus and delFlag are raw Strings with no defaults, so their getters may
     * return null.
     */
    private String topStatus;

    private String auditStatus;

    public String getTopStatus() {
        return topStatus;
    }

    public void setTopStatus(String topStatus) {
        this.topStatus = topStatus;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getPostsType() {
        return postsType;
    }

    public void setPostsType(String postsType) {
        this.postsType = postsType;
    }

    public String getUserHeadPortrait() {
        return userHeadPortrait;
    }

    public void setUserHeadPortrait(String userHeadPortrait) {
        this.userHeadPortrait = userHeadPortrait;
    }

    public String getPostsUserId() {
        // Null or empty becomes "", which affects the list helpers below: passing "" as
        // postsUserId matches posts whose author id is null or empty.
        return TextUtils.isEmpty(postsUserId) ? "" : postsUserId;
    }

    public void setPostsUserId(String postsUserId) {
        this.postsUserId = postsUserId;
    }

    public String getPostsImage() {
        return TextUtils.isEmpty(postsImage) ? "" : postsImage;
    }

    public void setPostsImage(String postsImage) {
        this.postsImage = postsImage;
    }

    public String getPraiseCount() {
        // Defaults to "0" for null or empty, so a count can go straight into a number parser or a
        // label; getCommentCount does the same.
        return TextUtils.isEmpty(praiseCount) ? "0" : praiseCount;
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
        return TextUtils.isEmpty(commentCount) ? "0" : commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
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

    private String praiseEnable;

    public String getPraiseEnable() {
        return praiseEnable;
    }

    public void setPraiseEnable(String praiseEnable) {
        this.praiseEnable = praiseEnable;
    }

    private String delFlag;

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    //更新列表中该用户帖子的关注状态。
    public static void updatePostStatus(List<PostListItem> postListItems, String postsUserId, String attentionStatus) {
        // Every match is updated, not just the first, since one author can have several posts in
        // the list. The item objects are changed in place, so anything holding the same instances
        // sees the new status. An empty list does nothing, and a null postsUserId throws
        // NullPointerException on the first item.
        for (int i = 0; i < postListItems.size(); i++) {
            PostListItem postListItem = postListItems.get(i);
            if (postsUserId.equals(postListItem.getPostsUserId())) {
                postListItem.setAttentionEnable(attentionStatus);
            }
        }
    }

    /**
     * Removes every post whose author id equals postsUserId. The match goes through
     * getPostsUserId, so "" also removes posts with a null author id.
     */
    public static void deletePostByStatus(List<PostListItem> postListItems, String postsUserId) {
        // Removal goes through the iterator instead of List.remove inside an index loop, which
        // avoids skipped elements and ConcurrentModificationException. A list without iterator
        // removal throws UnsupportedOperationException at the first match.
        Iterator<PostListItem> iter = postListItems.iterator();
        while (iter.hasNext()) {
            PostListItem s = iter.next();
            if (postsUserId.equals(s.getPostsUserId())) {
                iter.remove();
            }
        }
    }

    public static void deletePostById(List<PostListItem> postListItems, String postId) {
        Iterator<PostListItem> iter = postListItems.iterator();
        while (iter.hasNext()) {
            PostListItem s = iter.next();
            // equals is called on the argument, so a post with a null id never matches, while a
            // null postId throws NullPointerException if the list is non-empty.
            if (postId.equals(s.getId())) {
                iter.remove();
            }
        }
    }

    public String getRemarks() {
        return TextUtils.isEmpty(remarks) ? "" : remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
