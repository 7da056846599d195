/*
 * Logs in by posting the Android ID, InitImpl's channel and any game parameters to the login
 * action. The resulting User is kept as the login state that PayImpl and RoleImpl read. Both
 * results go to the one UserCallBack stored by setUserCallback. That callback must be set before
 * login or logout is called, since neither checks it for null.
 */
package com.brireren.sdk.impl;

import android.app.Activity;
import android.provider.Settings;

import com.brireren.sdk.bean.User;
import com.brireren.sdk.callback.UserCallBack;
import com.brireren.sdk.utils.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginImpl {
    private static LoginImpl mInstance;
    private UserCallBack userCallBack;
    private User user;

    public static synchronized LoginImpl getInstance(){
        if (mInstance == null){
            mInstance = new LoginImpl();
        }
        return mInstance;
    }

    public void setUserCallback(UserCallBack userCallBack){
        this.userCallBack = userCallBack;
    }

    /**
     * The game's entries are added after the SDK's own, so a game key named device_id or channel
     * replaces the SDK value.
     */
    public void login(Activity activity, Map<String, Object> cpParams){
        Map<String, Object> params = new HashMap<>();
        params.put("device_id", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        // This is null before a successful init, and HttpUtil then sends the text "null".
        params.put("channel", InitImpl.getInstance().getChannel());
        if (cpParams != null){
            params.putAll(cpParams);
        }
        HttpUtil.post("login", params, (data, msg) -> {
            if (data == null){
                userCallBack.onLoginFailed(msg);
                return;
            }
            User loginUser = new User();
            loginUser.setUser_id(data.optString("user_id"));
            loginUser.setSign(data.optString("sign"));
            loginUser.setTimestamp(data.optString("timestamp"));
            loginUser.setSdk_flag(data.optString("sdk_flag"));
            // A failed login returns earlier and leaves any previous user in place.
            user = loginUser;
            userCallBack.onLoginSuccess(loginUser);
        });
    }

    public void logout(Activity activity){
        // Only the local state is cleared; the server is not told.
        user = null;
        userCallBack.onLogout();
    }

    public boolean hasLogin(){
        return user != null;
    }

    public User getUser(){
        return user;
    }
}
