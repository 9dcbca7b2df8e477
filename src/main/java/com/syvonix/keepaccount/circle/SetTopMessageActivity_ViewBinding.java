/*
 * Connects SetTopMessageActivity's title and message text views and its back button to the
 * activity, and sends back-button clicks to clickView. unbind undoes all of it.
 */
package com.syvonix.keepaccount.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;

public class SetTopMessageActivity_ViewBinding implements Unbinder {
  private SetTopMessageActivity target;

  private View view2131755284;

  @UiThread
  public SetTopMessageActivity_ViewBinding(SetTopMessageActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetTopMessageActivity_ViewBinding(final SetTopMessageActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_message_content = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tv_message_content'", TextView.class);
    // The required lookup fails at once if the layout has no such id. The view is kept so that
    // unbind can remove its listener later.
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
    SetTopMessageActivity target = this.target;
    // target is cleared first, so a second unbind throws here and never touches the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_message_content = null;

    view2131755284.setOnClickListener(null);
    view2131755284 = null;
  }
}
