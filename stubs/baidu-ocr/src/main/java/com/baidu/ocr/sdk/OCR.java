/*
 * Stand-in for the Baidu OCR SDK (not served; the recognition service is not rebuilt). No text is
 * recognised in pictures: the stand-in reads the image file as "field=value" lines, so a run
 * decides what the card or licence says by the file it hands in. A missing file is an error.
 */
package com.baidu.ocr.sdk;

import android.content.Context;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONObject;

public class OCR {
    private static OCR instance;

    public static OCR getInstance(Context context) {
        if (instance == null) instance = new OCR();
        return instance;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        listener.onError(new OCRError(110, "no access token: the OCR service is not reachable"));
    }

    private Map<String, String> read(File file) throws Exception {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            int at = line.indexOf('=');
            if (at > 0) fields.put(line.substring(0, at).trim(), line.substring(at + 1).trim());
        }
        return fields;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        try {
            listener.onResult(new IDCardResult(read(params.getImageFile())));
        } catch (Exception e) {
            listener.onError(new OCRError(283501, "image unreadable: " + e.getMessage()));
        }
    }

    public void recognizeBusinessLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        try {
            JSONObject words = new JSONObject();
            for (Map.Entry<String, String> e : read(params.getImageFile()).entrySet()) {
                words.put(e.getKey(), new JSONObject().put("words", e.getValue()));
            }
            listener.onResult(new OcrResponseResult(new JSONObject().put("words_result", words).toString()));
        } catch (Exception e) {
            listener.onError(new OCRError(283501, "image unreadable: " + e.getMessage()));
        }
    }
}
