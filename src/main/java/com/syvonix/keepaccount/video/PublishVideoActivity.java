/*
 * Records a video of up to 30 seconds through a filtered camera preview and then opens the editor
 * with the saved file. The capture button starts recording on a single background thread and later
 * toggles between pause and resume. That thread advances a progress counter shared through
 * volatile flags with the UI thread and the lifecycle callbacks. Touches and camera switches turn
 * screen points into focus requests, with a focus indicator shown at the touched spot. Finishing,
 * deleting or leaving clears recordFlag so the loop ends and the recorder stops.
 */
package com.syvonix.keepaccount.video;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.library.beautycamera.CameraView;
import com.library.beautycamera.CircularProgressView;
import com.library.beautycamera.Constants;
import com.library.beautycamera.FocusImageView;
import com.library.beautycamera.camera.SensorControler;
import com.library.beautycamera.gpufilter.SlideGpuFilterGroup;
import com.library.beautycamera.gpufilter.helper.MagicFilterType;
import com.syvonix.base.BaseActivity;
import com.syvonix.base.BaseApplication;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.me.EditorVideoActivity;
import com.syvonix.utils.CustomToast;
import com.syvonix.utils.LogUtil;
import com.syvonix.utils.PermissionUtil;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 录制视频的Activity
 */
