package com.brireren.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
    private static SharedPreferences mSp;

    public static void init(Context context){
        mSp = context.getSharedPreferences("xm_sdk", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value){
        mSp.edit().putBoolean(key, (Boolean) value).apply();
    }

    public static Object get(String key, Object defaultValue){
        return mSp.getBoolean(key, (Boolean) defaultValue);
    }
}
