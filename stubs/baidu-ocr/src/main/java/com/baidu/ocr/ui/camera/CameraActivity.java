/*
 * Stand-in for the Baidu OCR camera screen (not served; the camera is a device and is not
 * rebuilt): there is no camera, so it returns RESULT_OK when a picture already lies at
 * "outputFilePath", and RESULT_CANCELED otherwise.
 */
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.os.Bundle;
import java.io.File;

public class CameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("outputFilePath");
        setResult(path != null && new File(path).isFile() ? RESULT_OK : RESULT_CANCELED, getIntent());
        finish();
    }
}
