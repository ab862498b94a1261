/* Stand-in for the Flutter engine (not served): v1 registrar and activity-result listener. */
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface PluginRegistry {
    interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface Registrar {
        Activity activity();

        Context context();

        BinaryMessenger messenger();
    }
}
