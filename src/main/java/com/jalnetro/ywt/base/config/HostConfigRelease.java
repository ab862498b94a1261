/*
 * Release host, ending with a slash so URLInterface paths append directly.
 */
package com.jalnetro.ywt.base.config;

public class HostConfigRelease extends HostConfigBase {

    @Override
    public String BASE_API_HOST() {
        return "https://release.api-host.example/";
    }

}
