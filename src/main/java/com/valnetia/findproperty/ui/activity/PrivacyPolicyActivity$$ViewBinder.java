/*
 * Binds the activity's web view into its user_webview field and clears that field again on unbind.
 * bind creates an InnerUnbinder whose constructor finds the view in source and assigns it. Its
 * unbind nulls the field and drops the target, so a repeated call throws.
 */
package com.valnetia.findproperty.ui.activity;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;

public class PrivacyPolicyActivity$$ViewBinder<T extends PrivacyPolicyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PrivacyPolicyActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Lookup fails with an exception naming this field if the layout lacks the view or holds
      // another type.
      target.user_webview = finder.findRequiredViewAsType(source, R.id.user_webview, "field 'user_webview'", WebView.class);
    }

    @Override
    public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.user_webview = null;

      target = null;
    }
  }
}
