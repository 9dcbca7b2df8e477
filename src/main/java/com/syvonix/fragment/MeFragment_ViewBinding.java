/*
 * Connects MeFragment to its inflated layout by looking up each view by id, storing it in the
 * fragment's fields, and giving sixteen of the views a debouncing click listener that forwards to
 * target.clickView. Every view that gets a listener is also kept in a field of this class, so
 * unbind can detach the listener later. Construct it on the UI thread once the layout exists. Call
 * unbind exactly once, when the fragment's view is torn down; it clears both the fragment's fields
 * and the listeners.
 */
package com.syvonix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound, held until unbind sets it to null; null means the bindings are
   * already cleared.
   */
  private MeFragment target;

  /**
   * Each of these fields holds a view that received a click listener, so unbind can remove it.
   * view2131558609, view2131558610 and viewMypublish have no matching field on the fragment and
   * can only be reached here.
   */
  private View view2131558581;

  private View view2131558582;

  private View view2131558589;

  private View view2131558592;

  private View view2131558593;

  private View view2131558595;

  private View view2131558597;

  private View view2131558598;

  private View view2131558600;

  private View view2131558602;

  private View view2131558604;

  private View view2131558606;

  private View view2131558608;

  private View view2131558609;

  private View view2131558610;

  private View viewMypublish;

  /**
   * Every lookup goes through Butter Knife's required-view helpers, which throw
   * IllegalStateException with the given description when source lacks the id. A layout missing
   * any of these ids therefore fails here, not later as a null field.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // A single local is reused for every clickable view: the fragment field, the holder field and
    // the listener all receive it before it is reassigned.
    View view;
    view = Utils.findRequiredView(source, R.id.fragMe_editor, "field 'editorView' and method 'clickView'");
    target.editorView = view;
    view2131558581 = view;
    // A DebouncingOnClickListener drops a click that arrives while a previous click is still being
    // handled in the same frame, so a quick double tap reaches clickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All sixteen listeners call the same clickView with the clicked view p0, so clickView has
        // to tell the sources apart from p0 itself.
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragMe_topinfo, "field 'topinfoView' and method 'clickView'");
    target.topinfoView = view;
    view2131558582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // findRequiredViewAsType finds the view and casts it, and throws if it is not an ImageView.
    // These views get no listener, so no holder field is kept for them.
    target.headImage = Utils.findRequiredViewAsType(source, R.id.fragMe_headpic, "field 'headImage'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.fragMe_name, "field 'nameTv'", TextView.class);
    target.gradeImage = Utils.findRequiredViewAsType(source, R.id.fragMe_grade, "field 'gradeImage'", ImageView.class);
    target.introductionTv = Utils.findRequiredViewAsType(source, R.id.fragMe_introduction, "field 'introductionTv'", TextView.class);
    // Bound as a plain View, with no cast and no listener.
    target.loginRegistView = Utils.findRequiredView(source, R.id.fragMe_loginRegistView, "field 'loginRegistView'");
    view = Utils.findRequiredView(source, R.id.fragMe_loginBtn, "field 'loginBtn' and method 'clickView'");
    // The view found above is cast to Button only for the fragment's field. view2131558589 keeps
    // the same view so its listener can be removed later.
    target.loginBtn = Utils.castView(view, R.id.fragMe_loginBtn, "field 'loginBtn'", Button.class);
    view2131558589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragMe_registBtn, "field 'registBtn' and method 'clickView'");
    target.registBtn = Utils.castView(view, R.id.fragMe_registBtn, "field 'registBtn'", Button.class);
    view2131558592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragMe_attention, "field 'attentionView' and method 'clickView'");
    target.attentionView = view;
    view2131558593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.attentionTv = Utils.findRequiredViewAsType(source, R.id.fragMe_top_tv01, "field 'attentionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragMe_fans, "field 'fansView' and method 'clickView'");
    target.fansView = view;
    view2131558595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.fansTv = Utils.findRequiredViewAsType(source, R.id.fragMe_top_tv02, "field 'fansTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragMe_integral, "field 'integralView' and method 'clickView'");
    target.integralView = view;
    view2131558597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.integralTv = Utils.findRequiredViewAsType(source, R.id.fragMe_top_tv03, "field 'integralTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragMe_myaddress, "field 'myaddressView' and method 'clickView'");
    target.myaddressView = view;
    view2131558598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragMe_mypost, "field 'mypostView' and method 'clickView'");
    target.mypostView = view;
    view2131558600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragMe_mycollection, "field 'mycollectionView' and method 'clickView'");
    target.mycollectionView = view;
    view2131558602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragMe_myreceivedgift, "field 'myreceivedgiftView' and method 'clickView'");
    target.myreceivedgiftView = view;
    view2131558604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragMe_myinvite, "field 'myinviteView' and method 'clickView'");
    target.myinviteView = view;
    view2131558606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragMe_mysetting, "field 'mysettingView' and method 'clickView'");
    target.mysettingView = view;
    view2131558608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The description names only the method because the fragment has no field for this view; the
    // holder field is its only reference.
    view = Utils.findRequiredView(source, R.id.fragMe_mytest, "method 'clickView'");
    view2131558609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragMe_help_center, "method 'clickView'");
    view2131558610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragMe_mypublish, "method 'clickView'");
    viewMypublish = view;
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
    MeFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops the fragment from keeping the old view hierarchy
    // reachable after its view is destroyed.
    target.editorView = null;
    target.topinfoView = null;
    target.headImage = null;
    target.nameTv = null;
    target.gradeImage = null;
    target.introductionTv = null;
    target.loginRegistView = null;
    target.loginBtn = null;
    target.registBtn = null;
    target.attentionView = null;
    target.attentionTv = null;
    target.fansView = null;
    target.fansTv = null;
    target.integralView = null;
    target.integralTv = null;
    target.myaddressView = null;
    target.mypostView = null;
    target.mycollectionView = null;
    target.myreceivedgiftView = null;
    target.myinviteView = null;
    target.mysettingView = null;

    // Removing each listener drops the view's link to the anonymous listener, which captures
    // target. Each holder is then nulled so this object keeps no view alive either.
    view2131558581.setOnClickListener(null);
    view2131558581 = null;
    view2131558582.setOnClickListener(null);
    view2131558582 = null;
    view2131558589.setOnClickListener(null);
    view2131558589 = null;
    view2131558592.setOnClickListener(null);
    view2131558592 = null;
    view2131558593.setOnClickListener(null);
    view2131558593 = null;
    view2131558595.setOnClickListener(null);
    view2131558595 = null;
    view2131558597.setOnClickListener(null);
    view2131558597 = null;
    view2131558598.setOnClickListener(null);
    view2131558598 = null;
    view2131558600.setOnClickListener(null);
    view2131558600 = null;
    view2131558602.setOnClickListener(null);
    view2131558602 = null;
    view2131558604.setOnClickListener(null);
    view2131558604 = null;
    view2131558606.setOnClickListener(null);
    view2131558606 = null;
    view2131558608.setOnClickListener(null);
    view2131558608 = null;
    view2131558609.setOnClickListener(null);
    view2131558609 = null;
    view2131558610.setOnClickListener(null);
    view2131558610 = null;
    viewMypublish.setOnClickListener(null);
    viewMypublish = null;
  }
}
