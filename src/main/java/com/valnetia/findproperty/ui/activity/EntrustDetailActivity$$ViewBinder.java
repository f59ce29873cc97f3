/*
 * Looks up the detail screen's tab bar and pager by resource id in the Unbinder's constructor and
 * nulls them in unbind. A missing or mistyped view fails at bind time, and a second unbind throws.
 */
package com.valnetia.findproperty.ui.activity;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;

public class EntrustDetailActivity$$ViewBinder<T extends com.valnetia.findproperty.ui.activity.EntrustDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.valnetia.findproperty.ui.activity.EntrustDetailActivity> implements butterknife.Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tab_bar = finder.findRequiredViewAsType(source, R.id.tab_bar, "field 'tab_bar'", CommonTabLayout.class);
      target.view_pager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    }

    @Override public void unbind() {
      // target set to null marks the bindings as cleared, so this check catches a repeated call.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      this.target.tab_bar = null;
      this.target.view_pager = null;

      this.target = null;
    }
  }
}
