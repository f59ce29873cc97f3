/*
 * Butter Knife view binder that puts a FootNewHouseFragment's list view and empty-state layout
 * into the fragment's fields, then clears them on unbind. bind creates a HouseFragmentBinding, and
 * that binding's constructor looks up both views right away.
 */
package com.valnetia.findproperty.ui.fragment;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.valnetia.findproperty.R;

public class FootNewHouseFragment$$ViewBinder<T extends FootNewHouseFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder holds the target until unbind is called.
    return new HouseFragmentBinding<>(target,finder, source);
  }

  protected static class HouseFragmentBinding<T extends FootNewHouseFragment> implements Unbinder {
    protected T boundFragment;

    protected HouseFragmentBinding(final T target, Finder finder, Object source) {
      this.boundFragment = target;

      // The description string names the field in the error that Butter Knife raises when the view
      // is missing or has the wrong type.
      target.data_list = finder.findRequiredViewAsType(source,R.id.data_list,"field 'data_list'",SwipeMenuListView.class);
      target.no_data_layout = finder.findRequiredViewAsType(source, R.id.no_data_layout, "field 'no_data_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = boundFragment;
      // Each binding can be unbound once; the first unbind nulls boundFragment, so a second call
      // throws here.
      if(target == null) throw new IllegalStateException("Bindings already cleared.");

        target.data_list = null;
        target.no_data_layout = null;

        boundFragment = null;
    }
  }
}
