package com.syvonix.model;

/**
 * Yes/no answer of the server, e.g. whether the account is opened.
 */
public class PPFlagData {

    private boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
