package com.jalnetro.ywt.api.bean;

/**
 * A response whose code and message are read as fields.
 */
public class BaseJsonResponse {
    public int code;
    public String message;
}
