/*
 * Serializable holder of three independent string properties, each read and written through a
 * plain getter and setter with no checks, so any property never set comes back null.
 */
package com.syvonix.model;

import java.io.Serializable;

public class PPFindTopMenu implements Serializable {

    private String tabName;
    private String tabImg;
    private String tabUrl;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getTabImg() {
        return tabImg;
    }

    public void setTabImg(String tabImg) {
        this.tabImg = tabImg;
    }

    public String getTabUrl() {
        return tabUrl;
    }

    public void setTabUrl(String tabUrl) {
        this.tabUrl = tabUrl;
    }
}
