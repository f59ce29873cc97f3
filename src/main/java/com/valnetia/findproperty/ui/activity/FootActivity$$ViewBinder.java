/*
 * Binds a FootActivity to its layout and string resources. bind gets the Resources from the
 * finder's context and passes them to the unbinder, whose constructor fills the tab bar view and
 * seven tab label strings on the target. unbind clears only the view reference and the held
 * target, so the strings stay set.
 */
package com.valnetia.findproperty.ui.activity;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;

public class FootActivity$$ViewBinder<T extends FootActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new FootActivityUnbinder<>(target, finder, source, res);
  }

  protected static class FootActivityUnbinder<T extends FootActivity> implements Unbinder {
    protected T target;

    protected FootActivityUnbinder(T target, Finder finder, Object source, Resources res) {
      this.target = target;

      // findRequiredViewAsType fails if the layout has no R.id.tab_bar or that view is not a
      // CommonTabLayout, so the layout must be in place before bind is called.
      target.tab_bar = finder.findRequiredViewAsType(source, R.id.tab_bar, "field 'tab_bar'", CommonTabLayout.class);
      target.tab_1 = res.getString(R.string.map_query_s);
      target.tab_2 = res.getString(R.string.map_query_1_3);
      target.tab_3 = res.getString(R.string.map_query_1_2);
      target.tab_4 = res.getString(R.string.map_query_1_4);
      target.tab_6 = res.getString(R.string.map_query_1_6);
      target.tab_7 = res.getString(R.string.map_query_1_7);
      target.tab_8 = res.getString(R.string.map_query_1_8);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The first unbind sets target to null, so a second call throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tab_bar = null;

      this.target = null;
    }
  }
}
