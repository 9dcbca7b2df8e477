/*
 * Finds each bound view by id, failing with a message that names the field if one is missing. Back
 * clicks are routed through a debouncing listener to clickView. unbind nulls every bound field and
 * the click listener, and throws if it is called a second time.
 */
package com.syvonix.keepaccount.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;

public class FYWebViewActivity_ViewBinding implements Unbinder {
  private FYWebViewActivity target;

  private View backClickView;

  @UiThread
  public FYWebViewActivity_ViewBinding(FYWebViewActivity target) {
    // This form binds against the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FYWebViewActivity_ViewBinding(final FYWebViewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.uiAdWebView_back, "field 'backView' and method 'clickView'");
    target.backView = view;
    backClickView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap reaches clickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.uiAdWebView_title, "field 'titleTv'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.uiAdWebViewRight, "field 'tvRight'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.uiAdWebView_progressbar, "field 'progressBar'", ProgressBar.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.uiAdWebView_layout, "field 'mLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FYWebViewActivity target = this.target;
    // A null target serves as the already-unbound marker, so it is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.titleTv = null;
    target.tvRight = null;
    target.progressBar = null;
    target.mLayout = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
