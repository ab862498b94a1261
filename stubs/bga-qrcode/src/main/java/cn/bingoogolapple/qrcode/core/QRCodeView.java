/*
 * Stand-in for the unserved BGA QR-code library (the camera is a device and is not rebuilt): a
 * view that, while spotting, hands each code given to onPreviewCode to its delegate, as the
 * decoder would for a code seen in the preview.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import java.util.List;

public class QRCodeView extends FrameLayout {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private Delegate delegate;
    private boolean cameraOn, spotting, flashOn;
    private List<?> formats;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) { this.delegate = delegate; }

    public void setType(BarcodeType type, List<?> formats) { this.formats = formats; }

    public void startCamera() { cameraOn = true; }

    public void stopCamera() { cameraOn = false; spotting = false; }

    public void startSpot() { spotting = cameraOn; }

    public void startSpotAndShowRect() { startSpot(); }

    public void openFlashlight() { flashOn = true; }

    public void closeFlashlight() { flashOn = false; }

    public void onDestroy() { delegate = null; }

    /** A code decoded from the preview; delivered once, as spotting stops after a result. */
    public void onPreviewCode(String code) {
        if (spotting && delegate != null) {
            spotting = false;
            delegate.onScanQRCodeSuccess(code);
        }
    }
}
