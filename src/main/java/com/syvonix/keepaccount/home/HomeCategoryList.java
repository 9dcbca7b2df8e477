/*
 * A plain holder for two channel lists, the followed channels and all channels, each with a getter
 * and a setter. Both lists stay null until they are set.
 */
package com.syvonix.keepaccount.home;

import com.syvonix.model.Channel;

import java.util.List;

public class HomeCategoryList {

    public List<Channel> followList;
    public List<Channel> allList;

    public HomeCategoryList() {

    }

    public List<Channel> getFollowList() {
        return followList;
    }

    public void setFollowList(List<Channel> followList) {
        this.followList = followList;
    }

    public List<Channel> getAllList() {
        return allList;
    }

    public void setAllList(List<Channel> allList) {
        this.allList = allList;
    }

}
