/*
 * Stand-in: the motion sensor that triggers auto focus after the phone stops moving is a device
 * and is not rebuilt. Only the shared instance and its focus listener remain, so the record-video
 * screens can register; no focus callback is ever fired.
 */
package com.library.beautycamera.camera;

public class SensorControler {

    private static SensorControler instance;

    private CameraFocusListener cameraFocusListener;

    public interface CameraFocusListener {
        void onFocus();
    }

    private SensorControler() {
    }

    public static SensorControler getInstance() {
        if (instance == null) {
            instance = new SensorControler();
        }
        return instance;
    }

    public void setCameraFocusListener(CameraFocusListener listener) {
        cameraFocusListener = listener;
    }
}
