/*
 * Binds the recycler view, empty view and refresh layout of CollectionVideoListFragment, and
 * routes empty-view clicks through a DebouncingOnClickListener to clickView. unbind nulls those
 * fields and detaches the click listener.
 */
package com.syvonix.keepaccount.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;
import com.syvonix.view.refresh.MyRefreshLayout;

public class CollectionVideoListFragment_ViewBinding implements Unbinder {
  private CollectionVideoListFragment target;

  /**
   * Keeps the empty view so unbind can remove the listener after the target's fields are cleared.
   */
  private View view2131755231;

  @UiThread
  public CollectionVideoListFragment_ViewBinding(final CollectionVideoListFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.uiVideoList_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The description names both the field and the clickView method so a missing view is reported
    // for both.
    view = Utils.findRequiredView(source, R.id.uiVideoList_emptyView, "field 'emptyView' and method 'clickView'");
    target.emptyView = Utils.castView(view, R.id.uiVideoList_emptyView, "field 'emptyView'", TextView.class);
    view2131755231 = view;
    // DebouncingOnClickListener passes on a click only through doClick, so rapid repeated taps do
    // not all reach clickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.FragNewsList_swipeRefreshLayout, "field 'refreshLayout'", MyRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionVideoListFragment target = this.target;
    // The target is nulled on the first call, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.emptyView = null;
    target.refreshLayout = null;

    view2131755231.setOnClickListener(null);
    view2131755231 = null;
  }
}
