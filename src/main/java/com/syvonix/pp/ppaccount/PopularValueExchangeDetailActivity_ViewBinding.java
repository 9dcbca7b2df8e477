/*
 * Connects each ButterKnife-bound field of PopularValueExchangeDetailActivity to its view, looking
 * up each id under a root view and casting it to the field's type. unbind sets all those fields to
 * null and forgets the target. A second unbind throws instead of clearing again.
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

public class PopularValueExchangeDetailActivity_ViewBinding implements Unbinder {
  private PopularValueExchangeDetailActivity target;

  /**
   * Uses the window's decor view as the root for lookups, so the activity's content view must
   * already be set, which loadViewLayout does before binding.
   */
  @UiThread
  public PopularValueExchangeDetailActivity_ViewBinding(PopularValueExchangeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PopularValueExchangeDetailActivity_ViewBinding(PopularValueExchangeDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view has a different type. The
    // quoted field description is used in that error.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_coupon_value = Utils.findRequiredViewAsType(source, R.id.tv_coupon_value, "field 'tv_coupon_value'", TextView.class);
    target.tv_cash_ticket_label = Utils.findRequiredViewAsType(source, R.id.tv_cash_ticket_label, "field 'tv_cash_ticket_label'", TextView.class);
    target.tv_ticket_type_name = Utils.findRequiredViewAsType(source, R.id.tv_ticket_type_name, "field 'tv_ticket_type_name'", TextView.class);
    target.tv_need_popular_value = Utils.findRequiredViewAsType(source, R.id.tv_need_popular_value, "field 'tv_need_popular_value'", TextView.class);
    target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
    target.tv_reduce = Utils.findRequiredViewAsType(source, R.id.tv_reduce, "field 'tv_reduce'", TextView.class);
    target.tv_exchange_count = Utils.findRequiredViewAsType(source, R.id.tv_exchange_count, "field 'tv_exchange_count'", TextView.class);
    target.tv_exchange_rule = Utils.findRequiredViewAsType(source, R.id.tv_exchange_rule, "field 'tv_exchange_rule'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
  }

  /**
   * target is cleared before the fields are nulled, so any later call sees null and fails with the
   * "already cleared" exception.
   */
  @Override
  @CallSuper
  public void unbind() {
    PopularValueExchangeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so any later use of them would throw.
    target.iv_back = null;
    target.tv_title = null;
    target.tv_coupon_value = null;
    target.tv_cash_ticket_label = null;
    target.tv_ticket_type_name = null;
    target.tv_need_popular_value = null;
    target.tv_add = null;
    target.tv_reduce = null;
    target.tv_exchange_count = null;
    target.tv_exchange_rule = null;
    target.tv_confirm = null;
  }
}
