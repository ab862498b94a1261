/*
 * Runs one Robolectric scenario from the command line: main runs the test class through JUnitCore,
 * prints each failure's trace and exits with 0 on success or 1 otherwise. The single test builds
 * MainActivity through Dart, grants the camera permission, then sends a fixed sequence of calls on
 * both channels to the same activity. Each call's reply is printed by send. If the call started
 * another activity, send builds that activity from the same intent so its own setup runs too.
 */
package com.jalnetro.ywt;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs MainActivity under Robolectric, sends the Dart side's calls on both channels,
 * prints each reply and opens each screen a call started.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * JUnitCore runs the class in-process, so the RobolectricTestRunner annotation still applies
     * when this is started as a plain program.
     */
    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(Example.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        Dart dart = new Dart();
        // The user allows the camera when asked.
        shadowOf(dart.activity.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Map<String, Object> user = new HashMap<>();
        user.put("uid", "u1");
        user.put("name", "Li Lei");
        user.put("phone", "13800000000");
        send(dart, "qiyu_plugin", "login", user);
        send(dart, "qiyu_plugin", "startChat", new HashMap<>());
        // Mode 0 selects the debug host and id configuration, as JobsTest checks, so the init call
        // after it works with those ids.
        send(dart, "jalnetro_plugin", "initUrlConfig", 0);
        send(dart, "jalnetro_plugin", "init", 0);
        send(dart, "jalnetro_plugin", "getCacheSize", null);
        send(dart, "jalnetro_plugin", "cleanCache", null);
        send(dart, "jalnetro_plugin", "isWXInstalled", null);
        // A method name the plugin does not know, so the printed reply shows how such calls are
        // answered.
        send(dart, "jalnetro_plugin", "noSuchMethod", null);
        Map<String, Object> page = new HashMap<>();
        page.put("url", "http://localhost/help");
        send(dart, "jalnetro_plugin", "feedback", page);
        Map<String, Object> scan = new HashMap<>();
        scan.put("title", "扫码");
        scan.put("hintText", "对准条码");
        send(dart, "jalnetro_plugin", "scanBrCode", scan);
    }

    private static void send(Dart dart, String channel, String method, Object arguments) {
        Dart.Reply reply = dart.call(channel, method, arguments);
        System.out.println(channel + " " + method + " -> " + reply);
        // getNextStartedActivity takes the intent off the queue, so a screen is opened once; if
        // one call starts two screens, only the first is opened here.
        Intent started = shadowOf(dart.activity).getNextStartedActivity();
        // An implicit intent has no component and so no class to build; it is neither printed nor
        // opened.
        if (started != null && started.getComponent() != null) {
            System.out.println("    started " + started.getComponent().getShortClassName());
            try {
                // asSubclass throws ClassCastException if the started class is not an Activity.
                Class<? extends android.app.Activity> screen = Class.forName(started.getComponent().getClassName())
                        .asSubclass(android.app.Activity.class);
                // Building with the started intent lets the screen read the extras the call put
                // there; setup takes it through create, start and resume.
                org.robolectric.Robolectric.buildActivity(screen, started).setup();
                System.out.println("    opened " + screen.getSimpleName());
            } catch (ClassNotFoundException e) {
                // Wrapped so send needs no throws clause; a missing class fails the test.
                throw new IllegalStateException(e);
            }
        }
    }
}
