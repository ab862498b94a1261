/*
 * Retrofit endpoints returning RxJava Observables, where each call takes the full URL through
 * @Url, such as a URLInterface field, plus the authorization header value.
 */
package com.jalnetro.ywt.api.service;

import com.jalnetro.ywt.activity.address.select.bean.ProvinceCityDistrictResponse;
import com.jalnetro.ywt.activity.storeManager.model.StoreManagerListEntity;
import com.jalnetro.ywt.base.constant.KeyConstant;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface ApiService {
    @GET
    Observable<ProvinceCityDistrictResponse> getAreas(@Url String url, @Header(KeyConstant.headerAuthorization) String authorization);

    @GET
    Observable<StoreManagerListEntity> getStoreManagerList(@Url String url, @Header(KeyConstant.headerAuthorization) String authorization);

}
