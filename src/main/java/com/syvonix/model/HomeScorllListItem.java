package com.syvonix.model;

/**
 * One line of the scrolling platform notice on the P2P home page.
 */
public class HomeScorllListItem {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
