/*
 * Connects an ImageActivity to its layout: the constructor looks up each required view by id,
 * stores it in the activity's fields, and sends clicks on the back, input, share and like views to
 * the activity's clickView. The private Ref fields keep the clickable views so that unbind can
 * detach their listeners after it nulls the activity's fields. unbind may run only once, because a
 * second call finds target null and throws.
 */
package com.syvonix.keepaccount.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;

public class ImageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private ImageActivity target;

  /**
   * These clickable views are kept only so unbind can remove their listeners after the activity's
   * own fields are nulled.
   */
  private View backViewRef;
  private View inputTvRef;
  private View shareViewRef;
  private View likeViewRef;

  @UiThread
  public ImageActivity_ViewBinding(ImageActivity target) {
    // Searches the whole window hierarchy, so the activity's layout must already be set; otherwise
    // findRequiredView throws for the first missing id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageActivity_ViewBinding(final ImageActivity target, View source) {
    this.target = target;

    View view;
    // backView is typed as a plain View, so no cast is needed; the description string only names
    // the field and method in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.UIImage_backView, "field 'backView' and method 'clickView'");
    target.backView = view;
    backViewRef = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled. All four clickable views share clickView, which tells them apart by the view passed
    // in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.UIImage_titleTv, "field 'titleTv'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.UIImage_viewpager, "field 'viewPager'", ViewPager.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.UIImage_descriptionTv, "field 'descriptionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.viewInfoDetail_operate_inputTv, "field 'inputTv' and method 'clickView'");
    // The lookup and the cast are split so the listener goes on the same view that the field
    // receives as a TextView.
    target.inputTv = Utils.castView(view, R.id.viewInfoDetail_operate_inputTv, "field 'inputTv'", TextView.class);
    inputTvRef = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageActivity target = this.target;
    // Reading and then nulling target first makes a second unbind fail fast instead of touching
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.titleTv = null;
    target.viewPager = null;
    target.descriptionTv = null;
    target.inputTv = null;
    target.shareView = null;
    target.likeView = null;
    target.likeNumTv = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    backViewRef.setOnClickListener(null);
    backViewRef = null;
    inputTvRef.setOnClickListener(null);
    inputTvRef = null;
    shareViewRef.setOnClickListener(null);
    shareViewRef = null;
    likeViewRef.setOnClickListener(null);
    likeViewRef = null;
  }
}
