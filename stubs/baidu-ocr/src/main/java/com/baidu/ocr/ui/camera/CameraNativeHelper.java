/* Stand-in for the Baidu OCR camera UI (not served). */
package com.baidu.ocr.ui.camera;

public class CameraNativeHelper {
    public static void release() {
    }
}
