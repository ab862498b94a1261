package com.jalnetro.ywt.activity.scan.idcard.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * What the ID-card scanner read, keyed by field name.
 */
public class IdCardResult implements Serializable {
    private final HashMap<String, Object> result = new HashMap<>();


    public Map<String, Object> getResult() {
        return result;
    }
}
