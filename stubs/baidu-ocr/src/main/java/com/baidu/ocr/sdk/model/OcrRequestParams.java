/* Stand-in for the Baidu OCR SDK (not served): the image to read. */
package com.baidu.ocr.sdk.model;

import java.io.File;

public class OcrRequestParams {
    File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }
}
