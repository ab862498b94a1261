/*
 * Builds a new OkHttp client on every call, with a 10-second connect timeout and a 20-second read
 * timeout; the write timeout and all other settings stay at OkHttp's defaults.
 */
package com.jalnetro.plugins.original.provider;

import android.content.Context;

import com.jalnetro.plugins.original.base.AppMode;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The HTTP client behind ApiService.
 */
public class OkHttpProvider {
    public static OkHttpClient providerOkHttpClient(Context context, AppMode appMode) {
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
    }
}
