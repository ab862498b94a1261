/* Stand-in for the unserved utills.LogUtil helper: debug logging. */
package utills;

import android.util.Log;

public class LogUtil {
    public static void D(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
