/*
 * Connects the single region text view of a StoreManagerRegionAdapter row to its holder field and
 * clears it on unbind.
 */
package com.jalnetro.ywt.activity.storeManager.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnetro.plugins.original.R;

public class StoreManagerRegionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StoreManagerRegionAdapter.ViewHolder target;

  @UiThread
  public StoreManagerRegionAdapter$ViewHolder_ViewBinding(StoreManagerRegionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup checks that regionTv is a TextView and names the field in the error if it is
    // absent.
    target.regionTv = Utils.findRequiredViewAsType(source, R.id.regionTv, "field 'regionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreManagerRegionAdapter.ViewHolder target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regionTv = null;
  }
}
