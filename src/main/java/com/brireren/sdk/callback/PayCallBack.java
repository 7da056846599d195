/*
 * Result of one payment, held by PayImpl and fired at most once.
 */
package com.brireren.sdk.callback;

public interface PayCallBack {
    void onSuccess();

    void onError(String msg);
}
