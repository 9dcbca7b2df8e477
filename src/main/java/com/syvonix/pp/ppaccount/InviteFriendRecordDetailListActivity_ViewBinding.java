/*
 * Binds the detail activity's views by id when constructed and clears them again in unbind. The
 * back icon's click is forwarded to the activity's clickView through a DebouncingOnClickListener,
 * and that view is kept so unbind can detach the listener. unbind works once: it nulls target, so
 * a second call throws IllegalStateException.
 */
package com.syvonix.pp.ppaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;
import com.syvonix.view.refresh.MyRefreshLayout;

public class InviteFriendRecordDetailListActivity_ViewBinding implements Unbinder {
    private InviteFriendRecordDetailListActivity target;

    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View ivBackView;

    @UiThread
    public InviteFriendRecordDetailListActivity_ViewBinding(InviteFriendRecordDetailListActivity target) {
        // Searches the whole window decor view, so the activity's layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteFriendRecordDetailListActivity_ViewBinding(final InviteFriendRecordDetailListActivity target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // findRequiredView throws if the id is absent, naming the field and method from this
        // description string.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'clickView'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view;
        // The debouncing listener drops rapid repeat clicks before calling clickView.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.rcv_circle_list = Utils.findRequiredViewAsType(source, R.id.rcv_circle_list, "field 'rcv_circle_list'", RecyclerView.class);
        target.myRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mrl_circle_list, "field 'myRefreshLayout'", MyRefreshLayout.class);
        target.ll_no_login = Utils.findRequiredViewAsType(source, R.id.ll_no_login, "field 'll_no_login'", LinearLayout.class);
        target.fragMe_loginBtn = Utils.findRequiredViewAsType(source, R.id.fragMe_loginBtn, "field 'fragMe_loginBtn'", Button.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.uiVideoList_emptyView, "field 'emptyView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteFriendRecordDetailListActivity target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.iv_back = null;
        target.rcv_circle_list = null;
        target.myRefreshLayout = null;
        target.ll_no_login = null;
        target.fragMe_loginBtn = null;
        target.emptyView = null;

        // Removing the listener stops the view from holding a reference back to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
