/*
 * Wires HomeFragment's view fields to the views of its inflated layout, and later detaches them.
 * bind returns a FragmentUnbinder. Its constructor looks up each required view by id in the given
 * source through the Finder, casts it to the field's type and stores it on the fragment. It also
 * attaches a debounced click listener to the exchange_scope view that calls changeArea. unbind
 * reverses all of this: it nulls every field, removes that click listener and drops the fragment
 * reference, so it can succeed only once per bind.
 */
package com.valnetia.findproperty.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.CustomHeader;
import com.valnetia.findproperty.widgets.GifView;
import com.valnetia.findproperty.widgets.HomeTopMenuItem;
import com.valnetia.findproperty.widgets.LayoutBanner;
import com.valnetia.findproperty.widgets.MySmartRefreshLayout;
import com.valnetia.findproperty.widgets.StableIndicatorView;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.youth.banner.Banner;

/**
 * T is bounded to HomeFragment so the binder can assign that fragment's package-private view
 * fields directly; this only compiles because both classes share a package.
 */
public class HomeFragment$$ViewBinder<T extends com.valnetia.findproperty.ui.fragment.HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call builds a fresh unbinder, and all lookups and the listener registration happen
    // inside its constructor, so binding is complete when this returns.
    return new com.valnetia.findproperty.ui.fragment.HomeFragment$$ViewBinder.FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends com.valnetia.findproperty.ui.fragment.HomeFragment> implements Unbinder {
    /**
     * Held from binding until unbind; a null value here is what marks the bindings as already
     * cleared.
     */
    protected T fragment;

    /**
     * Kept apart from the fragment's exchange_scope field so unbind can still remove the click
     * listener after that field has been nulled.
     */
    private View exchangeScopeView;

    /**
     * Every id below must exist in source with a compatible view class, because the findRequired
     * lookups throw when a view is absent or cannot be cast, so binding fails as a whole rather
     * than leaving a field null.
     */
    protected FragmentUnbinder(T fragment, Finder finder, Object source) {
      this.fragment = fragment;
      fragment.appbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
      fragment.top_bar = finder.findRequiredViewAsType(source, R.id.top_bar, "field 'top_bar'", LinearLayout.class);
      fragment.home_search_ly = finder.findRequiredViewAsType(source, R.id.home_search_ly, "field 'home_search_ly'", TextView.class);
      fragment.tv_select_city = finder.findRequiredViewAsType(source, R.id.tv_select_city, "field 'tv_select_city'", TextView.class);
      fragment.top_menu1 = finder.findRequiredViewAsType(source, R.id.top_menu1, "field 'top_menu1'", HomeTopMenuItem.class);
      fragment.top_menu2 = finder.findRequiredViewAsType(source, R.id.top_menu2, "field 'top_menu2'", HomeTopMenuItem.class);
      fragment.top_menu3 = finder.findRequiredViewAsType(source, R.id.top_menu3, "field 'top_menu3'", HomeTopMenuItem.class);
      fragment.top_menu4 = finder.findRequiredViewAsType(source, R.id.top_menu4, "field 'top_menu4'", HomeTopMenuItem.class);
      fragment.content_menu_viewpager = finder.findRequiredViewAsType(source, R.id.content_menu_viewpager, "field 'content_menu_viewpager'", ViewPager.class);
      fragment.guide_iv = finder.findRequiredViewAsType(source, R.id.guide_iv, "field 'guide_iv'", StableIndicatorView.class);
      fragment.menu_layout = finder.findRequiredViewAsType(source, R.id.menu_layout, "field 'menu_layout'", FrameLayout.class);
      fragment.adv_img = finder.findRequiredViewAsType(source, R.id.adv_img, "field 'adv_img'", ImageView.class);
      fragment.scope_title = finder.findRequiredViewAsType(source, R.id.scope_title, "field 'scope_title'", TextView.class);
      fragment.voice_play = finder.findRequiredViewAsType(source, R.id.voice_play, "field 'voice_play'", GifView.class);
      // exchange_scope is fetched as a plain View first because the same view both fills a field
      // and receives the click handler; the description names both uses for the error message.
      View view = finder.findRequiredView(source, R.id.exchange_scope, "field 'exchange_scope' and method 'changeArea'");
      fragment.exchange_scope = finder.castView(view, R.id.exchange_scope, "field 'exchange_scope'");
      exchangeScopeView = view;
      // DebouncingOnClickListener suppresses further clicks that arrive before the first one has
      // been handled, so a quick double tap runs changeArea once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // changeArea runs between the instrumentation enter and exit calls, so any extra work
          // done on this click belongs between them as well.
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          fragment.changeArea();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      fragment.scope_avg_price = finder.findRequiredViewAsType(source, R.id.scope_avg_price, "field 'scope_avg_price'", TextView.class);
      fragment.scope_percent = finder.findRequiredViewAsType(source, R.id.scope_percent, "field 'scope_percent'", TextView.class);
      fragment.image_banner = finder.findRequiredViewAsType(source, R.id.image_banner, "field 'image_banner'", Banner.class);
      fragment.fast_opt_banner = finder.findRequiredViewAsType(source, R.id.fast_opt_banner, "field 'fast_opt_banner'", LayoutBanner.class);
      fragment.baike_layout = finder.findRequiredViewAsType(source, R.id.baike_layout, "field 'baike_layout'", LinearLayout.class);
      fragment.baike_container = finder.findRequiredViewAsType(source, R.id.baike_container, "field 'baike_container'", LinearLayout.class);
      fragment.baike_title = finder.findRequiredViewAsType(source, R.id.baike_title, "field 'baike_title'", TextView.class);
      fragment.more_biake = finder.findRequiredViewAsType(source, R.id.more_biake, "field 'more_biake'", TextView.class);
      fragment.tab_bar = finder.findRequiredViewAsType(source, R.id.tab_bar, "field 'tab_bar'", CommonTabLayout.class);
      fragment.view_pager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
      fragment.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", MySmartRefreshLayout.class);
      // openCamera and openLocation are declared as plain View, so these lookups do no cast.
      fragment.openCamera = finder.findRequiredView(source, R.id.open_camera, "field 'openCamera'");
      fragment.openLocation = finder.findRequiredView(source, R.id.open_location, "field 'openLocation'");
      fragment.header = finder.findRequiredViewAsType(source, R.id.header, "field 'header'", TwoLevelHeader.class);
      // The field customHeader is bound to R.id.classics, not to an id matching its own name.
      fragment.customHeader = finder.findRequiredViewAsType(source, R.id.classics, "field 'customHeader'", CustomHeader.class);
    }

    @Override
    public void unbind() {
      T fragment = this.fragment;
      // A second call finds the fragment reference already null and throws instead of touching the
      // fields again.
      if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
      fragment.appbar = null;
      fragment.top_bar = null;
      fragment.home_search_ly = null;
      fragment.tv_select_city = null;
      fragment.top_menu1 = null;
      fragment.top_menu2 = null;
      fragment.top_menu3 = null;
      fragment.top_menu4 = null;
      fragment.content_menu_viewpager = null;
      fragment.guide_iv = null;
      fragment.menu_layout = null;
      fragment.adv_img = null;
      fragment.scope_title = null;
      fragment.voice_play = null;
      fragment.exchange_scope = null;
      fragment.scope_avg_price = null;
      fragment.scope_percent = null;
      fragment.image_banner = null;
      fragment.fast_opt_banner = null;
      fragment.baike_layout = null;
      fragment.baike_container = null;
      fragment.baike_title = null;
      fragment.more_biake = null;
      fragment.tab_bar = null;
      fragment.view_pager = null;
      fragment.refreshLayout = null;
      fragment.openCamera = null;
      fragment.openLocation = null;
      fragment.header = null;
      fragment.customHeader = null;

      // Uses the saved view because fragment.exchange_scope was nulled above; removing the
      // listener releases the anonymous class that refers to the fragment.
      exchangeScopeView.setOnClickListener(null);
      exchangeScopeView = null;

      // Cleared last, which is what makes any later unbind throw.
      this.fragment = null;
    }
  }
}
