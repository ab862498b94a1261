/*
 * Runs one ID-card scan from start to finish. On creation it reads which side to shoot (extra
 * "front", default true), shows the matching prompt and opens the OCR library's camera screen,
 * which saves its photo to a fixed file in the cache directory. When the camera returns OK, that
 * same file goes to the OCR recognizer for the chosen side. A successful read is copied into an
 * IdCardResult map and returned under "idResult"; a cancelled camera or an OCR error ends the
 * screen with RESULT_CANCELED.
 */
package com.jalnetro.ywt.activity.scan.idcard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.jalnetro.plugins.original.R;
import com.jalnetro.ywt.activity.scan.idcard.model.IdCardResult;
import com.jalnetro.ywt.activity.scan.idcard.view.IdCardScannerActivityView;
import com.jalnetro.ywt.base.BaseActivity;
import com.jalnetro.ywt.base.classes.IBasePresenter;

import java.io.File;

/**
 * Photographs one side of an ID card (extra "front") and returns what OCR read as "idResult".
 */
public class IdCardScannerActivity extends BaseActivity<IBasePresenter> implements IdCardScannerActivityView {
    /**
     * Request code that onActivityResult checks, so results from any other request are left alone.
     */
    private static final int REQUEST_CAMERA = 1;
    private boolean front;
    private TextView hintTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_id_card_scanner;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        front = getIntent().getBooleanExtra("front", true);
        initView();
        Intent intent = new Intent(this, CameraActivity.class);
        // The camera writes its photo to this path and onActivityResult reads the same path back;
        // because the name is fixed, each scan overwrites the last photo.
        intent.putExtra("outputFilePath", imageFile().getAbsolutePath());
        intent.putExtra("contentType", front ? "IDCardFront" : "IDCardBack");
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void initView() {
        hintTextView = findViewById(R.id.hint_tv);
        hintTextView.setText(front ? "请拍摄身份证人像面" : "请拍摄身份证国徽面");
    }

    private File imageFile() {
        return new File(getCacheDir(), "id_card_scan.jpg");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) return;
        // Any result other than OK, such as the user backing out of the camera, ends the screen at
        // once without running OCR.
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        IDCardParams params = new IDCardParams();
        params.setImageFile(imageFile());
        params.setIdCardSide(front ? IDCardParams.ID_CARD_SIDE_FRONT : IDCardParams.ID_CARD_SIDE_BACK);
        OCR.getInstance(this).recognizeIDCard(params, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                setBarcodeOutlineFound();
                IdCardResult idCardResult = new IdCardResult();
                // imageStatus is stored as it is, even when null; every other field goes through
                // put(), which drops nulls and stores text.
                idCardResult.getResult().put("imageStatus", result.getImageStatus());
                put(idCardResult, "name", result.getName());
                put(idCardResult, "address", result.getAddress());
                put(idCardResult, "idCardNumber", result.getIdNumber());
                put(idCardResult, "birthDay", result.getBirthday());
                put(idCardResult, "nation", result.getEthnic());
                put(idCardResult, "sex", result.getGender());
                put(idCardResult, "validTime", result.getSignDate());
                put(idCardResult, "disvalidTime", result.getExpiryDate());
                Intent intent = new Intent();
                intent.putExtra("idResult", idCardResult);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(OCRError error) {
                showErrorHud(error.getMessage());
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    private static void put(IdCardResult result, String key, Object word) {
        // A null word is skipped, so a field the recognizer did not return has no key at all; any
        // other value is stored through toString().
        if (word != null) result.getResult().put(key, word.toString());
    }

    @Override
    public void setBarcodeOutlineFound() {
        hintTextView.setText("已识别");
    }
}
