/*
 * Share menu dialog anchored to the bottom of the screen. onCreate inflates the share layout,
 * wires the five platform entries to one click listener from the caller and stretches the window
 * to the full screen width. The caller tells the platforms apart by the clicked view's id inside
 * that listener. The cancel button only dismisses the dialog.
 */
package com.library.umeng;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.syvonix.keepaccount.R;

public class ShareDialog extends Dialog {
    Activity context;
    private TextView weixin, weixinCircle, qq, qzone, sina;
    View.OnClickListener itemsOnClick;

    /**
     * One listener instance receives clicks from all five platform views, and the dialog does not
     * dismiss itself on those clicks.
     */
    public ShareDialog(Activity context, View.OnClickListener itemsOnClick) {
        super(context, R.style.CommentDialogStyle);
        this.context = context;
        this.itemsOnClick = itemsOnClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Runs from onCreate, so the views and click wiring exist only once the dialog is first shown.
     */
    public void init() {
        View mMenuView = LayoutInflater.from(context).inflate(R.layout.popupwindow_umengshare, null);
        setContentView(mMenuView);
        weixin = (TextView) mMenuView.findViewById(R.id.popup_weixin);
        weixinCircle = (TextView) mMenuView.findViewById(R.id.popup_weixin_circle);
        sina = (TextView) mMenuView.findViewById(R.id.popup_sina);
        qq = (TextView) mMenuView.findViewById(R.id.popup_qq);
        qzone = (TextView) mMenuView.findViewById(R.id.popup_qzone);
        weixin.setOnClickListener(itemsOnClick);
        weixinCircle.setOnClickListener(itemsOnClick);
        sina.setOnClickListener(itemsOnClick);
        qq.setOnClickListener(itemsOnClick);
        qzone.setOnClickListener(itemsOnClick);
        Button cancleBtn = (Button) mMenuView.findViewById(R.id.popup_cancleBtn);
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //设置ShareDialog的View
        //set ShareDialog UI
        Window dialogWindow = getWindow();
        // Bottom gravity plus a full-width layout makes the menu sit as a sheet along the lower
        // edge of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Only the width is overridden, so the height keeps whatever the dialog style and layout
        // give it.
        lp.width = d.widthPixels; // 宽度

        dialogWindow.setAttributes(lp);
    }
}
