/*
 * Binds the selection image, text and container layout of a StoreManagerAreaChildAdapter row
 * holder from the given row view, and nulls all three on unbind. If the row layout lacks any of
 * these ids, or holds a view of another type there, the constructor throws with the field name.
 */
package com.jalnetro.ywt.activity.storeManager.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnetro.plugins.original.R;

public class StoreManagerAreaChildAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StoreManagerAreaChildAdapter.ViewHolder target;

  @UiThread
  public StoreManagerAreaChildAdapter$ViewHolder_ViewBinding(
      StoreManagerAreaChildAdapter.ViewHolder target, View source) {
    this.target = target;

    target.regionSelectedImg = Utils.findRequiredViewAsType(source, R.id.regionSelectedImg, "field 'regionSelectedImg'", ImageView.class);
    target.regionTv = Utils.findRequiredViewAsType(source, R.id.regionTv, "field 'regionTv'", TextView.class);
    // The list screen's binding also uses the regionLineLayout id; each lookup is scoped to its
    // own source view, so the same id in different layouts does not clash.
    target.regionLineLayout = Utils.findRequiredViewAsType(source, R.id.regionLineLayout, "field 'regionLineLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreManagerAreaChildAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of nulling the fields again.
    this.target = null;

    target.regionSelectedImg = null;
    target.regionTv = null;
    target.regionLineLayout = null;
  }
}
