/*
 * Builds a title-plus-message confirmation dialog whose labels, button colors, button count and
 * width are fixed by the constructor and setter calls made before it is first shown. The
 * constructors only store values, and fill the title or button labels from string resources when
 * they are not given. onCreate then runs init, which inflates the layout, applies the stored
 * values and sizes the window. Taps on either button are routed by view id to the
 * ClickListenerInterface set through setClicklistener.
 */
package com.syvonix.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvonix.keepaccount.R;

public class ConfirmDialog extends Dialog{

    /**
     * Receives both button taps. onClick calls it without a null check, so it has to be set before
     * the user can tap a button.
     */
    private ClickListenerInterface clickListenerInterface;
    private Context context;
    private String descStr,title,sureText,cancelText;
    /**
     * 0 shows only the confirm button and hides the divider; any other value shows both buttons.
     * Constructors without a type parameter leave it at 0.
     */
    private int type;
    /**
     * Fraction of the screen width used for the window. With the default 0.8 on a 1080-pixel-wide
     * display, the dialog is (int)(1080 * 0.8) = 864 pixels wide.
     */
    private double widthSize=0.8;
    /**
     * Opaque ARGB colors applied in init. Both default to the same dark gray.
     */
    private int sureColor=0xff333333;
    private int cancleColor=0xff333333;

    /**
     * Callback the owner implements. doConfirm and doCancel each run on a tap of the matching
     * button, and neither call dismisses the dialog.
     */
    public interface ClickListenerInterface {

        public void doCancel();

        public void doConfirm();
    }

    /**
     * Single-button by default because type stays 0. The title and both button labels come from
     * string resources.
     */
    public ConfirmDialog(Context context, String descStr) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        this.descStr=descStr;
        title=context.getResources().getString(R.string.confirmDialogUI_title);
        sureText=context.getResources().getString(R.string.confirmDialogUI_submitText01);
        cancelText=context.getResources().getString(R.string.confirmDialogUI_submitText02);
    }

    public ConfirmDialog(Context context, int  resImgID,String descStr) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        this.descStr=descStr;
        title=context.getResources().getString(R.string.confirmDialogUI_title);
        sureText=context.getResources().getString(R.string.confirmDialogUI_submitText01);
        cancelText=context.getResources().getString(R.string.confirmDialogUI_submitText02);
    }
    public ConfirmDialog(Context context, String descStr,int type) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        this.descStr=descStr;
        this.type=type;
        title=context.getResources().getString(R.string.confirmDialogUI_title);
        sureText=context.getResources().getString(R.string.confirmDialogUI_submitText01);
        cancelText=context.getResources().getString(R.string.confirmDialogUI_submitText02);
    }
    public ConfirmDialog(Context context, String title, String descStr,int type) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        this.title=title;
        this.descStr=descStr;
        this.type=type;
        sureText=context.getResources().getString(R.string.confirmDialogUI_submitText01);
        cancelText=context.getResources().getString(R.string.confirmDialogUI_submitText02);
    }
    public ConfirmDialog(Context context, int resImgID, String descStr,String sureText,String cancelText,int type) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        this.descStr=descStr;
        this.sureText=sureText;
        this.cancelText=cancelText;
        this.type=type;
        title=context.getResources().getString(R.string.confirmDialogUI_title);
    }

    public ConfirmDialog(Context context, String title, String descStr,String sureText,String cancelText,int type) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        this.title=title;
        this.descStr=descStr;
        this.sureText=sureText;
        this.cancelText=cancelText;
        this.type=type;
    }

    /**
     * The only constructor that overrides the button colors; the others keep the dark-gray
     * defaults.
     */
    public ConfirmDialog(Context context, String title, String descStr,String sureText,String cancelText,int sureColor, int cancleColor,int type) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        this.title=title;
        this.descStr=descStr;
        this.sureText=sureText;
        this.cancelText=cancelText;
        this.sureColor=sureColor;
        this.cancleColor=cancleColor;
        this.type=type;
    }

    /**
     * Read only in init, which runs from onCreate, so a call after the dialog has been created
     * does not resize the window.
     */
    public void setWidthSize(double widthSize) {
        this.widthSize = widthSize;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    public void init() {

        // Inflating with a null parent means the root's layout params are ignored, so the window
        // size is set at the end of this method instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm,null);
        setContentView(view);

        TextView titleText=(TextView)view.findViewById(R.id.dialogConfirm_title);
        TextView tvDesc=(TextView)view.findViewById(R.id.dialogConfirm_descText);
        View lineView=(View)view.findViewById(R.id.dialogConfirm_line01);
        TextView sureButton=(TextView)view.findViewById(R.id.dialogConfirm_sureButton);
        TextView cancelButton=(TextView)view.findViewById(R.id.dialogConfirm_cancelButton);
        sureButton.setTextColor(sureColor);
        cancelButton.setTextColor(cancleColor);
        titleText.setText(title);
        tvDesc.setText(descStr);
        sureButton.setText(sureText);
        cancelButton.setText(cancelText);
        // The divider is hidden together with the cancel button, so no stray line is left beside a
        // lone confirm button.
        if(type==0){
            lineView.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        }else{
            lineView.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
        }

        // There are two listener instances, but each dispatches on the tapped view's id, so it
        // does not matter which one handles a tap.
        sureButton.setOnClickListener(new clickListener());
        cancelButton.setOnClickListener(new clickListener());

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Only the width is changed; the height keeps the window's current value.
        lp.width = (int)(d.widthPixels * widthSize);
        dialogWindow.setAttributes(lp);

    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener{

        public void onClick (View v) {
            int id = v.getId();
            // Any other id is ignored.
            switch (id) {
                case R.id.dialogConfirm_sureButton:
                    clickListenerInterface.doConfirm();
                    break;
                case R.id.dialogConfirm_cancelButton:
                    clickListenerInterface.doCancel();
                    break;
            }
        }
    }

}
