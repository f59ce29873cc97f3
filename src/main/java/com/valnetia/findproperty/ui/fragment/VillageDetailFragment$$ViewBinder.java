/*
 * Connects the views of a VillageDetailFragment layout to the fragment's fields and click
 * handlers, and later disconnects them. bind creates a VillageDetailBinding whose constructor
 * looks up each view id in source through Finder, stores the view in a field on target, and for
 * clickable views installs a DebouncingOnClickListener that calls the matching fragment method
 * between NBSActionInstrumentation enter and exit calls. The binding keeps its own reference to
 * each view that received a listener, so that unbind can detach the listeners again. unbind clears
 * the view fields on target, removes those listeners and drops target. It can run once per
 * binding, and a second call throws IllegalStateException.
 */
package com.valnetia.findproperty.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.valnetia.findproperty.widgets.CircleImageView;
import com.valnetia.findproperty.widgets.DetailImgLayout;
import com.valnetia.findproperty.widgets.TurmanLineChart;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Binder for VillageDetailFragment or a subclass; the bound on T is what lets the binding assign
 * the fragment's view fields and call its click methods directly.
 */
public class VillageDetailFragment$$ViewBinder<T extends VillageDetailFragment>
    implements ViewBinder<T> {
  /**
   * Each call builds a fresh binding and performs all lookups immediately. The returned Unbinder
   * is the caller's only handle for clearing that binding, so it must be kept until the fragment's
   * views go away. source is whatever the Finder searches for ids, and target receives the
   * results.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new VillageDetailBinding<>(target, finder, source);
  }

  /**
   * Holds the bound fragment plus the views that carry listeners. The constructor performs the
   * binding and unbind reverses it, so one instance covers a single bind/unbind cycle.
   */
  protected static class VillageDetailBinding<T extends VillageDetailFragment> implements
      Unbinder {
    /**
     * Set by the constructor and nulled as the last step of unbind; unbind treats null here as the
     * sign that the binding was already cleared.
     */
    protected T target;

    /**
     * This field and the eighteen below it exist only so that unbind can reach every view that was
     * given a click listener and remove that listener. Nothing else reads them.
     */
    private View compareShowView;

    private View menuLikeView;

    private View menuShareView;

    private View openListView;

    private View rentMoreView;

    private View postMoreView;

    private View hotListView;

    private View goRentListView;

    private View goPostListView;

    /**
     * From here down, the views have a listener but no matching field on the fragment, so this
     * binding holds the only reference to them that unbind can use.
     */
    private View willPushButtonView;

    private View talkMoreView;

    private View freeTalkView;

    private View maifangView;

    private View schoolButtonView;

    private View schoolTalkView;

    private View callPhoneView;

    private View moreCompleteView;

    private View collectionButtonView;

    private View streetView;

    /**
     * Runs the lookups in declaration order. A required lookup or a cast that fails throws from
     * here, so the caller gets no Unbinder, and the fields assigned before the failing id stay set
     * on target. The description strings are used only to name the field or method in that error.
     */
    protected VillageDetailBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused scratch variable that carries each clickable view from its lookup, to its field, to
      // its listener.
      View view;
      // Clickable views with a field use two steps: findRequiredView returns the raw View, and
      // castView converts it to the field's type. The same View object is then stored for unbind
      // and given the listener. castView throws if the layout's view type does not fit the field.
      view = finder.findRequiredView(source, R.id.compare_show, "field 'compare_show' and method 'onCompareClick'");
      target.compare_show = finder.castView(view, R.id.compare_show, "field 'compare_show'");
      this.compareShowView = view;
      // The listener calls the captured final target, not this.target, so it keeps reaching the
      // fragment until unbind removes it. The debouncing base class drops a repeated click that
      // arrives while an earlier one is still being handled, so a quick double tap calls
      // onCompareClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // The enter call receives the clicked view and this listener; the exit call closes the
          // pair once onCompareClick returns. The same bracket surrounds every handler below.
          NBSActionInstrumentation.onClickEventEnter(v, this);
          target.onCompareClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // Views that are displayed but not clicked use findRequiredViewAsType, which does the lookup
      // and the cast in one call. They get no listener, so the binding keeps no copy of them.
      target.compare_show_num = finder.findRequiredViewAsType(source, R.id.compare_show_num, "field 'compare_show_num'", TextView.class);
      // The layout id house_iv_like differs from the field name menu_like. Renaming the id in the
      // layout means changing R.id here and at the cast below, while the field keeps its name.
      view = finder.findRequiredView(source, R.id.house_iv_like, "field 'menu_like' and method 'collectClick'");
      target.menu_like = finder.castView(view, R.id.house_iv_like, "field 'menu_like'");
      this.menuLikeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          target.collectClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.house_iv_share, "field 'menu_share' and method 'shareClick'");
      target.menu_share = finder.castView(view, R.id.house_iv_share, "field 'menu_share'");
      this.menuShareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          target.shareClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.est_detail_title = finder.findRequiredViewAsType(source, R.id.est_detail_title, "field 'est_detail_title'", TextView.class);
      target.est_detail_content = finder.findRequiredViewAsType(source, R.id.est_detail_content, "field 'est_detail_content'", TextView.class);
      target.est_ll_type = finder.findRequiredViewAsType(source, R.id.est_ll_type, "field 'est_ll_type'", LinearLayout.class);
      target.est_tv_type = finder.findRequiredViewAsType(source, R.id.est_tv_type, "field 'est_tv_type'", TextView.class);
      target.village_detail_desc = finder.findRequiredViewAsType(source, R.id.village_detail_desc, "field 'village_detail_desc'", TextView.class);
      target.est_ll_ratio = finder.findRequiredViewAsType(source, R.id.est_ll_ratio, "field 'est_ll_ratio'", LinearLayout.class);
      target.est_tv_ratio = finder.findRequiredViewAsType(source, R.id.est_tv_ratio, "field 'est_tv_ratio'", TextView.class);
      target.est_ll_green = finder.findRequiredViewAsType(source, R.id.est_ll_green, "field 'est_ll_green'", LinearLayout.class);
      target.est_tv_green = finder.findRequiredViewAsType(source, R.id.est_tv_green, "field 'est_tv_green'", TextView.class);
      target.est_ll_place = finder.findRequiredViewAsType(source, R.id.est_ll_place, "field 'est_ll_place'", LinearLayout.class);
      target.est_car_place = finder.findRequiredViewAsType(source, R.id.est_car_place, "field 'est_car_place'", TextView.class);
      target.est_ll_year = finder.findRequiredViewAsType(source, R.id.est_ll_year, "field 'est_ll_year'", LinearLayout.class);
      target.est_build_year = finder.findRequiredViewAsType(source, R.id.est_build_year, "field 'est_build_year'", TextView.class);
      target.est_ll_proprice = finder.findRequiredViewAsType(source, R.id.est_ll_proprice, "field 'est_ll_proprice'", LinearLayout.class);
      target.est_property_price = finder.findRequiredViewAsType(source, R.id.est_property_price, "field 'est_property_price'", TextView.class);
      target.est_ll_company = finder.findRequiredViewAsType(source, R.id.est_ll_company, "field 'est_ll_company'", LinearLayout.class);
      target.est_property_company = finder.findRequiredViewAsType(source, R.id.est_property_company, "field 'est_property_company'", TextView.class);
      target.est_ll_developer = finder.findRequiredViewAsType(source, R.id.est_ll_developer, "field 'est_ll_developer'", LinearLayout.class);
      target.est_tv_developer = finder.findRequiredViewAsType(source, R.id.est_tv_developer, "field 'est_tv_developer'", TextView.class);
      target.detail_dl_imgs = finder.findRequiredViewAsType(source, R.id.detail_dl_imgs, "field 'detail_dl_imgs'", DetailImgLayout.class);
      // The id appbar feeds the field home_detail_bar; this is another case where the layout id
      // and the field name differ.
      target.home_detail_bar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'home_detail_bar'", AppBarLayout.class);
      target.village_title = finder.findRequiredViewAsType(source, R.id.village_title, "field 'village_title'", TextView.class);
      target.est_price = finder.findRequiredViewAsType(source, R.id.est_price, "field 'est_price'", TextView.class);
      target.est_post_num = finder.findRequiredViewAsType(source, R.id.est_post_num, "field 'est_post_num'", TextView.class);
      target.est_rent_num = finder.findRequiredViewAsType(source, R.id.est_rent_num, "field 'est_rent_num'", TextView.class);
      target.est_month_price_change_txt = finder.findRequiredViewAsType(source, R.id.est_month_price_change_txt, "field 'est_month_price_change_txt'", TextView.class);
      target.est_month_price_change = finder.findRequiredViewAsType(source, R.id.est_month_price_change, "field 'est_month_price_change'", TextView.class);
      target.est_price_change_status = finder.findRequiredViewAsType(source, R.id.est_price_change_status, "field 'est_price_change_status'", ImageView.class);
      target.detail_nearby_house = finder.findRequiredViewAsType(source, R.id.detail_nearby_house, "field 'detail_nearby_house'", RecyclerView.class);
      target.detail_ll_nearby = finder.findRequiredViewAsType(source, R.id.detail_ll_nearby, "field 'detail_ll_nearby'", LinearLayout.class);
      target.detail_bottom = finder.findRequiredViewAsType(source, R.id.detail_bottom, "field 'detail_bottom'", LinearLayout.class);
      // openlist is reached from two views: this one and collection_ly_btn further down. Both
      // invoke the same fragment method with no arguments.
      view = finder.findRequiredView(source, R.id.detail_open_list, "field 'detail_open_list' and method 'openlist'");
      target.detail_open_list = finder.castView(view, R.id.detail_open_list, "field 'detail_open_list'");
      this.openListView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          target.openlist();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      target.detail_deal_histoy = finder.findRequiredViewAsType(source, R.id.detail_deal_histoy, "field 'detail_deal_histoy'", RecyclerView.class);
      // Bound with plain findRequiredView and no cast, so the field receives the View exactly as
      // found, whatever its concrete class is in the layout.
      target.deal_histoy_line = finder.findRequiredView(source, R.id.deal_histoy_line, "field 'deal_histoy_line'");
      target.deal_histoy_ly = finder.findRequiredViewAsType(source, R.id.deal_histoy_ly, "field 'deal_histoy_ly'", LinearLayout.class);
      target.school_list_ly = finder.findRequiredViewAsType(source, R.id.school_list_ly, "field 'school_list_ly'", LinearLayout.class);
      target.detail_nearby_school = finder.findRequiredViewAsType(source, R.id.detail_nearby_school, "field 'detail_nearby_school'", RecyclerView.class);
      target.animation_img = finder.findRequiredViewAsType(source, R.id.animation_img, "field 'animation_img'", CircleImageView.class);
      target.est_post_list = finder.findRequiredViewAsType(source, R.id.est_post_list, "field 'est_post_list'", RecyclerView.class);
      target.est_post_list_ly = finder.findRequiredViewAsType(source, R.id.est_post_list_ly, "field 'est_post_list_ly'", LinearLayout.class);
      target.est_rent_list = finder.findRequiredViewAsType(source, R.id.est_rent_list, "field 'est_rent_list'", RecyclerView.class);
      target.house_lists_ly = finder.findRequiredViewAsType(source, R.id.house_lists_ly, "field 'house_lists_ly'", LinearLayout.class);
      target.est_rent_list_ly = finder.findRequiredViewAsType(source, R.id.est_rent_list_ly, "field 'est_rent_list_ly'", LinearLayout.class);
      // allhouse is shared by four views: est_rent_more, est_post_more, est_go_rent_list and
      // est_go_post_list. Each listener passes the clicked view v, which is the only way the
      // handler can tell which of the four was tapped.
      view = finder.findRequiredView(source, R.id.est_rent_more, "field 'est_rent_more' and method 'allhouse'");
      target.est_rent_more = finder.castView(view, R.id.est_rent_more, "field 'est_rent_more'");
      this.rentMoreView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          target.allhouse(v);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.est_post_more, "field 'est_post_more' and method 'allhouse'");
      target.est_post_more = finder.castView(view, R.id.est_post_more, "field 'est_post_more'");
      this.postMoreView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          target.allhouse(v);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // post_list_line, trad_line, blankView and blankView1 are also bound without a cast, like
      // deal_histoy_line.
      target.post_list_line = finder.findRequiredView(source, R.id.post_list_line, "field 'post_list_line'");
      target.default_staff_img = finder.findRequiredViewAsType(source, R.id.default_staff_img, "field 'default_staff_img'", CircleImageView.class);
      target.bottom_grade = finder.findRequiredViewAsType(source, R.id.bottom_grade, "field 'bottom_grade'", ImageView.class);
      target.bottom_name = finder.findRequiredViewAsType(source, R.id.bottom_name, "field 'bottom_name'", TextView.class);
      target.est_hot_title = finder.findRequiredViewAsType(source, R.id.est_hot_title, "field 'est_hot_title'", TextView.class);
      target.est_post_down_num = finder.findRequiredViewAsType(source, R.id.est_post_down_num, "field 'est_post_down_num'", TextView.class);
      target.est_rent_down_num = finder.findRequiredViewAsType(source, R.id.est_rent_down_num, "field 'est_rent_down_num'", TextView.class);
      // est_hot_list is both kept in a fragment field and wired to openRankList, so it follows the
      // same two-step lookup as compare_show.
      view = finder.findRequiredView(source, R.id.est_hot_list, "field 'est_hot_list' and method 'openRankList'");
      target.est_hot_list = finder.castView(view, R.id.est_hot_list, "field 'est_hot_list'");
      this.hotListView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          target.openRankList();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      target.collection_finish_ly = finder.findRequiredViewAsType(source, R.id.collection_finish_ly, "field 'collection_finish_ly'", FrameLayout.class);
      target.scroll_view = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
      target.detail_ll_trend = finder.findRequiredViewAsType(source, R.id.detail_ll_trend, "field 'detail_ll_trend'", LinearLayout.class);
      target.trad_line = finder.findRequiredView(source, R.id.trad_line, "field 'trad_line'");
      // The id linechart feeds the field turmanLineChart, so renames on either side must be
      // matched here.
      target.turmanLineChart = finder.findRequiredViewAsType(source, R.id.linechart, "field 'turmanLineChart'", TurmanLineChart.class);
      target.chart_detail_dig = finder.findRequiredViewAsType(source, R.id.chart_detail_dig, "field 'chart_detail_dig'", LinearLayout.class);
      target.txt1 = finder.findRequiredViewAsType(source, R.id.txt1, "field 'txt1'", TextView.class);
      target.txt2 = finder.findRequiredViewAsType(source, R.id.txt2, "field 'txt2'", TextView.class);
      target.sale_rent_ly = finder.findRequiredViewAsType(source, R.id.sale_rent_ly, "field 'sale_rent_ly'", LinearLayout.class);
      target.will_push_ly = finder.findRequiredViewAsType(source, R.id.will_push_ly, "field 'will_push_ly'", FrameLayout.class);
      target.push_num = finder.findRequiredViewAsType(source, R.id.push_num, "field 'push_num'", AppCompatTextView.class);
      target.top_will_push_ly = finder.findRequiredViewAsType(source, R.id.top_will_push_ly, "field 'top_will_push_ly'", FrameLayout.class);
      target.top_push_num = finder.findRequiredViewAsType(source, R.id.top_push_num, "field 'top_push_num'", AppCompatTextView.class);
      view = finder.findRequiredView(source, R.id.est_go_rent_list, "field 'est_go_rent_list' and method 'allhouse'");
      target.est_go_rent_list = finder.castView(view, R.id.est_go_rent_list, "field 'est_go_rent_list'");
      this.goRentListView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          target.allhouse(v);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      target.blankView = finder.findRequiredView(source, R.id.blank_view, "field 'blankView'");
      view = finder.findRequiredView(source, R.id.est_go_post_list, "field 'est_go_post_list' and method 'allhouse'");
      target.est_go_post_list = finder.castView(view, R.id.est_go_post_list, "field 'est_go_post_list'");
      this.goPostListView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          target.allhouse(v);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      target.blankView1 = finder.findRequiredView(source, R.id.blank_view_1, "field 'blankView1'");
      target.extend_info = finder.findRequiredViewAsType(source, R.id.extend_info, "field 'extend_info'", TextView.class);
      target.detail_ll_new = finder.findRequiredViewAsType(source, R.id.detail_ll_new, "field 'detail_ll_new'", LinearLayout.class);
      target.detail_nearby_new = finder.findRequiredViewAsType(source, R.id.detail_nearby_new, "field 'detail_nearby_new'", RecyclerView.class);
      target.more_near_new_btn = finder.findRequiredViewAsType(source, R.id.more_near_new_btn, "field 'more_near_new_btn'", TextView.class);
      // Method-only binding: the description names only callWillPushStaff, and no fragment field
      // is set. The view is still a required lookup, so a layout without will_push_button fails
      // the whole bind.
      view = finder.findRequiredView(source, R.id.will_push_button, "method 'callWillPushStaff'");
      this.willPushButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          target.callWillPushStaff();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // talkBaseInfo serves both est_talk_more and detail_free_talk and receives the clicked view,
      // so it can distinguish the two sources.
      view = finder.findRequiredView(source, R.id.est_talk_more, "method 'talkBaseInfo'");
      this.talkMoreView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          target.talkBaseInfo(v);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.detail_free_talk, "method 'talkBaseInfo'");
      this.freeTalkView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          target.talkBaseInfo(v);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.maifang, "method 'maifang'");
      this.maifangView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          target.maifang();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.detail_bt_school, "method 'allschool'");
      this.schoolButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          target.allschool();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.est_talk_school, "method 'schoolTalk'");
      this.schoolTalkView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          target.schoolTalk();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.call_phone, "method 'callStaffPhone'");
      this.callPhoneView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          target.callStaffPhone();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.detail_more_complete, "method 'morecomplete'");
      this.moreCompleteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          target.morecomplete();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // collection_ly_btn is the second entry point to openlist, alongside detail_open_list. It
      // has no fragment field, so only collectionButtonView refers to it.
      view = finder.findRequiredView(source, R.id.collection_ly_btn, "method 'openlist'");
      this.collectionButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          target.openlist();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.detail_tv_street, "method 'outDoorClick'");
      this.streetView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          target.outDoorClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }

    /**
     * Reverses the constructor in three stages: fragment fields first, then listeners, then
     * target. Every view field of this binding was set by a successful constructor, which is why
     * the setOnClickListener calls below need no null checks.
     */
    @Override public void unbind() {
      // Copied to a local so that the null check and the field clears all work on the same
      // reference before this.target is nulled at the end.
      T target = this.target;
      // Guards against a second unbind: after the first call this.target is null, so calling again
      // throws instead of touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulls the fragment's view fields so that the fragment no longer holds views once its
      // layout is gone. Any field added to the constructor must be added here too, or it stays
      // pointing at an old view.
      target.compare_show = null;
      target.compare_show_num = null;
      target.menu_like = null;
      target.menu_share = null;
      target.toolbar = null;
      target.est_detail_title = null;
      target.est_detail_content = null;
      target.est_ll_type = null;
      target.est_tv_type = null;
      target.village_detail_desc = null;
      target.est_ll_ratio = null;
      target.est_tv_ratio = null;
      target.est_ll_green = null;
      target.est_tv_green = null;
      target.est_ll_place = null;
      target.est_car_place = null;
      target.est_ll_year = null;
      target.est_build_year = null;
      target.est_ll_proprice = null;
      target.est_property_price = null;
      target.est_ll_company = null;
      target.est_property_company = null;
      target.est_ll_developer = null;
      target.est_tv_developer = null;
      target.detail_dl_imgs = null;
      target.home_detail_bar = null;
      target.village_title = null;
      target.est_price = null;
      target.est_post_num = null;
      target.est_rent_num = null;
      target.est_month_price_change_txt = null;
      target.est_month_price_change = null;
      target.est_price_change_status = null;
      target.detail_nearby_house = null;
      target.detail_ll_nearby = null;
      target.detail_bottom = null;
      target.detail_open_list = null;
      target.detail_deal_histoy = null;
      target.deal_histoy_line = null;
      target.deal_histoy_ly = null;
      target.school_list_ly = null;
      target.detail_nearby_school = null;
      target.animation_img = null;
      target.est_post_list = null;
      target.est_post_list_ly = null;
      target.est_rent_list = null;
      target.house_lists_ly = null;
      target.est_rent_list_ly = null;
      target.est_rent_more = null;
      target.est_post_more = null;
      target.post_list_line = null;
      target.default_staff_img = null;
      target.bottom_grade = null;
      target.bottom_name = null;
      target.est_hot_title = null;
      target.est_post_down_num = null;
      target.est_rent_down_num = null;
      target.est_hot_list = null;
      target.collection_finish_ly = null;
      target.scroll_view = null;
      target.detail_ll_trend = null;
      target.trad_line = null;
      target.turmanLineChart = null;
      target.chart_detail_dig = null;
      target.txt1 = null;
      target.txt2 = null;
      target.sale_rent_ly = null;
      target.will_push_ly = null;
      target.push_num = null;
      target.top_will_push_ly = null;
      target.top_push_num = null;
      target.est_go_rent_list = null;
      target.blankView = null;
      target.est_go_post_list = null;
      target.blankView1 = null;
      target.extend_info = null;
      target.detail_ll_new = null;
      target.detail_nearby_new = null;
      target.more_near_new_btn = null;

      // Removes each listener before dropping the binding's reference to its view. The listeners
      // capture the fragment directly, so a view that outlives this call would otherwise still
      // call fragment methods when clicked.
      this.compareShowView.setOnClickListener(null);
      this.compareShowView = null;
      this.menuLikeView.setOnClickListener(null);
      this.menuLikeView = null;
      this.menuShareView.setOnClickListener(null);
      this.menuShareView = null;
      this.openListView.setOnClickListener(null);
      this.openListView = null;
      this.rentMoreView.setOnClickListener(null);
      this.rentMoreView = null;
      this.postMoreView.setOnClickListener(null);
      this.postMoreView = null;
      this.hotListView.setOnClickListener(null);
      this.hotListView = null;
      this.goRentListView.setOnClickListener(null);
      this.goRentListView = null;
      this.goPostListView.setOnClickListener(null);
      this.goPostListView = null;
      this.willPushButtonView.setOnClickListener(null);
      this.willPushButtonView = null;
      this.talkMoreView.setOnClickListener(null);
      this.talkMoreView = null;
      this.freeTalkView.setOnClickListener(null);
      this.freeTalkView = null;
      this.maifangView.setOnClickListener(null);
      this.maifangView = null;
      this.schoolButtonView.setOnClickListener(null);
      this.schoolButtonView = null;
      this.schoolTalkView.setOnClickListener(null);
      this.schoolTalkView = null;
      this.callPhoneView.setOnClickListener(null);
      this.callPhoneView = null;
      this.moreCompleteView.setOnClickListener(null);
      this.moreCompleteView = null;
      this.collectionButtonView.setOnClickListener(null);
      this.collectionButtonView = null;
      this.streetView.setOnClickListener(null);
      this.streetView = null;

      // Cleared last, because the check at the start of unbind relies on this field. Once it is
      // null, this Unbinder can no longer be used.
      this.target = null;
    }
  }
}
