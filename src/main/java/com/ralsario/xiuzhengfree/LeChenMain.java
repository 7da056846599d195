package com.ralsario.xiuzhengfree;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.brireren.sdk.XmSdk;
import com.brireren.sdk.bean.PayInfo;
import com.brireren.sdk.bean.RoleInfo;
import com.brireren.sdk.bean.User;
import com.brireren.sdk.callback.AdPalyCallback;
import com.brireren.sdk.callback.InitCallback;
import com.brireren.sdk.callback.PayCallBack;
import com.brireren.sdk.callback.UserCallBack;

/**
 * Unity host activity that feeds lifecycle events to XmSdk and exposes the LeChen* methods to the
 * game. Results reach the game through UnitySendMessage to the "GameManager" object.
 */
public class LeChenMain extends UnityPlayerActivity {

    /**
     * Stays null until init succeeds, so LeChenChannel returns null before that or after a failed
     * init.
     */
    private String channelInfo = null;
    private Activity context;
    private UserCallBack userLoginCallBack;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context = this;
        // The SDK lifecycle hook runs before initSdk, and every other override below also calls
        // its SDK hook before super.
        XmSdk.getInstance().onCreate(context);
        initSdk();
    }

    private void toast(String msg){
        context.runOnUiThread(() -> Toast.makeText(context,msg, Toast.LENGTH_SHORT).show());
    }

    private void initSdk(){
        XmSdk.getInstance().init(context, new InitCallback() {
            @Override
            public void onSuccess() {
                channelInfo= XmSdk.getInstance().getChannel();
            }

            @Override
            public void onError(String msg) {
                toast("初始化失败："+msg);
            }
        });
    }



    public String LeChenChannel(){
        return channelInfo;
    }

    public boolean LeChenHasAd(){
        boolean has= XmSdk.getInstance().hasAd();
        if(has){
            toast("有广告");
        }else {
            toast("无广告");
        }
        return has;
    }

    /**
     * If no ad is available, this does nothing and the game gets no message, so the game side must
     * not wait for one.
     */
    public void LeChenShowAd(){

        if(XmSdk.getInstance().hasAd()){
            XmSdk.getInstance().showAd(context, new AdPalyCallback() {
                @Override
                public void onAdFinish() {
                    UnityPlayer.UnitySendMessage("GameManager" ,"LeChen_onAdSuccess", "");
                }
            });
        }

    }

    public void LeChenLogin(){
        // The callback is built and registered once per activity instance. Later logins reuse it
        // and only call login again.
        if (userLoginCallBack==null){
            userLoginCallBack = new UserCallBack() {
                @Override
                public void onLoginFailed(String msg) {
                    toast("登录失败："+msg);
                }
                @Override
                public void onLoginSuccess(User user) {
                    // The payload is four fields separated by "\n", in this order: user id, sign,
                    // timestamp, sdk flag. The receiver splits on "\n" and relies on this order.
                    UnityPlayer.UnitySendMessage("GameManager" ,"LeChen_onLoginSuccess", user.getUser_id()
                            +"\n"+user.getSign()
                            +"\n"+user.getTimestamp()
                            +"\n"+user.getSdk_flag());
                }

                @Override
                public void onLogout() {

                    UnityPlayer.UnitySendMessage("GameManager" ,"LeChen_onLogout", "");
                }
            };

            XmSdk.getInstance().setLoginCallBack(userLoginCallBack);

        }
        XmSdk.getInstance().login(context);
    }

    public void LeChenLogout(){

        XmSdk.getInstance().logout(context);
    }

    /**
     * The pay result is only shown as a toast. Nothing is sent to Unity on success or on error.
     */
    public void LeChenPay(PayInfo info){
        XmSdk.getInstance().pay(context, info, new PayCallBack() {
            @Override
            public void onSuccess() {
                toast("支付成功");

            }

            @Override
            public void onError(String msg) {

                toast("支付失败："+msg);

            }
        });
    }


    /**
     * key must be exactly "createRole", "enterServer" or "levelUp". XmSdk rejects anything else
     * with a toast.
     */
    public void LeChenSetRoleInfo(String key , RoleInfo roleInfo){
        XmSdk.getInstance().setRoleInfo(key,roleInfo);
    }

    @Override
    protected void onStart() {
        XmSdk.getInstance().onStart(context);
        super.onStart();
    }

    @Override
    protected void onRestart() {
        XmSdk.getInstance().onRestart(context);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        XmSdk.getInstance().onResume(context);
        super.onResume();
    }

    @Override
    protected void onPause() {
        XmSdk.getInstance().onPause(context);
        super.onPause();
    }

    @Override
    protected void onStop() {
        XmSdk.getInstance().onStop(context);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        XmSdk.getInstance().onDestroy(context);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        XmSdk.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        XmSdk.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        XmSdk.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        XmSdk.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        XmSdk.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Asks only when the permission is not yet granted, using request code 100. The answer comes
     * back through onRequestPermissionsResult below.
     */
    public void requestExternalPermission() {
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded to the SDK before super, so the SDK sees every permission result, including
        // request code 100.
        XmSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
