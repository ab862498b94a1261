/*
 * Fills the sort summary activity's back button and three list views from a root view, and sets
 * them to null on unbind. The single-argument constructor searches the window's decor view. Each
 * lookup throws, naming the field, if its id is missing or has the wrong view type.
 */
package com.jalnetro.ywt.activity.storeManager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalnetro.plugins.original.R;

public class StoreManagerSortSummaryActivity_ViewBinding implements Unbinder {
  private StoreManagerSortSummaryActivity target;

  @UiThread
  public StoreManagerSortSummaryActivity_ViewBinding(
      StoreManagerSortSummaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreManagerSortSummaryActivity_ViewBinding(
      StoreManagerSortSummaryActivity target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
    // listView1, listView2 and listView3 become the province, city and area columns, in that
    // order.
    target.provinceListView = Utils.findRequiredViewAsType(source, R.id.listView1, "field 'provinceListView'", ListView.class);
    target.cityListView = Utils.findRequiredViewAsType(source, R.id.listView2, "field 'cityListView'", ListView.class);
    target.areaListView = Utils.findRequiredViewAsType(source, R.id.listView3, "field 'areaListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreManagerSortSummaryActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.provinceListView = null;
    target.cityListView = null;
    target.areaListView = null;
  }
}
