/*
 * Binds the two views that CollectionEstateFragment reads and releases them again. bind returns an
 * unbinder whose constructor looks up data_list and no_data_layout by id in the source and writes
 * them into the fragment's package-private fields. unbind clears both fields and the target
 * reference.
 */
package com.valnetia.findproperty.ui.fragment;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.valnetia.findproperty.R;

public class CollectionEstateFragment$$ViewBinder<T extends CollectionEstateFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new EstateViewUnbinder<>(target, finder, source);
  }

  protected static class EstateViewUnbinder<T extends CollectionEstateFragment> implements Unbinder {
    protected T target;

    protected EstateViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.data_list = finder.findRequiredViewAsType(source, R.id.data_list, "field 'data_list'", SwipeMenuListView.class);
      target.no_data_layout = finder.findRequiredViewAsType(source, R.id.no_data_layout, "field 'no_data_layout'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so this guard rejects a repeated unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.data_list = null;
      target.no_data_layout = null;

      this.target = null;
    }
  }
}
