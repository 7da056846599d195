/*
 * Turns the server's order JSON into a WeChat PayReq and sends it. If the request cannot be sent,
 * the failure goes at once to PayImpl.payError, which also clears PayImpl's pending callback.
 */
package com.brireren.sdk.other;

import android.app.Activity;

import com.brireren.sdk.impl.PayImpl;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 描述: 用订单调起微信支付，结果回到 WXPayEntryActivity
 */
public class WeChatPayHelper {
    /**
     * Public and static, and overwritten by each order's appid. LeChenMainTest resets it and waits
     * for it to change, to know that pay was reached.
     */
    public static String APP_ID = "";

    public static void pay(Activity activity, JSONObject order){
        // The app id comes from the server's order, not from local configuration, and the API is
        // registered with it before sending.
        APP_ID = order.optString("appid");
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);
        api.registerApp(APP_ID);
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = order.optString("partnerid");
        req.prepayId = order.optString("prepayid");
        req.nonceStr = order.optString("noncestr");
        req.timeStamp = order.optString("timestamp");
        // A fixed value; every other field is copied from the order's lowercase keys.
        req.packageValue = "Sign=WXPay";
        req.sign = order.optString("sign");
        if (!api.sendReq(req)){
            PayImpl.getInstance().payError("无法调起微信支付，请确认已安装微信");
        }
    }
}
