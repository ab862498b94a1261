/*
 * Connects the selected-state image and the region text of a StoreManagerRegionChildAdapter row to
 * the holder's fields, and nulls both on unbind.
 */
package com.jalnetro.ywt.activity.storeManager.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnetro.plugins.original.R;

public class StoreManagerRegionChildAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StoreManagerRegionChildAdapter.ViewHolder target;

  @UiThread
  public StoreManagerRegionChildAdapter$ViewHolder_ViewBinding(
      StoreManagerRegionChildAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both lookups check the view type; the quoted name identifies the field if its id is missing
    // from the row layout.
    target.regionSelectedImg = Utils.findRequiredViewAsType(source, R.id.regionSelectedImg, "field 'regionSelectedImg'", ImageView.class);
    target.regionTv = Utils.findRequiredViewAsType(source, R.id.regionTv, "field 'regionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreManagerRegionChildAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so a later unbind call reaches the exception above instead
    // of clearing fields again.
    this.target = null;

    target.regionSelectedImg = null;
    target.regionTv = null;
  }
}
