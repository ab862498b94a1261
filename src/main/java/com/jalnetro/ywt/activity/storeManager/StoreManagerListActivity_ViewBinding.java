/*
 * Looks up every view the store list screen uses from one root view, stores each in the activity's
 * package-visible fields, and sets them all back to null on unbind. The one-argument constructor
 * uses the window's decor view as the root, so it only works once the activity's content view is
 * in place. Each lookup throws if the id is absent or the view has another type, and the message
 * names the field. unbind may be called once per binding; a second call throws.
 */
package com.jalnetro.ywt.activity.storeManager;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnetro.plugins.original.R;
import com.jalnetro.ywt.base.view.WordWrapView;

public class StoreManagerListActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; it is set to null by unbind, which is how a repeated unbind
   * is detected.
   */
  private StoreManagerListActivity target;

  @UiThread
  public StoreManagerListActivity_ViewBinding(StoreManagerListActivity target) {
    // Delegates with the decor view as the search root, so views anywhere in the window are found,
    // including those inside the drawer.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreManagerListActivity_ViewBinding(StoreManagerListActivity target, View source) {
    this.target = target;

    // The string names the field in the exception raised when R.id.back_btn is missing or is not a
    // LinearLayout.
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", LinearLayout.class);
    target.swtichBtn = Utils.findRequiredViewAsType(source, R.id.swtichBtn, "field 'swtichBtn'", ImageButton.class);
    target.searchKeyEditTv = Utils.findRequiredViewAsType(source, R.id.searchKeyEditTv, "field 'searchKeyEditTv'", EditText.class);
    target.regionFilterTv = Utils.findRequiredViewAsType(source, R.id.regionFilterTv, "field 'regionFilterTv'", TextView.class);
    target.regionFilterImg = Utils.findRequiredViewAsType(source, R.id.regionFilterImg, "field 'regionFilterImg'", ImageView.class);
    target.regionLineLayout = Utils.findRequiredViewAsType(source, R.id.regionLineLayout, "field 'regionLineLayout'", LinearLayout.class);
    target.areaFilterTv = Utils.findRequiredViewAsType(source, R.id.areaFilterTv, "field 'areaFilterTv'", TextView.class);
    target.areaFilterImg = Utils.findRequiredViewAsType(source, R.id.areaFilterImg, "field 'areaFilterImg'", ImageView.class);
    target.areaLineLayout = Utils.findRequiredViewAsType(source, R.id.areaLineLayout, "field 'areaLineLayout'", LinearLayout.class);
    target.storeMoreLineLayout = Utils.findRequiredViewAsType(source, R.id.storeMoreLineLayout, "field 'storeMoreLineLayout'", LinearLayout.class);
    target.autoWrapBrand = Utils.findRequiredViewAsType(source, R.id.autoWrapBrand, "field 'autoWrapBrand'", WordWrapView.class);
    target.autoWrapStoreOrgin = Utils.findRequiredViewAsType(source, R.id.autoWrapStoreOrgin, "field 'autoWrapStoreOrgin'", WordWrapView.class);
    target.autoWrapStoreType = Utils.findRequiredViewAsType(source, R.id.autoWrapStoreType, "field 'autoWrapStoreType'", WordWrapView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancelBtn, "field 'cancelBtn'", Button.class);
    target.okBtn = Utils.findRequiredViewAsType(source, R.id.okBtn, "field 'okBtn'", Button.class);
    // The ids drawer_content and drawer_layout are spelled differently from the fields they fill;
    // the message string uses the field name, not the id.
    target.drawerContent = Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'drawerContent'", LinearLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreManagerListActivity target = this.target;
    // Guard that lets unbind run only once per binding; a second call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means this binding no longer holds the activity, whatever happens
    // below.
    this.target = null;

    // Nulling each field releases the activity's references to the views, so they are not
    // reachable through the activity after teardown.
    target.back_btn = null;
    target.swtichBtn = null;
    target.searchKeyEditTv = null;
    target.regionFilterTv = null;
    target.regionFilterImg = null;
    target.regionLineLayout = null;
    target.areaFilterTv = null;
    target.areaFilterImg = null;
    target.areaLineLayout = null;
    target.storeMoreLineLayout = null;
    target.autoWrapBrand = null;
    target.autoWrapStoreOrgin = null;
    target.autoWrapStoreType = null;
    target.cancelBtn = null;
    target.okBtn = null;
    target.drawerContent = null;
    target.drawerLayout = null;
  }
}
