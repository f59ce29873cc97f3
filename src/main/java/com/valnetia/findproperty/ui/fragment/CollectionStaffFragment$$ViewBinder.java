/*
 * Looks up the fragment's swipe list and empty-state layout by resource id and stores them in its
 * fields. The returned unbinder later sets those fields back to null, and it can be used once.
 */
package com.valnetia.findproperty.ui.fragment;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.valnetia.findproperty.R;

public class CollectionStaffFragment$$ViewBinder<T extends CollectionStaffFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends CollectionStaffFragment> implements Unbinder {

    protected T target;

    protected FragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails instead of returning null when the id is absent or the view
      // has another type, so a layout lacking either view stops binding here.
      target.data_list = finder.findRequiredViewAsType(source, R.id.data_list, "field 'data_list'", SwipeMenuListView.class);
      target.no_data_layout = finder.findRequiredViewAsType(source, R.id.no_data_layout, "field 'no_data_layout'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.data_list = null;
      target.no_data_layout = null;

      this.target = null;
    }
  }
}
