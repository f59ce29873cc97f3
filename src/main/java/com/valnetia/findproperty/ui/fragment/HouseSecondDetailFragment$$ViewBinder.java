/*
 * Wires a house-detail fragment to its inflated layout. bind() gets the Context from the source
 * through the Finder and resolves its Resources and Theme. It hands them to ViewUnbinder, whose
 * constructor does all the work in one pass. The pass assigns every view field on the target,
 * attaches debounced click listeners that call back into the target's handler methods, builds the
 * dts array and loads the drawables. unbind() reverses the view and listener part and may run only
 * once per ViewUnbinder, after which the target's view fields are null until bind() is called
 * again.
 */
package com.valnetia.findproperty.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.CircleImageView;
import com.valnetia.findproperty.widgets.DetailImgLayout;
import com.valnetia.findproperty.widgets.JustTextView;
import com.valnetia.findproperty.widgets.SimpleLineCharts;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.valnetia.findproperty.widgets.tablayout.MySegmentLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Binder for HouseSecondDetailFragment and its subclasses; it holds no state, and each bind() call
 * returns a fresh, independent ViewUnbinder.
 */
public class HouseSecondDetailFragment$$ViewBinder<T extends HouseSecondDetailFragment> implements ViewBinder<T> {
  /**
   * The source is what the Finder searches for ids and takes the Context from, and the target is
   * the fragment whose fields get filled. All binding happens inside the ViewUnbinder constructor,
   * so when this returns every required view has been found or an exception has already been
   * thrown.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Context context = finder.getContext(source);
    // Resources and Theme are resolved once here so every Utils.getDrawable call below loads
    // against the same theme as the source's Context.
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // The caller must keep the returned Unbinder and call unbind() when the views go away; nothing
    // else clears the fields or the listeners.
    return new ViewUnbinder<>(target, finder, source, res, theme);
  }

  /**
   * Owns one binding session: it keeps the target and the clickable views so unbind() can undo
   * exactly what the constructor did.
   */
  protected static class ViewUnbinder<T extends HouseSecondDetailFragment> implements Unbinder {
    /**
     * Set in the constructor and nulled at the end of unbind(); a null value is how unbind()
     * detects a second call.
     */
    protected T target;

    /**
     * Each viewX field keeps its own reference to a clickable view so unbind() can remove its
     * listener. This also covers views with no target field, such as maifang, sa_1 to sa_6 and
     * yuekan.
     */
    private View viewReport;

    private View viewFastTalk2;

    private View viewMoreEstateContent;

    private View viewLike;

    private View viewShare;

    private View viewMaifang;

    private View viewSa1;

    private View viewSa2;

    private View viewSa3;

    private View viewSa4;

    private View viewSa5;

    private View viewSa6;

    private View viewYuekan;

