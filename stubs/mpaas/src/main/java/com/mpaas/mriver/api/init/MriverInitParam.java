/* Stand-in for the mPaaS SDK (not served): the mini-program component, which reports its start. */
package com.mpaas.mriver.api.init;

import com.mpaas.core.MPInitParam;

public class MriverInitParam implements MPInitParam.ComponentInitParam {
    public interface MriverInitCallback {
        void onInit();

        void onError(Exception e);
    }

    private MriverInitCallback callback;

    public static MriverInitParam getDefault() {
        return new MriverInitParam();
    }

    public MriverInitParam setMriverInitCallback(MriverInitCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onInit() {
        if (callback != null) callback.onInit();
    }
}
