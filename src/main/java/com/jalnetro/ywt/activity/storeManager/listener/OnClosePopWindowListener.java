/*
 * Close callback for popups; AreaPopWindow passes true from reset and OK, and false on dismissal.
 */
package com.jalnetro.ywt.activity.storeManager.listener;

public interface OnClosePopWindowListener {
    void onClose(boolean isNeedRefresh);
}
