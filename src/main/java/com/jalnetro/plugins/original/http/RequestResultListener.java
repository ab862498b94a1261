/*
 * Two callbacks: success gets the parsed entity, failure gets an ErrorCode string and a message.
 */
package com.jalnetro.plugins.original.http;

import com.jalnetro.plugins.original.http.entity.BaseEntity;

/**
 * 网络请求回调监听，根据返回值的code进行判断是否成功，然后回调
 */
public interface RequestResultListener {
    void onRequestSuccess(BaseEntity entity);

    void onRequestError(String code, String message);
}
