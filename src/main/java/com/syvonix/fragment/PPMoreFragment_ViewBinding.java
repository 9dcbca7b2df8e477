/*
 * Binds the fragment's six view fields to views in the inflated layout and clears them on unbind.
 * The constructor looks each view up by id and type, and unbind nulls the same fields. A second
 * unbind throws because target is already null by then.
 */
package com.syvonix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;
import com.syvonix.view.TabStrip;
import com.syvonix.view.refresh.MyRefreshLayout;

public class PPMoreFragment_ViewBinding implements Unbinder {
  private PPMoreFragment target;

  @UiThread
  public PPMoreFragment_ViewBinding(PPMoreFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view is of another type, so a layout
    // mismatch shows up at bind time rather than on later use.
    target.mrl_home_list = Utils.findRequiredViewAsType(source, R.id.mrl_home_list, "field 'mrl_home_list'", MyRefreshLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tabstrip, "field 'tabStrip'", TabStrip.class);
    target.ll_top_menu_container = Utils.findRequiredViewAsType(source, R.id.ll_top_menu_container, "field 'll_top_menu_container'", LinearLayout.class);
    target.hsv_scroll = Utils.findRequiredViewAsType(source, R.id.hsv_scroll, "field 'hsv_scroll'", HorizontalScrollView.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'app_bar'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PPMoreFragment target = this.target;
    // A null target marks a binding that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mrl_home_list = null;
    target.viewpager = null;
    target.tabStrip = null;
    target.ll_top_menu_container = null;
    target.hsv_scroll = null;
    target.app_bar = null;
  }
}
