/*
 * Connects AccountListFragment's view fields to the views of an inflated layout, and later clears
 * them. The constructor looks up each id in source and assigns it with a type check. unbind sets
 * every bound field to null and may run only once.
 */
package com.syvonix.keepaccount.account;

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

public class AccountListFragment_ViewBinding implements Unbinder {
  private AccountListFragment target;

  @UiThread
  public AccountListFragment_ViewBinding(AccountListFragment target, View source) {
    this.target = target;

    // Fails, naming the quoted field, when the id is absent from source or the view has a
    // different type.
    target.rcv_list = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcv_list'", RecyclerView.class);
    target.mrl_list = Utils.findRequiredViewAsType(source, R.id.mrl_list, "field 'mrl_list'", MyRefreshLayout.class);
    target.ll_no_login = Utils.findRequiredViewAsType(source, R.id.ll_no_login, "field 'll_no_login'", LinearLayout.class);
    target.fragMe_loginBtn = Utils.findRequiredViewAsType(source, R.id.fragMe_loginBtn, "field 'fragMe_loginBtn'", Button.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.uiVideoList_emptyView, "field 'emptyView'", TextView.class);
    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountListFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_list = null;
    target.mrl_list = null;
    target.ll_no_login = null;
    target.fragMe_loginBtn = null;
    target.emptyView = null;
    target.ll_empty_view = null;
  }
}
