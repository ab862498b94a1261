package com.jalnetro.ywt.base.config;

public class ThirdPartyAppIdConfigStaging extends ThirdPartyAppIdConfigBase {

    @Override
    public String buglyAppId() {
        return "YOUR_BUGLY_APP_ID_DEBUG";
    }

    @Override
    public String tencentMapAppKey() {
        return "YOUR_TENCENT_MAP_APP_KEY";
    }

}
