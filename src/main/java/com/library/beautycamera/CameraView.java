/*
 * Stand-in: the camera device and its GPU filter renderer are not rebuilt here. This view keeps the
 * members the record-video screens call (camera id, beauty level, save path, record/pause state,
 * focus) so those screens run; it shows no preview and writes no video file.
 */
package com.library.beautycamera;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import com.library.beautycamera.gpufilter.SlideGpuFilterGroup;

public class CameraView extends View {

    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int beautyLevel;
    private String savePath;
    private boolean recording;
    private boolean paused;
    private SlideGpuFilterGroup.OnFilterChangeListener onFilterChangeListener;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setOnFilterChangeListener(SlideGpuFilterGroup.OnFilterChangeListener listener) {
        onFilterChangeListener = listener;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        recording = false;
    }

    /**
     * Toggles between the back and the front camera.
     */
    public void switchCamera() {
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void changeBeautyLevel(int level) {
        beautyLevel = level;
    }

    /**
     * No camera to focus, so the callback hears at once that focusing failed.
     */
    public void onFocus(Point point, Camera.AutoFocusCallback callback) {
        if (callback != null) {
            callback.onAutoFocus(false, null);
        }
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void startRecord() {
        recording = true;
        paused = false;
    }

    public void stopRecord() {
        recording = false;
        paused = false;
    }

    public void pause(boolean auto) {
        if (recording) {
            paused = true;
        }
    }

    public void resume(boolean auto) {
        paused = false;
    }
}
