package com.library.beautycamera;

import android.os.Environment;

import java.io.File;

/**
 * Where the recorder keeps its files.
 */
public class Constants {

    public static String getBaseFolder() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/BeautyCamera/";
    }

    /**
     * Full path of fileName inside the sub folder dir (for example "record/") of the base folder;
     * the folder is created when missing.
     */
    public static String getPath(String dir, String fileName) {
        String folder = getBaseFolder() + dir;
        File file = new File(folder);
        if (!file.exists()) {
            file.mkdirs();
        }
        return folder + fileName;
    }
}
