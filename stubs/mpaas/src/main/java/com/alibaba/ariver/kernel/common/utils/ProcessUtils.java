/* Stand-in for the mPaaS SDK (not served): whether this is the app's main process. */
package com.alibaba.ariver.kernel.common.utils;

import android.app.Application;

public class ProcessUtils {
    public static boolean isMainProcess() {
        String name = Application.getProcessName();
        return name == null || !name.contains(":");
    }
}
