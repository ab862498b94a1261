/*
 * A process-wide singleton holding the current environment: its mode, host settings, the shared
 * third-party app ids and the API service. The fields are public and start at the release values,
 * and apiService stays null until something assigns it.
 */
package com.jalnetro.plugins.original.utils;

import com.jalnetro.plugins.original.base.AppMode;
import com.jalnetro.ywt.api.service.ApiService;
import com.jalnetro.ywt.base.config.HostConfigBase;
import com.jalnetro.ywt.base.config.HostConfigRelease;
import com.jalnetro.ywt.base.config.ThirdPartyAppIdConfigBase;
import com.jalnetro.ywt.base.config.ThirdPartyAppIdConfigRelease;

/**
 * The environment chosen by initUrlConfig: its mode, API host, third-party ids and API service.
 * Until initUrlConfig runs, the release settings apply.
 */
public class EnvConfiguration {
    private static volatile EnvConfiguration instance;

    public static ThirdPartyAppIdConfigBase mThirdPartyAppIdConfigBase = new ThirdPartyAppIdConfigRelease();
    public AppMode mAppMode = AppMode.RELEASE;
    public HostConfigBase hostConfig = new HostConfigRelease();
    public ApiService apiService;

    /**
     * Double-checked locking: the volatile field lets the unlocked check see a fully built object,
     * and the second check inside the lock stops two threads from each creating one.
     */
    public static EnvConfiguration getInstance() {
        if (instance == null) {
            synchronized (EnvConfiguration.class) {
                if (instance == null) {
                    instance = new EnvConfiguration();
                }
            }
        }
        return instance;
    }

    /**
     * True for both DEBUG and STAGGING.
     */
    public boolean isDebug() {
        return mAppMode != AppMode.RELEASE;
    }
}
