/*
 * Binds the activity's table view into its vht_table field and clears that field again on unbind.
 * bind hands the work to an InnerUnbinder: its constructor looks the view up in source and assigns
 * it, and its unbind nulls the field and then forgets the target.
 */
package com.valnetia.findproperty.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.compareTable.vhtableview.VHTableView;

public class PostCompareActivity$$ViewBinder<T extends PostCompareActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PostCompareActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted description names the field in the exception raised when the view is missing or
      // of another type.
      target.vht_table = finder.findRequiredViewAsType(source, R.id.vht_table, "field 'vht_table'", VHTableView.class);
    }

    @Override
    public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.vht_table = null;

      // With target gone, a second unbind fails the null check instead of touching the activity
      // again.
      target = null;
    }
  }
}
