/*
 * Connects LoginBindingActivity's annotated fields to views in its layout, and routes clicks on
 * four of them to clickView. The constructor looks up each view by id and fails if one is missing
 * or has the wrong type. It keeps its own references to the four clickable views so that unbind
 * can detach their listeners and clear every target field. unbind may run once, and a second call
 * throws.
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

public class LoginBindingActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a repeated unbind is detected.
   */
  private LoginBindingActivity target;

  /**
   * Held only so unbind can remove the click listeners. The target fields are nulled separately.
   */
  private View viewBack;
  private View viewVerificationTv;
  private View viewBtn;
  private View viewProtocolTv;

  @UiThread
  public LoginBindingActivity_ViewBinding(LoginBindingActivity target) {
    // Uses the window's decor view as the search root, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginBindingActivity_ViewBinding(final LoginBindingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.uiLoginBinding_back, "field 'backView' and method 'clickView'");
    target.backView = view;
    viewBack = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so clickView is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.phoneEd = Utils.findRequiredViewAsType(source, R.id.uiLoginBinding_phoneEd, "field 'phoneEd'", EditText.class);
    target.veriView = Utils.findRequiredView(source, R.id.uiLoginBinding_verificationView, "field 'veriView'");
    target.veriEd = Utils.findRequiredViewAsType(source, R.id.uiLoginBinding_verificationEd, "field 'veriEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.uiLoginBinding_verificationTv, "field 'veritv' and method 'clickView'");
    // castView checks that the view already found is a TextView, and reports the field name if it
    // is not.
    target.veritv = Utils.castView(view, R.id.uiLoginBinding_verificationTv, "field 'veritv'", TextView.class);
    viewVerificationTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.pwdEd = Utils.findRequiredViewAsType(source, R.id.uiLoginBinding_pwdEd, "field 'pwdEd'", EditText.class);
    target.inviEd = Utils.findRequiredViewAsType(source, R.id.uiLoginBinding_invitationEd, "field 'inviEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.uiLoginBinding_btn, "field 'btn' and method 'clickView'");
    target.btn = Utils.castView(view, R.id.uiLoginBinding_btn, "field 'btn'", Button.class);
    viewBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.protocolView = Utils.findRequiredView(source, R.id.uiLoginBinding_protocolView, "field 'protocolView'");
    target.tv = Utils.findRequiredViewAsType(source, R.id.uiLoginBinding_tv, "field 'tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.uiLoginBinding_protocolTv, "field 'protocolTv' and method 'clickView'");
    target.protocolTv = Utils.castView(view, R.id.uiLoginBinding_protocolTv, "field 'protocolTv'", TextView.class);
    viewProtocolTv = view;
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
    LoginBindingActivity target = this.target;
    // A second unbind throws rather than silently clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.phoneEd = null;
    target.veriView = null;
    target.veriEd = null;
    target.veritv = null;
    target.pwdEd = null;
    target.inviEd = null;
    target.btn = null;
    target.protocolView = null;
    target.tv = null;
    target.protocolTv = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewVerificationTv.setOnClickListener(null);
    viewVerificationTv = null;
    viewBtn.setOnClickListener(null);
    viewBtn = null;
    viewProtocolTv.setOnClickListener(null);
    viewProtocolTv = null;
  }
}
