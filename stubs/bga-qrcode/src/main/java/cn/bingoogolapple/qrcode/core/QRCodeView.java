/*
 * Stand-in for the unserved BGA QR-code library (the camera is a device and is not rebuilt): a
 * view that, while spotting, hands each code given to onPreviewCode to its delegate, as the
 * decoder would for a code seen in the preview. The flashlight is the device's camera torch.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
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
    private boolean cameraOn, spotting;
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

    public void openFlashlight() { torch(true); }

    public void closeFlashlight() { torch(false); }

    /** The torch of the device's first camera; a device without one leaves it dark. */
    private void torch(boolean on) {
        CameraManager cameras = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = cameras.getCameraIdList();
            if (ids.length > 0) cameras.setTorchMode(ids[0], on);
        } catch (CameraAccessException | IllegalArgumentException e) {
            // no torch on that camera
        }
    }

    public void onDestroy() { delegate = null; }

    /** A code decoded from the preview; delivered once, as spotting stops after a result. */
    public void onPreviewCode(String code) {
        if (spotting && delegate != null) {
            spotting = false;
            delegate.onScanQRCodeSuccess(code);
        }
    }
}
