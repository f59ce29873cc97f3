/*
 * Binds the fragment's list view and clears it again. bind returns an unbinder whose constructor
 * finds the required list view by id and stores it in the target's public field. unbind later
 * nulls that field and drops the target.
 */
package com.valnetia.findproperty.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class StaffPostsFragment$$ViewBinder<T extends StaffPostsFragment>
    implements ViewBinder<T> {

  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new StaffPostsFragment$$ViewBinder.StaffPostsUnbinder(target, finder, source);
  }

  protected static class StaffPostsUnbinder<T extends StaffPostsFragment>
      implements Unbinder {
    protected T target;

    /**
     * The lookup is required, so a layout without this id, or with a view of another type, fails
     * here instead of leaving the field null.
     */
    protected StaffPostsUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Fields binding
      target.listView = finder.findRequiredViewAsType(source, R.id.list, "field 'listView'", EasyRecyclerView.class);
    }

    public void unbind() {
      T target = this.target;
      // A cleared target marks the unbinder as used, so a second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Finally, clear all fields to help garbage collection.
      target.listView = null;

      this.target = null;
    }
  }
}
