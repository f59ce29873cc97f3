/*
 * Connects OwnerCenterActivity's five annotated view fields to its layout. bind hands the work to
 * a nested unbinder: its constructor looks up each view by id and casts it to the declared type,
 * and its unbind later nulls those same fields. The unbinder holds the target between the two
 * calls, so unbind can succeed only once.
 */
package com.valnetia.findproperty.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;

public class OwnerCenterActivity$$ViewBinder<T extends com.valnetia.findproperty.ui.activity.OwnerCenterActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewBinderUnbinder<>(target, finder, source);
  }

  protected static class ViewBinderUnbinder<T extends com.valnetia.findproperty.ui.activity.OwnerCenterActivity> implements Unbinder {
    protected T target;

    protected ViewBinderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the id is missing or the view has another type, and the quoted field
      // name appears in that error.
      target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
      target.publish_source = finder.findRequiredViewAsType(source, R.id.publish_source, "field 'publish_source'", TextView.class);
      target.tab_bar = finder.findRequiredViewAsType(source, R.id.tab_bar, "field 'tab_bar'", CommonTabLayout.class);
      target.view_pager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
      target.base_layout = finder.findRequiredViewAsType(source, R.id.base_layout, "field 'base_layout'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.back = null;
      target.publish_source = null;
      target.tab_bar = null;
      target.view_pager = null;
      target.base_layout = null;

      this.target = null;
    }
  }
}
