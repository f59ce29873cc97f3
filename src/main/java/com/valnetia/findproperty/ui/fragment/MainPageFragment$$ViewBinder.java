/*
 * Connects a MainPageFragment to its inflated layout through Butter Knife. bind passes the finder,
 * the fragment and the view source to MainPageFragmentUnbinder, whose constructor looks up every
 * required view by resource id, stores it in the fragment's fields, and attaches debounced click
 * listeners that forward to the fragment's handler methods. The unbinder keeps its own reference
 * to each view that received a listener, because unbind needs those views to detach the listeners
 * after it has nulled the fragment's fields. Every click handler runs between an instrumentation
 * enter call and an exit call. unbind may run only once per binding, and a second call throws.
 */
package com.valnetia.findproperty.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.CircleImageView;
import com.valnetia.findproperty.widgets.CustomHeader;
import com.valnetia.findproperty.widgets.HorizontalIndiView;
import com.valnetia.findproperty.widgets.MainTopMenuItem;
import com.valnetia.findproperty.widgets.MyGridView;
import com.valnetia.findproperty.widgets.MyHorizontalScrollView;
import com.valnetia.findproperty.widgets.MySmartRefreshLayout;
import com.valnetia.findproperty.widgets.VerticalBannerView.VerticalBannerView;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.zhouwei.mzbanner.MZBannerView;

