/*
 * Login and logout events that LoginImpl sends to the game's callback.
 */
package com.brireren.sdk.callback;

import com.brireren.sdk.bean.User;

public interface UserCallBack {
    void onLoginFailed(String msg);

    void onLoginSuccess(User user);

    void onLogout();
}