    /**
     * Binding order follows the statements below. If any required id is missing or has the wrong
     * type, the Finder throws at that point, so fields assigned earlier stay set and the later
     * ones are never assigned.
     */
    protected ViewUnbinder(final T target, final Finder finder, Object source, Resources res, Resources.Theme theme) {
      this.target = target;

      // Reused scratch variable: each clickable view is first fetched as a plain View so the same
      // object can serve as the typed field, be stored in a viewX field and receive its listener.
      View view;
      // findRequiredViewAsType both looks up the id and checks the view's class. The quoted
      // description only feeds the exception message when the lookup or cast fails.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      // No class argument here, so top_color_ly is taken as a plain View with no type check.
      target.top_color_ly = finder.findRequiredView(source, R.id.top_color_ly, "field 'top_color_ly'");
      target.top_jinxuan_logo = finder.findRequiredViewAsType(source, R.id.top_jinxuan_logo, "field 'top_jinxuan_logo'", ImageView.class);
      target.top_color_bg = finder.findRequiredViewAsType(source, R.id.top_color_bg, "field 'top_color_bg'", ImageView.class);
      target.detail_dl_imgs = finder.findRequiredViewAsType(source, R.id.detail_dl_imgs, "field 'detail_dl_imgs'", DetailImgLayout.class);
      target.video_btn = finder.findRequiredViewAsType(source, R.id.video_btn, "field 'video_btn'", ImageView.class);
      target.vr_btn = finder.findRequiredViewAsType(source, R.id.vr_btn, "field 'vr_btn'", ImageView.class);
      // A ViewStub is removed from its parent when inflated, so this field keeps pointing at the
      // stub object, not at the layout that replaces it.
      target.vs_house_type = finder.findRequiredViewAsType(source, R.id.vs_house_type, "field 'vs_house_type'", ViewStub.class);
      target.compare_show = finder.findRequiredViewAsType(source, R.id.compare_show, "field 'compare_show'", RelativeLayout.class);
      target.compare_show_num = finder.findRequiredViewAsType(source, R.id.compare_show_num, "field 'compare_show_num'", TextView.class);
      target.house_no = finder.findRequiredViewAsType(source, R.id.house_no, "field 'house_no'", TextView.class);
      // Second ViewStub; the same rule as vs_house_type applies once the fragment inflates it.
      target.vt_detail_house_info = finder.findRequiredViewAsType(source, R.id.vt_detail_house_info, "field 'vt_detail_house_info'", ViewStub.class);
      target.house_detail_title = finder.findRequiredViewAsType(source, R.id.house_detail_title, "field 'house_detail_title'", JustTextView.class);
      target.house_detail_keys = finder.findRequiredViewAsType(source, R.id.house_detail_keys, "field 'house_detail_keys'", LinearLayout.class);
      // Field name and id differ: home_detail_bar is bound to R.id.appbar, so renaming either side
      // needs matching changes here.
      target.home_detail_bar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'home_detail_bar'", AppBarLayout.class);
      target.detail_nv_scroll = finder.findRequiredViewAsType(source, R.id.detail_nv_scroll, "field 'detail_nv_scroll'", NestedScrollView.class);
      target.call_phone = finder.findRequiredViewAsType(source, R.id.call_phone, "field 'call_phone'", Button.class);
      target.default_staff_img = finder.findRequiredViewAsType(source, R.id.default_staff_img, "field 'default_staff_img'", CircleImageView.class);
      target.detail_tv_street = finder.findRequiredViewAsType(source, R.id.detail_tv_street, "field 'detail_tv_street'", TextView.class);
      // The description names both the field and the click method, so a missing detail_tv_report
      // reports that both bindings failed.
      view = finder.findRequiredView(source, R.id.detail_tv_report, "field 'detail_tv_report' and method 'reportClick'");
      // castView checks the already found view against the field's declared type. It is needed
      // because findRequiredView returned a plain View that carries no type information.
      target.detail_tv_report = finder.castView(view, R.id.detail_tv_report, "field 'detail_tv_report'");
      // Kept so unbind() can clear this listener even after target.detail_tv_report has been
      // nulled.
      viewReport = view;
      // DebouncingOnClickListener drops rapid repeat taps; its enable flag is shared by every
      // instance, so an accepted tap on one bound view briefly blocks taps on all the others too.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The enter and exit calls bracket the handler call, so only the target method runs
          // between them.
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          // The anonymous listener captures the final target parameter, which keeps the fragment
          // reachable from the view until unbind() removes the listener.
          target.reportClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      target.detail_bottom = finder.findRequiredViewAsType(source, R.id.detail_bottom, "field 'detail_bottom'", LinearLayout.class);
      target.house_staff_bottom = finder.findRequiredViewAsType(source, R.id.house_staff_bottom, "field 'house_staff_bottom'", LinearLayout.class);
      target.post_sf_layout = finder.findRequiredViewAsType(source, R.id.post_sf_layout, "field 'post_sf_layout'", LinearLayout.class);
      target.cover_desc = finder.findRequiredViewAsType(source, R.id.cover_desc, "field 'cover_desc'", TextView.class);
      target.see_more = finder.findRequiredViewAsType(source, R.id.see_more, "field 'see_more'", TextView.class);
      target.post_staffs_ly = finder.findRequiredViewAsType(source, R.id.post_staffs_ly, "field 'post_staffs_ly'", LinearLayout.class);
      target.fast_adviser_ly = finder.findRequiredViewAsType(source, R.id.fast_adviser_ly, "field 'fast_adviser_ly'", LinearLayout.class);
      target.post_estate_ly = finder.findRequiredViewAsType(source, R.id.post_estate_ly, "field 'post_estate_ly'", LinearLayout.class);
      target.near_house_list = finder.findRequiredViewAsType(source, R.id.near_house_list, "field 'near_house_list'", RecyclerView.class);
      target.seg_tab = finder.findRequiredViewAsType(source, R.id.seg_tab, "field 'seg_tab'", MySegmentLayout.class);
      target.show_all_staffs = finder.findRequiredViewAsType(source, R.id.show_all_staffs, "field 'show_all_staffs'", TextView.class);
      target.ll_ranking = finder.findRequiredViewAsType(source, R.id.ll_ranking, "field 'll_ranking'", LinearLayout.class);
      target.tv_ranking_num = finder.findRequiredViewAsType(source, R.id.tv_ranking_num, "field 'tv_ranking_num'", TextView.class);
      target.post_desc_ly = finder.findRequiredViewAsType(source, R.id.post_desc_ly, "field 'post_desc_ly'", LinearLayout.class);
      target.tab_bar = finder.findRequiredViewAsType(source, R.id.tab_bar, "field 'tab_bar'", CommonTabLayout.class);
      target.post_desc = finder.findRequiredViewAsType(source, R.id.post_desc, "field 'post_desc'", TextView.class);
      target.detail_ll_nearby = finder.findRequiredViewAsType(source, R.id.detail_ll_nearby, "field 'detail_ll_nearby'", LinearLayout.class);
      target.fast_talk_1 = finder.findRequiredViewAsType(source, R.id.fast_talk_1, "field 'fast_talk_1'", LinearLayout.class);
      // Same pattern as detail_tv_report: the view becomes a typed field, is saved in
      // viewFastTalk2 and gets a listener.
      view = finder.findRequiredView(source, R.id.fast_talk_2, "field 'fast_talk_2' and method 'fastTalkClick'");
      target.fast_talk_2 = finder.castView(view, R.id.fast_talk_2, "field 'fast_talk_2'");
      viewFastTalk2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          // Unlike most handlers here, fastTalkClick receives the clicked view itself, unchecked
          // and as a plain View.
          target.fastTalkClick(p0);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      target.house_load_failed = finder.findRequiredViewAsType(source, R.id.house_load_failed, "field 'house_load_failed'", LinearLayout.class);
      target.refresh_page = finder.findRequiredViewAsType(source, R.id.refresh_page, "field 'refresh_page'", TextView.class);
      target.vr_daikan_ly = finder.findRequiredViewAsType(source, R.id.vr_daikan_ly, "field 'vr_daikan_ly'", RelativeLayout.class);
      target.vr_daikan = finder.findRequiredViewAsType(source, R.id.vr_daikan, "field 'vr_daikan'", TextView.class);
      target.bottom_grade = finder.findRequiredViewAsType(source, R.id.bottom_grade, "field 'bottom_grade'", ImageView.class);
      target.bottom_name = finder.findRequiredViewAsType(source, R.id.bottom_name, "field 'bottom_name'", TextView.class);
      target.bottom_yzrz = finder.findRequiredViewAsType(source, R.id.bottom_yzrz, "field 'bottom_yzrz'", TextView.class);
      target.bottom_vr_look_ly = finder.findRequiredViewAsType(source, R.id.bottom_vr_look_ly, "field 'bottom_vr_look_ly'", FrameLayout.class);
      target.btm_daikan = finder.findRequiredViewAsType(source, R.id.btm_daikan, "field 'btm_daikan'", TextView.class);
      target.btm_close = finder.findRequiredViewAsType(source, R.id.btm_close, "field 'btm_close'", ImageView.class);
      target.data_go_estate = finder.findRequiredViewAsType(source, R.id.data_go_estate, "field 'data_go_estate'", LinearLayout.class);
      target.data_estate_name = finder.findRequiredViewAsType(source, R.id.data_estate_name, "field 'data_estate_name'", TextView.class);
      target.detail_ll_trend = finder.findRequiredViewAsType(source, R.id.detail_ll_trend, "field 'detail_ll_trend'", LinearLayout.class);
      target.data_avg_price = finder.findRequiredViewAsType(source, R.id.data_avg_price, "field 'data_avg_price'", TextView.class);
      target.data_rate = finder.findRequiredViewAsType(source, R.id.data_rate, "field 'data_rate'", TextView.class);
      target.zhangdie = finder.findRequiredViewAsType(source, R.id.zhangdie, "field 'zhangdie'", ImageView.class);
      target.data_info_remark = finder.findRequiredViewAsType(source, R.id.data_info_remark, "field 'data_info_remark'", LinearLayout.class);
      target.data_month = finder.findRequiredViewAsType(source, R.id.data_month, "field 'data_month'", TextView.class);
      target.data_simple_line = finder.findRequiredViewAsType(source, R.id.data_simple_line, "field 'data_simple_line'", SimpleLineCharts.class);
      // more_estate_content is both a field and the trigger for nearbyListClick, which takes no
      // arguments.
      view = finder.findRequiredView(source, R.id.more_estate_content, "field 'more_estate_content' and method 'nearbyListClick'");
      target.more_estate_content = finder.castView(view, R.id.more_estate_content, "field 'more_estate_content'");
      viewMoreEstateContent = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.nearbyListClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      target.more_near_house_btn = finder.findRequiredViewAsType(source, R.id.more_near_house_btn, "field 'more_near_house_btn'", TextView.class);
      target.trad_30_days_ly = finder.findRequiredViewAsType(source, R.id.trad_30_days_ly, "field 'trad_30_days_ly'", LinearLayout.class);
      target.show_more_tradinfo = finder.findRequiredViewAsType(source, R.id.show_more_tradinfo, "field 'show_more_tradinfo'", LinearLayout.class);
      target.trad_info_list = finder.findRequiredViewAsType(source, R.id.trad_info_list, "field 'trad_info_list'", RecyclerView.class);
      target.house_base_info_list = finder.findRequiredViewAsType(source, R.id.house_base_info_list, "field 'house_base_info_list'", RecyclerView.class);
      // The field name and the id differ: menu_like is bound to R.id.house_iv_like and calls
      // like().
      view = finder.findRequiredView(source, R.id.house_iv_like, "field 'menu_like' and method 'like'");
      target.menu_like = finder.castView(view, R.id.house_iv_like, "field 'menu_like'");
      viewLike = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.like();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // menu_share is bound to R.id.house_iv_share and calls share(); this is a second case where
      // the field name does not follow the id.
      view = finder.findRequiredView(source, R.id.house_iv_share, "field 'menu_share' and method 'share'");
      target.menu_share = finder.castView(view, R.id.house_iv_share, "field 'menu_share'");
      viewShare = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.share();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      target.house_compare = finder.findRequiredViewAsType(source, R.id.house_compare, "field 'house_compare'", ImageView.class);
      target.animation_img = finder.findRequiredViewAsType(source, R.id.animation_img, "field 'animation_img'", CircleImageView.class);
      target.detail_ll_new = finder.findRequiredViewAsType(source, R.id.detail_ll_new, "field 'detail_ll_new'", LinearLayout.class);
      target.detail_nearby_new = finder.findRequiredViewAsType(source, R.id.detail_nearby_new, "field 'detail_nearby_new'", RecyclerView.class);
      target.more_near_new_btn = finder.findRequiredViewAsType(source, R.id.more_near_new_btn, "field 'more_near_new_btn'", TextView.class);
      target.village_title = finder.findRequiredViewAsType(source, R.id.village_title, "field 'village_title'", TextView.class);
      target.show_zj = finder.findRequiredViewAsType(source, R.id.show_zj, "field 'show_zj'", ImageView.class);
      target.detail_nearby_house = finder.findRequiredViewAsType(source, R.id.detail_nearby_house, "field 'detail_nearby_house'", RecyclerView.class);
      target.detail_free_talk = finder.findRequiredViewAsType(source, R.id.detail_free_talk, "field 'detail_free_talk'", Button.class);
      // The description names only a method: maifang has no target field, so viewMaifang is the
      // only reference to it and the only way unbind() can reach it.
      view = finder.findRequiredView(source, R.id.maifang, "method 'maifang'");
      viewMaifang = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.maifang();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // Six views, sa_1 to sa_6, share one handler, lookListClick. Since none of them has a target
      // field, the handler can tell them apart only by the view it receives.
      view = finder.findRequiredView(source, R.id.sa_1, "method 'lookListClick'");
      viewSa1 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          // castParam casts the clicked view to TextView. If the view is not one, it throws,
          // naming parameter 0 of doClick and of lookListClick in the message.
          target.lookListClick(finder.<TextView>castParam(p0, "doClick", 0, "lookListClick", 0));
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // Same as sa_1; only the id and the viewSa2 reference differ.
      view = finder.findRequiredView(source, R.id.sa_2, "method 'lookListClick'");
      viewSa2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.lookListClick(finder.<TextView>castParam(p0, "doClick", 0, "lookListClick", 0));
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // Same as sa_1, for sa_3 and viewSa3.
      view = finder.findRequiredView(source, R.id.sa_3, "method 'lookListClick'");
      viewSa3 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.lookListClick(finder.<TextView>castParam(p0, "doClick", 0, "lookListClick", 0));
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // Same as sa_1, for sa_4 and viewSa4.
      view = finder.findRequiredView(source, R.id.sa_4, "method 'lookListClick'");
      viewSa4 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.lookListClick(finder.<TextView>castParam(p0, "doClick", 0, "lookListClick", 0));
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // Same as sa_1, for sa_5 and viewSa5.
      view = finder.findRequiredView(source, R.id.sa_5, "method 'lookListClick'");
      viewSa5 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.lookListClick(finder.<TextView>castParam(p0, "doClick", 0, "lookListClick", 0));
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // Last of the six lookListClick views; all six take the same path through castParam.
      view = finder.findRequiredView(source, R.id.sa_6, "method 'lookListClick'");
      viewSa6 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.lookListClick(finder.<TextView>castParam(p0, "doClick", 0, "lookListClick", 0));
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // yuekan only triggers addHouse2Look and has no field, so viewYuekan keeps the only
      // reference here.
      view = finder.findRequiredView(source, R.id.yuekan, "method 'addHouse2Look'");
      viewYuekan = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.addHouse2Look();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // The array order follows the argument order, so dts[0] is dt_1, dts[1] is dt_2 and dts[2]
      // is dt_3. Each entry is looked up as required, so a missing dt id throws before the array
      // is built.
      target.dts = Utils.arrayOf(
          finder.<TextView>findRequiredView(source, R.id.dt_1, "field 'dts'"), 
          finder.<TextView>findRequiredView(source, R.id.dt_2, "field 'dts'"), 
          finder.<TextView>findRequiredView(source, R.id.dt_3, "field 'dts'"));
      // The drawables come from resources, not the view tree; they are loaded with the Theme
      // resolved in bind(), and unbind() leaves these fields in place.
      target.ic_support_water = Utils.getDrawable(res, theme, R.drawable.ic_support_water);
      target.ic_support_no = Utils.getDrawable(res, theme, R.drawable.ic_support_no);
      target.ic_support_electric = Utils.getDrawable(res, theme, R.drawable.ic_support_electric);
      target.ic_support_net = Utils.getDrawable(res, theme, R.drawable.ic_support_net);
      target.ic_support_gas = Utils.getDrawable(res, theme, R.drawable.ic_support_gas);
      target.ic_support_air = Utils.getDrawable(res, theme, R.drawable.ic_support_air);
      target.ic_support_isdn = Utils.getDrawable(res, theme, R.drawable.ic_support_isdn);
      target.ic_support_heating = Utils.getDrawable(res, theme, R.drawable.ic_support_heating);
      target.ic_support_heater = Utils.getDrawable(res, theme, R.drawable.ic_support_heater);
      target.ic_support_wash = Utils.getDrawable(res, theme, R.drawable.ic_support_wash);
      target.ic_support_icebox = Utils.getDrawable(res, theme, R.drawable.ic_support_icebox);
      target.ic_support_colortv = Utils.getDrawable(res, theme, R.drawable.ic_support_colortv);
      target.ic_support_mobile = Utils.getDrawable(res, theme, R.drawable.ic_support_mobile);
      target.ic_support_bed = Utils.getDrawable(res, theme, R.drawable.ic_support_bed);
      target.ic_support_furniture = Utils.getDrawable(res, theme, R.drawable.ic_support_furniture);
      target.ic_support_linetv = Utils.getDrawable(res, theme, R.drawable.ic_support_linetv);
    }

