package com.jalnetro.ywt.activity.storeManager.model;

/**
 * A store type offered by the store-type filter.
 */
public class StoreManagerTypeData extends StoreManagerFilterData {
}
