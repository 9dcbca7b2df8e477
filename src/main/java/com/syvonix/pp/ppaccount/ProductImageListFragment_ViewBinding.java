/*
 * Looks up the five view fields of ProductImageListFragment in the inflated layout and clears them
 * on unbind. Each lookup fails fast when a view is missing or has the wrong type. A second unbind
 * throws.
 */
package com.syvonix.pp.ppaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;
import com.syvonix.view.refresh.MyRefreshLayout;

public class ProductImageListFragment_ViewBinding implements Unbinder {
  private ProductImageListFragment target;

  @UiThread
  public ProductImageListFragment_ViewBinding(ProductImageListFragment target, View source) {
    this.target = target;

    target.rcv_circle_list = Utils.findRequiredViewAsType(source, R.id.rcv_circle_list, "field 'rcv_circle_list'", RecyclerView.class);
    // The field names differ from the ids here: mrl_circle_list fills myRefreshLayout and
    // uiVideoList_emptyView fills emptyView.
    target.myRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mrl_circle_list, "field 'myRefreshLayout'", MyRefreshLayout.class);
    target.ll_no_login = Utils.findRequiredViewAsType(source, R.id.ll_no_login, "field 'll_no_login'", LinearLayout.class);
    target.fragMe_loginBtn = Utils.findRequiredViewAsType(source, R.id.fragMe_loginBtn, "field 'fragMe_loginBtn'", Button.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.uiVideoList_emptyView, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductImageListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call hits the check above.
    this.target = null;

    target.rcv_circle_list = null;
    target.myRefreshLayout = null;
    target.ll_no_login = null;
    target.fragMe_loginBtn = null;
    target.emptyView = null;
  }
}
