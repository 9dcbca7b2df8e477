/*
 * Camera contract: open by id, attach a SurfaceTexture, start preview and close, with frames
 * delivered to PreviewFrameCallback as byte arrays plus width and height. Config carries a rate
 * and minimum preview and picture widths.
 */
package com.library.beautycamera.camera;

import android.graphics.Point;
import android.graphics.SurfaceTexture;

/**
 *
 *  摄像机接口
 */

public interface ICamera {

    boolean close();

    void open(int cameraId);

    void preview();

    void setPreviewTexture(SurfaceTexture texture);

    void setOnPreviewFrameCallback(PreviewFrameCallback callback);

    Point getPreviewSize();

    Point getPictureSize();

    void setConfig(Config config);

    public interface PreviewFrameCallback {

        void onPreviewFrame(byte[] data, int width, int height);
    }

    class Config {
        public float rate = 1.778f;
        public int minPreviewWidth;
        public int minPictureWidth;

        public Config() {
        }
    }

}
