/* Stand-in for the mPaaS SDK (not served): the parameters of each component. */
package com.mpaas.core;

import java.util.ArrayList;
import java.util.List;

public class MPInitParam {
    public interface ComponentInitParam {
        void onInit();
    }

    final List<ComponentInitParam> components = new ArrayList<>();

    public static MPInitParam obtain() {
        return new MPInitParam();
    }

    public MPInitParam addComponentInitParam(ComponentInitParam param) {
        components.add(param);
        return this;
    }
}
