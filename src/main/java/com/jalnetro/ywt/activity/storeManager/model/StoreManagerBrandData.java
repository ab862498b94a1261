package com.jalnetro.ywt.activity.storeManager.model;

/**
 * A brand offered by the brand filter; the sign-source options are built from it too.
 */
public class StoreManagerBrandData extends StoreManagerFilterData {
}
