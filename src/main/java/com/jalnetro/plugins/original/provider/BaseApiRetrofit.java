/*
 * Builds one Retrofit instance at construction on the given OkHttpClient and host. Gson converts
 * request and response bodies, and the RxJava 2 adapter lets service methods return Observable and
 * the other RxJava 2 types.
 */
package com.jalnetro.plugins.original.provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit on the given client and host, with JSON bodies and Observable results.
 */
public class BaseApiRetrofit {
    private final Retrofit retrofit;

    /**
     * Retrofit's builder rejects a baseUrl whose path does not end in "/".
     */
    public BaseApiRetrofit(OkHttpClient client, String baseUrl) {
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
