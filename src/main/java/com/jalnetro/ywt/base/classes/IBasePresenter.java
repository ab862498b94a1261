package com.jalnetro.ywt.base.classes;

import android.os.Bundle;

import gov.anzong.lunzi.constract.FinalBasePresenter;

/**
 * A screen's presenter, told of its activity's life cycle by BaseActivity.
 */
public abstract class IBasePresenter<V> extends FinalBasePresenter {
    protected V mView;

    public IBasePresenter(V view) {
        this.mView = view;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
