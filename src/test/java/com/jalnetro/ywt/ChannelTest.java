package com.jalnetro.ywt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalnetro.ywt.activity.browser.BrowserActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    private Dart dart;

    @Before
    public void start() {
        dart = new Dart();
    }

    @Test
    public void qiyuMethodsAnswerTrue() {
        Map<String, Object> user = new HashMap<>();
        user.put("uid", "u1");
        user.put("name", "Li");
        user.put("phone", "13800000000");
        assertEquals(true, dart.call("qiyu_plugin", "login", user).value);
        assertEquals(true, dart.call("qiyu_plugin", "startChat", new HashMap<>()).value);
        assertEquals(true, dart.call("qiyu_plugin", "logout", null).value);
        assertEquals(true, dart.call("qiyu_plugin", "cleanCache", null).value);
    }

    @Test
    public void cacheSizeAndClean() throws Exception {
        java.io.File f = new java.io.File(dart.activity.getCacheDir(), "x.bin");
        java.nio.file.Files.write(f.toPath(), new byte[1536]);
        assertEquals("1.50KB", dart.call("jalnetro_plugin", "getCacheSize", null).value);
        assertEquals(true, dart.call("jalnetro_plugin", "cleanCache", null).value);
        assertFalse(f.exists());
    }

    @Test
    public void unknownMethodIsAnError() {
        assertEquals("Method unknown", dart.call("jalnetro_plugin", "noSuchMethod", null).errorCode);
        // An empty name ends at the plug-in's fixed "EmptyMethod" key, where no caller waits.
        assertFalse(dart.call("jalnetro_plugin", "", null).answered);
        assertEquals("Method unknown", dart.call("jalnetro_plugin", "noSuchMethod", null).errorCode);
    }

    @Test
    public void initUrlConfigAnswersTrue() {
        assertEquals(true, dart.call("jalnetro_plugin", "initUrlConfig", 0).value);
        assertTrue(com.jalnetro.plugins.original.utils.EnvConfiguration.getInstance().isDebug());
        assertTrue(com.jalnetro.plugins.original.utils.EnvConfiguration.getInstance().hostConfig instanceof com.jalnetro.ywt.base.config.HostConfigDebug);
        assertEquals(true, dart.call("jalnetro_plugin", "initUrlConfig", 2).value);
        assertFalse(com.jalnetro.plugins.original.utils.EnvConfiguration.getInstance().isDebug());
        assertTrue(com.jalnetro.plugins.original.utils.EnvConfiguration.getInstance().hostConfig instanceof com.jalnetro.ywt.base.config.HostConfigRelease);
    }

    @Test
    public void inAppBrowserIsAlreadyActiveUntilItReturnsTheTicket() {
        Map<String, Object> args = new HashMap<>();
        args.put("url", "http://localhost/page");
        Dart.Reply reply = dart.call("jalnetro_plugin", "inAppBrowser", args);
        Intent started = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("already_active", dart.call("jalnetro_plugin", "inAppBrowser", args).errorCode);
        assertFalse(reply.answered);
        // The page reports a changed password through its JavaScript bridge.
        BrowserActivity screen = org.robolectric.Robolectric.buildActivity(BrowserActivity.class, started).setup().get();
        com.tencent.smtt.sdk.WebView page = screen.findViewById(com.jalnetro.plugins.original.R.id.webView);
        ((com.jalnetro.ywt.activity.browser.interfaces.WebViewJavaScriptInterface) shadowOf((android.webkit.WebView) page.getView())
                .getJavascriptInterface("android")).onChangePasswordSuccess("t2");
        shadowOf(dart.activity).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("t2", ((Map<?, ?>) reply.value).get("ticket"));
    }

    @Test
    public void inAppBrowserWithNoToolbarShowsNoBar() {
        Map<String, Object> args = new HashMap<>();
        args.put("url", "http://localhost/page");
        args.put("noToolbar", true);
        dart.call("jalnetro_plugin", "inAppBrowser", args);
        BrowserActivity screen = org.robolectric.Robolectric.buildActivity(BrowserActivity.class,
                shadowOf(dart.activity).getNextStartedActivity()).setup().get();
        assertFalse(screen.findViewById(com.jalnetro.plugins.original.R.id.back_btn).isShown());
        assertFalse(screen.findViewById(com.jalnetro.plugins.original.R.id.toolbar_title).isShown());
        assertTrue(screen.findViewById(com.jalnetro.plugins.original.R.id.webView).isShown());
    }

    @Test
    public void scanBrCodeReturnsTheScannedCode() {
        shadowOf(dart.activity.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Map<String, Object> args = new HashMap<>();
        args.put("title", "scan");
        Dart.Reply reply = dart.call("jalnetro_plugin", "scanBrCode", args);
        Intent started = shadowOf(dart.activity).getNextStartedActivity();
        com.jalnetro.ywt.activity.scan.brcode.ScanBrCodeActivity screen = org.robolectric.Robolectric
                .buildActivity(com.jalnetro.ywt.activity.scan.brcode.ScanBrCodeActivity.class, started).setup().get();
        screen.getZBarView().onPreviewCode("6901234567892");
        shadowOf(dart.activity).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("6901234567892", reply.value);
    }

    @Test
    public void scanIdCardReturnsWhatOcrRead() throws Exception {
        shadowOf(dart.activity.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Map<String, Object> args = new HashMap<>();
        args.put("isFront", true);
        Dart.Reply reply = dart.call("jalnetro_plugin", "scanIdCard", args);
        Intent started = shadowOf(dart.activity).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<com.jalnetro.ywt.activity.scan.idcard.IdCardScannerActivity> c =
                org.robolectric.Robolectric.buildActivity(com.jalnetro.ywt.activity.scan.idcard.IdCardScannerActivity.class, started).setup();
        java.io.File photo = new java.io.File(c.get().getCacheDir(), "id_card_scan.jpg");
        java.nio.file.Files.write(photo.toPath(), "name=Li Lei\nidNumber=110101199001011234\n".getBytes("UTF-8"));
        Intent camera = shadowOf(c.get()).getNextStartedActivity();
        shadowOf(c.get()).receiveResult(camera, android.app.Activity.RESULT_OK, camera);
        shadowOf(dart.activity).receiveResult(started, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
        assertEquals("Li Lei", ((Map<?, ?>) reply.value).get("name"));
        assertEquals("110101199001011234", ((Map<?, ?>) reply.value).get("idCardNumber"));
    }

    @Test
    public void goSignScopeOpensTheMapAndAnswersTrue() {
        Map<String, Object> args = new HashMap<>();
        args.put("currentLat", 30.27);
        args.put("currentLng", 120.15);
        args.put("storeLat", 30.28);
        args.put("storeLng", 120.16);
        args.put("circleRadius", 500.0);
        assertEquals(true, dart.call("jalnetro_plugin", "goSignScope", args).value);
        Intent started = shadowOf(dart.activity).getNextStartedActivity();
        org.robolectric.Robolectric.buildActivity(com.jalnetro.ywt.activity.address.map.SignScopeActivity.class, started).setup();
    }

    @Test
    public void sharesAnswerWithAnOutcomeMap() {
        Map<String, Object> args = new HashMap<>();
        args.put("platform", 99);
        args.put("shareType", 0);
        assertEquals(true, ((Map<?, ?>) dart.call("jalnetro_plugin", "doShare", args).value).get("isError"));
        args.put("platform", 0);
        args.put("content", "hello");
        Map<?, ?> noWechat = (Map<?, ?>) dart.call("jalnetro_plugin", "doShare", args).value;
        assertEquals(true, noWechat.get("isError"));
        assertEquals(true, ((Map<?, ?>) dart.call("jalnetro_plugin", "doWechatMemoryEditShare", new HashMap<>()).value).get("isError"));
        assertEquals(true, ((Map<?, ?>) dart.call("jalnetro_plugin", "doMiniAppShare", new HashMap<>()).value).get("isError"));
    }

    @Test
    public void wechatOauthFailsWithoutWechat() {
        assertEquals(false, dart.call("jalnetro_plugin", "isWXInstalled", null).value);
        assertEquals("onError", dart.call("jalnetro_plugin", "wechatOauth", null).errorCode);
    }
}
