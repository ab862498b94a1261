/*
 * Holds a share outcome in public fields that toMap flattens into isError, isCancel and
 * errorString; errorString stays null unless it is set.
 */
package com.jalnetro.plugins.original.result;

import java.util.HashMap;
import java.util.Map;

/**
 * The answer of every share call.
 */
public class ShareResultData {
    public boolean isError;
    public boolean isCancel;
    public String errorString;

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("isError", isError);
        map.put("isCancel", isCancel);
        map.put("errorString", errorString);
        return map;
    }
}
