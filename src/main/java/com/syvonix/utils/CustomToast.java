/*
 * Shows messages through one shared Toast whose text is replaced on each call, so messages don't
 * queue up. Null or empty text is ignored; with no network the text becomes the network-error
 * string, and text containing "Timeout" becomes the timeout string.
 */
package com.syvonix.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.syvonix.keepaccount.R;

public class CustomToast {

    private static Toast mToast;

    private static Handler mhandler = new Handler();
    private static Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            mToast.cancel();
        }
    };
    /**
     * 显示消息
     * @param context
     * @param str
     */
    public static void showToast(Context context, String str) {
        if (context == null || str == null || "".equals(str)) {
            return;
        }
        if (!NetworkUtils.isNetWorkAvalible(context)) {
            str = context.getResources().getString(R.string.app_error_network);
        } else {
            if (str.contains("SocketTimeoutException")
                    || str.contains("ConnectTimeoutException")
                    || str.contains("TimeoutException")
                    || str.contains("Timeout")) {
                str = context.getResources().getString(R.string.app_error_timeout);
            }
        }
        // Cancelling the pending hide first gives each new message a full 5 seconds before
        // hideRunnable cancels the toast.
        mhandler.removeCallbacks(hideRunnable);
        if(mToast != null){
            mToast.setText(str);
        }else{
            // Created once with the application context and reused by later calls.
            mToast = Toast.makeText(context.getApplicationContext(), str, Toast.LENGTH_SHORT);
        }
        mhandler.postDelayed(hideRunnable, 5000);// 5秒后自动消失
        mToast.show();
    }
}
