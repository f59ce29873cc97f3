/*
 * Wires Home2Fragment's view fields and click callbacks to the views of a layout source through
 * ButterKnife, and undoes that wiring later. bind only creates a FragmentUnbinder, whose
 * constructor does every lookup at once, so the fragment's fields are set as soon as bind returns.
 * The unbinder keeps each view it attached a click listener to, because unbind must detach those
 * listeners, while plain view fields are simply nulled on the fragment. Calls must come in the
 * order bind, then unbind, and unbind succeeds once per binding.
 */
package com.valnetia.findproperty.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.CustomTabView;
import com.valnetia.findproperty.widgets.FlowTag;
import com.valnetia.findproperty.widgets.ObservableScrollView;
import com.valnetia.findproperty.widgets.VerticalBannerView.VerticalBannerView;
import com.cunoraz.gifview.library.GifView;

/**
 * ButterKnife calls this for a Home2Fragment or a subclass of it; the type bound lets the unbinder
 * set the fragment's fields and call its click methods directly.
 */
public class Home2Fragment$$ViewBinder<T extends Home2Fragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All work happens in the constructor; the returned Unbinder is the caller's only handle for
    // releasing the views, so it must be kept until the fragment's view is torn down.
    return new FragmentUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clicked views for the lifetime of one binding; being protected,
   * static and non-final, it can be extended by a subclass binder.
   */
  protected static class FragmentUnbinder<T extends Home2Fragment> implements Unbinder {
    /**
     * unbind sets this to null, and that null is also the marker it checks to reject a second
     * unbind.
     */
    protected T target;

    /**
     * Each view that receives a click listener is kept in one of these fields only so unbind can
     * remove the listener; where a fragment field exists too, both point at the same view object.
     */
    private View topSearchLayoutView;

    private View searchTextViewClick;

    private View defButton1View;

    private View defButton3View;

    private View scanButtonView;

    private View identityButtonView;

    private View addDeputeView;

    private View changeAreaView;

    protected FragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup throws an exception naming the quoted field if the id is absent or
      // the view is not of the given class, so removing or retyping any of these ids in the layout
      // stops binding instead of leaving a null field.
      target.chartPager = finder.findRequiredViewAsType(source, R.id.chart_pager, "field 'chartPager'", ViewPager.class);
      target.homeExchangeChart = finder.findRequiredViewAsType(source, R.id.home_exchange_chart, "field 'homeExchangeChart'", ImageView.class);
      target.chartTitle = finder.findRequiredViewAsType(source, R.id.chart_title, "field 'chartTitle'", TextView.class);
      target.homeNum1 = finder.findRequiredViewAsType(source, R.id.home_num1, "field 'homeNum1'", TextView.class);
      target.homeNum2 = finder.findRequiredViewAsType(source, R.id.home_num2, "field 'homeNum2'", TextView.class);
      target.homeScopeName = finder.findRequiredViewAsType(source, R.id.home_scope_name, "field 'homeScopeName'", TextView.class);
      target.homeVoiceBtn = finder.findRequiredViewAsType(source, R.id.home_voice_btn, "field 'homeVoiceBtn'", GifView.class);
      target.homeProcess = finder.findRequiredViewAsType(source, R.id.home_process, "field 'homeProcess'", ImageView.class);
      target.unitText = finder.findRequiredViewAsType(source, R.id.unit_text, "field 'unitText'", TextView.class);
      target.topToolLayout = finder.findRequiredViewAsType(source, R.id.home_top_tool_ly, "field 'topToolLayout'", RelativeLayout.class);
      target.homeTopIntentTab = finder.findRequiredViewAsType(source, R.id.home_top_intent_tab, "field 'homeTopIntentTab'", LinearLayout.class);
      // A view that is both a field and a click target is found untyped and then cast, so one
      // lookup serves the field, the listener and the unbind bookkeeping; the description names
      // both uses for the error message.
      View view = finder.findRequiredView(source, R.id.home_top_search_ly, "field 'topSearchLayout' and method 'openSearch'");
      target.topSearchLayout = finder.castView(view, R.id.home_top_search_ly, "field 'topSearchLayout'");
      topSearchLayoutView = view;
      // DebouncingOnClickListener ignores a second click that arrives before the first one's reset
      // has run, so a quick double tap calls openSearch once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // target here is the final constructor parameter captured by the listener, not the
          // field, so clicks still reach the fragment until unbind removes the listener itself.
          target.openSearch();
        }
      });
      target.contentScrollView = finder.findRequiredViewAsType(source, R.id.content_scroll_view, "field 'contentScrollView'", ObservableScrollView.class);
      // Both search views route to openSearch; the local variable view is reused for every lookup,
      // so its value has to be copied into the matching field before the next lookup overwrites
      // it.
      view = finder.findRequiredView(source, R.id.home_search_ly, "field 'searchTextView' and method 'openSearch'");
      target.searchTextView = finder.castView(view, R.id.home_search_ly, "field 'searchTextView'");
      searchTextViewClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.openSearch();
        }
      });
      target.interestLayout = finder.findRequiredViewAsType(source, R.id.interest_ly, "field 'interestLayout'", CardView.class);
      target.defaultPostLayout = finder.findRequiredViewAsType(source, R.id.default_post_ly, "field 'defaultPostLayout'", LinearLayout.class);
      target.bottomLayout = finder.findRequiredViewAsType(source, R.id.bottom_ly, "field 'bottomLayout'", LinearLayout.class);
      target.intentLayout = finder.findRequiredViewAsType(source, R.id.intent_ly, "field 'intentLayout'", CardView.class);
      target.homeBottomFinishLayout = finder.findRequiredViewAsType(source, R.id.loading_finish, "field 'homeBottomFinishLayout'", LinearLayout.class);
      target.homeBottomLoadMoreLayout = finder.findRequiredViewAsType(source, R.id.loading_more, "field 'homeBottomLoadMoreLayout'", LinearLayout.class);
      // No class is passed here, so the fragment field receives a plain View with no cast check;
      // bottomFlag below is bound the same way.
      target.homeBottomView = finder.findRequiredView(source, R.id.home_bottom_view, "field 'homeBottomView'");
      target.intentTabBar = finder.findRequiredViewAsType(source, R.id.intent_tab_bar, "field 'intentTabBar'", CustomTabView.class);
      target.topIntentTabBar = finder.findRequiredViewAsType(source, R.id.top_intent_tab_bar, "field 'topIntentTabBar'", CustomTabView.class);
      target.tagsLayout = finder.findRequiredViewAsType(source, R.id.tags, "field 'tagsLayout'", FlowTag.class);
      target.topTagsLayout = finder.findRequiredViewAsType(source, R.id.top_tags, "field 'topTagsLayout'", FlowTag.class);
      target.homeIntentList = finder.findRequiredViewAsType(source, R.id.home_intent_list, "field 'homeIntentList'", ListView.class);
      target.onHouse = finder.findRequiredViewAsType(source, R.id.on_house, "field 'onHouse'", LinearLayout.class);
      target.bottomFlag = finder.findRequiredView(source, R.id.bottom_flag, "field 'bottomFlag'");
      target.messageCardLayout = finder.findRequiredViewAsType(source, R.id.message_ly, "field 'messageCardLayout'", CardView.class);
      target.hasNewMsgView = finder.findRequiredViewAsType(source, R.id.has_new_msg, "field 'hasNewMsgView'", TextView.class);
      target.banner = finder.findRequiredViewAsType(source, R.id.banner, "field 'banner'", VerticalBannerView.class);
      target.activeLayout = finder.findRequiredViewAsType(source, R.id.active_ly, "field 'activeLayout'", CardView.class);
      target.activeItemLayout = finder.findRequiredViewAsType(source, R.id.active_item_ly, "field 'activeItemLayout'", LinearLayout.class);
      target.baikeLayout = finder.findRequiredViewAsType(source, R.id.baike_ly, "field 'baikeLayout'", CardView.class);
      target.baikeMore = finder.findRequiredViewAsType(source, R.id.baike_more_btn, "field 'baikeMore'", ImageView.class);
      target.activeMore = finder.findRequiredViewAsType(source, R.id.active_more_btn, "field 'activeMore'", ImageView.class);
      target.baikeItemLayout = finder.findRequiredViewAsType(source, R.id.baike_item_ly, "field 'baikeItemLayout'", LinearLayout.class);
      target.deputeMsgLayout = finder.findRequiredViewAsType(source, R.id.depute_msg_ly, "field 'deputeMsgLayout'", CardView.class);
      target.makeDepute = finder.findRequiredViewAsType(source, R.id.make_depute, "field 'makeDepute'", CardView.class);
      target.lookAboutLayout = finder.findRequiredViewAsType(source, R.id.look_about_ly, "field 'lookAboutLayout'", LinearLayout.class);
      target.deputeMoreBtn = finder.findRequiredViewAsType(source, R.id.depute_more_btn, "field 'deputeMoreBtn'", ImageView.class);
      target.locationLayout = finder.findRequiredViewAsType(source, R.id.location_ly, "field 'locationLayout'", LinearLayout.class);
      target.menuCardView = finder.findRequiredViewAsType(source, R.id.menu_ly, "field 'menuCardView'", CardView.class);
      target.menuLayout = finder.findRequiredViewAsType(source, R.id.menu_line_ly, "field 'menuLayout'", LinearLayout.class);
      target.deputeTitle = finder.findRequiredViewAsType(source, R.id.depute_title, "field 'deputeTitle'", TextView.class);
      target.makeDeputeBtn = finder.findRequiredViewAsType(source, R.id.make_depute_btn, "field 'makeDeputeBtn'", TextView.class);
      target.activeTitle = finder.findRequiredViewAsType(source, R.id.active_title, "field 'activeTitle'", TextView.class);
      target.baikeTitle = finder.findRequiredViewAsType(source, R.id.baike_title, "field 'baikeTitle'", TextView.class);
      target.staffLayout = finder.findRequiredViewAsType(source, R.id.staff_ly, "field 'staffLayout'", LinearLayout.class);
      target.noDeputeDataLayout = finder.findRequiredViewAsType(source, R.id.no_depute_data_ly, "field 'noDeputeDataLayout'", LinearLayout.class);
      target.noDeputeBg = finder.findRequiredViewAsType(source, R.id.no_depute_bg, "field 'noDeputeBg'", ImageView.class);
      target.deputeDataLayout = finder.findRequiredViewAsType(source, R.id.depute_data_ly, "field 'deputeDataLayout'", LinearLayout.class);
      target.deputeItemContent = finder.findRequiredViewAsType(source, R.id.depute_data_content, "field 'deputeItemContent'", LinearLayout.class);
      target.mBtnActive = finder.findRequiredViewAsType(source, R.id.active_btn, "field 'mBtnActive'", AppCompatImageView.class);
      target.intentSearch = finder.findRequiredViewAsType(source, R.id.search, "field 'intentSearch'", ImageView.class);
      target.topIntentSearch = finder.findRequiredViewAsType(source, R.id.top_search, "field 'topIntentSearch'", ImageView.class);
      target.intentImg = finder.findRequiredViewAsType(source, R.id.intent_img, "field 'intentImg'", ImageView.class);
      target.chartLoadingLayout = finder.findRequiredViewAsType(source, R.id.chart_loading_ly, "field 'chartLoadingLayout'", LinearLayout.class);
      target.mapBtn = finder.findRequiredViewAsType(source, R.id.map_btn, "field 'mapBtn'", ImageView.class);
      target.chart_pager_null = finder.findRequiredViewAsType(source, R.id.chart_pager_null, "field 'chart_pager_null'", RelativeLayout.class);
      target.chart_pager_title = finder.findRequiredViewAsType(source, R.id.chart_pager_title, "field 'chart_pager_title'", TextView.class);
      // From here on, the views are click targets only: no fragment field is set, so the kept view
      // field is the only reference this binding holds for each.
      view = finder.findRequiredView(source, R.id.def_btn_1, "method 'defButton1'");
      defButton1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.defButton1();
        }
      });
      view = finder.findRequiredView(source, R.id.def_btn_2, "method 'defButton3'");
      defButton3View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.defButton3();
        }
      });
      view = finder.findRequiredView(source, R.id.scan_btn, "method 'openScan'");
      scanButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.openScan();
        }
      });
      view = finder.findRequiredView(source, R.id.id_btn, "method 'openIdentity'");
      identityButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.openIdentity();
        }
      });
      // addDepute is reached only through this listener; the fragment keeps no field for the
      // add_depute view.
      view = finder.findRequiredView(source, R.id.add_depute, "method 'addDepute'");
      addDeputeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.addDepute();
        }
      });
      // This is the last lookup; if any earlier lookup throws, listeners already attached stay on
      // their views and no Unbinder is returned to remove them.
      view = finder.findRequiredView(source, R.id.chart_pager_change, "method 'changeArea'");
      changeAreaView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeArea();
        }
      });
    }

    /**
     * Releases everything the constructor set up, so the fragment stops holding views from a
     * layout that is being destroyed.
     */
    @Override
    public void unbind() {
      // A repeat call finds target already null and throws, so each bind must be matched by
      // exactly one unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling every field drops the fragment's references into the view tree, so those views can
      // be collected once the layout is gone; the fragment must not use these fields after unbind.
      target.chartPager = null;
      target.homeExchangeChart = null;
      target.chartTitle = null;
      target.homeNum1 = null;
      target.homeNum2 = null;
      target.homeScopeName = null;
      target.homeVoiceBtn = null;
      target.homeProcess = null;
      target.unitText = null;
      target.topToolLayout = null;
      target.homeTopIntentTab = null;
      target.topSearchLayout = null;
      target.contentScrollView = null;
      target.searchTextView = null;
      target.interestLayout = null;
      target.defaultPostLayout = null;
      target.bottomLayout = null;
      target.intentLayout = null;
      target.homeBottomFinishLayout = null;
      target.homeBottomLoadMoreLayout = null;
      target.homeBottomView = null;
      target.intentTabBar = null;
      target.topIntentTabBar = null;
      target.tagsLayout = null;
      target.topTagsLayout = null;
      target.homeIntentList = null;
      target.onHouse = null;
      target.bottomFlag = null;
      target.messageCardLayout = null;
      target.hasNewMsgView = null;
      target.banner = null;
      target.activeLayout = null;
      target.activeItemLayout = null;
      target.baikeLayout = null;
      target.baikeMore = null;
      target.activeMore = null;
      target.baikeItemLayout = null;
      target.deputeMsgLayout = null;
      target.makeDepute = null;
      target.lookAboutLayout = null;
      target.deputeMoreBtn = null;
      target.locationLayout = null;
      target.menuCardView = null;
      target.menuLayout = null;
      target.deputeTitle = null;
      target.makeDeputeBtn = null;
      target.activeTitle = null;
      target.baikeTitle = null;
      target.staffLayout = null;
      target.noDeputeDataLayout = null;
      target.noDeputeBg = null;
      target.deputeDataLayout = null;
      target.deputeItemContent = null;
      target.mBtnActive = null;
      target.intentSearch = null;
      target.topIntentSearch = null;
      target.intentImg = null;
      target.chartLoadingLayout = null;
      target.mapBtn = null;
      target.chart_pager_null = null;
      target.chart_pager_title = null;

      // Each listener captured the fragment, so it is cleared before the reference is dropped; a
      // view that outlives the binding then no longer calls into the fragment.
      topSearchLayoutView.setOnClickListener(null);
      topSearchLayoutView = null;
      searchTextViewClick.setOnClickListener(null);
      searchTextViewClick = null;
      defButton1View.setOnClickListener(null);
      defButton1View = null;
      defButton3View.setOnClickListener(null);
      defButton3View = null;
      scanButtonView.setOnClickListener(null);
      scanButtonView = null;
      identityButtonView.setOnClickListener(null);
      identityButtonView = null;
      addDeputeView.setOnClickListener(null);
      addDeputeView = null;
      changeAreaView.setOnClickListener(null);
      changeAreaView = null;

      // Done last; this null is what makes a repeat call fail the check at the top.
      this.target = null;
    }
  }
}
