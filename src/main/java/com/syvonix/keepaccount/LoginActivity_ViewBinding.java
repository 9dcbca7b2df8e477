/*
 * Connects LoginActivity's fields to views in its layout and sends clicks on seven views to
 * clickView. The one-argument constructor uses the window's decor view as the root for lookups.
 * Each clicked view is kept in its own field so unbind can remove its listener, including the back
 * view, which has no activity field. DebouncingOnClickListener wraps each handler so a quick
 * repeat tap does not run clickView twice.
 */
package com.syvonix.keepaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null here means unbind has already run.
   */
  private LoginActivity target;

  private View loginBtnView;
  private View registTvView;
  private View forgetTvView;
  private View protocolTvView;
  private View wechatViewView;
  private View qqViewView;
  private View backView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in the layout or the view is of another type;
    // the quoted text names the field in that error.
    target.nameEd = Utils.findRequiredViewAsType(source, R.id.uiLogin_nameEd, "field 'nameEd'", EditText.class);
    target.pwdEd = Utils.findRequiredViewAsType(source, R.id.uiLogin_pwdEd, "field 'pwdEd'", EditText.class);
    // Views that are both a field and a click target are found once, cast, stored here, then given
    // the listener.
    view = Utils.findRequiredView(source, R.id.uiLogin_loginBtn, "field 'loginBtn' and method 'clickView'");
    target.loginBtn = Utils.castView(view, R.id.uiLogin_loginBtn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uiLogin_registTv, "field 'registTv' and method 'clickView'");
    target.registTv = Utils.castView(view, R.id.uiLogin_registTv, "field 'registTv'", TextView.class);
    registTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uiLogin_forgetTv, "field 'forgetTv' and method 'clickView'");
    target.forgetTv = Utils.castView(view, R.id.uiLogin_forgetTv, "field 'forgetTv'", TextView.class);
    forgetTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uiLogin_protocolTv, "field 'protocolTv' and method 'clickView'");
    target.protocolTv = Utils.castView(view, R.id.uiLogin_protocolTv, "field 'protocolTv'", TextView.class);
    protocolTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The WeChat and QQ targets are plain Views, so they are assigned without a cast.
    view = Utils.findRequiredView(source, R.id.uiLogin_wechat, "field 'wechatView' and method 'clickView'");
    target.wechatView = view;
    wechatViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uiLogin_qq, "field 'qqView' and method 'clickView'");
    target.qqView = view;
    qqViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The back button gets only the click binding and no activity field.
    view = Utils.findRequiredView(source, R.id.uiLogin_back, "method 'clickView'");
    backView = view;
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
    LoginActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEd = null;
    target.pwdEd = null;
    target.loginBtn = null;
    target.registTv = null;
    target.forgetTv = null;
    target.protocolTv = null;
    target.wechatView = null;
    target.qqView = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    registTvView.setOnClickListener(null);
    registTvView = null;
    forgetTvView.setOnClickListener(null);
    forgetTvView = null;
    protocolTvView.setOnClickListener(null);
    protocolTvView = null;
    wechatViewView.setOnClickListener(null);
    wechatViewView = null;
    qqViewView.setOnClickListener(null);
    qqViewView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
