/*
 * Shows a choice dialog, 80% of the screen wide, that opens CameraActivity to record, opens a
 * system picker for an existing video, or just closes. It can be built from an Activity or a
 * Fragment, and whichever was supplied launches the next screen, so picker results return to that
 * fragment or activity. The circle id given at construction goes to the camera screen as the "id"
 * extra.
 */
package com.syvonix.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.video.CameraActivity;

/**
 * 选择视频弹出dialog
 * @className： VideoSelectDialog
 * @packageName：com.syvonix.view
 */
public class VideoSelectDialog extends Dialog implements View.OnClickListener {
    
    public static final int PHOTO_ZOOM = 0;
    public static final int TAKE_PHOTO = 1;

    private TextView graphText, galleryText, cancleText;
    private Activity activity;
    private Fragment fragment;
    /**
     * Sent unchanged as the "id" extra when the camera screen is opened.
     */
    private String circleId;

    public VideoSelectDialog(Activity context, String circleId) {
        super(context, R.style.AlertDialogStyle);
        this.activity = context;
        this.circleId = circleId;
    }

    public VideoSelectDialog(Fragment fragment, String circleId) {
        super(fragment.getActivity(), R.style.AlertDialogStyle);
        this.fragment = fragment;
        this.circleId = circleId;
        // activity is filled in here too because onCreate reads display metrics from it. The
        // fragment must already be attached, since its activity is also the dialog's context.
        this.activity = fragment.getActivity();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_select);
        graphText = (TextView) findViewById(R.id.dialog_photo_graphText);
        galleryText = (TextView) findViewById(R.id.dialog_photo_galleryText);
        cancleText = (TextView) findViewById(R.id.dialog_photo_cancleText);

        graphText.setOnClickListener(this);
        galleryText.setOnClickListener(this);
        cancleText.setOnClickListener(this);

        // The width is changed only after setContentView. For example, on a 1080-pixel-wide screen
        // lp.width becomes (int)(1080 * 0.8) = 864, and the height stays as the style defines it.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = activity.getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }


    @Override
    public void onClick(View v) {
        // Each option dismisses first so the dialog is not left over the next screen. A view id
        // not listed here does nothing.
        switch (v.getId()) {
            case R.id.dialog_photo_galleryText:
                dismiss();
                chooseVideo();
                break;
            case R.id.dialog_photo_graphText:
                dismiss();
                intentActivity(CameraActivity.class);
                break;
            case R.id.dialog_photo_cancleText:
                dismiss();
                break;
        }
    }

    /**
     * 跳转至其他页面
     *
     * @param tarActivity 目标activity
     */
    public void intentActivity(Class<? extends Activity> tarActivity) {
        // The fragment is preferred over the activity when both are set. If neither is set,
        // nothing is launched but the dialog is still dismissed. The dismiss() at the end repeats
        // the one already made in onClick.
        Intent intent = new Intent(getContext(), tarActivity);
        intent.putExtra("id", circleId);
        if (fragment != null) {
            fragment.startActivity(intent);
        } else if (activity != null) {
            activity.startActivity(intent);
        }
        dismiss();
    }

    /**
     * 打开相册 选择视频
     */
    private void chooseVideo() {
        Intent intent = new Intent();
        //设置文件类型
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        //选择完返回选中的视频信息
        if (fragment != null) {
            fragment.startActivityForResult(intent, 1001);
        } else if (activity != null) {
            activity.startActivityForResult(intent, 1001);
        }
    }
}
