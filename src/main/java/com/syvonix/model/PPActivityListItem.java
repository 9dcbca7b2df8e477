/*
 * Serializable activity row of four strings with no checks; activityUrl is null until set, and
 * nothing here checks its form before it reaches a web view.
 */
package com.syvonix.model;

import java.io.Serializable;

/**
 * Platform activity row; activityUrl opens in the web view.
 */
public class PPActivityListItem implements Serializable {

    private String activityName;
    /**
     * Display text only; nothing here parses the time.
     */
    private String activityTime;
    /**
     * Image address kept as text; loading it is left to the caller.
     */
    private String activityImg;
    private String activityUrl;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public String getActivityImg() {
        return activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }
}
