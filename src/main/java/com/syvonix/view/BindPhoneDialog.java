/*
 * A one-button prompt dialog. The constructor only stores the texts, the cancel flag and the
 * callback. onCreate then calls init, which inflates the layout, fills in the title, content and
 * button label, and sizes the window to 90% of the screen width. It also wires the button so that
 * it runs the callback and then dismisses.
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
import android.widget.Button;
import android.widget.TextView;

import com.syvonix.keepaccount.R;

/**
 * 绑定手机提示
 */

public class BindPhoneDialog extends Dialog {
    private Activity activity;
    private ClickListenerInterface clickListenerInterface;
    /**
     * Package-private and true by default, but every constructor call overwrites it.
     */
    boolean   canCancle=true;
    private String title;
    private String content;
    private String btnName;
    public BindPhoneDialog(Activity activity, boolean canCancle, String title, String content, String btnName, ClickListenerInterface clickListenerInterface) {
        //Dialog样式AlertDialogStyle
        super(activity, R.style.AlertDialogStyle);
        this.activity = activity;
        this.canCancle=canCancle;
        this.title = title;
        this.content = content;
        this.btnName = btnName;
        this.clickListenerInterface=clickListenerInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Reads the window, so it needs the dialog to be created; onCreate calls it once.
     */
    public void init() {
        //获取dialog布局文件
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_bindphone, null);
        setContentView(view);

        //初始化控件
        TextView titleTv = (TextView) view.findViewById(R.id.dialog_bindPhone_title);
        TextView contentTv = (TextView) view.findViewById(R.id.dialog_bindPhone_content);
        Button btn = (Button) view.findViewById(R.id.dialog_bindPhone_btn);

       Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = activity.getResources().getDisplayMetrics(); // 获取屏幕解析度
        // Example: a 1080 px wide screen gives 1080 * 0.9 = 972 px; the cast drops any fraction.
        lp.width = (int) (d.widthPixels * 0.90); // 宽度为屏幕的0.9
        dialogWindow.setAttributes(lp);
        // One flag controls both the back key and touches outside the window.
        this.setCancelable(canCancle);
        this.setCanceledOnTouchOutside(canCancle);

        titleTv.setText(title);
        contentTv.setText(content);
        btn.setText(btnName);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // operate runs before dismiss, so the dialog is still showing while the callback
                // executes.
                clickListenerInterface.operate();
                dismiss();
            }
        });
    }

    public interface ClickListenerInterface {
        public void operate();
    }
}
