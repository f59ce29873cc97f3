/*
 * Binds VillageRankActivity's list and dropDownTwoView fields to the R.id.list and R.id.drop_menu
 * views of the given source when bind runs. It clears them again on unbind. The returned Unbinder
 * holds the target until that happens.
 */
package com.valnetia.findproperty.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.MRecyclerView;
import com.valnetia.findproperty.widgets.dropdown.DropDownTwoView;

public class VillageRankActivity$$ViewBinder<T extends VillageRankActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewBinderUnbinder<>(target, finder, source);
  }

  protected static class ViewBinderUnbinder<T extends VillageRankActivity> implements Unbinder {
    protected T target;

    protected ViewBinderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws, naming the field in its message, if the view is absent or
      // is not of the requested type.
      target.list = finder.findRequiredViewAsType(source, R.id.list, "field 'list'", MRecyclerView.class);
      target.dropDownTwoView = finder.findRequiredViewAsType(source, R.id.drop_menu, "field 'dropDownTwoView'", DropDownTwoView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.list = null;
      target.dropDownTwoView = null;

      this.target = null;
    }
  }
}
