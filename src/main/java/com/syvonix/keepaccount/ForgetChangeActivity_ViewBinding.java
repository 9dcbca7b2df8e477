/*
 * Connects ForgetChangeActivity's ten view fields to views found in a root view. Taps on the back
 * view, the code text and the submit button are routed to the activity's clickView. Those three
 * views are also kept here, so unbind can detach their listeners after clearing the activity's
 * fields. Every lookup is required: a layout missing any id makes construction throw, naming the
 * field.
 */
package com.syvonix.keepaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgetChangeActivity_ViewBinding implements Unbinder {
  private ForgetChangeActivity target;

  /**
   * Held separately from the target's fields, which unbind sets to null before the listeners are
   * removed.
   */
  private View backViewRef;
  private View verifTvRef;
  private View btnRef;

  @UiThread
  public ForgetChangeActivity_ViewBinding(ForgetChangeActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set; loadViewLayout calls ButterKnife.bind right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetChangeActivity_ViewBinding(final ForgetChangeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.uiForget_back, "field 'backView' and method 'clickView'");
    target.backView = view;
    backViewRef = view;
    // Each clickable view gets its own debouncing listener. All of them end in the same clickView,
    // which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.uiForget_title, "field 'titleTv'", TextView.class);
    target.phoneEd = Utils.findRequiredViewAsType(source, R.id.uiForget_phoneEd, "field 'phoneEd'", EditText.class);
    target.verifEd = Utils.findRequiredViewAsType(source, R.id.uiForget_verificationEd, "field 'verifEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.uiForget_verificationTv, "field 'verifTv' and method 'clickView'");
    target.verifTv = Utils.castView(view, R.id.uiForget_verificationTv, "field 'verifTv'", TextView.class);
    verifTvRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.pwdEd = Utils.findRequiredViewAsType(source, R.id.uiForget_pwdEd, "field 'pwdEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.uiForget_btn, "field 'btn' and method 'clickView'");
    target.btn = Utils.castView(view, R.id.uiForget_btn, "field 'btn'", Button.class);
    btnRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // Bound as a plain View, so no type cast is checked.
    target.view_old_pwd = Utils.findRequiredView(source, R.id.view_old_pwd, "field 'view_old_pwd'");
    target.ll_old_pwd = Utils.findRequiredViewAsType(source, R.id.ll_old_pwd, "field 'll_old_pwd'", LinearLayout.class);
    target.uiOld_pwdEd = Utils.findRequiredViewAsType(source, R.id.uiOld_pwdEd, "field 'uiOld_pwdEd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetChangeActivity target = this.target;
    // Calling unbind twice throws instead of dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.titleTv = null;
    target.phoneEd = null;
    target.verifEd = null;
    target.verifTv = null;
    target.pwdEd = null;
    target.btn = null;
    target.view_old_pwd = null;
    target.ll_old_pwd = null;
    target.uiOld_pwdEd = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    backViewRef.setOnClickListener(null);
    backViewRef = null;
    verifTvRef.setOnClickListener(null);
    verifTvRef = null;
    btnRef.setOnClickListener(null);
    btnRef = null;
  }
}
