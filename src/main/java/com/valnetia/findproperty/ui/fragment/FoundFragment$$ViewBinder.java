/*
 * Fills FoundFragment's six view fields from the layout and attaches the publish button.
 * FoundBindings looks up each view by id, casting where the field's type needs it, and gives the
 * publish view a debouncing click listener that calls target.publishPost between instrumentation
 * enter and exit calls. unbind nulls the fields, removes that listener and clears the target, so a
 * second call throws IllegalStateException.
 */
package com.valnetia.findproperty.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.youth.banner.Banner;

public class FoundFragment$$ViewBinder<T extends FoundFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new FoundBindings<>(target, finder, source);
  }

  protected static class FoundBindings<T extends FoundFragment> implements Unbinder {
    protected T target;

    /**
     * Kept as a field so that unbind can detach the listener set on it.
     */
    private View publishView;

    protected FoundBindings(final T target, Finder finder, Object source) {
      this.target = target;

      target.image_banner = finder.findRequiredViewAsType(source, R.id.image_banner, "field 'image_banner'", Banner.class);
      target.tab_bar = finder.findRequiredViewAsType(source, R.id.tab_bar, "field 'tab_bar'", CommonTabLayout.class);
      target.view_pager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
      target.appbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
      // top_view is a plain View field, so it is looked up without a cast type.
      target.top_view = finder.findRequiredView(source, R.id.top_view, "field 'top_view'");
      target.home_search_ly = finder.findRequiredViewAsType(source, R.id.home_search_ly, "field 'home_search_ly'", TextView.class);
      publishView = finder.findRequiredView(source, R.id.publish, "method 'publishPost'");
      publishView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // The enter and exit calls bracket the publishPost call inside the click.
          NBSActionInstrumentation.onClickEventEnter(view, this);
          target.publishPost();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.image_banner = null;
      target.tab_bar = null;
      target.view_pager = null;
      target.appbar = null;
      target.top_view = null;
      target.home_search_ly = null;

      // Removing the listener drops the listener's reference to the target fragment.
      publishView.setOnClickListener(null);
      publishView = null;

      // With the target cleared, a repeated unbind fails the null check at the top.
      this.target = null;
    }
  }
}
