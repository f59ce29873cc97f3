/*
 * Binds FoundActivity's one CustomViewPager field from R.id.view_pager when bind is called, and
 * clears it in unbind. The unbinder keeps the target until unbind, after which a second unbind
 * throws IllegalStateException.
 */
package com.valnetia.findproperty.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.CustomViewPager;

public class FoundActivity$$ViewBinder<T extends FoundActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new FoundActivityUnbinder<>(target, finder, source);
  }

  protected static class FoundActivityUnbinder<T extends FoundActivity> implements Unbinder {
    protected T target;

    protected FoundActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Binding fails here if the layout lacks view_pager or that view is not a CustomViewPager.
      target.view_pager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", CustomViewPager.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.view_pager = null;

      this.target = null;
    }
  }
}
