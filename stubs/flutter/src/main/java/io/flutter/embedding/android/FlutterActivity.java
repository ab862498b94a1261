/*
 * Stand-in for the Flutter engine (not served; the host is not rebuilt): an activity that owns a
 * FlutterEngine, lets configureFlutterEngine register plug-ins, and forwards activity results.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        flutterEngine.attachToActivity(this);
        configureFlutterEngine(flutterEngine);
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        flutterEngine.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        flutterEngine.detachFromActivity();
        super.onDestroy();
    }
}
