/*
 * Binds each @BindView field of ModifyPhoneActivity to its view and clears those fields on unbind.
 * The single-argument constructor searches the window's decor view, so the layout must already be
 * set. Each lookup raises an error naming the field when the id is absent or the view has another
 * type. unbind works once and throws on a repeat call.
 */
package com.syvonix.pp.ppaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    // Uses the decor view as root, so every id is searched in the full content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target, View source) {
    this.target = target;

    // The quoted field name only appears in the error message; the id and class decide which view
    // is taken and how it is cast.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_forget_phone = Utils.findRequiredViewAsType(source, R.id.tv_forget_phone, "field 'tv_forget_phone'", TextView.class);
    target.tv_old_phone = Utils.findRequiredViewAsType(source, R.id.tv_old_phone, "field 'tv_old_phone'", TextView.class);
    target.et_old_rand_code = Utils.findRequiredViewAsType(source, R.id.et_old_rand_code, "field 'et_old_rand_code'", EditText.class);
    target.tv_send_code_old = Utils.findRequiredViewAsType(source, R.id.tv_send_code_old, "field 'tv_send_code_old'", TextView.class);
    target.et_new_phone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'et_new_phone'", EditText.class);
    target.et_new_rand_code = Utils.findRequiredViewAsType(source, R.id.et_new_rand_code, "field 'et_new_rand_code'", EditText.class);
    target.tv_send_code_new = Utils.findRequiredViewAsType(source, R.id.tv_send_code_new, "field 'tv_send_code_new'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    // Because target is cleared right after, this check makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views; any later dereference of them on the target throws
    // NullPointerException.
    target.iv_back = null;
    target.tv_title = null;
    target.tv_forget_phone = null;
    target.tv_old_phone = null;
    target.et_old_rand_code = null;
    target.tv_send_code_old = null;
    target.et_new_phone = null;
    target.et_new_rand_code = null;
    target.tv_send_code_new = null;
    target.tv_confirm = null;
  }
}
