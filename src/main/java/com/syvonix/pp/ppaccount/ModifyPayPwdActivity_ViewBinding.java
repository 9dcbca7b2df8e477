/*
 * Binds each @BindView field of ModifyPayPwdActivity to its view in the inflated layout and clears
 * those fields again on unbind. ButterKnife.bind(activity) constructs it, using the window's decor
 * view as the search root. Every lookup raises an exception naming the field if the id is missing
 * or the view has another type. unbind works once; a second call throws.
 */
package com.syvonix.pp.ppaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;

public class ModifyPayPwdActivity_ViewBinding implements Unbinder {
  private ModifyPayPwdActivity target;

  @UiThread
  public ModifyPayPwdActivity_ViewBinding(ModifyPayPwdActivity target) {
    // The decor view holds everything set by setContentView, so the activity's layout must be
    // inflated before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPayPwdActivity_ViewBinding(ModifyPayPwdActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised when iv_back is absent or not an
    // ImageView; each line below follows the same pattern.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_phone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rl_phone'", RelativeLayout.class);
    target.rl_rand_code = Utils.findRequiredViewAsType(source, R.id.rl_rand_code, "field 'rl_rand_code'", RelativeLayout.class);
    target.tv_new_pwd_label = Utils.findRequiredViewAsType(source, R.id.tv_new_pwd_label, "field 'tv_new_pwd_label'", TextView.class);
    target.tv_confirm_pwd_label = Utils.findRequiredViewAsType(source, R.id.tv_confirm_pwd_label, "field 'tv_confirm_pwd_label'", TextView.class);
    target.et_new_pwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'et_new_pwd'", EditText.class);
    target.et_new_pwd_confirm = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_confirm, "field 'et_new_pwd_confirm'", EditText.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_rand_code = Utils.findRequiredViewAsType(source, R.id.et_rand_code, "field 'et_rand_code'", EditText.class);
    target.tv_send_code_new = Utils.findRequiredViewAsType(source, R.id.tv_send_code_new, "field 'tv_send_code_new'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPayPwdActivity target = this.target;
    // target is nulled just below, so this guard makes a repeated unbind throw instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be collected with the activity; any later dereference
    // of these fields on the target throws NullPointerException.
    target.iv_back = null;
    target.tv_title = null;
    target.rl_phone = null;
    target.rl_rand_code = null;
    target.tv_new_pwd_label = null;
    target.tv_confirm_pwd_label = null;
    target.et_new_pwd = null;
    target.et_new_pwd_confirm = null;
    target.tv_confirm = null;
    target.et_phone = null;
    target.et_rand_code = null;
    target.tv_send_code_new = null;
  }
}