    /**
     * Undoes the constructor in two passes: first it nulls the target's view fields, then it
     * removes the click listeners through the saved viewX references and drops those references.
     */
    @Override
    public void unbind() {
      // Copied into a local so the null check and every assignment below use one read of the
      // field.
      T target = this.target;
      // A second call finds this.target already null and throws, so each ViewUnbinder can be
      // unbound once only.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Every view field set in the constructor is nulled here, including dts, so the fragment
      // holds no views until bind() runs again.
      target.toolbar = null;
      target.top_color_ly = null;
      target.top_jinxuan_logo = null;
      target.top_color_bg = null;
      target.detail_dl_imgs = null;
      target.video_btn = null;
      target.vr_btn = null;
      target.vs_house_type = null;
      target.compare_show = null;
      target.compare_show_num = null;
      target.house_no = null;
      target.vt_detail_house_info = null;
      target.house_detail_title = null;
      target.house_detail_keys = null;
      target.home_detail_bar = null;
      target.detail_nv_scroll = null;
      target.call_phone = null;
      target.default_staff_img = null;
      target.detail_tv_street = null;
      target.detail_tv_report = null;
      target.detail_bottom = null;
      target.house_staff_bottom = null;
      target.post_sf_layout = null;
      target.cover_desc = null;
      target.see_more = null;
      target.post_staffs_ly = null;
      target.fast_adviser_ly = null;
      target.post_estate_ly = null;
      target.near_house_list = null;
      target.seg_tab = null;
      target.show_all_staffs = null;
      target.ll_ranking = null;
      target.tv_ranking_num = null;
      target.post_desc_ly = null;
      target.tab_bar = null;
      target.post_desc = null;
      target.detail_ll_nearby = null;
      target.fast_talk_1 = null;
      target.fast_talk_2 = null;
      target.house_load_failed = null;
      target.refresh_page = null;
      target.vr_daikan_ly = null;
      target.vr_daikan = null;
      target.bottom_grade = null;
      target.bottom_name = null;
      target.bottom_yzrz = null;
      target.bottom_vr_look_ly = null;
      target.btm_daikan = null;
      target.btm_close = null;
      target.data_go_estate = null;
      target.data_estate_name = null;
      target.detail_ll_trend = null;
      target.data_avg_price = null;
      target.data_rate = null;
      target.zhangdie = null;
      target.data_info_remark = null;
      target.data_month = null;
      target.data_simple_line = null;
      target.more_estate_content = null;
      target.more_near_house_btn = null;
      target.trad_30_days_ly = null;
      target.show_more_tradinfo = null;
      target.trad_info_list = null;
      target.house_base_info_list = null;
      target.menu_like = null;
      target.menu_share = null;
      target.house_compare = null;
      target.animation_img = null;
      target.detail_ll_new = null;
      target.detail_nearby_new = null;
      target.more_near_new_btn = null;
      target.village_title = null;
      target.show_zj = null;
      target.detail_nearby_house = null;
      target.detail_free_talk = null;
      // Clears the whole array reference; the three TextViews inside it are not touched one by
      // one.
      target.dts = null;

      // Listeners are removed through viewReport and its siblings rather than through target
      // fields, which are already null at this point; the maifang, sa and yuekan views have no
      // target field at all.
      viewReport.setOnClickListener(null);
      viewReport = null;
      viewFastTalk2.setOnClickListener(null);
      viewFastTalk2 = null;
      viewMoreEstateContent.setOnClickListener(null);
      viewMoreEstateContent = null;
      viewLike.setOnClickListener(null);
      viewLike = null;
      viewShare.setOnClickListener(null);
      viewShare = null;
      viewMaifang.setOnClickListener(null);
      viewMaifang = null;
      // The six sa views each got their own listener instance, so each needs its own clearing
      // call.
      viewSa1.setOnClickListener(null);
      viewSa1 = null;
      viewSa2.setOnClickListener(null);
      viewSa2 = null;
      viewSa3.setOnClickListener(null);
      viewSa3 = null;
      viewSa4.setOnClickListener(null);
      viewSa4 = null;
      viewSa5.setOnClickListener(null);
      viewSa5 = null;
      viewSa6.setOnClickListener(null);
      viewSa6 = null;
      // Last listener removal; after it no bound view holds a listener that captures the target.
      viewYuekan.setOnClickListener(null);
      viewYuekan = null;

      // Nulled last, so another unbind() call hits the check at the top and throws instead of
      // running the loop again on null references.
      this.target = null;
    }
  }
}
