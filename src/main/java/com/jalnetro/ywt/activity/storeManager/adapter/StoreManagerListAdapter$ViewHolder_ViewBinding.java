/*
 * Connects each view of a store list row to the matching field of
 * StoreManagerListAdapter.ViewHolder, and later releases those views through ButterKnife's
 * Unbinder contract. The constructor looks up seventeen ids under the given row view and assigns
 * each result to its holder field. unbind() sets every one of those fields back to null and can
 * run only once per binding object.
 */
package com.jalnetro.ywt.activity.storeManager.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnetro.plugins.original.R;

public class StoreManagerListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it becomes null after unbind, and unbind uses that null to detect a second
   * call.
   */
  private StoreManagerListAdapter.ViewHolder target;

  @UiThread
  public StoreManagerListAdapter$ViewHolder_ViewBinding(StoreManagerListAdapter.ViewHolder target,
      View source) {
    // The holder is kept so that unbind can clear the same fields it fills here.
    this.target = target;

    // Each lookup checks the view's type against the given class; the quoted field name identifies
    // the field in the error if the id is missing from the row layout.
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", LinearLayout.class);
    target.storeImg = Utils.findRequiredViewAsType(source, R.id.storeImg, "field 'storeImg'", ImageView.class);
    target.storeOnlineSignImg = Utils.findRequiredViewAsType(source, R.id.storeOnlineSignImg, "field 'storeOnlineSignImg'", ImageView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.storeNameTv = Utils.findRequiredViewAsType(source, R.id.storeNameTv, "field 'storeNameTv'", TextView.class);
    target.storeSignTv = Utils.findRequiredViewAsType(source, R.id.storeSignTv, "field 'storeSignTv'", TextView.class);
    target.storeRenewSignTv = Utils.findRequiredViewAsType(source, R.id.storeRenewSignTv, "field 'storeRenewSignTv'", TextView.class);
    target.storeBossNameTv = Utils.findRequiredViewAsType(source, R.id.storeBossNameTv, "field 'storeBossNameTv'", TextView.class);
    target.callPhonelayout = Utils.findRequiredViewAsType(source, R.id.callPhonelayout, "field 'callPhonelayout'", LinearLayout.class);
    target.storePhoneNameTv = Utils.findRequiredViewAsType(source, R.id.storePhoneNameTv, "field 'storePhoneNameTv'", TextView.class);
    target.waitPatrolTv = Utils.findRequiredViewAsType(source, R.id.waitPatrolTv, "field 'waitPatrolTv'", TextView.class);
    target.waitPatrolLL = Utils.findRequiredViewAsType(source, R.id.waitPatrolLL, "field 'waitPatrolLL'", LinearLayout.class);
    target.storeTypeTv = Utils.findRequiredViewAsType(source, R.id.storeTypeTv, "field 'storeTypeTv'", TextView.class);
    target.storeBrandTv = Utils.findRequiredViewAsType(source, R.id.storeBrandTv, "field 'storeBrandTv'", TextView.class);
    target.storeAddressTv = Utils.findRequiredViewAsType(source, R.id.storeAddressTv, "field 'storeAddressTv'", TextView.class);
    target.navagitionLL = Utils.findRequiredViewAsType(source, R.id.navagitionLL, "field 'navagitionLL'", LinearLayout.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distanceTv, "field 'distanceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreManagerListAdapter.ViewHolder target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding object no longer points at the
    // holder once unbinding starts.
    this.target = null;

    // Nulling every view field drops the holder's references into the row's view tree.
    target.parentView = null;
    target.storeImg = null;
    target.storeOnlineSignImg = null;
    target.frameLayout = null;
    target.storeNameTv = null;
    target.storeSignTv = null;
    target.storeRenewSignTv = null;
    target.storeBossNameTv = null;
    target.callPhonelayout = null;
    target.storePhoneNameTv = null;
    target.waitPatrolTv = null;
    target.waitPatrolLL = null;
    target.storeTypeTv = null;
    target.storeBrandTv = null;
    target.storeAddressTv = null;
    target.navagitionLL = null;
    target.distanceTv = null;
  }
}
