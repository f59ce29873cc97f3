/*
 * Attaches the four view fields of an IntentChoiceFragment to views in its inflated layout, and
 * later detaches them. bind returns an unbinder whose constructor looks up each view by id and
 * assigns it to the target. That unbinder's unbind method clears the same fields, so unbind must
 * follow bind and can run only once.
 */
package com.valnetia.findproperty.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.IndicatorView;
import com.valnetia.findproperty.widgets.SplashMenuView;

public class IntentChoiceFragment$$ViewBinder<T extends IntentChoiceFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new FragmentViewUnbinder<>(target, finder, source);
  }

  protected static class FragmentViewUnbinder<T extends IntentChoiceFragment> implements Unbinder {
    protected T target;

    @SuppressWarnings("unused")
    protected FragmentViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the id is absent or the view is not of the given class, so a layout
      // lacking any of these four views cannot be bound.
      target.sub_group = finder.findRequiredViewAsType(source, R.id.sub_group, "field 'sub_group'", SplashMenuView.class);
      target.sub_big_title = finder.findRequiredViewAsType(source, R.id.sub_big_title, "field 'sub_big_title'", TextView.class);
      target.img_tag = finder.findRequiredViewAsType(source, R.id.img_tag, "field 'img_tag'", ImageView.class);
      target.guide_iv = finder.findRequiredViewAsType(source, R.id.guide_iv, "field 'guide_iv'", IndicatorView.class);
    }

    @Override public void unbind() {
      // The target is set to null below, so a second call to unbind reaches this throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.sub_group = null;
      target.sub_big_title = null;
      target.img_tag = null;
      target.guide_iv = null;

      target = null;
    }
  }
}
