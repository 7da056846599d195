/*
 * Loads a rewarded video through the ad SDK's TTAdNative and tells the game only when the reward
 * is verified. Load errors are just logged, so the callback stays silent for them.
 */
package com.brireren.sdk.other;

import android.app.Activity;

import com.brireren.sdk.callback.AdPalyCallback;
import com.brireren.sdk.utils.LogUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;

public class TTSDKHelper {

    public static void loadRewardVideoAd(Activity activity, String codeId, boolean vertical, final AdPalyCallback adPalyCallback){
        // vertical picks the portrait constant, and false picks landscape.
        int orientation = vertical ? TTAdNative.VERTICAL : TTAdNative.HORIZONTAL;
        new TTAdNative().loadRewardVideoAd(codeId, orientation, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.e("激励视频加载失败: " + code + ", " + message);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                // A reward that is not verified also gives no callback.
                if (rewardVerify){
                    adPalyCallback.onAdFinish();
                }
            }
        });
    }
}
