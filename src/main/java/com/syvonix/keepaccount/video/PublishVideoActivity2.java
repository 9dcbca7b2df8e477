/*
 * Records a short video from a filtered camera preview while the record button is held, then
 * passes the saved file and the incoming id to an editing screen. A long press calls startRecord,
 * which runs recordRunnable on a single-thread executor; that loop adds elapsed time in 50 ms
 * steps to timeCount, while myHandler keeps copying timeCount into the button's progress.
 * Releasing the button, or reaching maxTime, stops the recorder and leads to recordComplete. The
 * flags recordFlag, pausing and autoPausing are shared between the UI thread and the recording
 * thread. The lifecycle callbacks use these flags to pause and resume recording around onPause and
 * onResume, and touches and sensor focus events focus only the rear camera.
 */
package com.syvonix.keepaccount.video;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.syvonix.view.RecordedButton;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The activity is its own focus-sensor, touch and filter-change listener, so one instance receives
 * events from SensorControler, from touches on the camera view and from its filter group.
 */
public class PublishVideoActivity2 extends BaseActivity implements SensorControler.CameraFocusListener, View.OnTouchListener, SlideGpuFilterGroup.OnFilterChangeListener {

    @BindView(R.id.UIPublishVideo_backView)
    View cancleView; //返回按钮

    @BindView(R.id.UIPublishVideo_changeCamera)
    View changeCamera; //切换摄像头
    @BindView(R.id.UIPublishVideo_cameraview)
    CameraView mCameraView; //cameraview
    /**
     * Shared instance obtained through SensorControler.getInstance(); its focus events arrive in
     * onFocus.
     */
    private SensorControler mSensorControler;
    @BindView(R.id.UIPublishVideo_importvideo)
    ImageView importVideoView; //导入视频
    @BindView(R.id.UIPublishVideo_deleteVideo)
    ImageView deleteVideoView; //删除视频
    @BindView(R.id.rb_start)
    RecordedButton rb_start; //录制视频按钮
    @BindView(R.id.UIPublishVideo_completeVideo)
    ImageView completeView; //完成视频的拍摄
    @BindView(R.id.UIPublishVideo_focusImageView)
    FocusImageView mFocus; //对焦图标
    /*******************************************录制视频*******************************************/
    ExecutorService executorService; //录制视频的线程池
    String savePath;  //视频保存路径
    /**
     * Volatile because the UI thread writes it while the recording loop reads it on the executor
     * thread.
     */
    private volatile boolean pausing = false; //是否暂停
    /**
     * True while recordRunnable's loop should keep running; clearing it from any thread ends the
     * loop at its next check.
     */
    private volatile boolean recordFlag = false; //录制开关
    private boolean isCompleted = false; //是否已完成录制
    /**
     * Each unpaused loop pass sleeps 50 ms and adds 50, so the 30 s limit takes about 600 passes,
     * and paused time is not counted.
     */
    private long timeStep = 50; //计时步长(毫秒)
    /**
     * Written by recordRunnable and read on the UI thread by myHandler and onLift.
     */
    long timeCount = 0; //录制的时长
    /**
     * Set by onPause only when recording was running and the user had not paused it, so onResume
     * resumes just that case.
     */
    private volatile boolean autoPausing = false;
    private boolean isCanRecord = false;
    /**
     * Serves both as the loop limit in recordRunnable and as rb_start's maximum, so the progress
     * value is elapsed milliseconds.
     */
    private static final int maxTime = 30 * 1000; //设置录制最大时长

    //请求码
    private static final int REQUEST_KEY = 100;
    private String circleId; //传来的id
    @BindView(R.id.UIPublishVideo_keepQueit)
    ImageButton keepQueitIVBtn;
    /**
     * Set once a recording starts and not cleared in this class; after that the mute button no
     * longer toggles.
     */
    private boolean isStartRecord = false; //是否开始录制
    /**
     * In this class it only decides which icon the mute button shows.
     */
    private boolean isKeepQuiet = false; //是否开启静音

    /**
     * Set to false once a recording completes.
     */
    private boolean isDelete = true; //是否删除文件

