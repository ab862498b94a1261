/*
 * Drives barcode scanning screens from two inputs: the ZBar camera view, for which this presenter
 * is the delegate, and a text view that keeps its focus and is fed by key events. A typed code of
 * valid length and format is passed to the subclass's checkScannedCode. The isCheckingCode and
 * isConfirmingDataToServer flags keep a new code from starting while another is in progress, and
 * checkingFinish clears the check flag and resumes spotting. Lifecycle callbacks start and stop
 * the camera, release the sounds on pause and rebuild them on resume, and restart a 15-second
 * take-photo hint timer. Subclasses supply the adapter, the code check, the order-status check and
 * the polling failure handling.
 */
package com.jalnetro.ywt.activity.scan.base.presenter;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.BarcodeFormat;

import com.jalnetro.plugins.original.R;
import com.jalnetro.ywt.activity.scan.base.handler.PollHandler;
import com.jalnetro.ywt.activity.scan.base.manager.BeepManager;
import com.jalnetro.ywt.activity.scan.base.utils.TireCodeUtils;
import com.jalnetro.ywt.activity.scan.base.view.BaseScanView;
import com.jalnetro.ywt.base.classes.IBasePresenter;
import com.jalnetro.ywt.base.utils.FilterStrUtils;
import com.jalnetro.ywt.base.utils.FunctionUtils;

