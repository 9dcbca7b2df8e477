/*
 * Mutable record of a submitted identity: name, ID number, review status and three image
 * addresses, all strings with no validation.
 */
package com.syvonix.model;

/**
 * Submitted real-name record; checkStatus "01" under review, "02" certified.
 */
public class PPRealNameData {

    private String realName;
    /**
     * ID number as received; the class checks neither its length nor its checksum.
     */
    private String identityCard;
    /**
     * Compared as text; null or any other value matches neither known status, so callers have to
     * treat it as a third case.
     */
    private String checkStatus;
    /**
     * Three independent image addresses; each stays null until set, and nothing here checks that
     * all three are present.
     */
    private String imageFrontUrl;
    private String imageBackUrl;
    private String imageHandUrl;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getImageFrontUrl() {
        return imageFrontUrl;
    }

    public void setImageFrontUrl(String imageFrontUrl) {
        this.imageFrontUrl = imageFrontUrl;
    }

    public String getImageBackUrl() {
        return imageBackUrl;
    }

    public void setImageBackUrl(String imageBackUrl) {
        this.imageBackUrl = imageBackUrl;
    }

    public String getImageHandUrl() {
        return imageHandUrl;
    }

    public void setImageHandUrl(String imageHandUrl) {
        this.imageHandUrl = imageHandUrl;
    }
}
