/*
 * Binds the activity's view fields to views found in the source by resource id, and unbinds them
 * later. The constructor fills each field through Butter Knife's Finder. unbind() nulls those same
 * fields and drops the target reference, so it can run only once per binding.
 */
package com.valnetia.findproperty.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.SearchMenuView;

public class HomeLocationExchangeActivity$$ViewBinder<T extends HomeLocationExchangeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call builds a new ViewBinding; the returned Unbinder is the only handle for clearing
    // these fields later.
    return new ViewBinding<>(target, finder, source);
  }

  protected static class ViewBinding<T extends HomeLocationExchangeActivity> implements Unbinder {
    protected T target;

    protected ViewBinding(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required, so a layout that lacks one of these ids fails here at bind time
      // instead of leaving a null field; the quoted string only names the field in that error.
      target.parent = finder.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
      target.defLocation = finder.findRequiredViewAsType(source, R.id.def_location, "field 'defLocation'", TextView.class);
      target.shanghaiLocation = finder.findRequiredViewAsType(source, R.id.shanghai_location, "field 'shanghaiLocation'", TextView.class);
      target.hotScope = finder.findRequiredViewAsType(source, R.id.hot_scope, "field 'hotScope'", SearchMenuView.class);
      target.close = finder.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
      target.scopesLayout = finder.findRequiredViewAsType(source, R.id.scopes_ly, "field 'scopesLayout'", LinearLayout.class);
      target.recent_title_ly = finder.findRequiredViewAsType(source, R.id.recent_title_ly, "field 'recent_title_ly'", LinearLayout.class);
      target.recent_content_ly = finder.findRequiredViewAsType(source, R.id.recent_content_ly, "field 'recent_content_ly'", LinearLayout.class);
      // The ids are gathered in this order, so recents[0..2] match recent_1..recent_3, and the
      // activity indexes them by position.
      target.recents = Utils.arrayOf(
          (TextView) finder.findRequiredView(source, R.id.recent_1, "field 'recents'"), 
          (TextView) finder.findRequiredView(source, R.id.recent_2, "field 'recents'"), 
          (TextView) finder.findRequiredView(source, R.id.recent_3, "field 'recents'"));
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here because the first call already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.parent = null;
      target.defLocation = null;
      target.shanghaiLocation = null;
      target.hotScope = null;
      target.close = null;
      target.scopesLayout = null;
      target.recent_title_ly = null;
      target.recent_content_ly = null;
      target.recents = null;

      this.target = null;
    }
  }
}
