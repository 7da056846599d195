/*
 * Called by TTSDKHelper only after a rewarded video's reward is verified.
 */
package com.brireren.sdk.callback;

public interface AdPalyCallback {
    void onAdFinish();
}
