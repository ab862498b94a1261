/*
 * Keeps one copy of the province, city and district response in shared preferences as Gson JSON
 * under KeyConstant.savedProvinceCityDistrictData, and parses it back on request.
 */
package com.jalnetro.ywt.base.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.jalnetro.ywt.activity.address.select.bean.ProvinceCityDistrictResponse;
import com.jalnetro.ywt.base.constant.KeyConstant;

import gov.anzong.lunzi.util.AnzongSPUtils;
import gov.anzong.lunzi.util.AnzongStringUtils;

public class LocalTempHelper {

    //保存省市区
    public static void saveProvinceCityDistrictData(Context context, ProvinceCityDistrictResponse provinceResult) {
        // A null response leaves any earlier saved copy in place.
        if (provinceResult == null) {
            return;
        }
        AnzongSPUtils.put(context, KeyConstant.savedProvinceCityDistrictData, new Gson().toJson(provinceResult));
    }

    //获取省市区
    public static ProvinceCityDistrictResponse getProvinceCityDistrictData(Context context) {
        String data = (String) AnzongSPUtils.get(context, KeyConstant.savedProvinceCityDistrictData, "");
        // An empty or blank stored value returns null without a parse attempt, so callers must
        // handle null.
        if (AnzongStringUtils.isBlank(data)) {
            return null;
        }
        return new Gson().fromJson(data, ProvinceCityDistrictResponse.class);
    }

}
