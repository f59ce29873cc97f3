/*
 * Binds ten views of a ResouActivity by ID into its fields and clears them again when unbound.
 * bind builds an ActivityUnbinder whose constructor does every lookup. The returned unbinder holds
 * the activity until unbind sets each bound field and its own reference to null.
 */
package com.valnetia.findproperty.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;

public class ResouActivity$$ViewBinder<T extends ResouActivity> implements ViewBinder<T> {
  /**
   * Every lookup runs in the unbinder's constructor, so the activity's fields are set before bind
   * returns.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends ResouActivity> implements Unbinder {
    protected T activity;

    protected ActivityUnbinder(T activity, Finder finder, Object source) {
      this.activity = activity;

      // A required lookup throws if the layout has no view with this ID or the view is not of the
      // given type; the quoted field name is used in that error message.
      activity.tabLayout = finder.findRequiredViewAsType(source, R.id.tab_bar, "field 'tabLayout'", CommonTabLayout.class);
      activity.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
      activity.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
      activity.scope = finder.findRequiredViewAsType(source, R.id.scope, "field 'scope'", TextView.class);
      activity.view_pager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
      activity.scope_ly = finder.findRequiredViewAsType(source, R.id.scope_ly, "field 'scope_ly'", LinearLayout.class);
      activity.grid_layout = finder.findRequiredViewAsType(source, R.id.grid_layout, "field 'grid_layout'", LinearLayout.class);
      activity.close = finder.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
      activity.logo = finder.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
      activity.sub_title = finder.findRequiredViewAsType(source, R.id.sub_title, "field 'sub_title'", TextView.class);
    }

    @Override public void unbind() {
      T activity = this.activity;
      // A second unbind finds the reference already cleared and throws instead of silently doing
      // nothing.
      if (activity == null) throw new IllegalStateException("Bindings already cleared.");

      activity.tabLayout = null;
      activity.title = null;
      activity.time = null;
      activity.scope = null;
      activity.view_pager = null;
      activity.scope_ly = null;
      activity.grid_layout = null;
      activity.close = null;
      activity.logo = null;
      activity.sub_title = null;

      // Dropping the reference both releases the activity and marks this unbinder as used.
      this.activity = null;
    }
  }
}
