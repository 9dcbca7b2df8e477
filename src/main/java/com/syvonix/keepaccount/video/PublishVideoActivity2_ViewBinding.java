/*
 * Connects PublishVideoActivity2's views and click handling for ButterKnife. The constructor finds
 * each required view under the source view and assigns it to the matching activity field. For the
 * six clickable views it installs a debouncing listener that forwards to clickView, and it keeps
 * those views in its own fields. unbind uses those fields to detach the listeners, clears every
 * activity field the constructor set, and may run only once.
 */
package com.syvonix.keepaccount.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.beautycamera.CameraView;
import com.library.beautycamera.FocusImageView;
import com.syvonix.keepaccount.R;
import com.syvonix.view.RecordedButton;

public class PublishVideoActivity2_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value marks that the bindings are gone.
   */
  private PublishVideoActivity2 target;

  private View view2131755555;

  private View view2131755556;

  private View view2131755558;

  private View view2131755559;

  private View view2131755561;

  private View view2131755557;

  @UiThread
  public PublishVideoActivity2_ViewBinding(PublishVideoActivity2 target) {
    // Uses the window's decor view as the root, so every id is searched for across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishVideoActivity2_ViewBinding(final PublishVideoActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception when the id is missing, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.UIPublishVideo_backView, "field 'cancleView' and method 'clickView'");
    target.cancleView = view;
    view2131755555 = view;
    // The debouncing listener ignores further clicks arriving in quick succession before
    // forwarding to clickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.UIPublishVideo_changeCamera, "field 'changeCamera' and method 'clickView'");
    target.changeCamera = view;
    view2131755556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // Found and cast in one step; the camera view gets no click listener here.
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.UIPublishVideo_cameraview, "field 'mCameraView'", CameraView.class);
    view = Utils.findRequiredView(source, R.id.UIPublishVideo_importvideo, "field 'importVideoView' and method 'clickView'");
    // castView checks that the found view really is an ImageView before it is assigned.
    target.importVideoView = Utils.castView(view, R.id.UIPublishVideo_importvideo, "field 'importVideoView'", ImageView.class);
    view2131755558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.UIPublishVideo_deleteVideo, "field 'deleteVideoView' and method 'clickView'");
    target.deleteVideoView = Utils.castView(view, R.id.UIPublishVideo_deleteVideo, "field 'deleteVideoView'", ImageView.class);
    view2131755559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.rb_start = Utils.findRequiredViewAsType(source, R.id.rb_start, "field 'rb_start'", RecordedButton.class);
    view = Utils.findRequiredView(source, R.id.UIPublishVideo_completeVideo, "field 'completeView' and method 'clickView'");
    target.completeView = Utils.castView(view, R.id.UIPublishVideo_completeVideo, "field 'completeView'", ImageView.class);
    view2131755561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.mFocus = Utils.findRequiredViewAsType(source, R.id.UIPublishVideo_focusImageView, "field 'mFocus'", FocusImageView.class);
    view = Utils.findRequiredView(source, R.id.UIPublishVideo_keepQueit, "field 'keepQueitIVBtn' and method 'clickView'");
    target.keepQueitIVBtn = Utils.castView(view, R.id.UIPublishVideo_keepQueit, "field 'keepQueitIVBtn'", ImageButton.class);
    view2131755557 = view;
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
    PublishVideoActivity2 target = this.target;
    // A second call throws instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancleView = null;
    target.changeCamera = null;
    target.mCameraView = null;
    target.importVideoView = null;
    target.deleteVideoView = null;
    target.rb_start = null;
    target.completeView = null;
    target.mFocus = null;
    target.keepQueitIVBtn = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    view2131755555.setOnClickListener(null);
    view2131755555 = null;
    view2131755556.setOnClickListener(null);
    view2131755556 = null;
    view2131755558.setOnClickListener(null);
    view2131755558 = null;
    view2131755559.setOnClickListener(null);
    view2131755559 = null;
    view2131755561.setOnClickListener(null);
    view2131755561 = null;
    view2131755557.setOnClickListener(null);
    view2131755557 = null;
  }
}
