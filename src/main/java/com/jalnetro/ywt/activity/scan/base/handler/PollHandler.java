/*
 * Paces order-status checks for one serial number on a presenter that is held weakly. Each handled
 * message either makes a final timeout check, once 30 seconds have passed since setSn, or starts a
 * thread that sleeps with a growing delay and then checks again. setSn resets the delay and the
 * start time, so it belongs before the first message of each polling run.
 */
package com.jalnetro.ywt.activity.scan.base.handler;

import android.os.Handler;
import android.os.Message;

import com.jalnetro.ywt.activity.scan.base.presenter.BaseScanPresenter;

import java.lang.ref.WeakReference;

public class PollHandler extends Handler {
    /**
     * Weak so the handler does not keep the presenter alive; once it is collected, handleMessage
     * does nothing.
     */
    private final WeakReference<BaseScanPresenter> mPresenterWeakReference;
    private String sn;
    /**
     * Sleep multiplier in seconds, growing 1 → 3 → 5 and then staying at 5, because the increment
     * only applies while it is below 5.
     */
    private int sleepSeconds = 1;
    private long startTime;

    public void setSn(String sn) {
        this.sn = sn;
        this.sleepSeconds = 1;
        startTime = System.currentTimeMillis();
    }

    public PollHandler(BaseScanPresenter presenter) {
        this.mPresenterWeakReference = new WeakReference<>(presenter);
    }

    @Override
    public void handleMessage(Message msg) {
        BaseScanPresenter presenter = mPresenterWeakReference.get();
        if (presenter == null) return;
        // If setSn was never called, startTime is 0, so the elapsed time is huge and the very
        // first message goes straight to the timeout check.
        if (System.currentTimeMillis() - startTime >= 30000) {
            presenter.checkSubmittedOrderStatus(sn, true);
        } else {
            // Sleeping on a new thread keeps the handler's looper free. As a result,
            // checkSubmittedOrderStatus runs on that background thread, not the handler's.
            new Thread(() -> {
                try {
                    Thread.sleep(1000L * sleepSeconds);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (sleepSeconds < 5) {
                    sleepSeconds = sleepSeconds + 2;
                }
                presenter.checkSubmittedOrderStatus(sn, false);
            }).start();
            super.handleMessage(msg);
        }
    }
}
