/*
 * Butter Knife binder that looks up four views in the source by id and assigns them to the
 * activity's fields. Each lookup is required, so a missing id fails the bind. unbind nulls the
 * same fields and the held target, and a second call throws.
 */
package com.valnetia.findproperty.ui.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.SmoothCheckBox;

public class CancellationAccountActivity$$ViewBinder<T extends CancellationAccountActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder does every view lookup in its constructor, so the fields are already set when
    // bind returns.
    return new ViewHolderUnbinder<>(target, finder, source);
  }

  protected static class ViewHolderUnbinder<T extends CancellationAccountActivity> implements Unbinder {
    protected T target;

    protected ViewHolderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.smoothCheckBox = finder.findRequiredViewAsType(source, R.id.cb, "field 'smoothCheckBox'", SmoothCheckBox.class);
      target.submit = finder.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
      target.cb_layout = finder.findRequiredViewAsType(source, R.id.cb_layout, "field 'cb_layout'", LinearLayout.class);
      target.success_layout = finder.findRequiredViewAsType(source, R.id.success_layout, "field 'success_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so calling it twice throws instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.smoothCheckBox = null;
      target.submit = null;
      target.cb_layout = null;
      target.success_layout = null;

      this.target = null;
    }
  }
}
