/*
 * Shows a bottom sheet with three actions and keeps the target file, the request code, and the
 * current and maximum picture counts from the caller. The camera branch builds an image-capture
 * intent whose output Uri depends on the API level. The gallery branch works out how many pictures
 * are still allowed and starts the selector in single or multiple mode, and cancel only dismisses.
 * Results never come back to this dialog; they go to the activity passed to the constructor.
 */
package com.library.picture;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.library.picture.view.ImageSelectorActivity;
import com.syvonix.keepaccount.R;

import java.io.File;

/**
 * 拍照/相册 dialog. 拍照 starts the camera app writing to outFile and reports to the activity's
 * onActivityResult with requestCode; 相册 opens ImageSelectorActivity for the pictures still
 * allowed (max minus selected), which reports with ImageSelectorActivity.REQUEST_IMAGE (66) and
 * the paths under "outputList".
 */
public class PhotoDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private File outFile;
    private int requestCode;
    private int selectedCount;
    private int maxCount;

    public PhotoDialog(Activity activity, File outFile, int requestCode, int selectedCount, int maxCount) {
        super(activity, R.style.AlertDialogStyle);
        this.activity = activity;
        this.outFile = outFile;
        this.requestCode = requestCode;
        this.selectedCount = selectedCount;
        this.maxCount = maxCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_photo);
        findViewById(R.id.dialog_photo_graphText).setOnClickListener(this);
        findViewById(R.id.dialog_photo_galleryText).setOnClickListener(this);
        findViewById(R.id.dialog_photo_cancleText).setOnClickListener(this);

        // This runs after setContentView. It pins the dialog to the bottom edge and stretches it
        // to the full screen width in pixels, which follows the current orientation.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = activity.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_photo_graphText) {
            dismiss();
            takePhoto();
        } else if (id == R.id.dialog_photo_galleryText) {
            dismiss();
            // With maxCount 9 and selectedCount 9, remain is 0, so a toast reports the limit
            // instead of opening the selector. A negative remain is handled the same way.
            int remain = maxCount - selectedCount;
            if (remain <= 0) {
                Toast.makeText(activity, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            // When exactly one picture is left, the selector switches to single mode. Otherwise it
            // may return up to remain paths.
            ImageSelectorActivity.start(activity, remain,
                    remain > 1 ? ImageSelectorActivity.MODE_MULTIPLE : ImageSelectorActivity.MODE_SINGLE,
                    false, true, false);
        } else if (id == R.id.dialog_photo_cancleText) {
            dismiss();
        }
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        // From API 24 a file Uri may not leave the app, so the file is handed over through the
        // media store; its DATA column points at outFile.
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(outFile);
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, outFile.getAbsolutePath());
            // The camera app writes through this content Uri. Because the row's DATA column holds
            // outFile's path, the caller reads the picture from outFile.
            uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The outcome reaches the activity's onActivityResult under requestCode. The picture is
        // expected at outFile, not in the returned Intent.
        activity.startActivityForResult(intent, requestCode);
    }
}
