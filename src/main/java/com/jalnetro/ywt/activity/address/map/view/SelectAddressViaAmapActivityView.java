/*
 * View callbacks that let a presenter show an area name and a detailed address.
 */
package com.jalnetro.ywt.activity.address.map.view;

import com.jalnetro.ywt.base.classes.IBaseView;

public interface SelectAddressViaAmapActivityView extends IBaseView {
    void setAreaName(String text);

    void setDetailAddress(String text);
}
