/*
 * Connects VideoFragment's two view fields to the views found in a given root and forwards taps on
 * the status text to clickView; unbind undoes all of it.
 */
package com.syvonix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  /**
   * Kept so unbind can remove the click listener after the target's own field is cleared.
   */
  private View emptyViewRef;

  @UiThread
  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the layout lacks the id or the view has the wrong type, naming
    // the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragVideo_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fragVideo_emptyView, "field 'emptyView' and method 'clickView'");
    target.emptyView = Utils.castView(view, R.id.fragVideo_emptyView, "field 'emptyView'", TextView.class);
    emptyViewRef = view;
    // Debouncing drops rapid repeat clicks before they reach clickView.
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
    VideoFragment target = this.target;
    // A second unbind call fails fast instead of touching cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.emptyView = null;

    emptyViewRef.setOnClickListener(null);
    emptyViewRef = null;
  }
}
