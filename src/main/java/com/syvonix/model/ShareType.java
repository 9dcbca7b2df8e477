/*
 * Holds a share type as a value and a name. The fields are public as well as having getters and
 * setters, so they can be read or changed either way.
 */
package com.syvonix.model;

import java.io.Serializable;

public class ShareType implements Serializable {
    public String shareTypeValue;
    public String shareTypeName;

    public String getShareTypeValue() {
        return shareTypeValue;
    }

    public void setShareTypeValue(String shareTypeValue) {
        this.shareTypeValue = shareTypeValue;
    }

    public String getShareTypeName() {
        return shareTypeName;
    }

    public void setShareTypeName(String shareTypeName) {
        this.shareTypeName = shareTypeName;
    }


}
