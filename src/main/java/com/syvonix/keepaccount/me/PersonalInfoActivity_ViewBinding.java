/*
 * Connects PersonalInfoActivity's view fields and row clicks to an inflated layout, and later
 * undoes those links. The constructor looks up each required view in the source hierarchy and
 * stores it straight into the activity's fields. It then attaches debounced listeners to five
 * rows, and all of them forward to the single myOnClick, which must tell the rows apart by the
 * clicked view's id. It keeps its own references to those rows so that unbind can detach their
 * listeners. unbind may run at most once, and after it the activity's view fields are null again.
 */
package com.syvonix.keepaccount.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvonix.keepaccount.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the bindings as cleared.
   */
  private PersonalInfoActivity target;

  /**
   * This field and the four View fields below hold the clickable rows so unbind can remove their
   * listeners, which capture the activity.
   */
  private View view2131296539;

  private View view2131296537;

  private View view2131296541;

  private View view2131296543;

  private View view2131296540;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // The window's decor view is the search root, so setContentView must already have run or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the quoted
    // field in the message; results go directly into the activity's package-visible fields.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_personal_avatar = Utils.findRequiredViewAsType(source, R.id.rl_personal_avatar, "field 'rl_personal_avatar'", RelativeLayout.class);
    target.iv_personal_avatar = Utils.findRequiredViewAsType(source, R.id.iv_personal_avatar, "field 'iv_personal_avatar'", ImageView.class);
    target.tv_title_right = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
    target.et_personal_nickname_value = Utils.findRequiredViewAsType(source, R.id.et_personal_nickname_value, "field 'et_personal_nickname_value'", EditText.class);
    target.tv_personal_phone_value = Utils.findRequiredViewAsType(source, R.id.tv_personal_phone_value, "field 'tv_personal_phone_value'", TextView.class);
    target.et_personal_email_value = Utils.findRequiredViewAsType(source, R.id.et_personal_email_value, "field 'et_personal_email_value'", EditText.class);
    target.tv_personal_birth_day_value = Utils.findRequiredViewAsType(source, R.id.tv_personal_birth_day_value, "field 'tv_personal_birth_day_value'", TextView.class);
    target.tv_personal_education_value = Utils.findRequiredViewAsType(source, R.id.tv_personal_education_value, "field 'tv_personal_education_value'", TextView.class);
    target.tv_personal_income_value = Utils.findRequiredViewAsType(source, R.id.tv_personal_income_value, "field 'tv_personal_income_value'", TextView.class);
    target.tv_personal_profession_value = Utils.findRequiredViewAsType(source, R.id.tv_personal_profession_value, "field 'tv_personal_profession_value'", TextView.class);
    target.tv_personal_marry_value = Utils.findRequiredViewAsType(source, R.id.tv_personal_marry_value, "field 'tv_personal_marry_value'", TextView.class);
    // Rows are looked up as plain Views because only their clicks matter; all five listeners pass
    // the clicked row to the same myOnClick, which dispatches on its id.
    view = Utils.findRequiredView(source, R.id.rl_personal_education, "method 'myOnClick'");
    view2131296539 = view;
    // The debouncing listener drops a repeat click that arrives while the first is still being
    // handled, so a quick double tap reaches myOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_birth_day, "method 'myOnClick'");
    view2131296537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_income, "method 'myOnClick'");
    view2131296541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_profession, "method 'myOnClick'");
    view2131296543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_marry, "method 'myOnClick'");
    view2131296540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // Reading and then nulling target makes a second unbind throw instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.rl_personal_avatar = null;
    target.iv_personal_avatar = null;
    target.tv_title_right = null;
    target.et_personal_nickname_value = null;
    target.tv_personal_phone_value = null;
    target.et_personal_email_value = null;
    target.tv_personal_birth_day_value = null;
    target.tv_personal_education_value = null;
    target.tv_personal_income_value = null;
    target.tv_personal_profession_value = null;
    target.tv_personal_marry_value = null;

    // Removing each listener drops the anonymous listener that holds the activity, so the rows no
    // longer keep it reachable.
    view2131296539.setOnClickListener(null);
    view2131296539 = null;
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131296543.setOnClickListener(null);
    view2131296543 = null;
    view2131296540.setOnClickListener(null);
    view2131296540 = null;
  }
}
