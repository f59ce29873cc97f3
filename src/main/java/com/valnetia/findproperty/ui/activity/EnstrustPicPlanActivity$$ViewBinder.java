/*
 * Binds the activity's five form views by resource id and clears them again later. Calling bind
 * creates an unbinder, and the unbinder's constructor assigns each view field on the target.
 * Calling unbind on it sets the same fields to null and releases the target, so each unbinder can
 * be used to unbind once.
 */
package com.valnetia.findproperty.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.FormItemLayout;

public class EnstrustPicPlanActivity$$ViewBinder<T extends EnstrustPicPlanActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends EnstrustPicPlanActivity> implements Unbinder {
    protected T target;

    protected ActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: it fails when the id is missing from the source or the view
      // cannot be cast to the given type.
      target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
      target.phone = finder.findRequiredViewAsType(source, R.id.phone, "field 'phone'", FormItemLayout.class);
      target.date = finder.findRequiredViewAsType(source, R.id.date, "field 'date'", FormItemLayout.class);
      target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", FormItemLayout.class);
      target.submit = finder.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call finds the target already cleared and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.back = null;
      target.phone = null;
      target.date = null;
      target.name = null;
      target.submit = null;

      // Dropping the target marks this unbinder as used, so a repeat call hits the check above.
      this.target = null;
    }
  }
}
