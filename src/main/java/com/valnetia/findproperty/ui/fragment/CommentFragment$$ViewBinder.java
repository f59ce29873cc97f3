/*
 * Butter Knife binding for CommentFragment: bind creates an unbinder that finds the required
 * commemt_list_big view in source and assigns it to the target, and unbind clears that field and
 * drops the stored target.
 */
package com.valnetia.findproperty.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.MRecyclerView;

public class CommentFragment$$ViewBinder<T extends CommentFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new CommentFragmentUnbinder<>(target, finder, source);
  }

  protected static class CommentFragmentUnbinder<T extends CommentFragment> implements Unbinder {
    protected T target;

    protected CommentFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.commemt_list_big = finder.findRequiredViewAsType(source, R.id.commemt_list_big, "field 'commemt_list_big'", MRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind a second time throws, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.commemt_list_big = null;

      this.target = null;
    }
  }
}
