package com.syvonix.utils;

import java.util.regex.Pattern;

public class MyUtils {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    // 数字、字母组成的6-12位密码
    private static final Pattern PASSWD = Pattern.compile("^[0-9A-Za-z]{6,12}$");
    private static final Pattern NUMERIC = Pattern.compile("^[0-9]+$");

    /** null, empty or only blanks. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** Mainland mobile number: 11 digits starting with 13-19. */
    public static boolean formatPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /** Password of 6-12 letters or digits. */
    public static boolean formatpasswd(String passwd) {
        return passwd != null && PASSWD.matcher(passwd).matches();
    }

    /** Only digits. */
    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }

    /** 13812345678 -> 138****5678; shorter text is returned as is. */
    public static String formatPhoneByStar(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** Whether the text holds an emoji or other symbol outside the usual text ranges. */
    public static boolean containsEmoji(String source) {
        for (int i = 0; i < source.length(); ) {
            int cp = source.codePointAt(i);
            if (isEmojiCodePoint(cp)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    private static boolean isEmojiCodePoint(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF)    // emoticons, pictographs, flags...
                || (cp >= 0x2600 && cp <= 0x27BF)   // misc symbols, dingbats
                || (cp >= 0x2B00 && cp <= 0x2BFF)   // arrows, stars
                || (cp >= 0xFE00 && cp <= 0xFE0F)   // variation selectors
                || cp == 0x200D || cp == 0x20E3;    // joiner, keycap
    }
}
