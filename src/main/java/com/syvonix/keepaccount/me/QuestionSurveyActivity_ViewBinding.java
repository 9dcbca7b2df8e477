/*
 * Fills QuestionSurveyActivity's nine bound view fields from a view hierarchy and clears them
 * again on unbind. Unlike the personal-info binding, it attaches no listeners; the activity sets
 * its own click handlers in processLogic.
 */
package com.syvonix.keepaccount.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;
import com.syvonix.view.refresh.MyRefreshLayout;

public class QuestionSurveyActivity_ViewBinding implements Unbinder {
  private QuestionSurveyActivity target;

  @UiThread
  public QuestionSurveyActivity_ViewBinding(QuestionSurveyActivity target) {
    // The decor view covers the whole window; the activity binds right after setContentView, so
    // the layout is in place when the lookups run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionSurveyActivity_ViewBinding(QuestionSurveyActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_title_right = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
    target.rcv_list = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcv_list'", RecyclerView.class);
    target.mrl_list = Utils.findRequiredViewAsType(source, R.id.mrl_list, "field 'mrl_list'", MyRefreshLayout.class);
    target.ll_no_login = Utils.findRequiredViewAsType(source, R.id.ll_no_login, "field 'll_no_login'", LinearLayout.class);
    target.fragMe_loginBtn = Utils.findRequiredViewAsType(source, R.id.fragMe_loginBtn, "field 'fragMe_loginBtn'", Button.class);
    // The emptyView field is bound to the uiVideoList_emptyView id, not to an id named after the
    // field.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.uiVideoList_emptyView, "field 'emptyView'", TextView.class);
    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionSurveyActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even while the activity object lives on.
    target.iv_back = null;
    target.tv_title = null;
    target.tv_title_right = null;
    target.rcv_list = null;
    target.mrl_list = null;
    target.ll_no_login = null;
    target.fragMe_loginBtn = null;
    target.emptyView = null;
    target.ll_empty_view = null;
  }
}
