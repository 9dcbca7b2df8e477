/*
 * Serializable message row of five strings; read state lives only in messageStatus, and nothing in
 * this class changes it, so after a message is opened the caller must update it itself.
 */
package com.syvonix.model;

import java.io.Serializable;

/**
 * Station message; messageStatus "01" is unread. Passed to the detail screen as a Serializable extra.
 */
public class PPMessageListItem implements Serializable {

    private String messageId;
    private String messageTitle;
    /**
     * Body text travels with the row when it is serialized into an extra.
     */
    private String messageInfo;
    private String createDate;
    /**
     * Compared as text; any value other than "01", including null, fails the unread test.
     */
    private String messageStatus;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMessageInfo() {
        return messageInfo;
    }

    public void setMessageInfo(String messageInfo) {
        this.messageInfo = messageInfo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(String messageStatus) {
        this.messageStatus = messageStatus;
    }
}
