/* Stand-in for the mPaaS SDK (not served; the mini-program host is not rebuilt): the app's init hook. */
package com.mpaas;

import android.content.Context;
import com.mpaas.core.MPInitParam;

public interface MPInitParamManifest {
    MPInitParam initParam(Context context);
}
