/*
 * Extends the base search screen's binding. The superclass constructor binds the base views first,
 * then this class binds the back image, input field and search text into the activity's fields.
 * unbind throws if called a second time, nulls these three fields, then lets the base binding
 * clear its own.
 */
package com.syvonix.keepaccount.circle;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;
import com.syvonix.keepaccount.home.SearchActivity_ViewBinding;

public class SearchCircleActivity_ViewBinding extends SearchActivity_ViewBinding {
  private SearchCircleActivity target;

  @UiThread
  public SearchCircleActivity_ViewBinding(SearchCircleActivity target) {
    // Binds against the decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCircleActivity_ViewBinding(SearchCircleActivity target, View source) {
    super(target, source);

    this.target = target;

    target.uiSearch_backImage = Utils.findRequiredViewAsType(source, R.id.uiSearch_backImage, "field 'uiSearch_backImage'", ImageView.class);
    target.uiSearch_inputEdit = Utils.findRequiredViewAsType(source, R.id.uiSearch_inputEdit, "field 'uiSearch_inputEdit'", EditText.class);
    target.uiSearch_searchTv = Utils.findRequiredViewAsType(source, R.id.uiSearch_searchTv, "field 'uiSearch_searchTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchCircleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uiSearch_backImage = null;
    target.uiSearch_inputEdit = null;
    target.uiSearch_searchTv = null;

    // Without this call the base binding's fields would stay bound.
    super.unbind();
  }
}
