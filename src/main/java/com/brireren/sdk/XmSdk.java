package com.brireren.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.brireren.sdk.bean.PayInfo;
import com.brireren.sdk.bean.RoleInfo;
import com.brireren.sdk.callback.AdPalyCallback;
import com.brireren.sdk.callback.ExitCallBack;
import com.brireren.sdk.callback.InitCallback;
import com.brireren.sdk.callback.PayCallBack;
import com.brireren.sdk.callback.UserCallBack;
import com.brireren.sdk.impl.ExitImpl;
import com.brireren.sdk.impl.InitImpl;
import com.brireren.sdk.impl.LoginImpl;
import com.brireren.sdk.impl.PayImpl;
import com.brireren.sdk.impl.RoleImpl;
import com.brireren.sdk.other.TTSDKHelper;
import com.brireren.sdk.ui.dialog.ProtocolDialog;
import com.brireren.sdk.utils.LogUtils;
import com.brireren.sdk.utils.PermissionHelper;
import com.brireren.sdk.utils.SpUtil;
import com.brireren.sdk.utils.ToastUtil;

import java.util.Map;

/**
 * 描述: sdk的所有操作都在这里
 */
public class XmSdk {
    private XmSdk(){}

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialisation makes that creation happen only once.
     */
    private static class XmHolder{
        private static XmSdk mInstance = new XmSdk();
    }

    public static XmSdk getInstance(){
        return XmHolder.mInstance;
    }

    /**
     * 初始化
     * @param activity 初始化的activity， 一般为首页
     * @param initCallback 监听回调
     */
    public void init(final Activity activity, final InitCallback initCallback){
        // With no callback there is nowhere to report errors, so this failure only shows a toast.
        if (initCallback == null){
            ToastUtil.showShort("初始化监听回调为空，请检查后重试！");
            return;
        }
        if (activity == null){
            initCallback.onError("初始化 activity 为空，请重新初始化");
            return;
        }
        // FIRST_OPEN defaults to true, so the protocol dialog shows on every init until the user
        // agrees once. Only agreeing writes false.
        boolean isFirst = SpUtil.get("FIRST_OPEN", true);
        if (isFirst){
            ProtocolDialog protocolDialog = new ProtocolDialog(activity);
            protocolDialog.setProtocolOnClickListener(new InitCallback() {
                @Override
                public void onSuccess() {
                    // 同意协议
                    SpUtil.put("FIRST_OPEN", false);
                    checkPermission(activity, initCallback);
                }

                // Declining kills the process, so initCallback is never called on this path.
                @Override
                public void onError(String msg) {
                    // 不同意协议，退出应用
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            protocolDialog.show();
        }else{
            checkPermission(activity, initCallback);
        }
    }

    /**
     * Only posts InitImpl.init onto the UI thread, so init can be called from any thread.
     */
    private void checkPermission(final Activity activity, final InitCallback initCallback){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InitImpl.getInstance().init(activity, initCallback);
            }
        });
    }


    /**
     * 是否有广告
     * @return 返回是否可以有广告回调
     */
    public boolean hasAd(){
        // Before init this returns false and shows a toast.
        if (!InitImpl.getInstance().hasInit()){
            ToastUtil.showShort("请先初始化后再获取！");
            return false;
        }
        return InitImpl.getInstance().hasAd();
    }

    public String getChannel(){
        return InitImpl.getInstance().getChannel();
    }

    /**
     * 展示激励广告
     * @param activity 此广告的所属页面，如果有回调的话会回调此页面
     * @param adPalyCallback 广告监听回调
     */
    public void showAd(final Activity activity, final AdPalyCallback adPalyCallback){
        if (activity == null){
            ToastUtil.showShort("登录activity 为空，请检查后重试");
            return;
        }
        if (adPalyCallback == null){
            ToastUtil.showShort("监听回调为空，请检查后重试");
            return;
        }
        // Checks InitImpl directly and skips the init check in hasAd(). When there is no ad or the
        // code id is empty, it returns silently and adPalyCallback never fires.
        if (!InitImpl.getInstance().hasAd()){
            LogUtils.e("没有广告");
            return;
        }
        String codeId = InitImpl.getInstance().getAdParams();
        if (!TextUtils.isEmpty(codeId)) {
            LogUtils.i("显示广告: "+codeId);
            TTSDKHelper.loadRewardVideoAd(activity, codeId, true, adPalyCallback);
        }
    }

