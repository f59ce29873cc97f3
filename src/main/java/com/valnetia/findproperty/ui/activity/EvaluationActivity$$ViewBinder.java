/*
 * Binds EvaluationActivity's tab bar view and its two tab label strings, then returns an unbinder
 * that later drops the view reference.
 */
package com.valnetia.findproperty.ui.activity;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;

public class EvaluationActivity$$ViewBinder<T extends EvaluationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new Bindings<>(target, finder, source, res);
  }

  protected static class Bindings<T extends EvaluationActivity> implements Unbinder {
    protected T target;

    protected Bindings(final T target, Finder finder, Object source, Resources res) {
      this.target = target;

      // findRequiredViewAsType fails, citing the quoted field name, if the layout has no tab_bar,
      // so act_evaluation must contain that id as a CommonTabLayout.
      target.tab_bar = finder.findRequiredViewAsType(source, R.id.tab_bar, "field 'tab_bar'", CommonTabLayout.class);
      target.tab_1 = res.getString(R.string.evaluation_find_house);
      target.tab_2 = res.getString(R.string.evaluation_owner);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws, because the first one nulls target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Only the view is cleared; tab_1 and tab_2 keep their string values.
      target.tab_bar = null;

      this.target = null;
    }
  }
}
