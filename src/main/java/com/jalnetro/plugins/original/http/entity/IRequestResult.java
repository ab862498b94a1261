package com.jalnetro.plugins.original.http.entity;

/**
 * 网络请求返回的结果基类，每个接口的结果都应实现该接口，以便于解析
 */
public interface IRequestResult {

}