    /**
     * 设置登录账号回调
     * @param userCallBack 监听回调
     */
    public void setLoginCallBack(UserCallBack userCallBack){
        // A null callback leaves any previously set callback in place.
        if (userCallBack == null){
            ToastUtil.showShort("用户登录监听回调为空，请检查后重试");
            return;
        }
        LoginImpl.getInstance().setUserCallback(userCallBack);
    }

    /**
     * 登录
     */
    public void login(final Activity activity){
        // Same as login with no extra parameters (null map).
        login(activity, null);
    }

    public void login(final Activity activity, final Map<String, Object> cpParams){
        if (activity == null){
            ToastUtil.showShort("登录activity 为空，请检查后重试");
            return;
        }
        // Before init this shows only a toast; the user callback is not called.
        if (!InitImpl.getInstance().hasInit()){
            ToastUtil.showShort("未初始化不能登录，请先初始化");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginImpl.getInstance().login(activity, cpParams);
            }
        });
    }

    /**
     * 登出游戏
     */
    public void logout(final Activity activity){
        if (activity == null){
            ToastUtil.showShort("登出 activity 为空，请检查后重试");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginImpl.getInstance().logout(activity);
            }
        });
    }

    /**
     * 上传角色信息
     * @param key 类型:  "createRole": 初始创建角色， "enterServer": 玩家进入服务器
     *               "levelUp": 角色升级
     */
    public void setRoleInfo(String key, RoleInfo roleInfo){
        // Wrong when key is empty or not one of the three values; the comparison is case-sensitive.
        boolean isWrongType = !(!TextUtils.isEmpty(key) && (key.equals("createRole")
                || key.equals("enterServer") || key.equals("levelUp")));
        if (isWrongType){
            ToastUtil.showShort("上传角色信息类型有误，请检查后重试");
            return;
        }
        if (roleInfo == null){
            ToastUtil.showShort("上传角色信息为空，请检查后重试");
            return;
        }
        RoleImpl.getInstance().setRoleInfo(key, roleInfo);
    }

    /**
     * 支付游戏
     * @param payInfo 支付参数
     * @param payCallBack 支付回调监听
     */
    public void pay(final Activity activity, final PayInfo payInfo, final PayCallBack payCallBack){
        // The callback is checked first because every later error is reported through it.
        if (payCallBack == null){
            ToastUtil.showShort("支付回调为空，请检查后重试");
            return;
        }
        if (activity == null){
            payCallBack.onError("支付 activity 为空，请检查后重试");
            return;
        }
        if (payInfo == null){
            payCallBack.onError("支付参数为空，请检查后重试");
            return;
        }
        // Paying needs a logged-in session. Without one, onError is called and nothing runs on the
        // UI thread.
        if (!LoginImpl.getInstance().hasLogin()){
            payCallBack.onError("未登录不能支付，请先登录");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayImpl.getInstance().pay(activity, payInfo, payCallBack);
            }
        });
    }

    /**
     * 退出游戏
     * @param exitCallBack 监听退出游戏回调
     */
    public void exit(final Activity activity, final ExitCallBack exitCallBack){
        // Both checks only show a toast, and exitCallBack is not called on these paths.
        if (exitCallBack == null){
            ToastUtil.showShort("退出游戏回调为空，请检查后重试");
            return;
        }
        if (activity == null){
            ToastUtil.showShort("退出游戏 activity 为空，请检查后重试");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ExitImpl.getInstance().exit(activity, exitCallBack);
            }
        });
    }

    /**
     * The lifecycle hooks below pass straight through to XmSubSdk with the same arguments.
     */
    public void onCreate(Activity activity){
        XmSubSdk.onCreate(activity);
    }

    public void onStart(Activity activity){
        XmSubSdk.onStart(activity);
    }

    public void onRestart(Activity activity){
        XmSubSdk.onRestart(activity);
    }

    public void onResume(Activity activity){
        XmSubSdk.onResume(activity);
    }

    public void onPause(Activity activity){
        XmSubSdk.onPause(activity);
    }

    public void onStop(Activity activity){
        XmSubSdk.onStop(activity);
    }

    public void onDestroy(Activity activity){
        XmSubSdk.onDestroy(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        XmSubSdk.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent){
        XmSubSdk.onNewIntent(intent);
    }

    public void onSaveInstanceState(Bundle outState){
        XmSubSdk.onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState){
        XmSubSdk.onRestoreInstanceState(savedInstanceState);
    }

    public void onConfigurationChanged(Configuration newConfig){
        XmSubSdk.onConfigurationChanged(newConfig);
    }

    public void onBackPressed(){
        XmSubSdk.onBackPressed();
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // PermissionHelper gets the result before XmSubSdk.
        PermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults);
        XmSubSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
