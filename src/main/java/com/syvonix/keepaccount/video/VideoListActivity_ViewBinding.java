/*
 * Connects a VideoListActivity to its layout: it finds the back button, title, recycler view and
 * empty-state view by id, stores them in the activity's fields, and sends clicks on the back and
 * empty views to the activity's clickView. Create the binding after the content view exists, and
 * release it with unbind before the activity goes away. unbind nulls the fields and removes both
 * listeners, and it can run only once.
 */
package com.syvonix.keepaccount.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;

public class VideoListActivity_ViewBinding implements Unbinder {
  private VideoListActivity target;

  /**
   * Held apart from target.backView so unbind can still remove the listener after the activity's
   * field is nulled.
   */
  private View backClickView;

  private View emptyClickView;

  @UiThread
  public VideoListActivity_ViewBinding(VideoListActivity target) {
    // Searches from the window's decor view, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoListActivity_ViewBinding(final VideoListActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming this field and method if the id is not found under
    // source.
    view = Utils.findRequiredView(source, R.id.uiVideoList_back, "field 'backView' and method 'clickView'");
    target.backView = view;
    backClickView = view;
    // Debouncing listener ignores further clicks until the main thread runs the re-enable step
    // posted after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.uiVideoList_title, "field 'titleView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.uiVideoList_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.uiVideoList_emptyView, "field 'emptyView' and method 'clickView'");
    target.emptyView = Utils.castView(view, R.id.uiVideoList_emptyView, "field 'emptyView'", TextView.class);
    emptyClickView = view;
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
    VideoListActivity target = this.target;
    // target is nulled just below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.titleView = null;
    target.mRecyclerView = null;
    target.emptyView = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
    emptyClickView.setOnClickListener(null);
    emptyClickView = null;
  }
}
