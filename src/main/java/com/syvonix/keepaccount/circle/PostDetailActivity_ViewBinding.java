/*
 * Binds the views of a PostDetailActivity and wires two image views to the activity's clickView
 * method. The one-argument constructor binds against the window's decor view, so it only finds
 * views once the activity's content has been set. The two clickable views are kept in fields so
 * that unbind can both null the activity's fields and detach the listeners.
 */
package com.syvonix.keepaccount.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;

/**
 * 帖子详情
 */

public class PostDetailActivity_ViewBinding implements Unbinder {
  private PostDetailActivity target;

  private View view2131755285;

  private View view2131755284;

  @UiThread
  public PostDetailActivity_ViewBinding(PostDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostDetailActivity_ViewBinding(final PostDetailActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_post_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'iv_image_operate' and method 'clickView'");
    // The view with id iv_collect is stored in field iv_image_operate; one lookup serves both the
    // field and the click listener.
    target.iv_image_operate = Utils.castView(view, R.id.iv_collect, "field 'iv_image_operate'", ImageView.class);
    // Kept only so unbind can remove this listener later.
    view2131755285 = view;
    // Butter Knife's debouncing listener ignores a click that arrives too soon after the previous
    // one, then forwards it to clickView with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'clickView'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131755284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.iv_image_operate = null;
    target.iv_back = null;
    target.tv_title = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // holding a reference to it after unbind.
    view2131755285.setOnClickListener(null);
    view2131755285 = null;
    view2131755284.setOnClickListener(null);
    view2131755284 = null;
  }
}
