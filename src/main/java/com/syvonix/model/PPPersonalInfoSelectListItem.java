/*
 * Serializable row pairing an id, a display name and a value; the three strings are independent
 * and unchecked.
 */
package com.syvonix.model;

import java.io.Serializable;

/**
 * Dictionary entry of a personal info pick list (education, income, profession, marriage).
 */
public class PPPersonalInfoSelectListItem implements Serializable {

    private String id;
    private String dictName;
    /**
     * Matched as text, so a chosen value must equal it exactly, including case and spacing.
     */
    private String dictValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDictName() {
        return dictName;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }
}
