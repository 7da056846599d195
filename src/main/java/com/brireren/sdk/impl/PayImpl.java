/*
 * Starts a payment. It posts the logged-in user's id and the PayInfo fields to the pay action,
 * then hands the returned order to WeChatPayHelper. The result arrives later through paySuccess or
 * payError. Only one callback is held at a time, so a new pay replaces an unfinished one, and the
 * earlier caller never hears back.
 */
package com.brireren.sdk.impl;

import android.app.Activity;

import com.brireren.sdk.bean.PayInfo;
import com.brireren.sdk.callback.PayCallBack;
import com.brireren.sdk.other.WeChatPayHelper;
import com.brireren.sdk.utils.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class PayImpl {
    private static PayImpl mInstance;
    /** 进行中的支付，只回调一次 */
    private PayCallBack payCallBack;

    public static synchronized PayImpl getInstance(){
        if (mInstance == null){
            mInstance = new PayImpl();
        }
        return mInstance;
    }

    public void pay(Activity activity, PayInfo payInfo, PayCallBack payCallBack){
        this.payCallBack = payCallBack;
        Map<String, Object> params = new HashMap<>();
        // Needs a logged-in user, because getUser() is null otherwise.
        params.put("user_id", LoginImpl.getInstance().getUser().getUser_id());
        params.put("cp_order_id", payInfo.getCp_order_id());
        params.put("amount", payInfo.getAmount());
        params.put("product_name", payInfo.getProduct_name());
        HttpUtil.post("pay", params, (order, msg) -> {
            if (order == null){
                // This clears the stored callback, just as the other outcomes do.
                payError(msg);
            }else {
                WeChatPayHelper.pay(activity, order);
            }
        });
    }

    public void paySuccess(){
        // The callback is read and cleared before it is called, so a repeated or reentrant success
        // or error call finds null and does nothing.
        PayCallBack callBack = payCallBack;
        payCallBack = null;
        if (callBack != null){
            callBack.onSuccess();
        }
    }

    public void payError(String msg){
        PayCallBack callBack = payCallBack;
        payCallBack = null;
        if (callBack != null){
            callBack.onError(msg);
        }
    }
}
