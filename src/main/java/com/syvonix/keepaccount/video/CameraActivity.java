package com.syvonix.keepaccount.video;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.syvonix.base.BaseActivity;
import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.me.EditorVideoActivity;
import com.syvonix.utils.CustomToast;

/**
 * 拍摄视频. The camera is a device, so this screen does not drive it: recording is handed to the
 * system camera app (at most 30 s, like PublishVideoActivity), and the recorded file goes on to
 * EditorVideoActivity with its path under "path" and the circle id under "id", as after an in-app
 * take. Cancelling the camera closes this screen.
 */
public class CameraActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_VIDEO_CAPTURE = 1;
    private static final int maxSeconds = 30;

    private String circleId;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_camera);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        circleId = getIntent().getStringExtra("id");
        findViewById(R.id.UICamera_backView).setOnClickListener(this);
        findViewById(R.id.UICamera_recordTv).setOnClickListener(this);
        // Restored after a recreation while the camera app was in front; its result still comes.
        if (savedInstanceState == null) {
            startRecord();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.UICamera_backView:
                finishMine();
                break;
            case R.id.UICamera_recordTv:
                startRecord();
                break;
        }
    }

    private void startRecord() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxSeconds);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);
        } else {
            CustomToast.showToast(this, "没有可用的相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_VIDEO_CAPTURE) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finishMine();
            return;
        }
        String path = getVideoPath(data.getData());
        if (path == null) {
            CustomToast.showToast(this, "视频文件不存在");
            return;
        }
        Intent editorVideoIntent = new Intent(this, EditorVideoActivity.class);
        editorVideoIntent.putExtra("path", path);
        editorVideoIntent.putExtra("id", circleId);
        startActivity(editorVideoIntent);
        finishMine();
    }

    /**
     * File path of the recorded video: a file Uri carries it, a content Uri is looked up in the
     * media store.
     */
    private String getVideoPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
