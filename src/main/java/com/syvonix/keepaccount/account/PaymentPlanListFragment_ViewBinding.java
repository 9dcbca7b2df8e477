/*
 * Fills the fragment's six view fields from a root view and later clears them. The constructor
 * looks up each id in source and assigns the view, cast to the field's type, to the matching
 * field. unbind sets the same fields and the stored target to null, and a second call throws
 * IllegalStateException.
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

public class PaymentPlanListFragment_ViewBinding implements Unbinder {
  private PaymentPlanListFragment target;

  @UiThread
  public PaymentPlanListFragment_ViewBinding(PaymentPlanListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name goes into that message.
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
    PaymentPlanListFragment target = this.target;
    // The target is cleared before the fields, so any later unbind hits this check.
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
