/*
 * Receives the host activity's lifecycle calls for the SDK. onCreate sets up the shared toast,
 * preference and HTTP helpers from the application context, and every other method here has an
 * empty body.
 */
package com.brireren.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.brireren.sdk.utils.HttpUtil;
import com.brireren.sdk.utils.SpUtil;
import com.brireren.sdk.utils.ToastUtil;

/**
 * 描述: XmSdk 的生命周期转到这里
 */
public class XmSubSdk {

    /**
     * Must run before any ToastUtil, SpUtil or HttpUtil call, because those read static fields
     * that are set only here; HttpUtil.post has no server URL until then.
     */
    public static void onCreate(Activity activity){
        // The helpers keep the application context rather than the activity.
        Context context = activity.getApplicationContext();
        ToastUtil.init(context);
        SpUtil.init(context);
        HttpUtil.init(context);
    }

    // 以下留给渠道子 sdk，本包没有子 sdk，所以为空
    public static void onStart(Activity activity){}

    public static void onRestart(Activity activity){}

    public static void onResume(Activity activity){}

    public static void onPause(Activity activity){}

    public static void onStop(Activity activity){}

    public static void onDestroy(Activity activity){}

    public static void onActivityResult(int requestCode, int resultCode, Intent data){}

    public static void onNewIntent(Intent intent){}

    public static void onSaveInstanceState(Bundle outState){}

    public static void onRestoreInstanceState(Bundle savedInstanceState){}

    public static void onConfigurationChanged(Configuration newConfig){}

    public static void onBackPressed(){}

    public static void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults){}
}
