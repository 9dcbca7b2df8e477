/*
 * Connects a NewsNoticeListFragment to its inflated views: the constructor finds the recycler
 * view, empty view and refresh layout in source by id and stores them in the fragment's fields,
 * throwing if any is missing or of the wrong type. It also routes empty-view clicks to clickView
 * through a debouncing listener. unbind clears those fields and that listener, and works only once
 * per binding.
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

public class NewsNoticeListFragment_ViewBinding implements Unbinder {
  private NewsNoticeListFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View uiVideoListEmptyView;

  @UiThread
  public NewsNoticeListFragment_ViewBinding(final NewsNoticeListFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.uiVideoList_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.uiVideoList_emptyView, "field 'emptyView' and method 'clickView'");
    target.emptyView = Utils.castView(view, R.id.uiVideoList_emptyView, "field 'emptyView'", TextView.class);
    uiVideoListEmptyView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling clickView.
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
    NewsNoticeListFragment target = this.target;
    // target is set to null below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.emptyView = null;
    target.refreshLayout = null;

    uiVideoListEmptyView.setOnClickListener(null);
    uiVideoListEmptyView = null;
  }
}
