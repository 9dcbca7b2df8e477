/*
 * Plain bean of six strings for one user row: id, nickname, avatar, two counts and a follow flag.
 * The counts are kept as text, so callers must parse them before doing arithmetic, and any flag
 * value is stored unchanged.
 */
package com.syvonix.model;

/**
 * User row of the user search. attentionEnable "01" means followed; fansCount and attentionCount
 * are numeric text.
 */
public class UserListItem {

    private String id;
    private String nickName;
    private String userHeadPortrait;
    /**
     * Stored as a String; Integer.parseInt on a null or non-numeric value throws, so readers
     * should guard before parsing.
     */
    private String fansCount;
    private String attentionCount;
    /**
     * Compared as a string code rather than held as a boolean, so every check must match the text
     * exactly.
     */
    private String attentionEnable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserHeadPortrait() {
        return userHeadPortrait;
    }

    public void setUserHeadPortrait(String userHeadPortrait) {
        this.userHeadPortrait = userHeadPortrait;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(String attentionCount) {
        this.attentionCount = attentionCount;
    }

    public String getAttentionEnable() {
        return attentionEnable;
    }

    public void setAttentionEnable(String attentionEnable) {
        this.attentionEnable = attentionEnable;
    }
}
