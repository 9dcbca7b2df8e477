/*
 * Binds nine views of a Home4Fragment from a root view into its fields: a recycler view, toolbar,
 * tab layout, app bar, two linear layouts and three text views. Each lookup uses Butter Knife's
 * required-view helper, which throws an exception naming the field if the id is absent or the view
 * has the wrong type. unbind nulls all nine fields and can succeed only once, because it clears
 * the stored target first.
 */
package com.syvonix.keepaccount.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;
import com.syvonix.view.irecyclerview.IRecyclerView;

public class Home4Fragment_ViewBinding implements Unbinder {
  private Home4Fragment target;

  @UiThread
  public Home4Fragment_ViewBinding(Home4Fragment target, View source) {
    this.target = target;

    target.iRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'iRecyclerView'", IRecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    // The layouts with ids toolbar1 and toolbar2 land in fields view1 and view2, so the field
    // names do not follow the ids.
    target.view1 = Utils.findRequiredViewAsType(source, R.id.toolbar1, "field 'view1'", LinearLayout.class);
    target.view2 = Utils.findRequiredViewAsType(source, R.id.toolbar2, "field 'view2'", LinearLayout.class);
    target.layout1_tv = Utils.findRequiredViewAsType(source, R.id.layout1_tv, "field 'layout1_tv'", TextView.class);
    target.layout2_tv1 = Utils.findRequiredViewAsType(source, R.id.layout2_tv1, "field 'layout2_tv1'", TextView.class);
    target.layout2_tv2 = Utils.findRequiredViewAsType(source, R.id.layout2_tv2, "field 'layout2_tv2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Home4Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind stop at the check above instead of
    // nulling twice.
    this.target = null;

    target.iRecyclerView = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.appBarLayout = null;
    target.view1 = null;
    target.view2 = null;
    target.layout1_tv = null;
    target.layout2_tv1 = null;
    target.layout2_tv2 = null;
  }
}
