/*
 * Binds the collection fragment's list and empty-state layout to its fields, and nulls them again
 * in unbind. Both views are required, so a missing id fails at bind time; a second unbind throws
 * because target is already null.
 */
package com.valnetia.findproperty.ui.fragment;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.valnetia.findproperty.R;

public class CollectionBusinessFragment$$ViewBinder<T extends com.valnetia.findproperty.ui.fragment.CollectionBusinessFragment>
	implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new CollectionBusinessBinding<>(target, finder, source);
  }

  protected static class CollectionBusinessBinding<T extends com.valnetia.findproperty.ui.fragment.CollectionBusinessFragment> implements Unbinder {
    protected T target;

    protected CollectionBusinessBinding(T target, Finder finder,
        Object source) {
      this.target = target;

      // Looked up as SwipeMenuListView, so the layout's view must be of that type for the cast to
      // succeed.
      target.data_list = finder.findRequiredViewAsType(source, R.id.data_list, "field 'data_list'", SwipeMenuListView.class);
      target.no_data_layout = finder.findRequiredViewAsType(source, R.id.no_data_layout, "field 'no_data_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.data_list = null;
      target.no_data_layout = null;

      this.target = null;
    }
  }
}
