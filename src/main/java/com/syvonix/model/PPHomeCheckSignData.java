package com.syvonix.model;

/**
 * Whether the user has signed in today.
 */
public class PPHomeCheckSignData {

    private boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
