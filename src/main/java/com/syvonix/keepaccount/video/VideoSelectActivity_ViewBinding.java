/*
 * Connects VideoSelectActivity's back button and grid view from its layout to the activity's
 * fields, and sends back-button clicks to clickView. unbind nulls both fields and removes the
 * listener, and it throws if the binding was already cleared.
 */
package com.syvonix.keepaccount.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;

public class VideoSelectActivity_ViewBinding implements Unbinder {
  private VideoSelectActivity target;

  private View backClickView;

  @UiThread
  public VideoSelectActivity_ViewBinding(VideoSelectActivity target) {
    // Searches from the window's decor view, so the layout must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoSelectActivity_ViewBinding(final VideoSelectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.UIVideoSelect_backView, "field 'backView' and method 'clickView'");
    target.backView = view;
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // Fails with IllegalStateException if the id is missing or the view found is not a GridView.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.UIVideoSelect_gridview, "field 'gridview'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.gridview = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
