/*
 * Binds EditorPicActivity's views by resource id into its fields and sends clicks on the back and
 * publish views to clickView. unbind clears the same fields and removes the listeners.
 */
package com.syvonix.keepaccount.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;

public class EditorPicActivity_ViewBinding implements Unbinder {
  private EditorPicActivity target;

  /**
   * The two click views are kept so unbind can remove their listeners.
   */
  private View view2131755252;
  private View view2131755254;

  @UiThread
  public EditorPicActivity_ViewBinding(EditorPicActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditorPicActivity_ViewBinding(final EditorPicActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception that is thrown if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.uiEditorPic_back, "field 'backView' and method 'clickView'");
    target.backView = view;
    view2131755252 = view;
    // DebouncingOnClickListener drops a second click that arrives right after the first, so a fast
    // double tap on publish does not send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uiEditorPic_publish, "field 'publishTv' and method 'clickView'");
    target.publishTv = view;
    view2131755254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.uiEditorPic_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorPicActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.publishTv = null;
    target.tv_title = null;
    target.mRecyclerView = null;

    view2131755252.setOnClickListener(null);
    view2131755252 = null;
    view2131755254.setOnClickListener(null);
    view2131755254 = null;
  }
}
