/*
 * Connects RepayDetailListActivity's annotated fields to views under a root view and sends
 * back-icon taps to its clickView method. The one-argument constructor searches the activity
 * window's decor view. unbind reverses every assignment and detaches the click listener, and it
 * may run once per binding.
 */
package com.syvonix.pp.ppaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;
import com.syvonix.view.refresh.MyRefreshLayout;

public class RepayDetailListActivity_ViewBinding implements Unbinder {
  private RepayDetailListActivity target;

  private View ivBackView;

  @UiThread
  public RepayDetailListActivity_ViewBinding(RepayDetailListActivity target) {
    // The decor view is the window's top view, so every view added by setContentView can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepayDetailListActivity_ViewBinding(RepayDetailListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has another type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'clickView'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // Kept so that unbind can remove the click listener later.
    ivBackView = view;
    // The debouncing listener filters rapid repeated taps before clickView sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.rcv_circle_list = Utils.findRequiredViewAsType(source, R.id.rcv_circle_list, "field 'rcv_circle_list'", RecyclerView.class);
    target.myRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mrl_circle_list, "field 'myRefreshLayout'", MyRefreshLayout.class);
    target.ll_no_login = Utils.findRequiredViewAsType(source, R.id.ll_no_login, "field 'll_no_login'", LinearLayout.class);
    target.fragMe_loginBtn = Utils.findRequiredViewAsType(source, R.id.fragMe_loginBtn, "field 'fragMe_loginBtn'", Button.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.uiVideoList_emptyView, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepayDetailListActivity target = this.target;
    // Calling unbind a second time is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.rcv_circle_list = null;
    target.myRefreshLayout = null;
    target.ll_no_login = null;
    target.fragMe_loginBtn = null;
    target.emptyView = null;

    // Removing the listener ends the view's reference to the cleared activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
