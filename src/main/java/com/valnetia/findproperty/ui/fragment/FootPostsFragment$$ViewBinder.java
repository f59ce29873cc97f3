/*
 * Fills the two view fields of FootPostsFragment from the layout and clears them again. bind
 * creates a FootPostsBindings, whose constructor looks up each required view by id and casts it to
 * the field's type. unbind nulls both fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.valnetia.findproperty.ui.fragment;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.valnetia.findproperty.R;

public class FootPostsFragment$$ViewBinder<T extends FootPostsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new FootPostsBindings<>(target, finder, source);
  }

  protected static class FootPostsBindings<T extends FootPostsFragment> implements Unbinder {
    protected T target;

    protected FootPostsBindings(T target, Finder finder, Object source) {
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

      // The target is cleared last, so any later unbind call fails the null check above.
      this.target = null;
    }
  }
}