public class MainPageFragment$$ViewBinder<T extends MainPageFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen eagerly in the constructor, so a missing id or a wrong view type fails
    // during bind, not at first use of the field.
    return new MainPageFragmentUnbinder<>(target, finder, source);
  }

  /**
   * target stays set from construction until unbind, and a null target is the marker that the
   * bindings have already been cleared.
   */
  protected static class MainPageFragmentUnbinder<T extends MainPageFragment> implements Unbinder {
    protected T target;

    /**
     * The views that carry a listener are kept here, apart from the fragment's fields, because
     * listener-only views such as the two own tags, the three list tags and the city selector have
     * no fragment field that unbind could reach them through.
     */
    private View topBarView;

    private View ownOptionView;

    private View staffView;

    private View ownF1TagView;

    private View ownF2TagView;

    private View listNewTagView;

    private View listSecondTagView;

    private View listRentTagView;

    private View selectCityView;

    /**
     * target is final because every anonymous listener below captures this parameter directly
     * rather than reading this.target, so each listener keeps the fragment reachable until unbind
     * detaches it.
     */
    protected MainPageFragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws IllegalStateException, quoting the description string, when
      // the id is absent from source or the view is of another type, so the layout must contain
      // every id used in this constructor.
      target.appbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
      View view;
      // top_bar is both a field and a click target: the view is looked up once, cast for the
      // field, and the same instance is remembered in topBarView so that unbind can remove its
      // listener.
      view = finder.findRequiredView(source, R.id.top_bar, "field 'top_bar' and method 'openSearchPage'");
      target.top_bar = (LinearLayout) finder.castView(view, R.id.top_bar, "field 'top_bar'");
      topBarView = view;
      // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables
      // it on the next main-thread post. A second click in the same frame, even on another bound
      // view, is dropped, so openSearchPage does not run twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.openSearchPage();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scroll_view_home_fragment, "field 'scrollView'", NestedScrollView.class);
      target.sea_banner = finder.findRequiredViewAsType(source, R.id.sea_banner, "field 'sea_banner'", VerticalBannerView.class);
      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", MySmartRefreshLayout.class);
      target.header = finder.findRequiredViewAsType(source, R.id.header, "field 'header'", TwoLevelHeader.class);
      target.customHeader = finder.findRequiredViewAsType(source, R.id.classics, "field 'customHeader'", CustomHeader.class);
      // openCamera and openLocation are bound as plain View with no cast, so the layout may use
      // any view type for these two ids.
      target.openCamera = finder.findRequiredView(source, R.id.open_camera, "field 'openCamera'");
      target.openLocation = finder.findRequiredView(source, R.id.open_location, "field 'openLocation'");
      target.menu_layout = finder.findRequiredViewAsType(source, R.id.menu_layout, "field 'menu_layout'", LinearLayout.class);
      target.menu_content = finder.findRequiredViewAsType(source, R.id.menu_content, "field 'menu_content'", LinearLayout.class);
      target.horizontal_ind = finder.findRequiredViewAsType(source, R.id.horizontal_ind, "field 'horizontal_ind'", HorizontalIndiView.class);
      target.mHorizontalscroll = finder.findRequiredViewAsType(source, R.id.horizontalscroll, "field 'mHorizontalscroll'", MyHorizontalScrollView.class);
      target.fczx_banner = finder.findRequiredViewAsType(source, R.id.fczx_banner, "field 'fczx_banner'", VerticalBannerView.class);
      target.float_line = finder.findRequiredView(source, R.id.float_line, "field 'float_line'");
      target.vPager = finder.findRequiredViewAsType(source, R.id.own_vpager, "field 'vPager'", ViewPager.class);
      // own_option follows the same pattern as top_bar: one lookup serves the TextView field, the
      // ownOptionView reference and the onOwnOptionClick listener.
      view = finder.findRequiredView(source, R.id.own_option, "field 'own_option' and method 'onOwnOptionClick'");
      target.own_option = (TextView) finder.castView(view, R.id.own_option, "field 'own_option'");
      ownOptionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onOwnOptionClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      target.gl_banner_up_button = finder.findRequiredViewAsType(source, R.id.gl_banner_up_button, "field 'gl_banner_up_button'", MyGridView.class);
      target.list_float_line = finder.findRequiredView(source, R.id.list_float_line, "field 'list_float_line'");
      target.view_pager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
      // staff_ly is cast to LinearLayout for the field, and its listener calls onStaffClick
      // without passing the clicked view.
      view = finder.findRequiredView(source, R.id.staff_ly, "field 'staff_ly' and method 'onStaffClick'");
      target.staff_ly = (LinearLayout) finder.castView(view, R.id.staff_ly, "field 'staff_ly'");
      staffView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onStaffClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      target.staff_img = finder.findRequiredViewAsType(source, R.id.staff_img, "field 'staff_img'", CircleImageView.class);
      target.staff_name = finder.findRequiredViewAsType(source, R.id.staff_name, "field 'staff_name'", TextView.class);
      target.staff_store = finder.findRequiredViewAsType(source, R.id.staff_store, "field 'staff_store'", TextView.class);
      target.option_ly = finder.findRequiredViewAsType(source, R.id.option_ly, "field 'option_ly'", LinearLayout.class);
      target.ad_tabs = finder.findRequiredViewAsType(source, R.id.ad_tabs, "field 'ad_tabs'", CommonTabLayout.class);
      target.elc_ly = finder.findRequiredViewAsType(source, R.id.elc_ly, "field 'elc_ly'", FrameLayout.class);
      target.elc_look = finder.findRequiredViewAsType(source, R.id.elc_look, "field 'elc_look'", TextView.class);
      target.mz_banner_view = finder.findRequiredViewAsType(source, R.id.mz_banner_view, "field 'mz_banner_view'", MZBannerView.class);
      target.ll_tjjx = finder.findRequiredViewAsType(source, R.id.ll_tjjx, "field 'll_tjjx'", LinearLayout.class);
      target.fm_tab5 = finder.findRequiredViewAsType(source, R.id.fm_tab5, "field 'fm_tab5'", FrameLayout.class);
      // own_f1_tag and own_f2_tag get listeners but no field of their own here. Both call
      // onOwnTagClick with the clicked view, so the handler tells them apart only by that View
      // argument. The same two views are looked up again below to fill own_tags.
      view = finder.findRequiredView(source, R.id.own_f1_tag, "method 'onOwnTagClick'");
      ownF1TagView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onOwnTagClick(p0);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.own_f2_tag, "method 'onOwnTagClick'");
      ownF2TagView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onOwnTagClick(p0);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // list_new_tag, list_second_tag and list_rent_tag all route to onListTagClick with the
      // clicked view as p0. The handler therefore has to compare p0 against the views it knows,
      // for example the entries of list_tags.
      view = finder.findRequiredView(source, R.id.list_new_tag, "method 'onListTagClick'");
      listNewTagView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onListTagClick(p0);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.list_second_tag, "method 'onListTagClick'");
      listSecondTagView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onListTagClick(p0);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.list_rent_tag, "method 'onListTagClick'");
      listRentTagView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onListTagClick(p0);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // tv_select_city is listener-only, and openCityExchange receives no view argument.
      view = finder.findRequiredView(source, R.id.tv_select_city, "method 'openCityExchange'");
      selectCityView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.openCityExchange();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // topMenuItems holds big_menu1 to big_menu4 at indices 0 to 3. The cast to MainTopMenuItem
      // is made here, so a view of another type fails with ClassCastException rather than with the
      // descriptive message.
      target.topMenuItems = Utils.arrayOf(
          (MainTopMenuItem) finder.findRequiredView(source, R.id.big_menu1, "field 'topMenuItems'"), 
          (MainTopMenuItem) finder.findRequiredView(source, R.id.big_menu2, "field 'topMenuItems'"), 
          (MainTopMenuItem) finder.findRequiredView(source, R.id.big_menu3, "field 'topMenuItems'"), 
          (MainTopMenuItem) finder.findRequiredView(source, R.id.big_menu4, "field 'topMenuItems'"));
      // own_tags[0] is own_f1_tag and own_tags[1] is own_f2_tag. These are the same instances that
      // carry the onOwnTagClick listeners, so an identity check between p0 and these entries
      // works.
      target.own_tags = Utils.arrayOf(
          (ImageView) finder.findRequiredView(source, R.id.own_f1_tag, "field 'own_tags'"), 
          (ImageView) finder.findRequiredView(source, R.id.own_f2_tag, "field 'own_tags'"));
      // The order in list_tags is second, new, rent, which differs from the order in which the
      // listeners were attached. Any code that indexes list_tags must follow this array order: for
      // example, index 0 is list_second_tag and index 1 is list_new_tag.
      target.list_tags = Utils.arrayOf(
          finder.findRequiredView(source, R.id.list_second_tag, "field 'list_tags'"), 
          finder.findRequiredView(source, R.id.list_new_tag, "field 'list_tags'"), 
          finder.findRequiredView(source, R.id.list_rent_tag, "field 'list_tags'"));
      // adImageViews holds ad_img_1 to ad_img_3 at indices 0 to 2, each cast to ImageView.
      target.adImageViews = Utils.arrayOf(
          (ImageView) finder.findRequiredView(source, R.id.ad_img_1, "field 'adImageViews'"), 
          (ImageView) finder.findRequiredView(source, R.id.ad_img_2, "field 'adImageViews'"), 
          (ImageView) finder.findRequiredView(source, R.id.ad_img_3, "field 'adImageViews'"));
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here, because the first call sets target to null as its final step.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling every view field, the arrays included, means the fragment no longer holds any view
      // of the layout once unbind returns.
      target.appbar = null;
      target.top_bar = null;
      target.scrollView = null;
      target.sea_banner = null;
      target.refreshLayout = null;
      target.header = null;
      target.customHeader = null;
      target.openCamera = null;
      target.openLocation = null;
      target.menu_layout = null;
      target.menu_content = null;
      target.horizontal_ind = null;
      target.mHorizontalscroll = null;
      target.fczx_banner = null;
      target.float_line = null;
      target.vPager = null;
      target.own_option = null;
      target.gl_banner_up_button = null;
      target.list_float_line = null;
      target.view_pager = null;
      target.staff_ly = null;
      target.staff_img = null;
      target.staff_name = null;
      target.staff_store = null;
      target.option_ly = null;
      target.ad_tabs = null;
      target.elc_ly = null;
      target.elc_look = null;
      target.mz_banner_view = null;
      target.ll_tjjx = null;
      target.fm_tab5 = null;
      target.topMenuItems = null;
      target.own_tags = null;
      target.list_tags = null;
      target.adImageViews = null;

      // Each listener is removed before its view reference is dropped, so the views stop holding
      // the captured fragment and the unbinder stops holding the views.
      topBarView.setOnClickListener(null);
      topBarView = null;
      ownOptionView.setOnClickListener(null);
      ownOptionView = null;
      staffView.setOnClickListener(null);
      staffView = null;
      ownF1TagView.setOnClickListener(null);
      ownF1TagView = null;
      ownF2TagView.setOnClickListener(null);
      ownF2TagView = null;
      listNewTagView.setOnClickListener(null);
      listNewTagView = null;
      listSecondTagView.setOnClickListener(null);
      listSecondTagView = null;
      listRentTagView.setOnClickListener(null);
      listRentTagView = null;
      selectCityView.setOnClickListener(null);
      selectCityView = null;

      // Cleared last, which puts the binding into the state that the guard at the top of unbind
      // checks for.
      this.target = null;
    }
  }
}
