/*
 * Connects a VideoActivity to its layout: eleven views are found by id under a root view and
 * stored in the activity's fields. Six of them, the back image, mark, comment input, comment,
 * share and like views, get debounced click listeners that all forward to the activity's single
 * clickView. Those six views are also kept here, so unbind can strip their listeners after nulling
 * the activity's fields. The constructor must run first, and unbind may run only once.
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

public class VideoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads it first and treats null as a second
   * call.
   */
  private VideoActivity target;

  /**
   * Views with a listener attached, held so unbind can detach them even though the activity's own
   * fields are nulled first.
   */
  private View backImageClick;
  private View markClick;
  private View inputTvClick;
  private View commentClick;
  private View shareClick;
  private View likeClick;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    // Binds against the window's decor view, so it must run after the activity has set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    View view;
    // The views bound without a click handler (actView, loadView, dataView, mRecyclerView and
    // likeNumTv) only need nulling in unbind.
    target.actView = Utils.findRequiredView(source, R.id.uiVideo_view, "field 'actView'");
    // findRequiredView fails at once when an id is missing from the layout, and castView fails
    // when the view is not the stated class, so layout changes surface at bind time.
    view = Utils.findRequiredView(source, R.id.uiVideo_backImage, "field 'backImage' and method 'clickView'");
    target.backImage = Utils.castView(view, R.id.uiVideo_backImage, "field 'backImage'", ImageView.class);
    backImageClick = view;
    // Each listener forwards to the same clickView, which must tell the views apart by id; the
    // debouncing drops a second click that follows too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.loadView = Utils.findRequiredViewAsType(source, R.id.uiVideoDetail_loadTv, "field 'loadView'", TextView.class);
    target.dataView = Utils.findRequiredView(source, R.id.uiVideoDetail_dataView, "field 'dataView'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.UIVideo_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.uiVideo_mark, "field 'markView' and method 'clickView'");
    target.markView = Utils.castView(view, R.id.uiVideo_mark, "field 'markView'", ImageView.class);
    markClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewInfoDetail_operate_inputTv, "field 'inputTv' and method 'clickView'");
    target.inputTv = Utils.castView(view, R.id.viewInfoDetail_operate_inputTv, "field 'inputTv'", TextView.class);
    inputTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewInfoDetail_operate_comment, "field 'commentView' and method 'clickView'");
    target.commentView = Utils.castView(view, R.id.viewInfoDetail_operate_comment, "field 'commentView'", TextView.class);
    commentClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewInfoDetail_operate_share, "field 'shareView' and method 'clickView'");
    target.shareView = Utils.castView(view, R.id.viewInfoDetail_operate_share, "field 'shareView'", ImageView.class);
    shareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewInfoDetail_operate_like, "field 'likeView' and method 'clickView'");
    target.likeView = Utils.castView(view, R.id.viewInfoDetail_operate_like, "field 'likeView'", ImageView.class);
    likeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.likeNumTv = Utils.findRequiredViewAsType(source, R.id.viewInfoDetail_operate_likeNum, "field 'likeNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    // A second unbind throws rather than passing silently, since target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actView = null;
    target.backImage = null;
    target.loadView = null;
    target.dataView = null;
    target.mRecyclerView = null;
    target.markView = null;
    target.inputTv = null;
    target.commentView = null;
    target.shareView = null;
    target.likeView = null;
    target.likeNumTv = null;

    backImageClick.setOnClickListener(null);
    backImageClick = null;
    markClick.setOnClickListener(null);
    markClick = null;
    inputTvClick.setOnClickListener(null);
    inputTvClick = null;
    commentClick.setOnClickListener(null);
    commentClick = null;
    shareClick.setOnClickListener(null);
    shareClick = null;
    likeClick.setOnClickListener(null);
    likeClick = null;
  }
}
