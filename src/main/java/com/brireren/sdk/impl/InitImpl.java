/*
 * Runs SDK start-up. It asks for the phone-state permission, then, whether or not that is granted,
 * posts the package name and Android ID to the server's init action. It keeps the channel, ad flag
 * and ad code id from the reply. LoginImpl reads the channel from here. Until a reply with code 0
 * arrives, these stay at their defaults: null, false and false.
 */
package com.brireren.sdk.impl;

import android.Manifest;
import android.app.Activity;
import android.provider.Settings;

import com.brireren.sdk.callback.InitCallback;
import com.brireren.sdk.utils.HttpUtil;
import com.brireren.sdk.utils.PermissionHelper;

import java.util.HashMap;
import java.util.Map;

public class InitImpl {
    private static InitImpl mInstance;
    /**
     * Becomes true only after a successful reply. A failed init leaves it false, and calling init
     * again repeats the whole sequence.
     */
    private boolean hasInit;
    private boolean hasAd;
    private String channel;
    private String adCodeId;

    public static synchronized InitImpl getInstance(){
        if (mInstance == null){
            mInstance = new InitImpl();
        }
        return mInstance;
    }

    /**
     * If the permission is not yet granted, initialization waits until the host forwards the
     * result to PermissionHelper.requestPermissionsResult.
     */
    public void init(final Activity activity, final InitCallback initCallback){
        // 无论是否授权都继续初始化
        PermissionHelper.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, new InitCallback() {
            @Override
            public void onSuccess() {
                initServer(activity, initCallback);
            }

            @Override
            public void onError(String msg) {
                initServer(activity, initCallback);
            }
        });
    }

    private void initServer(Activity activity, final InitCallback initCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("package", activity.getPackageName());
        params.put("device_id", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        HttpUtil.post("init", params, (data, msg) -> {
            // data is null when the request failed, the code was not 0 or the reply could not be
            // read, and msg says which.
            if (data == null){
                initCallback.onError(msg);
                return;
            }
            // optString gives "" and optBoolean gives false for missing keys, so a reply without
            // them still counts as initialized.
            channel = data.optString("channel");
            hasAd = data.optBoolean("has_ad");
            adCodeId = data.optString("ad_code_id");
            // This is set before onSuccess so that the callback can already read hasInit and
            // getChannel.
            hasInit = true;
            initCallback.onSuccess();
        });
    }

    public boolean hasInit(){
        return hasInit;
    }

    public boolean hasAd(){
        return hasAd;
    }

    public String getChannel(){
        return channel;
    }

    public String getAdParams(){
        return adCodeId;
    }
}
