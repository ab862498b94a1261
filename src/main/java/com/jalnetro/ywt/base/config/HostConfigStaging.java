/*
 * Staging host, which ends in a slash like the other variants.
 */
package com.jalnetro.ywt.base.config;

public class HostConfigStaging extends HostConfigBase {

    @Override
    public String BASE_API_HOST() {
        return "http://staging.api-host.example/";
    }

}
