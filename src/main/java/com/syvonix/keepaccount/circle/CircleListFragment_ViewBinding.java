/*
 * Binds four views of a CircleListFragment from a root view into the fragment's fields, and clears
 * them again. The constructor looks up each id with Butter Knife's required-view helper, which
 * throws an exception naming the field if the view is missing or has the wrong type. unbind nulls
 * the same four fields and works only once per binding.
 */
package com.syvonix.keepaccount.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;
import com.syvonix.view.irecyclerview.IRecyclerView;

public class CircleListFragment_ViewBinding implements Unbinder {
  private CircleListFragment target;

  @UiThread
  public CircleListFragment_ViewBinding(CircleListFragment target, View source) {
    this.target = target;

    target.rcv_circle_list = Utils.findRequiredViewAsType(source, R.id.rcv_circle_list, "field 'rcv_circle_list'", IRecyclerView.class);
    target.ll_no_login = Utils.findRequiredViewAsType(source, R.id.ll_no_login, "field 'll_no_login'", LinearLayout.class);
    target.fragMe_loginBtn = Utils.findRequiredViewAsType(source, R.id.fragMe_loginBtn, "field 'fragMe_loginBtn'", Button.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.uiVideoList_emptyView, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleListFragment target = this.target;
    // target is set to null below, so a second unbind fails here and callers must not unbind
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_circle_list = null;
    target.ll_no_login = null;
    target.fragMe_loginBtn = null;
    target.emptyView = null;
  }
}
