package app.rongim;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.garlenor.love.project.model.data.ThirdPayData;
import com.garlenor.love.project.model.event.PayState;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Hands an order from DoPayOrder / DoVipOrder to the payment app. A paid Alipay order is posted as
 * PayState(1).
 */
public class PayUtils {

    /**
     * WeChat Pay with the order's parameters.
     */
    public static void wechatPay(Activity activity, ThirdPayData data) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, data.getAppid());
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("请先安装微信");
            return;
        }
        api.registerApp(data.getAppid());
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackageValue();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        api.sendReq(req);
    }

    /**
     * Alipay with the signed order string; runs off the main thread and reports back on it.
     */
    public static void aliPay(Activity activity, String orderInfo) {
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            activity.runOnUiThread(() -> {
                if ("9000".equals(result.get("resultStatus"))) {
                    EventBus.getDefault().post(new PayState(1));
                } else {
                    ToastUtils.showShort("支付失败");
                }
            });
        }).start();
    }
}
