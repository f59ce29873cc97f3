/*
 * Binds the fragment's evaluation_list field to the view with id evaluation_list found under the
 * given source, and returns an unbinder that sets the field back to null. bind only creates the
 * unbinder, whose constructor does the lookup, and the unbind step may run only once.
 */
package com.valnetia.findproperty.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.MRecyclerView;

public class FindHouseEvaluationFragment$$ViewBinder<T extends FindHouseEvaluationFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new FindHouseEvaluationFragment$$ViewBinder.FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends FindHouseEvaluationFragment> implements Unbinder {
    protected T target;

    protected FragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.evaluation_list = finder.findRequiredViewAsType(source, R.id.evaluation_list, "field 'evaluation_list'", MRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding is cleared exactly
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.evaluation_list = null;

      this.target = null;
    }
  }
}
