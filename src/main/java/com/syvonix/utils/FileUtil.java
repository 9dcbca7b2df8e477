package com.syvonix.utils;

public class FileUtil {

    /**
     * The file name extension (text after the last '.'), "" when there is none.
     */
    public static String getFilePrefixName(String path) {
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return "";
        }
        return path.substring(dot + 1);
    }
}
