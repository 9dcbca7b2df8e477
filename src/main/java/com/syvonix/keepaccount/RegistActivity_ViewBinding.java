/*
 * Connects RegistActivity's annotated fields and its click handler to the views in the layout. The
 * constructor finds each view by id under the source view (by default the window's decor view) and
 * assigns it to the matching field. For the five clickable views it also installs a debouncing
 * listener that forwards to clickView, and it keeps each of those views in a private field. unbind
 * reverses this once: it nulls every target field, then detaches and drops the stored listeners.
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

public class RegistActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private RegistActivity target;

  private View view2131755579;

  private View view2131755581;

  private View view2131755584;

  private View view2131755587;

  private View view2131755553;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // The decor view is used as the search root so ids are looked up across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this field and method if the layout lacks the
    // id.
    view = Utils.findRequiredView(source, R.id.uiRegist_back, "field 'backView' and method 'clickView'");
    target.backView = view;
    view2131755579 = view;
    // The debouncing listener cuts down repeat calls from a rapid double tap before handing the
    // click to clickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.uiRegist_loginTv, "field 'loginView' and method 'clickView'");
    target.loginView = view;
    view2131755581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickView(clickedView);
      }
    });
    // These edit fields have no click handler, so a typed lookup is enough and no view is kept for
    // unbinding.
    target.phoneEd = Utils.findRequiredViewAsType(source, R.id.uiRegist_phoneEd, "field 'phoneEd'", EditText.class);
    target.verifEd = Utils.findRequiredViewAsType(source, R.id.uiRegist_verificationEd, "field 'verifEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.uiRegist_verificationTv, "field 'verifTv' and method 'clickView'");
    // The view already found for the listener is cast rather than looked up again, because it
    // serves as both field and click source.
    target.verifTv = Utils.castView(view, R.id.uiRegist_verificationTv, "field 'verifTv'", TextView.class);
    view2131755584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickView(clickedView);
      }
    });
    target.pwdEd = Utils.findRequiredViewAsType(source, R.id.uiRegist_pwdEd, "field 'pwdEd'", EditText.class);
    target.invitEd = Utils.findRequiredViewAsType(source, R.id.uiRegist_invitationEd, "field 'invitEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.uiRegist_registBtn, "field 'registBtn' and method 'clickView'");
    target.registBtn = Utils.castView(view, R.id.uiRegist_registBtn, "field 'registBtn'", Button.class);
    view2131755587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.uiRegist_protocolTv, "field 'protocolTv' and method 'clickView'");
    target.protocolTv = Utils.castView(view, R.id.uiRegist_protocolTv, "field 'protocolTv'", TextView.class);
    view2131755553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickView(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistActivity target = this.target;
    // A second unbind call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.loginView = null;
    target.phoneEd = null;
    target.verifEd = null;
    target.verifTv = null;
    target.pwdEd = null;
    target.invitEd = null;
    target.registBtn = null;
    target.protocolTv = null;

    // Listeners are removed after the fields are cleared, using the views stored in this class,
    // since the target's fields are now null.
    view2131755579.setOnClickListener(null);
    view2131755579 = null;
    view2131755581.setOnClickListener(null);
    view2131755581 = null;
    view2131755584.setOnClickListener(null);
    view2131755584 = null;
    view2131755587.setOnClickListener(null);
    view2131755587 = null;
    view2131755553.setOnClickListener(null);
    view2131755553 = null;
  }
}
