/*
 * Connects the views of the video recording screen to fields of a PublishVideoActivity, routes
 * taps on seven of them to its clickView method, and undoes both on unbind. The constructor looks
 * each view up by id under a root view and stores it in the activity's field. It keeps a private
 * reference to every clickable view and attaches a debouncing listener that forwards to clickView.
 * unbind may run once after construction: it clears the activity's fields, then detaches every
 * listener through those private references.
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
import com.library.beautycamera.CircularProgressView;
import com.library.beautycamera.FocusImageView;
import com.syvonix.keepaccount.R;

public class PublishVideoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
   */
  private PublishVideoActivity target;

  /**
   * The seven view fields below hold the clickable views only so unbind can detach their
   * listeners; the camera and focus views get no listener and so have no such field.
   */
  private View view2131755555;

  private View view2131755556;

  private View view2131755558;

  private View view2131755559;

  private View view2131755560;

  private View view2131755561;

  private View view2131755557;

  @UiThread
  public PublishVideoActivity_ViewBinding(PublishVideoActivity target) {
    // Searches the whole window from the decor view, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishVideoActivity_ViewBinding(final PublishVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the quoted field when the id is not under
    // source, so a layout lacking any of these views stops binding here instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.UIPublishVideo_backView, "field 'cancleView' and method 'clickView'");
    target.cancleView = view;
    view2131755555 = view;
    // ButterKnife's debouncing listener ignores further clicks on any view that uses it until the
    // main thread runs the re-enable step it posts, so a quick double tap reaches clickView once.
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
    // The camera view is only found and type-checked, not made clickable; findRequiredViewAsType
    // does the lookup and the cast in one step.
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.UIPublishVideo_cameraview, "field 'mCameraView'", CameraView.class);
    view = Utils.findRequiredView(source, R.id.UIPublishVideo_importvideo, "field 'importVideoView' and method 'clickView'");
    // castView checks the found view against ImageView and fails, naming the field, on a mismatch;
    // the uncast view is the one that gets the listener.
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
    view = Utils.findRequiredView(source, R.id.UIPublishVideo_mCapture, "field 'mCapture' and method 'clickView'");
    target.mCapture = Utils.castView(view, R.id.UIPublishVideo_mCapture, "field 'mCapture'", CircularProgressView.class);
    view2131755560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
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
    PublishVideoActivity target = this.target;
    // Calling unbind a second time throws here, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view, including the two that have no
    // listener.
    target.cancleView = null;
    target.changeCamera = null;
    target.mCameraView = null;
    target.importVideoView = null;
    target.deleteVideoView = null;
    target.mCapture = null;
    target.completeView = null;
    target.mFocus = null;
    target.keepQueitIVBtn = null;

    // Detaching each listener removes the inner classes' hold on the activity through the final
    // target parameter; this needs the private view fields, because the activity's copies were
    // just cleared.
    view2131755555.setOnClickListener(null);
    view2131755555 = null;
    view2131755556.setOnClickListener(null);
    view2131755556 = null;
    view2131755558.setOnClickListener(null);
    view2131755558 = null;
    view2131755559.setOnClickListener(null);
    view2131755559 = null;
    view2131755560.setOnClickListener(null);
    view2131755560 = null;
    view2131755561.setOnClickListener(null);
    view2131755561 = null;
    view2131755557.setOnClickListener(null);
    view2131755557 = null;
  }
}
