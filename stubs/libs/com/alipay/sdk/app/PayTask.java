// Stands in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves. There is
// no Alipay here to take the payment, so every order comes back unpaid: resultStatus "4000"
// (payment failed), unless a test's own call puts a buyer who pays at the cashier. Like the real
// one it blocks, so it is called off the main thread.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

public class PayTask {
    /** The buyer at Alipay's cashier, given the order string: pays it or not. Nobody here pays. */
    public static Predicate<String> buyer = orderInfo -> false;

    public PayTask(Activity activity) {
    }

    /**
     * resultStatus "9000" means paid; result and memo as Alipay sends them.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        boolean paid = buyer.test(orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "4000");
        result.put("result", "");
        result.put("memo", paid ? "" : "订单支付失败");
        return result;
    }
}
