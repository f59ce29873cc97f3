/*
 * Connects ScanActivity's fields to its layout through ButterKnife. bind creates a
 * ScanActivityUnbinder, whose constructor looks up each view by its id and stores it in the
 * activity's field. unbind sets the same fields back to null and may run only once. No click
 * handler is wired here; ScanActivity sets its own listeners in init.
 */
package com.valnetia.findproperty.ui.activity;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;

/**
 * Binds ScanActivity's seven views, all required.
 */
public class ScanActivity$$ViewBinder<T extends ScanActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ScanActivityUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target until unbind, so that a second unbind can be detected.
   */
  protected static class ScanActivityUnbinder<T extends ScanActivity> implements Unbinder {
    protected T target;

    /**
     * The views are looked up at once, so the fields are filled before bind returns.
     */
    protected ScanActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A view that is missing or of another type fails here, and the quoted text names the field
      // in ButterKnife's error message.
      target.top_bar = finder.findRequiredViewAsType(source, R.id.top_bar, "field 'top_bar'", LinearLayout.class);
      target.scan_preview = finder.findRequiredViewAsType(source, R.id.scan_preview, "field 'scan_preview'", FrameLayout.class);
      target.scan_back = finder.findRequiredViewAsType(source, R.id.scan_back, "field 'scan_back'", TextView.class);
      target.scan_result_ly = finder.findRequiredViewAsType(source, R.id.scan_result_ly, "field 'scan_result_ly'", LinearLayout.class);
      target.scan_result = finder.findRequiredViewAsType(source, R.id.scan_result, "field 'scan_result'", TextView.class);
      target.scan_copy = finder.findRequiredViewAsType(source, R.id.scan_copy, "field 'scan_copy'", TextView.class);
      target.scan_again = finder.findRequiredViewAsType(source, R.id.scan_again, "field 'scan_again'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.top_bar = null;
      target.scan_preview = null;
      target.scan_back = null;
      target.scan_result_ly = null;
      target.scan_result = null;
      target.scan_copy = null;
      target.scan_again = null;

      // Clearing the target is what makes a later unbind fail.
      this.target = null;
    }
  }
}
