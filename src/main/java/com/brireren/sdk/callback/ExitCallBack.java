/*
 * Called by ExitImpl only when the player confirms the exit dialog.
 */
package com.brireren.sdk.callback;

public interface ExitCallBack {
    void onExit();
}
