/*
 * Plain bean for a certification result: a boolean flag plus phone, identity-card and name
 * strings. Each value is stored and returned through its getter and setter with no checks.
 */
package com.syvonix.model;

/**
 * Whether the user is real-name certified, with the certified details.
 */
public class PPRealnameCerficateData {

    /**
     * Java gives this false until setFlag is called, so a fresh instance reports the user as not
     * certified.
     */
    private boolean flag;
    private String userPhone;
    private String idCard;
    private String realName;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
