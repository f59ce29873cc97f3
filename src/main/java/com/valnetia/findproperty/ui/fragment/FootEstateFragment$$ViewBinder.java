/*
 * Supplies FootEstateFragment with its list view and empty-state layout, then releases them. bind
 * constructs a FootEstateBoundViews that resolves both views in its constructor; its unbind clears
 * the fields and the target, so calling it twice throws.
 */
package com.valnetia.findproperty.ui.fragment;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.valnetia.findproperty.R;

public class FootEstateFragment$$ViewBinder<T extends FootEstateFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new FootEstateFragment$$ViewBinder.FootEstateBoundViews<>(target, finder, source);
  }

  protected static class FootEstateBoundViews<T extends FootEstateFragment> implements Unbinder {
    protected T target;

    /**
     * The lookups need both ids present in source with matching types; a missing one fails, citing
     * the quoted field name.
     */
    protected FootEstateBoundViews(T target, Finder finder, Object source) {
      this.target = target;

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
