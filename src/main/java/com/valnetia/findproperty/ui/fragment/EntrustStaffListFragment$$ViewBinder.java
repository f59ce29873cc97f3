/*
 * Butter Knife binder for EntrustStaffListFragment: bind creates a ViewUnbinder, whose constructor
 * looks up three required views in the source and stores them in the fragment's fields; unbind
 * later nulls those same fields.
 */
package com.valnetia.findproperty.ui.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;

public class EntrustStaffListFragment$$ViewBinder<T extends EntrustStaffListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends EntrustStaffListFragment> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is missing or the view has another type, so
      // layout and field types must match.
      target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
      target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
      target.noDataLayout = finder.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The target is cleared at the end, so a second unbind throws instead of running twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.content = null;
      target.back = null;
      target.noDataLayout = null;

      this.target = null;
    }
  }
}
