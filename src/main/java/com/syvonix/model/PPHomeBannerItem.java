/*
 * Mutable banner bean of three strings; imgUrl supplies the picture, while bannerUrl stays null
 * until set.
 */
package com.syvonix.model;

/**
 * Banner or splash image; bannerUrl, when set, opens in the web view.
 */
public class PPHomeBannerItem {

    private String imgUrl;
    private String bannerUrl;
    /**
     * Title text kept apart from the link, so either can be present without the other.
     */
    private String bannerTitle;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }
}
