/*
 * Release identifiers as fixed literals: only buglyAppId returns a release-specific value, and the
 * other four strings equal those in the debug and staging variants.
 */
package com.jalnetro.ywt.base.config;

public class ThirdPartyAppIdConfigRelease extends ThirdPartyAppIdConfigBase {

    @Override
    public String buglyAppId() {
        return "YOUR_BUGLY_APP_ID_RELEASE";
    }

    @Override
    public String tencentMapAppKey() {
        return "YOUR_TENCENT_MAP_APP_KEY";
    }

    @Override
    public String umengAppKey() {
        return "YOUR_UMENG_APP_KEY";
    }

    @Override
    public String wechatAppId() {
        return "YOUR_WECHAT_APP_ID";
    }

    @Override
    public String wechatAppKey() {
        return "YOUR_WECHAT_APP_KEY";
    }
}
