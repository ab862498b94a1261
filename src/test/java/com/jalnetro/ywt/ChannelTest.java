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
    }

    @Test
    public void initUrlConfigAnswersTrue() {
        assertEquals(true, dart.call("jalnetro_plugin", "initUrlConfig", 0).value);
        assertTrue(com.jalnetro.plugins.original.utils.EnvConfiguration.getInstance().isDebug());
        assertEquals(true, dart.call("jalnetro_plugin", "initUrlConfig", 2).value);
        assertFalse(com.jalnetro.plugins.original.utils.EnvConfiguration.getInstance().isDebug());
    }

    @Test
    public void inAppBrowserReturnsTicketAndSecondCallIsAlreadyActive() {
        Map<String, Object> args = new HashMap<>();
        args.put("url", "http://localhost/page");
        Dart.Reply reply = dart.call("jalnetro_plugin", "inAppBrowser", args);
        Intent started = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("already_active", dart.call("jalnetro_plugin", "inAppBrowser", args).errorCode);
        assertFalse(reply.answered);
    }
}
