/*
 * Shows a non-cancelable chooser for creating a post, offering a picture editor or a video picker,
 * and passes the optional circle id to whichever is chosen. It can be built from an activity or a
 * fragment. The fragment's activity becomes the context used to inflate, size and start
 * activities, and the fragment itself is handed to the video picker when present. onCreate runs
 * init, which inflates the layout, sizes the window and wires the three buttons to one shared
 * listener.
 */
package com.syvonix.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.me.EditorPicActivity;

public class EditorPostDialog extends Dialog{

    private Activity context;
    private Fragment fragment;
    private String circleId;

    public EditorPostDialog(Activity context){
        super(context, R.style.AlertDialogStyle);
        this.context = context;
    }

    /**
     * The fragment must already be attached, since getActivity supplies the dialog's context.
     */
    public EditorPostDialog(Fragment fragment){
        super(fragment.getActivity(), R.style.AlertDialogStyle);
        this.fragment = fragment;
        this.context = fragment.getActivity();
    }

    public EditorPostDialog(Activity context, String circleId){
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        this.circleId = circleId;
    }
    public EditorPostDialog(Fragment fragment, String circleId){
        super(fragment.getActivity(), R.style.AlertDialogStyle);
        this.fragment = fragment;
        this.circleId = circleId;
        this.context = fragment.getActivity();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    public void init(){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_editor,null);
        setContentView(view);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // 80% of the screen width and the full screen height in pixels; for example, a 1080 by
        // 1920 display gives an 864 by 1920 window.
        lp.width = (int)(d.widthPixels * 0.8);
        lp.height = (int)(d.heightPixels);
        dialogWindow.setAttributes(lp);

        // Back presses and outside taps do nothing, so the close button or one of the two options
        // is the only way out.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        view.findViewById(R.id.dialog_editor_close).setOnClickListener(viewOnClickListener);
        view.findViewById(R.id.dialog_editor_pic).setOnClickListener(viewOnClickListener);
        view.findViewById(R.id.dialog_editor_video).setOnClickListener(viewOnClickListener);
    }

    public View.OnClickListener viewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.dialog_editor_close:
                    dismiss();
                    break;
                case R.id.dialog_editor_pic:
                    intentActivity(EditorPicActivity.class);
                    break;
                case R.id.dialog_editor_video:
                    // The fragment form is preferred when a fragment was given. The chooser closes
                    // once the picker is shown.
                    if(fragment != null){
                        new VideoSelectDialog(fragment, circleId).show();
                    } else if(context != null){
                        new VideoSelectDialog(context, circleId).show();
                    }

                    dismiss();
                    break;
            }
        }
    };

    public void intentActivity(Class<? extends Activity> tarActivity) {
        Intent intent = new Intent(getContext(), tarActivity);
        // Sent under the key "id". It is null when the dialog was built without a circle id and
        // setCircleId was not called.
        intent.putExtra("id", this.circleId);
        // Started from the stored activity; the dialog then dismisses itself.
        context.startActivity(intent);
        dismiss();
    }

    public String getCircleId() {
        return circleId;
    }

    /**
     * Affects only choices made after the call, since circleId is read at click time.
     */
    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

}
