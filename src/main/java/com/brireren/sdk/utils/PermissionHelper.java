/*
 * Requests runtime permissions on behalf of the SDK and answers through an InitCallback. The host
 * activity must pass its permission results to requestPermissionsResult, since nothing else
 * completes a pending request.
 */
package com.brireren.sdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

import com.brireren.sdk.callback.InitCallback;

/**
 * 描述: sdk 自己的权限申请，已授权直接 onSuccess，否则等结果回调
 */
public class PermissionHelper {
    /**
     * Results carrying any other request code are ignored.
     */
    private static final int REQUEST_CODE = 1024;
    /**
     * Only one request can be pending; a second call before the result replaces this callback.
     */
    private static InitCallback mCallback;

    public static void requestPermissions(Activity activity, String[] permissions, InitCallback callback){
        for (String permission : permissions){
            // One missing permission is enough to request the whole array again.
            if (PermissionChecker.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED){
                mCallback = callback;
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                return;
            }
        }
        callback.onSuccess();
    }

    public static void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // The callback is cleared at 705, so a repeated delivery of the same result is also
        // ignored.
        if (requestCode != REQUEST_CODE || mCallback == null){
            return;
        }
        InitCallback callback = mCallback;
        mCallback = null;
        // An empty grantResults array, which Android gives when the request is interrupted, falls
        // through to onSuccess.
        for (int result : grantResults){
            if (result != PackageManager.PERMISSION_GRANTED){
                callback.onError("权限被拒绝");
                return;
            }
        }
        callback.onSuccess();
    }
}
