/*
 * Holds six int counters, each with a plain getter and setter, and every counter starts at 0 until
 * set. No method sums the other counts into allNOReadCount, so a caller that changes one count
 * must update it separately.
 */
package com.syvonix.model;

public class MsgSize  {

    public int rewardCount;
    public int replayCount;
    public int praiseCount;
    public int aileCount;
    /**
     * Not derived from the five other counts; it holds whatever value was last set.
     */
    public int allNOReadCount;
    public int giveCount;

    public int getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public int getReplayCount() {
        return replayCount;
    }

    public void setReplayCount(int replayCount) {
        this.replayCount = replayCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getAileCount() {
        return aileCount;
    }

    public void setAileCount(int aileCount) {
        this.aileCount = aileCount;
    }

    public int getAllNOReadCount() {
        return allNOReadCount;
    }

    public void setAllNOReadCount(int allNOReadCount) {
        this.allNOReadCount = allNOReadCount;
    }

    public int getGiveCount() {
        return giveCount;
    }

    public void setGiveCount(int giveCount) {
        this.giveCount = giveCount;
    }
}
