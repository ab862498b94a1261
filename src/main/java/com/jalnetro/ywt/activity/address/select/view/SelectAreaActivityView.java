/*
 * Marker view contract for the area picker, adding nothing to IBaseView.
 */
package com.jalnetro.ywt.activity.address.select.view;

import com.jalnetro.ywt.base.classes.IBaseView;

public interface SelectAreaActivityView extends IBaseView {

}
