/*
 * Binds the license page's image and number views onto the activity and clears them again. bind
 * creates an unbinder whose constructor looks up both views by id in source, and unbind nulls
 * them; unbind works once per bind.
 */
package com.valnetia.findproperty.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;

public class LicenseShowActivity$$ViewBinder<T extends LicenseShowActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new LicenseShowViewUnbinder<>(target, finder, source);
  }

  protected static class LicenseShowViewUnbinder<T extends LicenseShowActivity> implements Unbinder {
    protected T target;

    protected LicenseShowViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is missing or the view has the wrong type, and
      // the quoted field name appears in that error.
      target.img = finder.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
      target.code = finder.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.img = null;
      target.code = null;

      this.target = null;
    }
  }
}
