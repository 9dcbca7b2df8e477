/*
 * Connects CircleDetailActivity's fields and click handlers to its views. The constructor finds
 * each required view in the source view, assigns it to the activity and sets debounced click
 * listeners on the publish and back icons. Both listeners forward to clickView. unbind reverses
 * all of this and may run only once.
 */
package com.syvonix.keepaccount.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;

public class CircleDetailActivity_ViewBinding implements Unbinder {
    private CircleDetailActivity target;

    /**
     * These view references are kept so unbind can detach the listeners; the back icon has no
     * activity field, so ivBackView is its only reference.
     */
    private View ivPublishPostView;

    private View ivBackView;

    @UiThread
    public CircleDetailActivity_ViewBinding(CircleDetailActivity target) {
        // With no source given, the activity window's decor view is used as the root for lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CircleDetailActivity_ViewBinding(final CircleDetailActivity target, View source) {
        this.target = target;

        View view;
        // The lookup fails with an error naming this field if the view is missing or has another
        // type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_circle_list, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_publish_post, "field 'iv_publish_post' and method 'clickView'");
        target.iv_publish_post = Utils.castView(view, R.id.iv_publish_post, "field 'iv_publish_post'", ImageView.class);
        ivPublishPostView = view;
        // The debouncing listener ignores clicks that arrive too soon after a handled one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickView(clickedView);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickView'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickView(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleDetailActivity target = this.target;
        // Clearing target marks the binding as spent, so a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.iv_publish_post = null;
        target.tv_title = null;

        // Removing the listeners drops the anonymous classes that still hold the activity.
        ivPublishPostView.setOnClickListener(null);
        ivPublishPostView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
