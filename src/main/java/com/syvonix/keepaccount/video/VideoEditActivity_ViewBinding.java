/*
 * Binds the views of the video editing screen to fields of a VideoEditActivity and sends taps on
 * four of them to its clickView method. The constructor finds each view by id under a root view,
 * casting where the field has a narrower type, and keeps the four clickable views in private
 * fields. unbind, which may run only once, clears the activity's seven fields and then removes
 * those listeners.
 */
package com.syvonix.keepaccount.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;

public class VideoEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  private VideoEditActivity target;

  /**
   * These four fields exist only so unbind can reach the clickable views after the activity's own
   * fields are nulled.
   */
  private View view2131755622;

  private View view2131755623;

  private View view2131755625;

  private View view2131755627;

  @UiThread
  public VideoEditActivity_ViewBinding(VideoEditActivity target) {
    // The decor view covers the whole window, so this constructor needs the content view to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoEditActivity_ViewBinding(final VideoEditActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.UIVideoEdit_backImage, "field 'backView' and method 'clickView'");
    target.backView = view;
    view2131755622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.UIVideoEdit_videoinfoBtn, "field 'infoBtn' and method 'clickView'");
    // Lookup and cast are separate so the listener goes on the found view and a type mismatch is
    // reported under the field's name.
    target.infoBtn = Utils.castView(view, R.id.UIVideoEdit_videoinfoBtn, "field 'infoBtn'", Button.class);
    view2131755623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The info text, first image and recycler views get no listener, only a required lookup that
    // fails if the id is absent.
    target.mTextViewInfo = Utils.findRequiredViewAsType(source, R.id.UIVideoEdit_videoinfoTv, "field 'mTextViewInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.UIVideoEdit_firstBtn, "field 'firstBtn' and method 'clickView'");
    target.firstBtn = Utils.castView(view, R.id.UIVideoEdit_firstBtn, "field 'firstBtn'", Button.class);
    view2131755625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.UIVideoEdit_firstimage, "field 'mImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.UIVideoEdit_mulBtn, "field 'mulBtn' and method 'clickView'");
    target.mulBtn = Utils.castView(view, R.id.UIVideoEdit_mulBtn, "field 'mulBtn'", Button.class);
    view2131755627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.UIVideoEdit_mulView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoEditActivity target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.infoBtn = null;
    target.mTextViewInfo = null;
    target.firstBtn = null;
    target.mImageView = null;
    target.mulBtn = null;
    target.mRecyclerView = null;

    // Removing the listeners drops the inner classes' reference to the activity, held through the
    // final target parameter.
    view2131755622.setOnClickListener(null);
    view2131755622 = null;
    view2131755623.setOnClickListener(null);
    view2131755623 = null;
    view2131755625.setOnClickListener(null);
    view2131755625 = null;
    view2131755627.setOnClickListener(null);
    view2131755627 = null;
  }
}
