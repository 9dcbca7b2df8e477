/*
 * Single-field bean holding the notice text; the getter returns null until the setter is called.
 */
package com.syvonix.model;

/**
 * Pinned notice of a circle.
 */
public class CircleTopMsgItem {

    private String noticeContent;

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }
}
