/*
 * Sends form-encoded POST requests to the SDK server on a new thread and hands a parsed result
 * back on the main thread. init must run first to read the base URL. post builds the form from the
 * map, joins the base URL with the action name and parses the JSON reply.
 */
package com.brireren.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.Scanner;

/**
 * 描述: 请求 sdk 服务器，地址为 manifest 的 meta-data XM_SDK_URL
 */
public class HttpUtil {
    /**
     * This stays null if init failed or has not run.
     */
    private static String mUrl;

    public interface Callback {
        void onResult(JSONObject data, String msg);
    }

    /**
     * The base URL comes from the application's manifest meta-data; a missing package is only
     * logged.
     */
    public static void init(Context context){
        try {
            mUrl = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("XM_SDK_URL");
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e.toString());
        }
    }

    /** 子线程 POST 表单，主线程回调：code 为 0 给 data，否则 data 为空、给 msg */
    public static void post(String action, Map<String, Object> params, Callback callback){
        // Each call gets its own thread, so calls may finish in any order.
        new Thread(() -> {
            JSONObject data = null;
            String msg;
            try {
                Uri.Builder form = new Uri.Builder();
                for (Map.Entry<String, Object> entry : params.entrySet()){
                    // Values go through String.valueOf, so 600 becomes "600" and null becomes
                    // "null"; appendQueryParameter URL-encodes keys and values.
                    form.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
                // The URL is plain concatenation, so the meta-data URL must end with a slash for
                // the action to become its own path segment.
                URLConnection conn = new URL(mUrl + action).openConnection();
                conn.setDoOutput(true);
                conn.getOutputStream().write(form.build().getEncodedQuery().getBytes("UTF-8"));
                // The \A delimiter makes the Scanner read the whole reply as one token. An empty
                // reply throws there and ends up as msg.
                JSONObject json = new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                msg = json.optString("msg");
                // A missing code counts as -1, so only an explicit 0 yields data. If data is
                // missing or is not an object, getJSONObject throws, and data stays null.
                if (json.optInt("code", -1) == 0){
                    data = json.getJSONObject("data");
                }
            } catch (Exception e) {
                msg = e.toString();
            }
            // These copies exist because data and msg are reassigned above, and the lambda can
            // only capture effectively final locals.
            JSONObject result = data;
            String error = msg;
            // The callback runs on the main looper, so callers can touch the UI directly.
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result, error));
        }).start();
    }
}
