/*
 * Declares no methods of its own, so every member comes from IBaseView.
 */
package com.jalnetro.ywt.activity.storeManager.view;

import com.jalnetro.ywt.base.classes.IBaseView;

public interface StoreManagerSortSummaryView extends IBaseView {

}
