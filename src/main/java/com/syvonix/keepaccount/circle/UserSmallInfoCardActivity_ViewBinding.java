/*
 * Connects UserSmallInfoCardActivity's title text view, its circle list and its back button to the
 * activity, and forwards back-button clicks to clickView. unbind reverses every step.
 */
package com.syvonix.keepaccount.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;

public class UserSmallInfoCardActivity_ViewBinding implements Unbinder {
  private UserSmallInfoCardActivity target;

  private View view2131755284;

  @UiThread
  public UserSmallInfoCardActivity_ViewBinding(UserSmallInfoCardActivity target) {
    // Searches from the window's decor view, so the activity's content view has to be set before
    // this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSmallInfoCardActivity_ViewBinding(final UserSmallInfoCardActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The list is looked up by the rcv_circle_list id but stored in the recyclerView field. The
    // description string names that field if the lookup fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_circle_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
    view2131755284 = view;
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
    UserSmallInfoCardActivity target = this.target;
    // Nulling target before clearing anything makes a repeated unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.recyclerView = null;

    // Detaching the listener drops the anonymous listener, which captures target, from the back
    // view.
    view2131755284.setOnClickListener(null);
    view2131755284 = null;
  }
}
