/*
 * Connects EditorVideoActivity's fields to its layout views and sends taps on the back, publish
 * and tag views to clickView. The constructor looks up each view by id under a root view, assigns
 * it to the activity field and installs a click listener. unbind clears those fields and
 * listeners, and it may run only once.
 */
package com.syvonix.keepaccount.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.videoplayer.JZVideoPlayerStandardShowTitleAfterFullscreen;
import com.syvonix.keepaccount.R;
import com.syvonix.view.MsgEditText;

public class EditorVideoActivity_ViewBinding implements Unbinder {
  private EditorVideoActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the activity's
   * fields are nulled.
   */
  private View viewBack;
  private View viewPublish;
  private View viewTellFriends;

  @UiThread
  public EditorVideoActivity_ViewBinding(EditorVideoActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView, as
    // loadViewLayout does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditorVideoActivity_ViewBinding(final EditorVideoActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method; it appears in the exception thrown
    // when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.uiEditorVideo_back, "field 'backView' and method 'clickView'");
    target.backView = view;
    viewBack = view;
    // The debouncing listener filters taps that come in quick succession and passes the view to
    // clickView, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.uiEditorVideo_publish, "field 'publishTv' and method 'clickView'");
    target.publishTv = view;
    viewPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.inputEd = Utils.findRequiredViewAsType(source, R.id.view_pic_add_inputEd, "field 'inputEd'", MsgEditText.class);
    view = Utils.findRequiredView(source, R.id.view_pic_add_teelFriends, "field 'tellfriendsTv' and method 'clickView'");
    target.tellfriendsTv = view;
    viewTellFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.video = Utils.findRequiredViewAsType(source, R.id.uiEditorVideo_video, "field 'video'", JZVideoPlayerStandardShowTitleAfterFullscreen.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorVideoActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.tv_title = null;
    target.publishTv = null;
    target.inputEd = null;
    target.tellfriendsTv = null;
    target.video = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPublish.setOnClickListener(null);
    viewPublish = null;
    viewTellFriends.setOnClickListener(null);
    viewTellFriends = null;
  }
}
