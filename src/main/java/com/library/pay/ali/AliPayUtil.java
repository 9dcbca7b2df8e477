package com.library.pay.ali;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付. The order string is signed by the server; the app only hands it to the SDK.
 */
public class AliPayUtil {

    /**
     * what of the message that carries the pay result map.
     */
    public static final int SDK_PAY_FLAG = 1;

    /**
     * Runs PayTask.payV2 on its own thread (it blocks until the user leaves the cashier) and posts
     * the result map to handler as msg.obj with what = SDK_PAY_FLAG; read it with PayResult.
     */
    public static void payV2ByOrderInfo(final Activity activity, final String orderInfo, final Handler handler) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }
}
