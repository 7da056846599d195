/*
 * Login result that LoginImpl builds from the server's login data and hands to the game. All four
 * fields are filled with optString, so a key missing from the reply gives an empty string, not
 * null.
 */
package com.brireren.sdk.bean;

public class User {
    private String user_id;
    /**
     * LeChenMainTest expects this to be the lowercase hex MD5 of user_id, then timestamp, then the
     * server key.
     */
    private String sign;
    private String timestamp;
    private String sdk_flag;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSdk_flag() {
        return sdk_flag;
    }

    public void setSdk_flag(String sdk_flag) {
        this.sdk_flag = sdk_flag;
    }
}
