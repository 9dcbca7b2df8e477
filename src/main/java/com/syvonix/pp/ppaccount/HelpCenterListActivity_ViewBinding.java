/*
 * Connects HelpCenterListActivity's view fields to its layout and routes back-icon clicks to
 * clickView. iv_back is first found as a plain View, so that the same object can be cast into the
 * field and also get a DebouncingOnClickListener. That view is kept in ivBackView so unbind can
 * remove the listener. unbind nulls every field, detaches the listener and can run only once; a
 * second call throws IllegalStateException.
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

public class HelpCenterListActivity_ViewBinding implements Unbinder {
  private HelpCenterListActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on the back icon.
   */
  private View ivBackView;

  @UiThread
  public HelpCenterListActivity_ViewBinding(HelpCenterListActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpCenterListActivity_ViewBinding(final HelpCenterListActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    // Found uncast first, because the same view gets both the field assignment and the click
    // listener below.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'clickView'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener calls doClick, which passes the clicked view on to clickView,
    // where the view id selects the action.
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
    // The local copy keeps the activity reachable for nulling its fields after this.target is
    // cleared.
    HelpCenterListActivity target = this.target;
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first marks the binding as used, so a repeat call fails the check above.
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.rcv_circle_list = null;
    target.myRefreshLayout = null;
    target.ll_no_login = null;
    target.fragMe_loginBtn = null;
    target.emptyView = null;

    // Removing the listener drops its reference to target, which the field assignments above do
    // not reach.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
