/* Stand-in for the Baidu OCR SDK (not served): the ID-card image and side to read. */
package com.baidu.ocr.sdk.model;

public class IDCardParams extends OcrRequestParams {
    public static final String ID_CARD_SIDE_FRONT = "front";
    public static final String ID_CARD_SIDE_BACK = "back";
    String idCardSide;

    public void setIdCardSide(String side) {
        idCardSide = side;
    }

    public void setDetectDirection(boolean detect) {
    }

    public void setImageQuality(int quality) {
    }
}
