/*
 * Agreement dialog whose answer goes to an InitCallback set by setProtocolOnClickListener.
 */
package com.brireren.sdk.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.brireren.sdk.callback.InitCallback;

/**
 * 描述: 用户协议弹窗，同意 onSuccess，不同意 onError
 */
public class ProtocolDialog {
    private final Activity activity;
    /**
     * This must be set before the player taps a button, since the click handlers call it without a
     * null check.
     */
    private InitCallback callback;

    public ProtocolDialog(Activity activity){
        this.activity = activity;
    }

    public void setProtocolOnClickListener(InitCallback callback){
        this.callback = callback;
    }

    /**
     * The dialog cannot be cancelled, so the back key or a touch outside cannot close it without
     * an answer; each button closes it and reports once.
     */
    public void show(){
        new AlertDialog.Builder(activity)
                .setTitle("用户协议")
                .setMessage("请阅读并同意《用户协议》和《隐私政策》后开始游戏。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> callback.onSuccess())
                .setNegativeButton("不同意", (dialog, which) -> callback.onError("不同意协议"))
                .show();
    }
}
