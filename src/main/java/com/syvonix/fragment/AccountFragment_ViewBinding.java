/*
 * Connects AccountFragment's fields to views in its inflated layout. The constructor looks up
 * rcv_account and fragVideo_emptyView, failing if either is missing or of the wrong type, and
 * routes empty-view clicks through a debouncing listener to clickView. unbind reverses this by
 * nulling the fields and removing the listener.
 */
package com.syvonix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;

public class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;

  private View emptyView;

  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_account, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fragVideo_emptyView, "field 'emptyView' and method 'clickView'");
    target.emptyView = Utils.castView(view, R.id.fragVideo_emptyView, "field 'emptyView'", TextView.class);
    emptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFragment target = this.target;
    // A second unbind throws, since the first one has already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.emptyView = null;

    emptyView.setOnClickListener(null);
    emptyView = null;
  }
}
