/*
 * Binds the agreement screen's web view into the activity and clears it again. bind returns a
 * BindingUnbinder whose constructor finds the required view and assigns the field. unbind nulls
 * both the field and its own target.
 */
package com.valnetia.findproperty.ui.activity;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;

public class UserAgreementActivity$$ViewBinder<T extends UserAgreementActivity>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder paramFinder, T paramT, Object paramObject)
  {
    return new BindingUnbinder<>(paramT, paramFinder, paramObject);
  }

  protected static class BindingUnbinder<T extends UserAgreementActivity>
    implements Unbinder {

    protected T target;

    protected BindingUnbinder(T target, Finder finder, Object object) {
      this.target = target;
      // The lookup requires the view to exist, so a layout lacking this id fails here.
      target.user_webview = finder.findRequiredViewAsType(object, R.id.user_webview, "field 'user_webview'", WebView.class);

    }

    @Override
    public void unbind() {
      // A cleared target marks a finished unbind, so a second call throws instead of silently
      // passing.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      target.user_webview = null;

      target = null;
    }
  }
}
