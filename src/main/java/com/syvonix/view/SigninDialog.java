/*
 * Shows a dialog telling the user how many points a sign-in earned, closed by its button or by a
 * tap outside. The layout is inflated and the window is sized in onCreate via init, so the window
 * exists when its attributes are changed.
 */
package com.syvonix.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvonix.keepaccount.R;

/**
 * 签到成功：显示本次签到获得的积分
 */
public class SigninDialog extends Dialog {
    private Activity activity;
    private String ruleValue;

    /**
     * ruleValue is the number of points this sign-in earned, shown as "+ruleValue 积分".
     */
    public SigninDialog(Activity activity, String ruleValue) {
        super(activity, R.style.AlertDialogStyle);
        this.activity = activity;
        this.ruleValue = ruleValue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_signin, null);
        setContentView(view);
        TextView pointTv = (TextView) view.findViewById(R.id.dialog_signin_point);
        // ruleValue is joined as given, so a null value shows as "+null 积分".
        pointTv.setText("+" + ruleValue + " 积分");
        view.findViewById(R.id.dialog_signin_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = activity.getResources().getDisplayMetrics();
        // The dialog takes 80% of the screen width, for example 864px on a 1080px-wide screen; the
        // height is left to the layout and style.
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }
}
