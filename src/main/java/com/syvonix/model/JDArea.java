package com.syvonix.model;

import java.io.Serializable;

/**
 * Area of the 4-level address picker (province, city, county, town). For the Fuiou province/city
 * lists the area code is kept in parentid. level is set locally to the picker level.
 */
public class JDArea implements Serializable {

    private int id;
    private String areaname;
    private String parentid;
    private int level;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
