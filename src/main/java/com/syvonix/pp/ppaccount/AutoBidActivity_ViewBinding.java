/*
 * Binds AutoBidActivity's view fields for ButterKnife and releases them. The constructor looks up
 * each layout id in a root view and assigns the result to the matching field, and unbind clears
 * them all. The one-argument form uses the window's decor view as the root, so the layout must
 * already be set.
 */
package com.syvonix.pp.ppaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;

public class AutoBidActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private AutoBidActivity target;

    @UiThread
    public AutoBidActivity_ViewBinding(AutoBidActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AutoBidActivity_ViewBinding(AutoBidActivity target, View source) {
        this.target = target;

        // A required lookup fails when the id is missing from the layout, and the quoted text
        // names the field in that error.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);

        target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
        target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);

        target.tv_bid_fequency = Utils.findRequiredViewAsType(source, R.id.tv_bid_fequency, "field 'tv_bid_fequency'", TextView.class);
        target.tv_bid_project_type = Utils.findRequiredViewAsType(source, R.id.tv_bid_project_type, "field 'tv_bid_project_type'", TextView.class);

        target.et_bid_duration_start = Utils.findRequiredViewAsType(source, R.id.et_bid_duration_start, "field 'et_bid_duration_start'", EditText.class);
        target.et_bid_duration_end = Utils.findRequiredViewAsType(source, R.id.et_bid_duration_end, "field 'et_bid_duration_end'", EditText.class);

        target.tv_use_ticket = Utils.findRequiredViewAsType(source, R.id.tv_use_ticket, "field 'tv_use_ticket'", TextView.class);

        target.et_invest_money = Utils.findRequiredViewAsType(source, R.id.et_invest_money, "field 'et_invest_money'", EditText.class);
        target.tv_use_money = Utils.findRequiredViewAsType(source, R.id.tv_use_money, "field 'tv_use_money'", TextView.class);
        target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
        target.cb_auto_bid = Utils.findRequiredViewAsType(source, R.id.cb_auto_bid, "field 'cb_auto_bid'", CheckBox.class);
        target.ll_auto_bid_param = Utils.findRequiredViewAsType(source, R.id.ll_auto_bid_param, "field 'll_auto_bid_param'", LinearLayout.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        AutoBidActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the activity's references to its views.
        target.iv_back = null;
        target.tv_title = null;

        target.tv_start_time = null;
        target.tv_end_time = null;

        target.tv_bid_fequency = null;
        target.tv_bid_project_type = null;

        target.et_bid_duration_start = null;
        target.et_bid_duration_end = null;

        target.tv_use_ticket = null;

        target.et_invest_money = null;
        target.tv_use_money = null;
        target.tv_confirm = null;
        target.cb_auto_bid = null;
        target.ll_auto_bid_param = null;
    }
}
