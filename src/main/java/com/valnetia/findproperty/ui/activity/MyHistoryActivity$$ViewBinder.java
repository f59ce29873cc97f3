/*
 * Binds the tab bar, view pager and submit button of the browsing-history screen onto the activity
 * and nulls them on unbind. bind hands finder and source to the unbinder, whose constructor looks
 * up all three views by id; a second unbind throws.
 */
package com.valnetia.findproperty.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;

public class MyHistoryActivity$$ViewBinder<T extends MyHistoryActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new MyHistoryViewUnbinder<>(target, finder, source);
  }

  protected static class MyHistoryViewUnbinder<T extends MyHistoryActivity> implements Unbinder {
    protected T target;

    protected MyHistoryViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tab_bar = finder.findRequiredViewAsType(source, R.id.tab_bar, "field 'tab_bar'", CommonTabLayout.class);
      // The layout id is viewpager while the field is view_pager, and the quoted text names the
      // field in any lookup error.
      target.view_pager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'view_pager'", ViewPager.class);
      target.submit = finder.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tab_bar = null;
      target.view_pager = null;
      target.submit = null;

      this.target = null;
    }
  }
}
