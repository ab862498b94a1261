/* Stand-in for the unserved gov.anzong.lunzi helper library: toasts on the context given once. */
package gov.anzong.lunzi.util;

import android.content.Context;
import android.widget.Toast;

public class AnzongToastUtils {
    private static Context sContext;

    public AnzongToastUtils(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void showShort(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showLong(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    private static void show(String message, int duration) {
        if (sContext != null) {
            Toast.makeText(sContext, message, duration).show();
        }
    }
}
