/*
 * Gives the presenter the camera scanner, the text field for typed codes and the flash button. It
 * also provides hooks to focus or clear that field, show the photo hint and refresh a tire count.
 */
package com.jalnetro.ywt.activity.scan.base.view;

import android.widget.ImageButton;

import com.jalnetro.ywt.base.classes.IBaseView;

import cn.bingoogolapple.qrcode.zbar.ZBarView;
import gov.anzong.lunzi.view.CursorTextView;

/**
 * A scanning screen as BaseScanPresenter drives it.
 */
public interface BaseScanView extends IBaseView {
    ZBarView getZBarView();

    CursorTextView getCursorTextView();

    ImageButton getFlashControlImageButton();

    void setCodeInputTextViewRequestFocus();

    void setCodeTextViewEmpty();

    void showTakePhotoHint();

    void requestTireCountRefresh();
}
