/*
 * Extends the IBaseView contract with the single setBarcodeOutlineFound callback.
 */
package com.jalnetro.ywt.activity.scan.idcard.view;

import com.jalnetro.ywt.base.classes.IBaseView;

public interface IdCardScannerActivityView extends IBaseView {
    void setBarcodeOutlineFound();
}
