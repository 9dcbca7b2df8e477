/*
 * Holds an address chosen one level at a time: province, city, country and town, each as an int id
 * plus a name. The setters store values unchecked, and getFullAddress builds the display text from
 * the four names in that fixed order.
 */
package com.syvonix.model;

/**
 * Address being picked level by level.
 */
public class UserAddress {

    /**
     * Ids default to 0 and names to null until set; getFullAddress reads only the names, so an id
     * without a name adds nothing to the text.
     */
    private int provinceId;
    private String provinceName;
    private int cityId;
    private String cityName;
    private int countryId;
    private String countryName;
    private int townId;
    private String townName;

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public int getTownId() {
        return townId;
    }

    public void setTownId(int townId) {
        this.townId = townId;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    /**
     * The picked names joined without separator, e.g. "广东省深圳市南山区"; unset levels are left out.
     */
    public String getFullAddress() {
        StringBuilder sb = new StringBuilder();
        // Order is fixed as province, city, country, town; with only province "A" and city "B"
        // set, the result is "AB".
        for (String name : new String[]{provinceName, cityName, countryName, townName}) {
            // Only null is skipped; with no name set at all the method returns an empty string.
            if (name != null) {
                sb.append(name);
            }
        }
        return sb.toString();
    }
}
