/*
 * Debug host, whose value already ends with a path and a slash for endpoint paths.
 */
package com.jalnetro.ywt.base.config;

public class HostConfigDebug extends HostConfigBase {

    @Override
    public String BASE_API_HOST() {
        return "http://debug.api-host.example/api/partner/";
    }

}
