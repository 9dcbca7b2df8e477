/*
 * Binds each view field of RealNameCertificateActivity by looking up its id in a source view.
 * Unbinding clears those fields again, and a second unbind fails.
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

public class RealNameCertificateActivity_ViewBinding implements Unbinder {
  private RealNameCertificateActivity target;

  @UiThread
  public RealNameCertificateActivity_ViewBinding(RealNameCertificateActivity target) {
    // Uses the window's decor view as the source, so this constructor only finds views after the
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameCertificateActivity_ViewBinding(RealNameCertificateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message when the id is
    // missing or the view has another type, so a layout change that drops any of these ids breaks
    // binding at startup.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_real_name = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'et_real_name'", EditText.class);
    target.et_id_card = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'et_id_card'", EditText.class);
    target.ll_front_pic = Utils.findRequiredViewAsType(source, R.id.ll_front_pic, "field 'll_front_pic'", RelativeLayout.class);
    target.ll_back_pic = Utils.findRequiredViewAsType(source, R.id.ll_back_pic, "field 'll_back_pic'", RelativeLayout.class);
    target.ll_hand_pic = Utils.findRequiredViewAsType(source, R.id.ll_hand_pic, "field 'll_hand_pic'", RelativeLayout.class);
    target.iv_front_pic = Utils.findRequiredViewAsType(source, R.id.iv_front_pic, "field 'iv_front_pic'", ImageView.class);
    target.iv_back_pic = Utils.findRequiredViewAsType(source, R.id.iv_back_pic, "field 'iv_back_pic'", ImageView.class);
    target.iv_hand_pic = Utils.findRequiredViewAsType(source, R.id.iv_hand_pic, "field 'iv_hand_pic'", ImageView.class);
    target.tv_front_pic_label = Utils.findRequiredViewAsType(source, R.id.tv_front_pic_label, "field 'tv_front_pic_label'", TextView.class);
    target.tv_back_pic_label = Utils.findRequiredViewAsType(source, R.id.tv_back_pic_label, "field 'tv_back_pic_label'", TextView.class);
    target.tv_hand_pic_label = Utils.findRequiredViewAsType(source, R.id.tv_hand_pic_label, "field 'tv_hand_pic_label'", TextView.class);
    target.tv_confrim = Utils.findRequiredViewAsType(source, R.id.tv_confrim, "field 'tv_confrim'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameCertificateActivity target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind throw instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views once unbind is
    // called.
    target.iv_back = null;
    target.tv_title = null;
    target.et_real_name = null;
    target.et_id_card = null;
    target.ll_front_pic = null;
    target.ll_back_pic = null;
    target.ll_hand_pic = null;
    target.iv_front_pic = null;
    target.iv_back_pic = null;
    target.iv_hand_pic = null;
    target.tv_front_pic_label = null;
    target.tv_back_pic_label = null;
    target.tv_hand_pic_label = null;
    target.tv_confrim = null;
  }
}
