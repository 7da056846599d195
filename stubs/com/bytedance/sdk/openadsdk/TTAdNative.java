package com.bytedance.sdk.openadsdk;

import android.text.TextUtils;

/**
 * Stand-in for the ad SDK's reward video loader. It plays no ad: an empty code id is an error,
 * any other one is reported watched to the end, reward earned.
 */
public class TTAdNative {
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVerify(boolean rewardVerify);
    }

    public void loadRewardVideoAd(String codeId, int orientation, RewardVideoAdListener listener) {
        if (TextUtils.isEmpty(codeId)) {
            listener.onError(40006, "code id is empty");
        } else {
            listener.onRewardVerify(true);
        }
    }
}
