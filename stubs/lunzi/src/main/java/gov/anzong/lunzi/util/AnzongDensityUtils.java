/* Stand-in for the unserved gov.anzong.lunzi helper library: dp to pixels. */
package gov.anzong.lunzi.util;

import android.content.Context;

public class AnzongDensityUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
