package com.library.picture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo files: the album folder, the media-scanner notice and JPEG compression before upload.
 */
public class PictureUtil {

    /**
     * Longest side, in pixels, a compressed picture keeps at most.
     */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * Public Pictures folder of this app (Pictures/&lt;package name&gt;), created when missing.
     */
    public static File getAlbumDir(Context context) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getPackageName());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Tells the media scanner about a new picture so the gallery lists it.
     */
    public static void galleryAddPic(Context context, String path) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * One compressed JPEG in the cache folder per path, in the same order. A picture that cannot
     * be decoded or written is passed on as its original file.
     */
    public static List<File> compressFiles(Context context, List<String> paths) {
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            files.add(compressFile(context, path, files));
        }
        return files;
    }

    private static File compressFile(Context context, String path, List<File> done) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Halves the size until the longest side fits, e.g. 4000x3000 decodes at 1000x750.
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return new File(path);
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        String base = "compress_" + (dot > 0 ? name.substring(0, dot) : name);
        File outFile = new File(context.getCacheDir(), base + ".jpg");
        // a second picture of the same name in this batch gets its own file instead of overwriting the first
        for (int n = 1; done.contains(outFile); n++) {
            outFile = new File(context.getCacheDir(), base + "_" + n + ".jpg");
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            return outFile;
        } catch (IOException e) {
            e.printStackTrace();
            return new File(path);
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
