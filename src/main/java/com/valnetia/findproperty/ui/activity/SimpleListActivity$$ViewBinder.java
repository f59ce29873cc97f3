/*
 * Binds the activity's house_list_small field to the required MRecyclerView found under that id in
 * the source, through Butter Knife's Finder. unbind clears the field and drops the stored target,
 * so a second unbind finds no target and throws IllegalStateException.
 */
package com.valnetia.findproperty.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.MRecyclerView;

public class SimpleListActivity$$ViewBinder<T extends SimpleListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new HouseListBinding<>(target, finder, source);
  }

  protected static class HouseListBinding<T extends SimpleListActivity> implements Unbinder {
    protected T target;

    protected HouseListBinding(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails the bind when the view is missing or is not an MRecyclerView.
      target.house_list_small = finder.findRequiredViewAsType(source, R.id.house_list_small, "field 'house_list_small'", MRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.house_list_small = null;

      this.target = null;
    }
  }
}
