/*
 * Grabs one frame from a video, either remote by URL or local by file path, using a
 * MediaMetadataRetriever that is released in every case. An invalid source is logged and gives
 * null instead of throwing.
 */
package com.library.videoplayer;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.IOException;
import java.util.HashMap;

public class VedioBitmap {
    public static Bitmap getNetVideoBitmap(String videoUrl) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoUrl, new HashMap());
            // With no time argument the retriever picks a representative frame itself, and it may
            // still return null.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try { retriever.release(); } catch (IOException e) { e.printStackTrace(); } // throws since API 29
        }
        return bitmap;
    }

    public static Bitmap getLocalVideoBitmap(String vedioPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(vedioPath);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try { retriever.release(); } catch (IOException e) { e.printStackTrace(); } // throws since API 29
        }
        return bitmap;
    }
}
