package com.syvonix.keepaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvonix.view.refresh.MyRefreshLayout;

/**
 * Connects the annotated fields and back-button click of MsgDetailActivity. unbind releases them
 * again.
 */
public class MsgDetailActivity_ViewBinding implements Unbinder {
  private MsgDetailActivity target;

  private View view2131755355;

  @UiThread
  public MsgDetailActivity_ViewBinding(MsgDetailActivity target) {
    // Searches from the window's decor view, so the layout must already be set. MsgDetailActivity
    // binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgDetailActivity_ViewBinding(final MsgDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout. The description names the field in the message.
    view = Utils.findRequiredView(source, R.id.uiMsgList_back, "field 'backView' and method 'clickView'");
    target.backView = view;
    view2131755355 = view;
    // The debouncing listener collapses rapid repeated taps into one clickView call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.uiMsgList_title, "field 'titleTv'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.uiMsgList_refreshLayout, "field 'swipeRefreshLayout'", MyRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.uiMsgList_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.uiMsgList_emptyView, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgDetailActivity target = this.target;
    // unbind is allowed once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.titleTv = null;
    target.swipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.emptyView = null;

    // Drops the listener so the back view no longer holds the activity.
    view2131755355.setOnClickListener(null);
    view2131755355 = null;
  }
}
