package com.syvonix.listener;

public interface OnChannelListener
{
    /**
     * Reports a move from starPos to endPos. The other two methods cover moves between channels.
     */
    void onItemMove(int starPos, int endPos);

    /**
     * 删除元素到我的频道时 调用
     *
     * @param starPos
     * @param endPos
     */
    void onMoveToMyChannel(int starPos, int endPos);

    /**
     * 我的频道元素删除时调用
     *
     * @param starPos
     * @param endPos
     */
    void onMoveToOtherChannel(int starPos, int endPos);
}