public class PublishVideoActivity extends BaseActivity implements
        SensorControler.CameraFocusListener, View.OnTouchListener,
        SlideGpuFilterGroup.OnFilterChangeListener{
    @BindView(R.id.UIPublishVideo_mCapture)
    CircularProgressView mCapture;
    @BindView(R.id.UIPublishVideo_completeVideo)
    ImageView completeView;
    @BindView(R.id.UIPublishVideo_deleteVideo)
    ImageView deleteVideoView;
    @BindView(R.id.UIPublishVideo_backView)
    View cancleView;
    @BindView(R.id.UIPublishVideo_focusImageView)
    FocusImageView mFocus;
    @BindView(R.id.UIPublishVideo_cameraview)
    CameraView mCameraView;
    @BindView(R.id.UIPublishVideo_importvideo)
    ImageView importVideoView;
    @BindView(R.id.UIPublishVideo_keepQueit)
    ImageButton keepQueitIVBtn;
    @BindView(R.id.UIPublishVideo_changeCamera)
    View changeCamera;

    private String circleId;// 朋友圈的Id

    private SensorControler mSensorControler;
    /**
     * Single-thread executor, so recordings run one after another, never in parallel; shut down in
     * onDestroy.
     */
    ExecutorService executorService;
    /**
     * Set anew by each run of recordRunnable and read by delete and by jumpToEditorVideo, so it
     * always names the latest recording.
     */
    String savePath;

    /**
     * Written on the UI thread and read by the recording loop on the executor thread, hence
     * volatile; pausing marks a pause the user chose.
     */
    private volatile boolean pausing = false;
    private volatile boolean recordFlag = false;
    /**
     * Progress tick in milliseconds: the loop adds 50 ms after each sleep, so 30 s takes about 600
     * ticks.
     */
    private long timeStep = 50;
    long timeCount = 0;
    /**
     * Marks a pause caused by onPause rather than by the user, so onResume only resumes recordings
     * the lifecycle paused.
     */
    private volatile boolean autoPausing = false;
    private boolean isCanRecord = false;
    private boolean isStartRecord = false;
    private boolean isKeepQuiet = false;//当前是否静音的标记
    private boolean isDelete = true;//是否删除掉的标记

    /**
     * Also the progress view's total, so setProcess(timeCount) fills the ring as timeCount nears
     * 30000.
     */
    private static final int maxTime = 30 * 1000;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_publish_video);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // 获取圈子的id
        circleId = getIntent().getStringExtra("id");

        keepQueitIVBtn.setImageResource(R.mipmap.voice);

        executorService = Executors.newSingleThreadExecutor();

        mSensorControler = SensorControler.getInstance();
        mSensorControler.setCameraFocusListener(this);
        mCameraView.setOnTouchListener(this);

        mCameraView.setOnFilterChangeListener(this);
        // Total must match maxTime, since the loop reports raw elapsed milliseconds as progress.
        mCapture.setTotal(maxTime);
        //检查是否有录制权限
        if (!PermissionUtil.checkPermissionRecord()) {
            // Request code 18 is matched in onRequestPermissionsResult, which starts the preview
            // once all three results are granted.
            ActivityCompat.requestPermissions(this, PermissionUtil.PERMISSION_RECORD, 18);
        } else {
            isCanRecord = true;
        }
    }

    private void startCamera() {
        mCameraView.onResume();
        if (recordFlag && autoPausing) {
            //动态权限申请后，返回启动预览
            mCameraView.resume(true);
            autoPausing = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes a recording only if onPause paused it; a recording the user paused stays paused
        // because autoPausing is false then.
        mCameraView.onResume();
        if (recordFlag && autoPausing) {
            mCameraView.resume(true);
            autoPausing = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Skipped when the user already paused, so autoPausing stays false and returning does not
        // resume it on its own.
        if (recordFlag && !pausing) {
            mCameraView.pause(true);
            autoPausing = true;
        }
        mCameraView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag ends the recording loop; shutdownNow then interrupts its sleep, and
        // the exception is caught in recordRunnable.
        recordFlag = false;
        mCameraView.stopRecord();
        mCameraView.onDestroy();
        executorService.shutdownNow();
    }

    @OnClick({R.id.UIPublishVideo_mCapture, R.id.UIPublishVideo_deleteVideo, R.id.UIPublishVideo_completeVideo,
            R.id.UIPublishVideo_importvideo, R.id.UIPublishVideo_changeCamera, R.id.UIPublishVideo_keepQueit, R.id.UIPublishVideo_backView})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.UIPublishVideo_mCapture:
                //检查是否有录制权限
                if (!PermissionUtil.checkPermissionRecord()) {
                    ActivityCompat.requestPermissions(this, PermissionUtil.PERMISSION_RECORD, 18);
                    break;
                } else {
                    isCanRecord = true;
                }
                if (!isCanRecord) {
                    CustomToast.showToast(this, "当前没有录制权限,请前往设置中心开启!");
                }
                // Once set, the mute toggle no longer responds.
                isStartRecord = true;
                if (importVideoView.getVisibility() == View.VISIBLE) {
                    importVideoView.setVisibility(View.INVISIBLE);
                }
                // The first press starts the background loop; later presses only flip between
                // pause and resume while recordFlag stays true.
                if (!recordFlag) {
                    executorService.execute(recordRunnable);
                } else {
                    // Delete and complete are shown only while paused, so they are reachable
                    // mid-recording only after a pause.
                    if (!pausing) {
                        mCameraView.pause(false);
                        pausing = true;
                        deleteVideoView.setVisibility(View.VISIBLE);
                        completeView.setVisibility(View.VISIBLE);
                    } else {
                        mCameraView.resume(false);
                        pausing = false;
                        deleteVideoView.setVisibility(View.GONE);
                        completeView.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case R.id.UIPublishVideo_deleteVideo:
                // Removes the current file, clears recordFlag so the loop exits without calling
                // recordComplete, and restores the start state.
                File file = new File(savePath);
                if (file.exists()) {
                    file.delete();
                }
                recordFlag = false;
                mCameraView.stopRecord();
                mCapture.setProcess(0);
                importVideoView.setVisibility(View.VISIBLE);
                deleteVideoView.setVisibility(View.GONE);
                mCapture.setClickable(true);
                completeView.setVisibility(View.INVISIBLE);
                break;
            case R.id.UIPublishVideo_completeVideo:
                // Stopping first lets the recorder finish the file at savePath before the editor
                // receives that path.
                recordFlag = false;
                mCameraView.stopRecord();
                jumpToEditorVideo();
                finishMine();
                break;
            case R.id.UIPublishVideo_backView:
                finishMine();
                break;
            case R.id.UIPublishVideo_importvideo:
                //导入本地视频
                intentActivity(VideoSelectActivity.class);
                finishMine();
                break;
            case R.id.UIPublishVideo_changeCamera:
                mCameraView.switchCamera();
                // With camera id 1 the beauty level is set to 6 and no focus is requested,
                // matching onTouch which ignores touches then; other ids get level 0 and focus on
                // the screen centre.
                if (mCameraView.getCameraId() == 1) {
                    mCameraView.changeBeautyLevel(6);
                } else {
                    mCameraView.changeBeautyLevel(0);
                    float sRawX = BaseApplication.screenWidth / 2;
                    float sRawY = BaseApplication.screenHeight / 2;

                    // Same quarter-turn mapping as in onTouch, applied to the screen centre: on a
                    // 1080x1920 screen the centre (540, 960) maps to (540, 960).
                    float rawY = BaseApplication.screenWidth * sRawY / BaseApplication.screenHeight;
                    float temp = sRawX;
                    float rawX = rawY;
                    rawY = (BaseApplication.screenWidth - temp) * BaseApplication.screenHeight / BaseApplication.screenWidth;
                    LogUtil.e("sRawX:" + sRawX + "sRawY:" + sRawY + ";;;" + BaseApplication.screenWidth + ";" + BaseApplication.screenHeight);
                    Point point = new Point((int) rawX, (int) rawY);
                    mCameraView.onFocus(point, callback);

                    mFocus.startFocus(new Point((int) (sRawX), (int) (sRawY)));
                }
                break;
            case R.id.UIPublishVideo_keepQueit:
                // Mute can only be toggled before the first recording starts; afterwards presses
                // leave flag and icon unchanged.
                if (!isStartRecord) {
                    if (isKeepQuiet) {
                        isKeepQuiet = false;
                        keepQueitIVBtn.setImageResource(R.mipmap.voice);
                    } else {
                        isKeepQuiet = true;
                        keepQueitIVBtn.setImageResource(R.mipmap.quiet);
                    }
                }
                break;
        }
    }

    //录制
    Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            // Flags are reset here on the executor thread, so the UI sees recordFlag true only
            // after this task begins.
            recordFlag = true;
            pausing = false;
            autoPausing = false;
            timeCount = 0;
            long time = System.currentTimeMillis();
            // The file name comes from the current time in milliseconds, giving each recording its
            // own file under record/.
            savePath = Constants.getPath("record/", time + ".mp4");
            try {
                mCameraView.setSavePath(savePath);
                mCameraView.startRecord();
                // Runs while at most 30000 ms have counted and nothing cleared recordFlag; ending
                // on time leaves timeCount at 30050.
                while (timeCount <= maxTime && recordFlag) {
                    // While paused the loop spins without sleeping or counting, so paused time is
                    // not added to the 30 s.
                    if (pausing || autoPausing) {
                        continue;
                    }
                    mCapture.setProcess((int) timeCount);
                    Thread.sleep(timeStep);
                    timeCount += timeStep;
                }
                recordFlag = false;
                mCameraView.stopRecord();
                // Only a loop that reached the time limit leads to recordComplete; stops from
                // delete, complete or destroy end with timeCount below 30000 and return here.
                if (timeCount >= 2000) {
                    if (timeCount >= maxTime) {
                        recordComplete(savePath);
                    }
                }
            } catch (Exception e) {
                recordFlag = false;
                e.printStackTrace();
            }
        }
    };

    //拍摄完成，重置按钮
    private void recordComplete(final String data) {
        // Called from the recording thread, so view and toast work is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isDelete = false;
                mCapture.setProcess(0);
                Toast.makeText(PublishVideoActivity.this, "文件保存路径：" + data, Toast.LENGTH_SHORT).show();
                mCapture.setClickable(false);
                deleteVideoView.setTag(data);
                deleteVideoView.setVisibility(View.VISIBLE);
                completeView.setTag(data);
                completeView.setVisibility(View.VISIBLE);
                //拍摄完成直接进入视频编辑
                jumpToEditorVideo();
                finishMine();
            }
        });
    }

    //焦点监听器
    Camera.AutoFocusCallback callback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            Log.e("hero", "----onAutoFocus====" + success);
            if (success) {
                mFocus.onFocusSuccess();
            } else {
                mFocus.onFocusFailed();
            }

        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches are not consumed when the camera id is 1, so no focus is requested there.
        if (mCameraView.getCameraId() == 1) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                float sRawX = event.getRawX();
                float sRawY = event.getRawY();
                // Maps the touch a quarter turn into focus coordinates: new x is raw y scaled by
                // width/height, new y is (width minus raw x) scaled by height/width. On 1080x1920,
                // a touch at (100, 400) gives x = 1080*400/1920 = 225 and y = 980*1920/1080 ≈
                // 1742.
                float rawY = BaseApplication.screenWidth * sRawY / BaseApplication.screenHeight;
                float temp = sRawX;
                float rawX = rawY;
                rawY = (BaseApplication.screenWidth - temp) * BaseApplication.screenHeight / BaseApplication.screenWidth;
                Point point = new Point((int) rawX, (int) rawY);

                mCameraView.onFocus(point, callback);

                mFocus.startFocus(new Point((int) sRawX, (int) sRawY));
                break;
        }
        return true;
    }

    @Override
    public void onFocus() {
        if (mCameraView.getCameraId() != 1) {
            // Unlike the touch path, the sensor callback passes the screen centre without rotating
            // it, and the focus indicator is not shown.
            Point point = new Point(BaseApplication.screenWidth / 2, BaseApplication.screenHeight / 2);
            mCameraView.onFocus(point, callback);
        }
    }

    @Override
    public void onFilterChange(final MagicFilterType type) {
        // Posted to the UI thread so the toast is shown there whichever thread reports the filter
        // change; switching to NONE shows nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type != MagicFilterType.NONE) {
                    CustomToast.showToast(PublishVideoActivity.this, "当前滤镜切换为--" + type);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with fewer than three entries are ignored; indexes 0, 1 and 2 are read as
        // camera, recording and file access, matching the three messages.
        if (requestCode == 18 && grantResults.length >= 3) {
            // The preview starts only if all three are granted; otherwise the first denied index
            // in that order picks the message.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                CustomToast.showToast(this, "调用摄像头已被禁止");
            } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                CustomToast.showToast(this, "录制已被禁止");
            } else {
                CustomToast.showToast(this, "读取手机文件已被禁止");
            }
        }
    }


    /**
     * 从录制完视频以后跳转到视频编辑的界面
     */
    private void jumpToEditorVideo() {
        Intent editorVideoIntent = new Intent(this, EditorVideoActivity.class);
        // The editor receives the file path and the id passed into this screen's intent.
        editorVideoIntent.putExtra("path", savePath);
        editorVideoIntent.putExtra("id", circleId);
        startActivity(editorVideoIntent);
    }
}
