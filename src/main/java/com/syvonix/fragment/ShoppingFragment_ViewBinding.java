/*
 * Binds the fragment's progress bar, web container, offline panel and refresh text to views in the
 * inflated layout, and nulls them on unbind. The WebView is not among them, since the fragment
 * creates it in code. Unbinding twice throws, because target is cleared on the first call.
 */
package com.syvonix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;

public class ShoppingFragment_ViewBinding implements Unbinder {
  private ShoppingFragment target;

  @UiThread
  public ShoppingFragment_ViewBinding(ShoppingFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here, at bind time.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.UIWebview_progressbar, "field 'progressBar'", ProgressBar.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.UIWebview_layout, "field 'mLayout'", LinearLayout.class);
    target.web_not_found_page = Utils.findRequiredViewAsType(source, R.id.web_not_found_page, "field 'web_not_found_page'", RelativeLayout.class);
    target.tv_refresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tv_refresh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingFragment target = this.target;
    // A null target means this binding was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.mLayout = null;
    target.web_not_found_page = null;
    target.tv_refresh = null;
  }
}
