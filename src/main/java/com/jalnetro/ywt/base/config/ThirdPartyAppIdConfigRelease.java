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

}
