/* Stand-in for the unserved StatusBarUtil widget library: colours the status bar. */
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;

public class StatusBarUtil {
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        int alpha = 255 - statusBarAlpha;
        activity.getWindow().setStatusBarColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
    }
}
