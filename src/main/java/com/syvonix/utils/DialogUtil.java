package com.syvonix.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

import com.syvonix.view.BZDialog;
import com.syvonix.view.KeyBoardDialog;
import com.syvonix.view.PayPasswordView;

/**
 * 显示dialog管理
 */
public class DialogUtil {
    /**
     * Shared instance, created on the first getInstance call with no locking.
     */
    private static DialogUtil dialogUtil;
    private static BZDialog messageDialog;//消息
    public static KeyBoardDialog keyboard;//输入密码支付dialog
    /**
     * Static, so one context serves all calls; init must run before the first dialog.
     */
    private static Context context;
    /**
     * Weakly held context read by showMyDialogView, so a finished activity can be collected.
     */
    private static WeakReference<Context> contextRef;
    private  String total = "34.5";//金额
    private  String tips="";

    public static PayPasswordView myPayPasswordView;
    /**
     * 初始化上下文
     * @param context
     */
    public void init(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * 获取实例
     * @return
     */
    public static DialogUtil getInstance() {
        if (dialogUtil == null) {
            dialogUtil = new DialogUtil();
        }
        return dialogUtil;
    }

    /**
     * 显示消息
     * @param okListner  按钮监听
     * @param isCanCancel 是否可得取消
     */
    public static BZDialog showMyDialogView(View view, BZDialog.LeaveDialogBtnListener okListner, boolean isCanCancel) {
        // A dialog already showing is reused: only its view is swapped, and this call's listener
        // and cancel flag are ignored.
        if(messageDialog==null||!messageDialog.isShowing()) {
            Context ctx = contextRef == null ? null : contextRef.get();
            if (ctx == null || (ctx instanceof Activity && ((Activity) ctx).isFinishing())) {
                return null;
            }
            messageDialog = BZDialog.createDialog(ctx, 0, isCanCancel, okListner);
        }
        //设置视图
        messageDialog.setView(view);
        messageDialog.show();
        return messageDialog;
    }

    /**
     * 关闭消息
     */
    public static void closeMyDialogView(){
        // A hidden dialog keeps its reference here; the next show call builds a fresh one anyway.
        if(messageDialog!=null&&messageDialog.isShowing()){
            messageDialog.dismiss();
            messageDialog=null;
        }
    }

    /**
     * 输入密码支付
     * @param payListener
     */
    public static KeyBoardDialog showPayPasswordDialog(Activity context,  PayPasswordView.OnPayListener payListener,String total) {
        // Each call builds a new dialog and overwrites keyboard without dismissing the previous
        // one.
        keyboard = new KeyBoardDialog(context,getDecorViewDialog(context,payListener,total));
        keyboard.setOutSideTouch(true);
        keyboard.setCancelable(true);
        keyboard.setCanceledOnTouchOutside(true);
        keyboard.show();
        return keyboard;
    }

    /**
     * 设置输入密码面板
     * @param act
     * @param payListener
     * @return
     */
    public static View getDecorViewDialog(final Activity act, PayPasswordView.OnPayListener payListener,String total) {

        myPayPasswordView=PayPasswordView.getInstance(total, act, payListener);
        return myPayPasswordView.getView();
    }
}
