/*
 * Static lookup from emoji text to image resource id, shared by all callers; names not in the map
 * give -1.
 */
package com.syvonix.utils.span;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Emoji表情
 */
public class EmotionUtils implements Serializable {
    /**
     * 文字和图片资源对应的map
     */
    public static Map<String, Integer> emojiMap = new HashMap<String, Integer>();

    public static int getImgByName(String imgName) {
        Integer integer = emojiMap.get(imgName);
        // A missing key yields -1 rather than a null that would fail on unboxing.
        return integer == null ? -1 : integer;
    }
}
