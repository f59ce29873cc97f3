/*
 * Binds the fragment's list field to the R.id.list view in the given source, typed as
 * MRecyclerView, and sets it back to null on unbind. bind returns a ViewBinderImpl, which does the
 * lookup in its constructor and keeps the target until unbind.
 */
package com.valnetia.findproperty.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.MRecyclerView;

public class MyHistoryFragment$$ViewBinder<T extends MyHistoryFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewBinderImpl<>(target, finder, source);
  }

  protected static class ViewBinderImpl<T extends MyHistoryFragment> implements Unbinder {
    protected T target;

    protected ViewBinderImpl(final T target, Finder finder, Object source) {
      this.target = target;

      target.list = finder.findRequiredViewAsType(source, R.id.list, "field 'list'", MRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.list = null;

      this.target = null;
    }
  }
}
