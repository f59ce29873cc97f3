/*
 * Binds four views of FoundSearchActivity by resource id and type in the unbinder's constructor:
 * the hot-search container, the button, the top bar and the search field. unbind nulls all four
 * and drops the target, so a second unbind throws. A missing id or a view of the wrong type makes
 * binding fail at findRequiredViewAsType.
 */
package com.valnetia.findproperty.ui.activity;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;

public class FoundSearchActivity$$ViewBinder<T extends FoundSearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new FoundSearchActivityUnbinder<>(target, finder, source);
  }

  protected static class FoundSearchActivityUnbinder<T extends FoundSearchActivity> implements Unbinder {
    protected T target;

    protected FoundSearchActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The "field '…'" strings name the field in the error raised when a view is missing or has
      // the wrong type.
      target.hot_layout = finder.findRequiredViewAsType(source, R.id.hot_layout, "field 'hot_layout'", LinearLayout.class);
      target.search_btn = finder.findRequiredViewAsType(source, R.id.search_btn, "field 'search_btn'", TextView.class);
      target.top_bar = finder.findRequiredViewAsType(source, R.id.top_bar, "field 'top_bar'", LinearLayout.class);
      target.hot_search = finder.findRequiredViewAsType(source, R.id.hot_search, "field 'hot_search'", EditText.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.hot_layout = null;
      target.search_btn = null;
      target.top_bar = null;
      target.hot_search = null;

      this.target = null;
    }
  }
}
