/*
 * Connects the activity's back, title and content fields to views found by id in the given source,
 * and clears them again on unbind. bind hands the work to BoundViewUnbinder, whose constructor
 * fills the fields at once. unbind nulls those fields and its own target reference, so a second
 * unbind call throws.
 */
package com.valnetia.findproperty.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;

public class HouseDetailStaffListActivity$$ViewBinder<T extends HouseDetailStaffListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new BoundViewUnbinder<>(target, finder, source);
  }

  protected static class BoundViewUnbinder<T extends HouseDetailStaffListActivity> implements Unbinder {
    protected T target;

    protected BoundViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws instead of assigning null when an id is missing or has the
      // wrong view type, so after construction all three fields are set.
      target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
      target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.back = null;
      target.title = null;
      target.content = null;

      this.target = null;
    }
  }
}
