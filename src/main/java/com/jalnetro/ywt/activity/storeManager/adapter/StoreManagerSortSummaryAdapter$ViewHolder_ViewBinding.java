/*
 * Binds the holder's regionTv to the row view's R.id.regionTv when constructed, failing at once if
 * that view is missing or is not a TextView. unbind then clears both that field and the held
 * target.
 */
package com.jalnetro.ywt.activity.storeManager.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnetro.plugins.original.R;

public class StoreManagerSortSummaryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private StoreManagerSortSummaryAdapter.ViewHolder target;

    @UiThread
    public StoreManagerSortSummaryAdapter$ViewHolder_ViewBinding(StoreManagerSortSummaryAdapter.ViewHolder target, View source) {
        this.target = target;
        target.regionTv = Utils.findRequiredViewAsType(source, R.id.regionTv, "field 'regionTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreManagerSortSummaryAdapter.ViewHolder target = this.target;
        // A second unbind throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.regionTv = null;
    }
}
