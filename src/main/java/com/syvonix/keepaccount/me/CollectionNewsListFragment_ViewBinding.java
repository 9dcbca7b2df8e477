/*
 * Binds ll_news_container of CollectionNewsListFragment from the given root view, and clears that
 * field on unbind.
 */
package com.syvonix.keepaccount.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;

public class CollectionNewsListFragment_ViewBinding implements Unbinder {
  private CollectionNewsListFragment target;

  @UiThread
  public CollectionNewsListFragment_ViewBinding(CollectionNewsListFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is not a LinearLayout; the string names
    // the field in that message.
    target.ll_news_container = Utils.findRequiredViewAsType(source, R.id.ll_news_container, "field 'll_news_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionNewsListFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_news_container = null;
  }
}
