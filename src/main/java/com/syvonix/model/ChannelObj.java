/*
 * Wraps a list of Channel objects. The getter returns the stored reference, which is null until
 * set.
 */
package com.syvonix.model;

import java.io.Serializable;
import java.util.List;

public class ChannelObj implements Serializable {

    private List<Channel> dataList;

    public List<Channel> getDataList() {
        return dataList;
    }

    public void setDataList(List<Channel> dataList) {
        this.dataList = dataList;
    }
}
