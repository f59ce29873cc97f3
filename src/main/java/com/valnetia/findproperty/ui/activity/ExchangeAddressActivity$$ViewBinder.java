/*
 * Binds the address activity's input layout and submit text view by their layout ids when bind is
 * called, and clears both fields again on unbind. The returned unbinder keeps the activity only
 * until unbind runs, and unbinding a second time throws.
 */
package com.valnetia.findproperty.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.RemarkEditTextLayout;

public class ExchangeAddressActivity$$ViewBinder<T extends ExchangeAddressActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ExchangeAddressActivity$$ViewBinder.ActivityUnbinder<>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends ExchangeAddressActivity> implements Unbinder {
    protected T target;

    protected ActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Both lookups are required, so a layout missing either id, or holding a view of another
      // type, fails here instead of leaving a null field.
      target.address_input = finder.findRequiredViewAsType(source, R.id.address_input, "field 'address_input'", RemarkEditTextLayout.class);
      target.submit = finder.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The target is nulled at the end of unbind, so this check is what makes a repeated unbind
      // throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.address_input = null;
      target.submit = null;

      this.target = null;
    }
  }
}
