/*
 * Mutable friend row of three strings with no checks.
 */
package com.syvonix.model;

/**
 * Invited friend row.
 */
public class PPInviteFriendListItem {

    private String inviteUserId;
    /**
     * Stored as received; nothing here masks digits before display.
     */
    private String userPhone;
    private String createDate;

    public String getInviteUserId() {
        return inviteUserId;
    }

    public void setInviteUserId(String inviteUserId) {
        this.inviteUserId = inviteUserId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
