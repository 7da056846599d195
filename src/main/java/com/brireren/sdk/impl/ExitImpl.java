/*
 * Lazily created singleton that asks the player to confirm leaving through a dialog. The callback
 * runs only from the positive button.
 */
package com.brireren.sdk.impl;

import android.app.Activity;
import android.app.AlertDialog;

import com.brireren.sdk.callback.ExitCallBack;

public class ExitImpl {
    private static ExitImpl mInstance;

    public static synchronized ExitImpl getInstance(){
        if (mInstance == null){
            mInstance = new ExitImpl();
        }
        return mInstance;
    }

    /**
     * Cancel only closes the dialog. Each call shows a new dialog, so two calls stack two dialogs,
     * and only the one that is confirmed calls back.
     */
    public void exit(Activity activity, final ExitCallBack exitCallBack){
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("确定", (dialog, which) -> exitCallBack.onExit())
                .setNegativeButton("取消", null)
                .show();
    }
}
