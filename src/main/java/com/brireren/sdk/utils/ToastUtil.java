/*
 * Shows short toasts from any thread by posting to the main looper, using the context stored by
 * init.
 */
package com.brireren.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    private static Context mContext;

    public static void init(Context context){
        mContext = context;
    }

    public static void showShort(String msg){
        // The msg is captured now and shown once the main looper runs the post.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show());
    }
}
