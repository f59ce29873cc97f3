/*
 * Binds the tab bar view and the two tab title strings onto the appointments activity. bind gets
 * Resources from the context of source, and the unbinder's constructor then fills tab_bar, tab_1
 * and tab_2. unbind clears only tab_bar and leaves the strings in place; a second unbind throws.
 */
package com.valnetia.findproperty.ui.activity;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;

public class LookAboutAcitivity$$ViewBinder<T extends LookAboutAcitivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Resources are fetched once here so the constructor can read both strings from them.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    return new LookAboutViewUnbinder<>(target, finder, source, res);
  }

  protected static class LookAboutViewUnbinder<T extends LookAboutAcitivity> implements Unbinder {
    protected T target;

    protected LookAboutViewUnbinder(T target, Finder finder, Object source, Resources res) {
      this.target = target;

      target.tab_bar = finder.findRequiredViewAsType(source, R.id.tab_bar, "field 'tab_bar'", CommonTabLayout.class);
      target.tab_1 = res.getString(R.string.mine_menu_15);
      target.tab_2 = res.getString(R.string.look_history);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tab_bar = null;

      this.target = null;
    }
  }
}
