/*
 * Connects each ProductDetailFragment view field to its view by resource id when constructed, and
 * nulls them all again on unbind. One instance serves one bind, and unbind may run only once.
 */
package com.syvonix.pp.ppaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;

public class ProductDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held between construction and unbind. Null afterwards marks the bindings as cleared.
   */
  private ProductDetailFragment target;

  @UiThread
  public ProductDetailFragment_ViewBinding(ProductDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts it to the given class. A
    // missing view or a wrong type throws, and the quoted field name goes into the error message.
    target.tv_project_detail = Utils.findRequiredViewAsType(source, R.id.tv_project_detail, "field 'tv_project_detail'", TextView.class);
    target.iv_id_card01 = Utils.findRequiredViewAsType(source, R.id.iv_id_card01, "field 'iv_id_card01'", ImageView.class);
    target.iv_id_card02 = Utils.findRequiredViewAsType(source, R.id.iv_id_card02, "field 'iv_id_card02'", ImageView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_education = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tv_education'", TextView.class);
    target.tv_marry = Utils.findRequiredViewAsType(source, R.id.tv_marry, "field 'tv_marry'", TextView.class);
    target.tv_carrer = Utils.findRequiredViewAsType(source, R.id.tv_carrer, "field 'tv_carrer'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_id_card = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tv_id_card'", TextView.class);
    target.tv_account_place = Utils.findRequiredViewAsType(source, R.id.tv_account_place, "field 'tv_account_place'", TextView.class);
    target.tv_salary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tv_salary'", TextView.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    target.tv_risk_sure = Utils.findRequiredViewAsType(source, R.id.tv_risk_sure, "field 'tv_risk_sure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment stop holding its views once the layout is torn down.
    target.tv_project_detail = null;
    target.iv_id_card01 = null;
    target.iv_id_card02 = null;
    target.tv_username = null;
    target.tv_age = null;
    target.tv_education = null;
    target.tv_marry = null;
    target.tv_carrer = null;
    target.tv_sex = null;
    target.tv_id_card = null;
    target.tv_account_place = null;
    target.tv_salary = null;
    target.tv_sure = null;
    target.tv_risk_sure = null;
  }
}
