/*
 * Binds five views by id from the inflated layout into CircleListFragment2's fields, and unbind
 * clears them again. Butter Knife's findRequiredViewAsType throws when an id is missing or a view
 * has another type, so the layout must contain all five.
 */
package com.syvonix.keepaccount.circle;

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

public class CircleListFragment2_ViewBinding implements Unbinder {
  private CircleListFragment2 target;

  @UiThread
  public CircleListFragment2_ViewBinding(CircleListFragment2 target, View source) {
    this.target = target;

    target.rcv_circle_list = Utils.findRequiredViewAsType(source, R.id.rcv_circle_list, "field 'rcv_circle_list'", RecyclerView.class);
    // The refresh container is bound as MyRefreshLayout, so the layout's view must be that class
    // or a subclass of it.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mrl_circle_list, "field 'swipeRefreshLayout'", MyRefreshLayout.class);
    target.ll_no_login = Utils.findRequiredViewAsType(source, R.id.ll_no_login, "field 'll_no_login'", LinearLayout.class);
    target.fragMe_loginBtn = Utils.findRequiredViewAsType(source, R.id.fragMe_loginBtn, "field 'fragMe_loginBtn'", Button.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.uiVideoList_emptyView, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleListFragment2 target = this.target;
    // A second unbind fails at once because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_circle_list = null;
    target.swipeRefreshLayout = null;
    target.ll_no_login = null;
    target.fragMe_loginBtn = null;
    target.emptyView = null;
  }
}
