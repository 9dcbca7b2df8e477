/*
 * Binds an InfoDetailActivity to its layout by looking up each required view by id and storing it
 * in the activity's fields. It sends clicks from seven views (back, mark, load, input, comment,
 * share, like) to the activity's single clickView. actView, dataView, likeNumTv and recyclerView
 * are bound without listeners. The Ref fields remember the clickable views so that unbind can
 * clear the activity's fields, detach every listener, and throw if it is called again.
 */
package com.syvonix.keepaccount.home;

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

public class InfoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; null here marks the bindings as already cleared.
   */
  private InfoDetailActivity target;

  /**
   * Kept only so unbind can remove the click listeners; nothing else reads them.
   */
  private View backViewRef;
  private View markViewRef;
  private View loadViewRef;
  private View inputTvRef;
  private View commentViewRef;
  private View shareViewRef;
  private View likeViewRef;

  @UiThread
  public InfoDetailActivity_ViewBinding(InfoDetailActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist in the content
    // view set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoDetailActivity_ViewBinding(final InfoDetailActivity target, View source) {
    this.target = target;

    View view;
    // actView and dataView are stored as plain View, so no type check is made on them.
    target.actView = Utils.findRequiredView(source, R.id.uiInfoDetail_view, "field 'actView'");
    view = Utils.findRequiredView(source, R.id.uiInfoDetail_back, "field 'backView' and method 'clickView'");
    target.backView = view;
    backViewRef = view;
    // Debounced: a second tap arriving before the first is handled is dropped, and clickView
    // receives the tapped view so one method can serve all seven.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uiInfoDetail_mark, "field 'markView' and method 'clickView'");
    // findRequiredView supplies the untyped view for the listener, and castView checks it is an
    // ImageView before the field receives it.
    target.markView = Utils.castView(view, R.id.uiInfoDetail_mark, "field 'markView'", ImageView.class);
    markViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.dataView = Utils.findRequiredView(source, R.id.uiInfoDetail_dataView, "field 'dataView'");
    // loadView is clickable and typed as a TextView, so it gets both the cast and a listener like
    // the other clickable views.
    view = Utils.findRequiredView(source, R.id.uiInfoDetail_loadTv, "field 'loadView' and method 'clickView'");
    target.loadView = Utils.castView(view, R.id.uiInfoDetail_loadTv, "field 'loadView'", TextView.class);
    loadViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // These viewInfoDetail_operate ids are also bound by ImageActivity_ViewBinding, so renaming
    // one changes both screens' bindings.
    view = Utils.findRequiredView(source, R.id.viewInfoDetail_operate_inputTv, "field 'inputTv' and method 'clickView'");
    target.inputTv = Utils.castView(view, R.id.viewInfoDetail_operate_inputTv, "field 'inputTv'", TextView.class);
    inputTvRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewInfoDetail_operate_comment, "field 'commentView' and method 'clickView'");
    target.commentView = Utils.castView(view, R.id.viewInfoDetail_operate_comment, "field 'commentView'", TextView.class);
    commentViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewInfoDetail_operate_share, "field 'shareView' and method 'clickView'");
    target.shareView = Utils.castView(view, R.id.viewInfoDetail_operate_share, "field 'shareView'", ImageView.class);
    shareViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewInfoDetail_operate_like, "field 'likeView' and method 'clickView'");
    target.likeView = Utils.castView(view, R.id.viewInfoDetail_operate_like, "field 'likeView'", ImageView.class);
    likeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.likeNumTv = Utils.findRequiredViewAsType(source, R.id.viewInfoDetail_operate_likeNum, "field 'likeNumTv'", TextView.class);
    // recyclerView is only looked up here; the activity is responsible for its adapter and layout
    // manager.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.uiInfoDetail_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on views
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so adding a binding above needs a
    // matching line in this method.
    target.actView = null;
    target.backView = null;
    target.markView = null;
    target.dataView = null;
    target.loadView = null;
    target.inputTv = null;
    target.commentView = null;
    target.shareView = null;
    target.likeView = null;
    target.likeNumTv = null;
    target.recyclerView = null;

    // Each stored Ref drops its listener before being cleared, which breaks the link from the view
    // back to the activity.
    backViewRef.setOnClickListener(null);
    backViewRef = null;
    markViewRef.setOnClickListener(null);
    markViewRef = null;
    loadViewRef.setOnClickListener(null);
    loadViewRef = null;
    inputTvRef.setOnClickListener(null);
    inputTvRef = null;
    commentViewRef.setOnClickListener(null);
    commentViewRef = null;
    shareViewRef.setOnClickListener(null);
    shareViewRef = null;
    likeViewRef.setOnClickListener(null);
    likeViewRef = null;
  }
}
