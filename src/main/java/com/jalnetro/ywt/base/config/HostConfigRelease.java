package com.jalnetro.ywt.base.config;

public class HostConfigRelease extends HostConfigBase {

    @Override
    public String BASE_API_HOST() {
        return "http://release.api-host.example/";
    }

}