    //记录录制的方式
    private boolean isRecordedOver = false; //录制是否结束,只有在长按的时候可以用

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_publish_video2);
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Passed on unchanged as the "id" extra to EditorVideoActivity.
        circleId = getIntent().getStringExtra("id");
        rb_start = (RecordedButton) findViewById(R.id.rb_start);
        keepQueitIVBtn.setImageResource(R.mipmap.voice);
        // A single worker thread means a second recordRunnable could only start after the first
        // one returns.
        executorService = Executors.newSingleThreadExecutor();
        mSensorControler = SensorControler.getInstance();
        mSensorControler.setCameraFocusListener(this);
        mCameraView.setOnTouchListener(this);
        mCameraView.setOnFilterChangeListener(this);
        // With the maximum set to maxTime, setProgress(timeCount) fills the button after 30000 ms.
        rb_start.setMax(maxTime);
        rb_start.setOnGestureListener(new RecordedButton.OnGestureListener() {
            @Override
            public void onClick() {
                //单击

            }

            @Override
            public void onLongClick() {
                //长按
                //开启录制按钮
                isRecordedOver = false;
                rb_start.setSplit();
                startRecord();
                // Starts the progress loop; myHandler then reposts itself every 30 ms until
                // isRecordedOver becomes true.
                myHandler.sendEmptyMessageDelayed(HANDLER_RECORD,100);
                CustomToast.showToast(PublishVideoActivity2.this,"录制开始");
            }

            @Override
            public void onOver() {
                //录制结束
                //停止录制按钮
                isRecordedOver = true;
                rb_start.closeButton();
                CustomToast.showToast(PublishVideoActivity2.this,"录制结束");
            }

            @Override
            public void onLift() {
                //松开手
                //停止录制
                recordFlag = false;
                // Clearing recordFlag ends recordRunnable's loop, which also stops the recorder;
                // isCompleted keeps recordComplete from running twice if both paths reach it.
                mCameraView.stopRecord();
                //判断时间
                if(timeCount /1000 < 5){
                    CustomToast.showToast(PublishVideoActivity2.this,"录制时间必须大于5s");
                }else{
                    recordComplete(savePath);
                }
                // Stops myHandler from rescheduling progress updates.
                isRecordedOver = true;

            }
        });
        // Request code 18 is the one onRequestPermissionsResult checks before starting the camera.
        if (!PermissionUtil.checkPermissionRecord()) {
            ActivityCompat.requestPermissions(this,PermissionUtil.PERMISSION_RECORD,18);
        }else{
            isCanRecord = true;

        }
    }
    /**
     * 启动相机
     */
    private void startCamera() {
        // Called once permissions are granted; it repeats onResume's body without the super call.
        mCameraView.onResume();
        // 录制被自动暂停时恢复录制
        if (recordFlag && autoPausing) {
            mCameraView.resume(true);
            autoPausing = false;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        mCameraView.onResume();
        // 录制被自动暂停时恢复录制
        if (recordFlag && autoPausing) {
            mCameraView.resume(true);
            autoPausing = false;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The user's own pause is left alone; only a running, unpaused recording is paused, and
        // autoPausing marks it for onResume.
        if (recordFlag && !pausing) {
            mCameraView.pause(true);
            autoPausing = true;
        }
        mCameraView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag lets a running recording loop exit, and shutdown accepts no new tasks
        // while the current one finishes.
        recordFlag = false;
        mCameraView.stopRecord();
        mCameraView.onDestroy();
        executorService.shutdown();

    }
    //---------------------------------------录制视频----------------------------------------

    private static final int HANDLER_RECORD = 200;
    private static final int HANDLER_EDIT_VIDEO = 201;
    //录制
    Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run starts from a clean state, so a new recording never inherits a previous
            // pause or elapsed time.
            recordFlag = true;
            pausing = false;
            autoPausing = false;
            timeCount = 0; //录制时间变0
            long time = System.currentTimeMillis();
            // The file name is the current time in milliseconds plus ".mp4", placed under
            // "record/" by Constants.getPath.
            savePath = Constants.getPath("record/",time + ".mp4");
            try {
                mCameraView.setSavePath(savePath);
                mCameraView.startRecord();
                // The body runs while timeCount <= 30000, so an uninterrupted recording ends with
                // timeCount at 30050.
                while (timeCount <= maxTime && recordFlag) {
                    // While paused, a pass neither sleeps nor counts, so timeCount holds its value
                    // until recording resumes.
                    if (pausing || autoPausing) {
                        continue;
                    }
                    // 更新进度条并累计录制时长
                    myHandler.sendEmptyMessageDelayed(HANDLER_RECORD,30);
                    Thread.sleep(timeStep);
                    timeCount += timeStep;
                    LogUtil.d("cpt_time = " + timeCount);
                }
                recordFlag = false;
                mCameraView.stopRecord();
                // The loop only reaches maxTime when it was not stopped early, so this path
                // completes only recordings that hit the 30 s limit; onLift handles shorter ones.
                if (timeCount >= 2000 && timeCount >= maxTime) {
                    recordComplete(savePath);
                }
            } catch (Exception e) {
                recordFlag = false;
                e.printStackTrace();
            }
        }
    };

    //开启录制
    public void startRecord() {
        // Without permission it only requests permission again; recording then needs another long
        // press.
        if(!PermissionUtil.checkPermissionRecord()){
            ActivityCompat.requestPermissions(this,PermissionUtil.PERMISSION_RECORD,18);
        }else{
            isCanRecord = true;
            if(!isCanRecord){
                CustomToast.showToast(this,"当前没有录制权限,请前往设置中心开启!");
            }
            //开启

            isStartRecord = true;

            //将导入视频取消显示
            if(importVideoView.getVisibility() == View.VISIBLE){
                importVideoView.setVisibility(View.INVISIBLE);

            }
            // The first call starts the recording thread; later calls while it runs switch between
            // pause and resume, showing the delete and complete controls only while paused.
            if (!recordFlag) {
                executorService.execute(recordRunnable);
            } else {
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
        }
    }

    @OnClick({R.id.UIPublishVideo_backView, R.id.UIPublishVideo_changeCamera, R.id.UIPublishVideo_importvideo, R.id
            .UIPublishVideo_completeVideo, R.id.UIPublishVideo_deleteVideo,R.id.UIPublishVideo_keepQueit})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.UIPublishVideo_backView: //返回按钮
                finishMine();
                break;
            case R.id.UIPublishVideo_changeCamera: //切换摄像头按钮
                mCameraView.switchCamera();
                // The front camera gets beauty level 6; the rear camera gets level 0 plus a focus
                // at the screen centre.
                if (mCameraView.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) { //切换成前置，默认为磨皮
                    mCameraView.changeBeautyLevel(6);
                } else {
                    mCameraView.changeBeautyLevel(0);
                    float sRawX = BaseApplication.screenWidth / 2;
                    float sRawY = BaseApplication.screenHeight / 2;
                    // Screen-to-camera mapping: nRawX = w*y/h and nRawY = (w-x)*h/w; on a
                    // 1080x1920 screen the centre (540,960) maps to (540,960), and a touch at
                    // (0,0) maps to (0,1920).
                    float nRawY = BaseApplication.screenWidth * sRawY / BaseApplication.screenHeight;
                    float nRawX = sRawX;
                    // 屏幕坐标转换为相机坐标
                    float temp = nRawX;
                    float oldRawY = nRawY;
                    nRawY = (BaseApplication.screenWidth - temp) * BaseApplication.screenHeight / BaseApplication
                            .screenWidth;
                    nRawX = oldRawY;
                    LogUtil.e("sRawX:" + sRawX + "sRawY:" + sRawY + ";;;" + BaseApplication.screenWidth + ";" +
                            BaseApplication.screenHeight);
                    Point point = new Point((int) nRawX, (int) nRawY);
                    mCameraView.onFocus(point, callback);
                    // The focus icon is drawn at the original screen point, while the camera
                    // receives the converted point.
                    mFocus.startFocus(new Point((int) sRawX, (int) sRawY));
                }
                break;
            case R.id.UIPublishVideo_importvideo: //导入视频按钮
                // Opens the video picker and closes this screen.
                intentActivity(VideoSelectActivity.class);
                finishMine();
                break;
            case R.id.UIPublishVideo_deleteVideo: //删除视频按钮
                //将拍摄的视频文件返回到删除状态
                //删除文件
                File file = new File(savePath);
                if(file.exists()){
                    file.delete();
                }
                //停止录制
                recordFlag = false;
                mCameraView.stopRecord();
                rb_start.setProgress(0);
                importVideoView.setVisibility(View.VISIBLE);
                deleteVideoView.setVisibility(View.GONE);
                rb_start.setClickable(true);
                completeView.setVisibility(View.INVISIBLE);

                break;
            case R.id.UIPublishVideo_keepQueit://是否静音
                //未开始录制时才可修改
                if(!isStartRecord){
                    if(isKeepQuiet) {
                        isKeepQuiet = false;
                        keepQueitIVBtn.setImageResource(R.mipmap.voice);
                    }else{
                        isKeepQuiet = true;
                        keepQueitIVBtn.setImageResource(R.mipmap.quiet);
                    }
                }
                break;
        }
    }

    /**
     * 录制完成　
     */
    private void recordComplete(final String path) {
        // Can be called from the recording thread, so the work is posted to the UI thread; the
        // isCompleted check lets only the first call continue.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isCompleted) {
                    return;
                }
                isCompleted = true;
                isDelete = false;
                rb_start.setProgress(0);
                Toast.makeText(PublishVideoActivity2.this, "文件保存路径：" + path, Toast.LENGTH_SHORT).show();
                rb_start.setClickable(false);
                // Both controls carry the file path as their view tag.
                deleteVideoView.setTag(path);
                deleteVideoView.setVisibility(View.VISIBLE);
                completeView.setTag(path);
                completeView.setVisibility(View.VISIBLE);
                //跳转到editorVideo页面
                jumpToEditorVideo();
                finishMine();
            }
        });
    }

    // 点击后置摄像头画面进行对焦
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false for the front camera leaves touches unconsumed; otherwise returning true
        // for every action keeps later events such as ACTION_UP coming to this listener.
        if (mCameraView.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                float sRawX = event.getRawX();
                float sRawY = event.getRawY();
                float nRawY = BaseApplication.screenWidth * sRawY / BaseApplication.screenHeight;
                float nRawX = sRawX;
                // 屏幕坐标转换为相机坐标
                float temp = nRawX;
                float oldRawY = nRawY;
                nRawY = (BaseApplication.screenWidth - temp) * BaseApplication.screenHeight / BaseApplication
                        .screenWidth;
                nRawX = oldRawY;
                Point point = new Point((int) nRawX, (int) nRawY);
                mCameraView.onFocus(point, callback);
                mFocus.startFocus(new Point((int) sRawX, (int) sRawY));
                break;
        }
        return true;
    }

    /**
     * Passed to every focus request in this class, and shows success or failure on the focus icon.
     */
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
    public void onFocus() {
        // The sensor-triggered focus uses the raw screen centre, without the coordinate conversion
        // that touches go through.
        if (mCameraView.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return;
        }
        Point point = new Point(BaseApplication.screenWidth / 2, BaseApplication.screenHeight / 2);
        mCameraView.onFocus(point, callback);
    }

    @Override
    public void onFilterChange(final MagicFilterType type) {
        // Shows a toast naming the new filter on the UI thread; switching to NONE shows nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type != MagicFilterType.NONE) {
                    CustomToast.showToast(PublishVideoActivity2.this,"当前滤镜切换为--"+String.valueOf(type));
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only request 18 with at least three results; if all three are granted the camera
        // starts, otherwise the first denied one picks the message.
        if (requestCode == 18 && grantResults.length >= 3) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager
                    .PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                //初始化摄像头
                startCamera();
            }else{

                if(grantResults[0] == PackageManager.PERMISSION_DENIED){
                    CustomToast.showToast(this,"调用摄像头已被禁止");
                }else if(grantResults[1] == PackageManager.PERMISSION_DENIED){
                    CustomToast.showToast(this,"录制已被禁止");
                }else{
                    CustomToast.showToast(this,"读取手机文件已被禁止");
                }
            }
        }
    }

    /**
     * Created while the activity is being constructed, so it runs on the main thread; that makes
     * the progress updates safe for view calls.
     */
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case HANDLER_RECORD:
                    //录制更新进度条
                    if(!isRecordedOver){
                        rb_start.setProgress(timeCount);
                        //继续定时刷新
                        myHandler.sendEmptyMessageDelayed(HANDLER_RECORD,30);
                    }

                    break;
            }
        }
    };
    //跳到编辑视频界面
    private void jumpToEditorVideo(){
        // Sends the savePath field, not recordComplete's path argument, along with circleId.
        Intent editorVideoIntent = new Intent(this,EditorVideoActivity.class);
        editorVideoIntent.putExtra("path",savePath);
        editorVideoIntent.putExtra("id",circleId);
        startActivity(editorVideoIntent);
    }
}
