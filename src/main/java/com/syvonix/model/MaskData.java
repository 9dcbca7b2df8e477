/*
 * Holds one string flag, isMasking, which is set and read unchanged with no parsing or default.
 */
package com.syvonix.model;

import java.io.Serializable;

public class MaskData implements Serializable {

    private String isMasking;

    public String getIsMasking() {
        return isMasking;
    }

    public void setIsMasking(String isMasking) {
        this.isMasking = isMasking;
    }
}
