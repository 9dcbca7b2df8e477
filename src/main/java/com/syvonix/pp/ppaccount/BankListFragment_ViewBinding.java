/*
 * Binds the fragment's single ListView field for ButterKnife and clears it again. The constructor
 * finds R.id.lv_address in the source view and fails if it is absent or is not a ListView; unbind
 * sets the field to null.
 */
package com.syvonix.pp.ppaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;

public class BankListFragment_ViewBinding implements Unbinder {
    private BankListFragment target;

    @UiThread
    public BankListFragment_ViewBinding(BankListFragment target, View source) {
        this.target = target;

        target.lv_address = Utils.findRequiredViewAsType(source, R.id.lv_address, "field 'lv_address'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BankListFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_address = null;
    }
}
