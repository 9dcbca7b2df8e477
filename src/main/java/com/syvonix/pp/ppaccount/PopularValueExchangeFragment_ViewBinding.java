/*
 * Finds the fragment's refresh layout, grid and empty view by ID in the inflated layout and
 * assigns them to its fields, then sets those fields to null on unbind. findRequiredViewAsType
 * fails when an ID is absent or the view has another type.
 */
package com.syvonix.pp.ppaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;
import com.syvonix.view.refresh.MyRefreshLayout;

public class PopularValueExchangeFragment_ViewBinding implements Unbinder {
  private PopularValueExchangeFragment target;

  @UiThread
  public PopularValueExchangeFragment_ViewBinding(PopularValueExchangeFragment target, View source) {
    this.target = target;

    target.mrl_list = Utils.findRequiredViewAsType(source, R.id.mrl_list, "field 'mrl_list'", MyRefreshLayout.class);
    target.rcv_list = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcv_list'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.uiVideoList_emptyView, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopularValueExchangeFragment target = this.target;
    // unbind may run only once: it sets target to null, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mrl_list = null;
    target.rcv_list = null;
    target.emptyView = null;
  }
}
