/*
 * Robolectric tests that drive the app's activities and the SDK against an XmServer started for
 * each test. They cover the splash, the agreement, the permission and server steps of init, signed
 * logins per device, logout, role upload, exit, reward ads and the WeChat pay round trip. Messages
 * sent to Unity are read from the log tag Unity, toasts through ShadowToast and dialogs through
 * ShadowAlertDialog. The static helpers here are also used by LaunchExample.
 */
package com.ralsario.xiuzhengfree;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.*;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.brireren.sdk.XmSdk;
import com.brireren.sdk.bean.PayInfo;
import com.brireren.sdk.bean.RoleInfo;
import com.brireren.sdk.impl.InitImpl;
import com.brireren.sdk.other.WeChatPayHelper;
import com.brireren.server.XmServer;
import com.ralsario.xiuzhengfree.wxapi.WXPayEntryActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LeChenMainTest {
    HttpServer server;

    @Before
    public void start() throws Exception {
        // singletons outlive a test in Robolectric's class loader: each test starts before init
        Field instance = InitImpl.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Setting the static field to null makes the next getInstance build an InitImpl whose
        // hasInit is false. Only InitImpl is reset here, not LoginImpl or PayImpl.
        instance.set(null, null);
        // XmServer binds a fixed port, so each test's server must be stopped before the next one
        // starts.
        server = XmServer.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop polls up to 1000 times with 10 ms sleeps, about ten seconds. Idling the main
        // looper each round lets HttpUtil's posted callbacks run. On timeout it returns quietly,
        // and the assertions that follow fail instead.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static void click(int button) {
        // This acts on the most recently shown dialog, and idling afterwards runs whatever the
        // click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static LeChenSplash launch() {
        LeChenSplash splash = Robolectric.buildActivity(LeChenSplash.class, RuntimeEnvironment.getApplication()
                .getPackageManager().getLaunchIntentForPackage("com.ralsario.xiuzhengfree")).setup().get();
        // This advances the main looper's clock by two seconds, so posts delayed up to that long
        // run before the caller checks what the splash started.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return splash;
    }

    static LeChenMain startMain() {
        return Robolectric.buildActivity(LeChenMain.class).setup().get();
    }

    /** Agrees, answers the SDK's permission request as Android would and waits for init's answer. */
    static LeChenMain init(LeChenMain main) throws InterruptedException {
        // Old toasts are cleared so that a leftover toast cannot end the wait below early.
        ShadowToast.reset();
        click(BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // 0 is PackageManager.PERMISSION_GRANTED, and the result is answered with the request code
        // the SDK used.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        // A channel means init succeeded; a toast means it failed.
        waitFor(() -> main.LeChenChannel() != null || ShadowToast.getTextOfLatestToast() != null);
        return main;
    }

    /** What the app sent Unity, as "object.method(message)". */
    static List<String> unity() {
        // Each entry is the text of one log line under the Unity tag, in the order sent.
        return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).toList();
    }

    /** Logs in, checks the sign and answers the user id. */
    static String login(LeChenMain main, String deviceId) throws Exception {
        // The SDK sends ANDROID_ID as device_id, and XmServer gives each device its own user id.
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        // The current message count is noted so that only the reply to this login is read.
        int sent = unity().size();
        main.LeChenLogin();
        waitFor(() -> unity().size() > sent);
        // The success message is expected to carry user id, sign and timestamp on separate lines.
        String[] user = unity().get(sent).replace("GameManager.LeChen_onLoginSuccess(", "").split("\n");
        // The sign is rebuilt as MD5 of id, then timestamp, then XmServer.KEY. %032x pads with
        // leading zeros, which BigInteger drops.
        byte[] md5 = MessageDigest.getInstance("MD5").digest((user[0] + user[2] + XmServer.KEY).getBytes());
        assertEquals(String.format("%032x", new BigInteger(1, md5)), user[1]);
        return user[0];
    }

    static LeChenMain loggedIn() throws Exception {
        LeChenMain main = init(startMain());
        login(main, "device-a");
        return main;
    }

    @Test
    public void launcherSplashStartsMainAndFinishes() {
        LeChenSplash splash = launch();
        assertEquals(LeChenMain.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void initAsksAgreementThenPermissionThenServer() throws Exception {
        LeChenMain main = startMain();
        // The agreement dialog is expected to be showing before anything is initialized.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // xm_official is the channel XmServer configures for this package.
        assertEquals("xm_official", init(main).LeChenChannel());
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        ShadowAlertDialog.reset();
        // A second activity shows no dialog, so the agreement is expected to last beyond the first
        // activity.
        startMain();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void initFailsWithoutServer() throws Exception {
        // With nothing listening, HttpUtil's connection throws, and the exception text becomes the
        // failure message.
        server.stop(0);
        assertNull(init(startMain()).LeChenChannel());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("初始化失败："));
    }

    @Test
    public void hasAdOnlyAfterInit() throws Exception {
        LeChenMain main = startMain();
        // the game calls from its script thread, which has no looper
        FutureTask<Boolean> game = new FutureTask<>(main::LeChenHasAd);
        new Thread(game).start();
        assertFalse(game.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("请先初始化后再获取！"));
        assertTrue(init(main).LeChenHasAd());
        assertEquals("有广告", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storagePermissionAskedUntilGranted() {
        LeChenMain main = startMain();
        main.requestExternalPermission();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The storage request is expected under code 100, separate from PermissionHelper's 1024.
        assertEquals(100, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // The grant is made on the application, so a new activity sees it and asks nothing.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = startMain();
        main.requestExternalPermission();
        assertNull(shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void loginGivesUnitySignedUserPerDevice() throws Exception {
        LeChenMain main = startMain();
        main.LeChenLogin();
        // Logging in before init is expected to toast instead of calling the server.
        ShadowLooper.idleMainLooper();
        assertEquals("未初始化不能登录，请先初始化", ShadowToast.getTextOfLatestToast());
        // Each test starts a new XmServer, so device-a becomes user 10001, and device-b at 976
        // becomes 10002.
        String first = login(init(main), "device-a");
        assertEquals(first, login(main, "device-a"));
        assertNotEquals(first, login(main, "device-b"));
    }

    @Test
    public void logoutTellsUnityAndEndsPaying() throws Exception {
        LeChenMain main = loggedIn();
        main.LeChenLogout();
        // Index 0 holds the login success from loggedIn, so the logout message is at index 1.
        assertEquals("GameManager.LeChen_onLogout()", unity().get(1));
        main.LeChenPay(new PayInfo());
        // After logout, pay is expected to be refused with a not-logged-in toast.
        assertEquals("支付失败：未登录不能支付，请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roleReachesServerAndBadKeyToasts() throws Exception {
        LeChenMain main = loggedIn();
        RoleInfo role = new RoleInfo();
        role.setRole_name("剑仙");
        main.LeChenSetRoleInfo("createRole", role);
        // The first XmSdk log line is RoleImpl's result. XmServer returns the posted fields as
        // data, so the line contains them as JSON.
        waitFor(() -> !ShadowLog.getLogsForTag("XmSdk").isEmpty());
        String logged = ShadowLog.getLogsForTag("XmSdk").get(0).msg;
        assertTrue(logged, logged.contains("\"role_name\":\"剑仙\"") && logged.contains("\"type\":\"createRole\""));
        // This key differs from createRole only in case and is expected to be rejected with a
        // type-error toast.
        main.LeChenSetRoleInfo("CreateRole", role);
        ShadowLooper.idleMainLooper();
        assertEquals("上传角色信息类型有误，请检查后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitConfirmsBeforeCallingBack() {
        LeChenMain main = startMain();
        AtomicInteger exits = new AtomicInteger();
        XmSdk.getInstance().exit(main, exits::incrementAndGet);
        // The negative button dismisses the first dialog without calling back; the second call
        // opens a new one.
        click(BUTTON_NEGATIVE);
        XmSdk.getInstance().exit(main, exits::incrementAndGet);
        assertEquals(0, exits.get());
        click(BUTTON_POSITIVE);
        assertEquals(1, exits.get());
    }

    @Test
    public void rewardAdTellsUnity() throws Exception {
        init(startMain()).LeChenShowAd();
        // After init, the reward flow is expected to give the first Unity message,
        // LeChen_onAdSuccess.
        assertEquals("GameManager.LeChen_onAdSuccess()", unity().get(0));
    }

    @Test
    public void payWithoutWeChatFails() throws Exception {
        // No WeChat package is installed here, so the pay is expected to end in a toast starting
        // with the failure prefix.
        loggedIn().LeChenPay(new PayInfo());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付失败："));
    }

    @Test
    public void weChatAnswersThePayInFlight() throws Exception {
        // a stand-in WeChat package that the SDK accepts, so that sendReq goes out
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        // The signature for the installed package is copied from the open SDK's own
        // WX_APP_SIGNATURE constant.
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "PayEntry");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        LeChenMain main = loggedIn();
        // Two full payments run: 0 is expected to toast success, and -2 is expected to toast the
        // failure prefix with the code and the cancel text.
        for (int errCode : new int[]{0, -2}) {
            // Clearing APP_ID means the wait below ends only once this pay's order reaches
            // WeChatPayHelper.pay, which sets it from the order's appid.
            WeChatPayHelper.APP_ID = "";
            main.LeChenPay(new PayInfo());
            waitFor(() -> !WeChatPayHelper.APP_ID.isEmpty());
            // A new WXPayEntryActivity is answered directly with onResp, as WeChat would call it,
            // and is expected to finish itself.
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            PayResp resp = new PayResp();
            resp.errCode = errCode;
            entry.onResp(resp);
            assertTrue(entry.isFinishing());
            assertEquals(errCode == 0 ? "支付成功" : "支付失败：-2支付取消", ShadowToast.getTextOfLatestToast());
        }
    }
}
