/*
 * Binds the views and the back-button click of InviteFriendRecordListActivity to its fields, and
 * undoes that binding on request. The constructor looks up each view in the source hierarchy,
 * stores it in the activity's field, and routes back-button taps to the activity's clickView.
 * unbind clears those fields and the listener, so it must run at most once after construction.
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

public class InviteFriendRecordListActivity_ViewBinding implements Unbinder {
  private InviteFriendRecordListActivity target;

  /**
   * Kept apart from target.iv_back so unbind can still detach the click listener after the
   * activity field has been nulled.
   */
  private View ivBackView;

  @UiThread
  public InviteFriendRecordListActivity_ViewBinding(InviteFriendRecordListActivity target) {
    // With no explicit source, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendRecordListActivity_ViewBinding(InviteFriendRecordListActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    // The description string names both the field and clickView, so a missing iv_back fails with a
    // message that covers both uses of the view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'clickView'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // A debouncing listener, so a quick burst of taps on the back button reaches clickView as a
    // single call instead of several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickView(clickedView);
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
    InviteFriendRecordListActivity target = this.target;
    // Nulling target here makes a second unbind throw instead of silently clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.rcv_circle_list = null;
    target.myRefreshLayout = null;
    target.ll_no_login = null;
    target.fragMe_loginBtn = null;
    target.emptyView = null;

    // Detaches the listener so the view no longer holds the anonymous listener that refers to the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
