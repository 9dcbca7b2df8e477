/*
 * Fills the activity's view fields from their layout ids and clears them on unbind. Each lookup
 * uses findRequiredViewAsType, which fails if an id is absent or of another type. The one-argument
 * constructor searches the window's decor view, so the content view must be set before it runs.
 */
package com.syvonix.pp.ppaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;

public class AccountSafeActivity_ViewBinding implements Unbinder {
    private AccountSafeActivity target;

    @UiThread
    public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
        // Delegates to the two-argument constructor with the decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountSafeActivity_ViewBinding(AccountSafeActivity target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);

        target.rl_phone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rl_phone'", RelativeLayout.class);
        target.rl_login_pwd = Utils.findRequiredViewAsType(source, R.id.rl_login_pwd, "field 'rl_login_pwd'", RelativeLayout.class);
        target.rl_gesture_pwd = Utils.findRequiredViewAsType(source, R.id.rl_gesture_pwd, "field 'rl_gesture_pwd'", RelativeLayout.class);
        target.rl_pay_pwd = Utils.findRequiredViewAsType(source, R.id.rl_pay_pwd, "field 'rl_pay_pwd'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountSafeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind throw, so unbind works once per binding.
        this.target = null;

        // Clearing the fields drops the activity's references to the views.
        target.iv_back = null;
        target.tv_title = null;

        target.rl_phone = null;
        target.rl_login_pwd = null;
        target.rl_gesture_pwd = null;
        target.rl_pay_pwd = null;
    }
}
