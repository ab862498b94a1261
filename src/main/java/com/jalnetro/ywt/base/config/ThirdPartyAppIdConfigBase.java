/*
 * Abstract accessors for third-party SDK identifiers, with one subclass per build environment.
 */
package com.jalnetro.ywt.base.config;

public abstract class ThirdPartyAppIdConfigBase {

    public abstract String buglyAppId();

    public abstract String tencentMapAppKey();

    public abstract String umengAppKey();

    public abstract String wechatAppId();

    public abstract String wechatAppKey();

}
