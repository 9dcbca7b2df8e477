/*
 * Binds SearchActivity2's four views by id and sends debounced clicks on the back image to
 * clickView. unbind nulls those fields, detaches the listener, and throws if called a second time.
 * The one-argument constructor searches the window's decor view, so the search layout must be set
 * before it runs.
 */
package com.syvonix.keepaccount.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;

public class SearchActivity2_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind checks this and throws.
   */
  private SearchActivity2 target;

  /**
   * Kept only so unbind can detach the back image's click listener.
   */
  private View backImageRef;

  @UiThread
  public SearchActivity2_ViewBinding(SearchActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity2_ViewBinding(final SearchActivity2 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.uiSearch_backImage, "field 'backImage' and method 'clickView'");
    // The lookup and the cast are split so the listener is attached to the same view that the
    // field receives as an ImageView.
    target.backImage = Utils.castView(view, R.id.uiSearch_backImage, "field 'backImage'", ImageView.class);
    backImageRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // These three views are bound without listeners; SearchActivity2 handles only back-image
    // clicks through this binding.
    target.inputEdit = Utils.findRequiredViewAsType(source, R.id.uiSearch_inputEdit, "field 'inputEdit'", EditText.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.uiSearch_searchTv, "field 'searchTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.uiSearch_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity2 target = this.target;
    // Reading and nulling target first makes a repeated unbind fail fast instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImage = null;
    target.inputEdit = null;
    target.searchTv = null;
    target.mRecyclerView = null;

    backImageRef.setOnClickListener(null);
    backImageRef = null;
  }
}