import gov.anzong.lunzi.view.CursorTextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseScanPresenter<T extends BaseAdapter,V extends BaseScanView> extends IBasePresenter<V > implements QRCodeView.Delegate {
    private static final int REQUEST_CODE_TAKE_PHOTO = 10;

    /**
     * 轮询提交结果的handler
     */
    protected PollHandler pollToGetResultHandler;
    private BeepManager mBeepManager;

    /**
     * 是否闪光灯打开
     */
    private boolean isFlashOpen = false;

    /**
     * 计时器，用于超时提示去拍照
     */
    private CountDownTimer showGoToTakePhotoHintTimer;

    /**
     * 是否正在进行条码验证
     */
    protected boolean isCheckingCode;
    /**
     * 是否正在向服务器提交条码
     */
    protected boolean isConfirmingDataToServer;

    /**
     * 所有轮胎的list adapter
     */
    protected T tireListAdapter;

    /**
     * Creates the adapter lazily if it is still null. This relies on initAdapter assigning
     * tireListAdapter.
     */
    public T getTireListAdapter(){
        if(tireListAdapter == null){
            initAdapter();
        }
        return tireListAdapter;
    }

    public BaseScanPresenter(V view){
        super(view);
        // Because initAdapter is called from this superclass constructor, it runs before the
        // subclass's own field initializers and constructor body.
        initAdapter();
    }

    /**
     * Must run after construction. The poll handler is created here with Handler's no-argument
     * constructor, so it is bound to the calling thread's looper and stays null until init is
     * called.
     */
    public void init() {
        this.pollToGetResultHandler = new PollHandler(this);
        mBeepManager = new BeepManager(this.mView.getBaseActivity());
        initInputCodeView();
    }

    /**
     * 初始化用于输入条码的view
     */
    private void initInputCodeView() {
        CursorTextView mCodeInputEditText = this.mView.getCursorTextView();
        // Without a text view, no key input is wired up, and the focus request at the end of this
        // method is skipped too.
        if(mCodeInputEditText == null) return;
        //点击edittext的时候，让扫码用的edittext获取焦点
        mCodeInputEditText.setOnClickListener(view -> mView.setCodeInputTextViewRequestFocus());
        //失去焦点的时候，重新获取焦点
        mCodeInputEditText.setOnFocusChangeListener((view, hasFocus) -> {
            // Focus is pulled back whenever it is lost, so key events keep arriving at this view.
            if(!hasFocus) mView.setCodeInputTextViewRequestFocus();
        });
        //隐藏光标，禁止长按和选中文本
        mCodeInputEditText.setFocusableInTouchMode(true);
        mCodeInputEditText.setCursorVisible(false);
        mCodeInputEditText.setLongClickable(false);
        mCodeInputEditText.setTextIsSelectable(false);
        //监听文本输入，输入完整条码后自动验证条码
        mCodeInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //11位的轮胎码或12位的标签码，进行验证
                if(s.toString().trim().length() == 11 && TireCodeUtils.isTireCodeValidStrict(s.toString().trim())){
                    // The timer restarts before the busy test, so even a code that is discarded
                    // still counts as scanning activity.
                    reStartCountDownToShowGoToTakePhotoHint();
                    if(isCheckingCode || isConfirmingDataToServer){
                        // While a check or submission is in progress, the input is cleared and
                        // this code is discarded rather than queued.
                        mView.setCodeTextViewEmpty();
                        return;
                    }
                    // The untrimmed text is passed on, not the trimmed value that was validated.
                    checkScannedCode(mCodeInputEditText.getText().toString());
                }else if(s.toString().trim().length() == 12 ){
                    if(TireCodeUtils.isLabelCodeValidStrict(s.toString().trim())){
                        reStartCountDownToShowGoToTakePhotoHint();
                        if(isCheckingCode || isConfirmingDataToServer){
                            mView.setCodeTextViewEmpty();
                            return;
                        }
                        checkScannedCode(mCodeInputEditText.getText().toString());
                    }else{
                        mView.getBaseActivity().showErrorHud("条码格式不正确");
                        mView.setCodeTextViewEmpty();
                    }
                }
            }
        });
        mCodeInputEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Enter and left Shift are consumed here so that neither reaches the text view.
                if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_SHIFT_LEFT){
                    return true;
                }
                if(event.getAction() ==  KeyEvent.ACTION_UP){
                    String text = FunctionUtils.convertKeyCodeToString(event.getKeyCode());
                    if(FilterStrUtils.filterEnglishNumber(text).equals(text)){
                        // Only a key whose text is unchanged by the English-and-digit filter is
                        // appended, in upper case. Because setText replaces the whole text, it
                        // fires afterTextChanged, which runs the length checks above.
                        String allText = mCodeInputEditText.getText().toString() + text.toUpperCase();
                        mCodeInputEditText.setText(allText);
                    }
                }
                return false;
            }
        });
        mView.setCodeInputTextViewRequestFocus();
    }

    /**
     * 检查扫描到的条码
     */
    protected abstract void checkScannedCode(String code);

    @Override
    public void onStart() {
        super.onStart();
        // Recognition is limited to these four formats. The delegate is set before the camera
        // starts so that the first results reach this presenter.
        List<BarcodeFormat> formatList = new ArrayList<>();
        formatList.add(BarcodeFormat.QRCODE);
        formatList.add(BarcodeFormat.EAN13);
        formatList.add(BarcodeFormat.CODE128);
        formatList.add(BarcodeFormat.CODE39);
        mView.getZBarView().setDelegate(this);
        mView.getZBarView().setType(BarcodeType.CUSTOM, formatList);
        mView.getZBarView().startCamera();
        mView.getZBarView().startSpotAndShowRect();
    }

    @Override
    public void onResume() {
        super.onResume();
        //重新开始倒计时
        reStartCountDownToShowGoToTakePhotoHint();
        //设定EditText获取焦点
        mView.setCodeInputTextViewRequestFocus();
        //初始化扫码声音，震动
        initBeepManager();
    }

    /**
     * When init has already created the manager, each resume goes through reInit, which rebuilds
     * the players that close released in onPause.
     */
    private void initBeepManager() {
        if(mBeepManager == null){
            mBeepManager = new BeepManager(mView.getBaseActivity());
        }else{
            mBeepManager.reInit();
        }
    }

    @Override
    public void onPause() {
        // The players are released on every pause, to be rebuilt on the next resume.
        if(mBeepManager !=null ) mBeepManager.close();
        super.onPause();
    }

    @Override
    public void onStop() {
        this.mView.getZBarView().stopCamera();
        // The timer is cancelled so that the take-photo hint does not fire while the screen is
        // stopped.
        if(this.showGoToTakePhotoHintTimer != null) this.showGoToTakePhotoHintTimer.cancel();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mView.getZBarView().onDestroy();
        super.onDestroy();
    }

    /**
     * 播放成功提示声音
     */
    protected void playSuccessBeepSound(){
        if(mBeepManager == null) return;
        mBeepManager.playSuccessBeepSound();
    }

    /**
     * 播放失败提示声音
     */
    protected void  playErrorBeepSound(){
        if(mBeepManager == null) return;
        mBeepManager.playErrorBeepSound();
    }

    /**
     * 播放返回抵扣卷提示声音
     */
    public void  playCouponBeepSound(){
        if(mBeepManager == null) return;
        mBeepManager.playCouponBeepSound();
    }

    /**
     * 扫码成功震动
     */
    protected void doVibrate(){
        if(mBeepManager != null) mBeepManager.doVibrate();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // This only claims the busy flag. A camera result that arrives while a check or submission
        // is running is ignored.
        if(isCheckingCode || isConfirmingDataToServer) return;
        isCheckingCode = true;
    }

    /**
     * 轮询失败后进行的操作
     */
    public abstract void onSummitPollingFailed();
    /**
     * 验证条码结束
     */
    public void checkingFinish() {
        // Clears the check flag and the input, then resumes camera spotting so that a new code can
        // be accepted.
        mView.dismissLoadingHud();
        isCheckingCode = false;
        mView.setCodeTextViewEmpty();
        mView.getZBarView().startSpot();

    }

    /**
     * 是否需要用户拍照，如果需要，则在一定时间后要求用去拍照
     */
    protected abstract boolean isTakePhotoViewNeeded();

    public void reStartCountDownToShowGoToTakePhotoHint(){
        // Screens that do not need a photo never start the timer.
        if(!isTakePhotoViewNeeded()) return;
        // Any earlier timer is cancelled first, so only one hint can be pending at a time.
        if(this.showGoToTakePhotoHintTimer != null ){
            this.showGoToTakePhotoHintTimer.cancel();
            this.showGoToTakePhotoHintTimer = null;
        }
        // Because the tick interval equals the total of 15000 ms, there are no meaningful ticks.
        // onFinish shows the hint 15 seconds after the last restart.
        this.showGoToTakePhotoHintTimer = new CountDownTimer(15000,15000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {
                mView.showTakePhotoHint();
            }
        };
        this.showGoToTakePhotoHintTimer.start();
    }

    public abstract void checkSubmittedOrderStatus(String sn,boolean fromTimeout);

    /**
     * Toggles the torch on the camera view, then updates the button icon to match.
     */
    public synchronized void changeFlashMode(){
        if(isFlashOpen){
            mView.getZBarView().closeFlashlight();
            isFlashOpen = false;
        }else{
            mView.getZBarView().openFlashlight();
            isFlashOpen = true;
        }
        onTorchStatusChange(isFlashOpen);
    }

    /**
     * 根据闪光灯状态修改按键显示样式
     */
    public void onTorchStatusChange(boolean isOpen) {
        // This method writes isFlashOpen itself, so calling it directly also changes which branch
        // the next changeFlashMode takes.
        if(isOpen){
            isFlashOpen = true;
            if(mView.getFlashControlImageButton() != null){
                mView.getFlashControlImageButton().setImageResource(R.drawable.flash_on);
            }
        }else{
            isFlashOpen = false;
            // The icon is updated only when the view provides the flash button; the state flag is
            // set either way.
            if(mView.getFlashControlImageButton() != null){
                mView.getFlashControlImageButton().setImageResource(R.drawable.flash_off);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        mView.showErrorHud("打开相机出错");
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {}

    /**
     * 刷新轮胎总数
     */
    public void requestTireCountRefresh() {
        this.mView.requestTireCountRefresh();
    }

    /**
     * 需要实现的， 初始化适配器
     */
    protected abstract void initAdapter();
}
