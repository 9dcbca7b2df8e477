/*
 * Holds one string, appContent, behind an unchecked getter and setter.
 */
package com.syvonix.model;

/**
 * Invite share link.
 */
public class PPShareData {

    private String appContent;

    public String getAppContent() {
        return appContent;
    }

    public void setAppContent(String appContent) {
        this.appContent = appContent;
    }
}
