/* Stand-in for the Flutter engine (not served; the host is not rebuilt): the application base class. */
package io.flutter.app;

import android.app.Application;

public class FlutterApplication extends Application {
}
