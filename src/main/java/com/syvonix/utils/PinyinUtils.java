package com.syvonix.utils;

import java.io.UnsupportedEncodingException;

/**
 * Pinyin initials of Chinese characters, from the GB2312 level-1 table (ordered by pinyin).
 * Characters outside it are kept as they are.
 */
public class PinyinUtils {

    // first area/position code of each initial in GB2312 level 1, and the end of level 1
    private static final int[] SEC_POS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    /**
     * Lowercase spelling key of the text: each Chinese character becomes its pinyin initial,
     * letters are lowercased, other characters are kept. Used for the sort letter.
     */
    public static String getPingYin(String text) {
        return getFirstSpell(text).toLowerCase();
    }

    /** Pinyin initial of each Chinese character (lowercase); other characters unchanged. */
    public static String getFirstSpell(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            char initial = c >= 0x4E00 && c <= 0x9FA5 ? initialOf(c) : 0;
            sb.append(initial != 0 ? initial : c);
        }
        return sb.toString();
    }

    private static char initialOf(char c) {
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return 0;
        }
        if (bytes.length != 2) {
            return 0;
        }
        int code = ((bytes[0] & 0xff) - 0xA0) * 100 + ((bytes[1] & 0xff) - 0xA0);
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= SEC_POS[i] && code < SEC_POS[i + 1]) {
                return LETTERS[i];
            }
        }
        return 0;
    }
}
