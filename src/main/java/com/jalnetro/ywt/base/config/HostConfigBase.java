/*
 * Abstract source of the API base URL, with one subclass per build environment.
 */
package com.jalnetro.ywt.base.config;

public abstract class HostConfigBase {

    public abstract String BASE_API_HOST();

}
