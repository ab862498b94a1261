package com.jalnetro.ywt;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Dart side's part: starts MainActivity and sends method calls through its engine.
 */
public class Dart {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    public Dart() {
        // The device has a camera, and the beep sounds play for 100 ms.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true);
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(100, 0));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** One reply: a success value, an error code, or nothing yet. */
    public static class Reply implements MethodChannel.Result {
        public boolean answered;
        public Object value;
        public String errorCode;

        @Override
        public void success(Object result) {
            answered = true;
            value = result;
        }

        @Override
        public void error(String code, String message, Object details) {
            answered = true;
            errorCode = code;
        }

        @Override
        public void notImplemented() {
            answered = true;
            errorCode = "notImplemented";
        }

        @Override
        public String toString() {
            return !answered ? "not answered" : errorCode != null ? "error " + errorCode : String.valueOf(value);
        }
    }

    /** Lets answers from other threads (HTTP, downloads) arrive on the main thread until the condition holds. */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int tries = 100; !condition.getAsBoolean() && tries > 0; tries--) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        org.junit.Assert.assertTrue(condition.getAsBoolean());
    }

    /** What a stand-in keeps of the calls made to it (a settings or state field of its own). */
    public static java.lang.reflect.Field kept(Class<?> standIn, String name) throws Exception {
        java.lang.reflect.Field field = standIn.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    public Reply call(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        activity.getFlutterEngine().getBinaryMessenger().send(channel, new MethodCall(method, arguments), reply);
        ShadowLooper.idleMainLooper();
        return reply;
    }
}
