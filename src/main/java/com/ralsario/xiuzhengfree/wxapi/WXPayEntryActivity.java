package com.ralsario.xiuzhengfree.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brireren.sdk.impl.PayImpl;
import com.brireren.sdk.other.WeChatPayHelper;
import com.brireren.sdk.utils.LogUtils;

/**
 * Receives WeChat pay responses, hands them to PayImpl and closes itself.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.i("appId: "+WeChatPayHelper.APP_ID);
        api = WXAPIFactory.createWXAPI(this, WeChatPayHelper.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the latest delivery before handling it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.i(resp.errStr + " onPayFinish, errCode = " + resp.errCode);
        final int errCode = resp.errCode;
        // Any other code is a failure. The message starts with the code, e.g. "-2支付取消".
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            PayImpl.getInstance().paySuccess();
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            PayImpl.getInstance().payError(errCode+"支付取消");
        } else {
            PayImpl.getInstance().payError(errCode+"支付失败");
        }
        // Finishes after every response, whatever the error code.
        finish();
    }
}
