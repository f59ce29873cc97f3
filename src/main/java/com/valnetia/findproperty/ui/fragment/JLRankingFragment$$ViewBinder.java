/*
 * Butter Knife view binder for JLRankingFragment. bind creates a FieldUnbinder, which finds the
 * required MRecyclerView by id and stores it in the fragment's xq_list field. unbind clears that
 * field and the stored target again.
 */
package com.valnetia.findproperty.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.MRecyclerView;

public class JLRankingFragment$$ViewBinder<T extends JLRankingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new FieldUnbinder<>(target, finder, source);
  }

  protected static class FieldUnbinder<T extends JLRankingFragment> implements Unbinder {
    protected T target;

    protected FieldUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.xq_list = finder.findRequiredViewAsType(source, R.id.xq_list, "field 'xq_list'", MRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.xq_list = null;

      this.target = null;
    }
  }
}
