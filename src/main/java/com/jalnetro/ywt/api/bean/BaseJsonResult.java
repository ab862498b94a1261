package com.jalnetro.ywt.api.bean;

/**
 * A response whose code and message are read through getters.
 */
public class BaseJsonResult {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
