/*
 * Stores booleans in the private preferences file xm_sdk. init must run first (XmSubSdk.onCreate
 * does it), since put and get both use the static mSp.
 */
package com.brireren.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
    private static SharedPreferences mSp;

    public static void init(Context context){
        mSp = context.getSharedPreferences("xm_sdk", Context.MODE_PRIVATE);
    }

    public static void put(String key, boolean value){
        // apply writes to disk in the background, but a get right after it already sees the new
        // value.
        mSp.edit().putBoolean(key, value).apply();
    }

    public static boolean get(String key, boolean defaultValue){
        return mSp.getBoolean(key, defaultValue);
    }
}
