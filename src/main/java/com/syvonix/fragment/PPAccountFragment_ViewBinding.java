/*
 * Uses ButterKnife to bind the fragment's two @BindView fields. The constructor looks each id up
 * in the source view and assigns it, failing if a view is missing or has the wrong type. unbind
 * then clears both fields and throws if it is called a second time.
 */
package com.syvonix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;
import com.syvonix.view.refresh.MyRefreshLayout;

public class PPAccountFragment_ViewBinding implements Unbinder {
    private PPAccountFragment target;

    @UiThread
    public PPAccountFragment_ViewBinding(PPAccountFragment target, View source) {
        this.target = target;

        target.mrl_home_list = Utils.findRequiredViewAsType(source, R.id.mrl_home_list, "field 'mrl_home_list'", MyRefreshLayout.class);
        target.rcv_home_list = Utils.findRequiredViewAsType(source, R.id.rcv_home_list, "field 'rcv_home_list'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PPAccountFragment target = this.target;
        // Clearing target right after this check is what makes a second unbind call fail here
        // instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mrl_home_list = null;
        target.rcv_home_list = null;
    }
}
