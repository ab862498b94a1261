/*
 * Supplies the mPaaS startup parameters for the Mriver component. initParam takes the default
 * MriverInitParam, attaches an init callback, and returns it wrapped in a fresh MPInitParam.
 */
package com.jalnetro.ywt;

import android.content.Context;

import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.mpaas.MPInitParamManifest;
import com.mpaas.core.MPInitParam;
import com.mpaas.mriver.api.init.MriverInitParam;

/**
 * manifest初始化实现类
 */
public class MriverInitImpl implements MPInitParamManifest {

    @Override
    public MPInitParam initParam(Context context) {
        MriverInitParam mriverInitParam = MriverInitParam.getDefault();
        mriverInitParam.setMriverInitCallback(new MriverInitParam.MriverInitCallback() {
            @Override
            public void onInit() {
                ProcessUtils.isMainProcess();
            }

            @Override
            public void onError(Exception e) {

            }
        });

        // The Mriver parameters only take effect once they are added as a component parameter to
        // the returned MPInitParam.
        return MPInitParam.obtain()
                .addComponentInitParam(mriverInitParam);
    }
}
