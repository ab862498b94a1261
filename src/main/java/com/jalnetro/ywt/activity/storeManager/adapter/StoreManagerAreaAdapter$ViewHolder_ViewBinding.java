/*
 * Binds the single text view of a StoreManagerAreaAdapter row holder by searching the row view
 * passed in, and clears it on unbind. There is no decor-view constructor, since a holder has no
 * window of its own.
 */
package com.jalnetro.ywt.activity.storeManager.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnetro.plugins.original.R;

public class StoreManagerAreaAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StoreManagerAreaAdapter.ViewHolder target;

  @UiThread
  public StoreManagerAreaAdapter$ViewHolder_ViewBinding(StoreManagerAreaAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.regionTv = Utils.findRequiredViewAsType(source, R.id.regionTv, "field 'regionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreManagerAreaAdapter.ViewHolder target = this.target;
    // A repeated unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regionTv = null;
  }
}
