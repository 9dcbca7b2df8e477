/*
 * Wires a SearchActivity to its layout. Each view is looked up by id under a root view, cast, and
 * stored in a field of the activity. Four of them also get a debounced click listener that
 * forwards to the activity's clickView. The binding keeps those four clickable views itself, so
 * unbind can detach their listeners after the activity's fields are cleared. The constructor must
 * run before unbind, and unbind works only once.
 */
package com.syvonix.keepaccount.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here is how unbind detects a second call.
   */
  private SearchActivity target;

  /**
   * Kept only so unbind can remove the click listener, since the activity's own field is nulled
   * before the listeners are detached.
   */
  private View backImageClick;
  private View inputEditClick;
  private View searchTvClick;
  private View deleteClick;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // With no root given, the window's decor view is searched, so the activity must already have
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, so a layout missing any of these views fails
    // at bind time rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.uiSearch_backImage, "field 'backImage' and method 'clickView'");
    target.backImage = Utils.castView(view, R.id.uiSearch_backImage, "field 'backImage'", ImageView.class);
    backImageClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uiSearch_inputEdit, "field 'inputEdit' and method 'clickView'");
    target.inputEdit = Utils.castView(view, R.id.uiSearch_inputEdit, "field 'inputEdit'", EditText.class);
    inputEditClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uiSearch_searchTv, "field 'searchTv' and method 'clickView'");
    target.searchTv = Utils.castView(view, R.id.uiSearch_searchTv, "field 'searchTv'", TextView.class);
    searchTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uiSearch_delete, "field 'deleteView' and method 'clickView'");
    target.deleteView = Utils.castView(view, R.id.uiSearch_delete, "field 'deleteView'", ImageView.class);
    deleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The last three views are bound without listeners, so unbind only has to null them.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.uiSearch_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.historyView = Utils.findRequiredView(source, R.id.uiSearch_searchHistoryView, "field 'historyView'");
    target.resultLayout = Utils.findRequiredViewAsType(source, R.id.uiSearch_searchResultView, "field 'resultLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImage = null;
    target.inputEdit = null;
    target.searchTv = null;
    target.deleteView = null;
    target.mRecyclerView = null;
    target.historyView = null;
    target.resultLayout = null;

    backImageClick.setOnClickListener(null);
    backImageClick = null;
    inputEditClick.setOnClickListener(null);
    inputEditClick = null;
    searchTvClick.setOnClickListener(null);
    searchTvClick = null;
    deleteClick.setOnClickListener(null);
    deleteClick = null;
  }
}
