/*
 * Connects MySettingActivity's annotated fields and its click handler to views in a window. The
 * constructor looks up each id under the source view, casts it where the field needs a subtype,
 * and stores it in the target field. For every clickable view it also keeps a private reference
 * and installs a DebouncingOnClickListener that forwards to target.clickView. unbind clears the
 * target fields, then detaches and drops each listener. It can run only once per binding.
 */
package com.syvonix.keepaccount.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;

public class MySettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind. unbind uses it as its guard.
   */
  private MySettingActivity target;

  /**
   * These references are kept apart from the target fields so unbind can still detach each
   * listener after the target's fields have been set to null.
   */
  private View backClickView;
  private View serviceAgreeClickView;
  private View feedbackClickView;
  private View aboutUsClickView;
  private View clearCacheClickView;
  private View checkVersionClickView;
  private View changePwdClickView;
  private View logoutClickView;

  @UiThread
  public MySettingActivity_ViewBinding(MySettingActivity target) {
    // Uses the window's decor view as the root, so an id anywhere in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySettingActivity_ViewBinding(final MySettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. Its message names the field and method that
    // needed the view.
    view = Utils.findRequiredView(source, R.id.uiSetting_back, "field 'backView' and method 'clickView'");
    target.backView = view;
    backClickView = view;
    // A debouncing listener drops further clicks until the main thread re-enables it after the
    // current one. A quick double tap therefore reaches clickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uiSetting_serviceagreement, "field 'serviceagreeView' and method 'clickView'");
    target.serviceagreeView = view;
    serviceAgreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uiSetting_feedback, "field 'feedbackView' and method 'clickView'");
    target.feedbackView = view;
    feedbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uiSetting_aboutus, "field 'aboutusView' and method 'clickView'");
    target.aboutusView = view;
    aboutUsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uiSetting_clearcache, "field 'clearcacheView' and method 'clickView'");
    // Casting checks that the view really is a TextView, because the field is typed TextView and
    // not View.
    target.clearcacheView = Utils.castView(view, R.id.uiSetting_clearcache, "field 'clearcacheView'", TextView.class);
    clearCacheClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uiSetting_checkversion, "field 'checkVersion' and method 'clickView'");
    target.checkVersion = view;
    checkVersionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // These two views are display-only, so they are looked up and cast in one step and get no
    // click listener.
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.uiSetting_versionname, "field 'versionTv'", TextView.class);
    target.cacheSizeView = Utils.findRequiredViewAsType(source, R.id.uiSetting_cachesize, "field 'cacheSizeView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.uiSetting_changepwd, "field 'changepwdView' and method 'clickView'");
    target.changepwdView = view;
    changePwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uiSetting_logoutBtn, "field 'logoutBtn' and method 'clickView'");
    // Cast to Button to match the field's type. The same view object is also kept as
    // logoutClickView for unbind.
    target.logoutBtn = Utils.castView(view, R.id.uiSetting_logoutBtn, "field 'logoutBtn'", Button.class);
    logoutClickView = view;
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
    MySettingActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.serviceagreeView = null;
    target.feedbackView = null;
    target.aboutusView = null;
    target.clearcacheView = null;
    target.checkVersion = null;
    target.versionTv = null;
    target.cacheSizeView = null;
    target.changepwdView = null;
    target.logoutBtn = null;

    // Removing the listeners releases the anonymous classes that hold the target activity. The
    // click views are then dropped too.
    backClickView.setOnClickListener(null);
    backClickView = null;
    serviceAgreeClickView.setOnClickListener(null);
    serviceAgreeClickView = null;
    feedbackClickView.setOnClickListener(null);
    feedbackClickView = null;
    aboutUsClickView.setOnClickListener(null);
    aboutUsClickView = null;
    clearCacheClickView.setOnClickListener(null);
    clearCacheClickView = null;
    checkVersionClickView.setOnClickListener(null);
    checkVersionClickView = null;
    changePwdClickView.setOnClickListener(null);
    changePwdClickView = null;
    logoutClickView.setOnClickListener(null);
    logoutClickView = null;
  }
}
