// Stand-in for the Fuiou mobile pay SDK (com.fuiou.mobile), written from this app's calls; not the library's code. No payment service is reachable from it; nothing is ever paid.
package com.fuiou.mobile;

import android.app.Activity;
import android.os.Bundle;

import com.fuiou.mobile.bean.MchantMsgBean;

public class FyPay {
    /** Code this stand-in answers with: not paid, because no payment service can be reached. */
    public static final String RSP_NO_SERVICE = "9999";

    /** Answers at once through onPayComplete that the order was not paid. */
    public static void pay(Activity activity, MchantMsgBean bean, FyPayCallBack callBack) {
        Bundle data = new Bundle();
        data.putString("orderId", bean.getOrderId());
        data.putString("amt", bean.getAmt());
        callBack.onPayComplete(RSP_NO_SERVICE, "支付服务不可用，订单未支付", data);
    }
}
