/*
 * Callback reporting the chosen gift by its moneyId string.
 */
package com.syvonix.listener;

/**
 * 选择礼品接口
 */
public interface GoodsListener {
    void chooseGoods(String moneyId);
}
