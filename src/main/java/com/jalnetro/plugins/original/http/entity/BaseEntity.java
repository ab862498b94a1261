/*
 * Parsed response shape; ResultCallback chooses between success and error from code alone.
 */
package com.jalnetro.plugins.original.http.entity;

/**
 * response code基类 data为空
 */
public class BaseEntity implements IRequestResult {

    public int code;
    public String message;
    public BaseData data;


}
