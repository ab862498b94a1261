/* Stand-in for the Flutter engine (not served): lets the stand-in activity drive its engine. */
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Intent;

public final class FlutterEngineAccess {
    public static void attach(FlutterEngine engine, Activity activity) {
        engine.attachToActivity(activity);
    }

    public static void detach(FlutterEngine engine) {
        engine.detachFromActivity();
    }

    public static boolean onActivityResult(FlutterEngine engine, int requestCode, int resultCode, Intent data) {
        return engine.onActivityResult(requestCode, resultCode, data);
    }
}
