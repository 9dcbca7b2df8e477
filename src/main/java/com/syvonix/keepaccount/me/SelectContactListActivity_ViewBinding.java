/*
 * Connects SelectContactListActivity's annotated view fields to the views in its layout and routes
 * clicks on the back icon and the confirm text to clickView. The constructor looks up each view by
 * id under the given root and fails if one is missing. The two clickable views are kept in fields
 * so that unbind can remove their listeners. unbind clears every bound field and listener and
 * throws if it is called a second time.
 */
package com.syvonix.keepaccount.me;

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

public class SelectContactListActivity_ViewBinding implements Unbinder {
  private SelectContactListActivity target;

  private View view2131755284;

  private View view2131755229;

  @UiThread
  public SelectContactListActivity_ViewBinding(SelectContactListActivity target) {
    // Without an explicit root, lookups start from the window's decor view, so setContentView must
    // already have run, as loadViewLayout does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectContactListActivity_ViewBinding(final SelectContactListActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'clickView'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131755284 = view;
    // Both listeners are debouncing, so a rapid second tap does not run clickView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_contact_list, "field 'recyclerView'", RecyclerView.class);
    target.et_search_contact = Utils.findRequiredViewAsType(source, R.id.et_search_contact, "field 'et_search_contact'", EditText.class);
    target.tv_select_count = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tv_select_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'clickView'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    view2131755229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectContactListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets is what makes a repeat call hit the exception above.
    this.target = null;

    target.tv_title = null;
    target.iv_back = null;
    target.recyclerView = null;
    target.et_search_contact = null;
    target.tv_select_count = null;
    target.tv_confirm = null;

    view2131755284.setOnClickListener(null);
    view2131755284 = null;
    view2131755229.setOnClickListener(null);
    view2131755229 = null;
  }
}
