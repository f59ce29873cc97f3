/*
 * Connects HouseDetailFragment to its inflated layout through ButterKnife. bind reads the
 * resources and theme from the finder's context and hands them to HouseDetailUnbinder, whose
 * constructor does all of the work. The constructor looks up each required view by id and stores
 * it, cast, in a field of the fragment. It attaches debounced click listeners that call the
 * fragment's handler methods and loads sixteen themed drawables into fragment fields. The
 * clickable views are also kept in the unbinder's own fields so that unbind, which must run at
 * most once, can later detach their listeners and null the fragment's view fields.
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
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.valnetia.findproperty.widgets.tablayout.MySegmentLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Binder for HouseDetailFragment or any subclass of it; the type parameter lets the unbinder write
 * the subclass's fields without casts.
 */
public class HouseDetailFragment$$ViewBinder<T extends HouseDetailFragment> implements ViewBinder<T> {
  /**
   * Resolves the Context once and takes its Resources and Theme from it, so the constructor can
   * load drawables without querying the finder again. The returned Unbinder is the only way to
   * undo this binding, so the caller has to keep it until the fragment's view goes away.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new HouseDetailUnbinder<>(target, finder, source, res, theme);
  }

  /**
   * Static nested class, so it holds no reference to the enclosing binder, only to the fragment
   * and the views it keeps below.
   */
  protected static class HouseDetailUnbinder<T extends HouseDetailFragment> implements Unbinder {
    /**
     * Non-null while bound; unbind uses a null value here to detect that the bindings were already
     * cleared.
     */
    protected T target;

    /**
     * Each clickable view is kept here only so unbind can remove its listener. yuekan, maifang and
     * sa_1 to sa_6 have no fragment field, so these fields are the only references the unbinder
     * has to those views.
     */
    private View reportView;

    private View fastTalk1View;

    private View fastTalk2View;

    /**
     * lookListNView holds the view with id sa_N; the declaration order does not matter because
     * each field is assigned by name in the constructor.
     */
    private View lookList3View;

    private View lookList4View;

    private View lookList5View;

    private View lookList6View;

    private View lookList1View;

    private View lookList2View;

    private View moreEstateContentView;

    private View likeView;

    private View shareView;

    private View yuekanView;

    private View maifangView;

    /**
     * Every findRequired call throws if the id is absent from the layout, and the AsType and cast
     * calls also throw if the view has the wrong type; the quoted description is put into the
     * error message. If one lookup fails partway, the fields and listeners set before it stay in
     * place, and no Unbinder is returned to clear them.
     */
    protected HouseDetailUnbinder(final T target, Finder finder, Object source, Resources res,
        Resources.Theme theme) {
      // The click listeners below capture the final constructor parameter, not this field, so they
      // reach the fragment whatever value this.target later holds.
      this.target = target;

      // Reused scratch variable for every view that also gets a listener.
      View view;
      // Looks up and casts in one call; the class passed here must be assignable to the fragment
      // field's declared type.
      target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      // Plain findRequiredView with no cast, so the fragment field receives the view as a View.
      target.top_color_ly = finder.findRequiredView(source, R.id.top_color_ly, "field 'top_color_ly'");
      target.top_jinxuan_logo = finder.findRequiredViewAsType(source, R.id.top_jinxuan_logo, "field 'top_jinxuan_logo'", ImageView.class);
      target.top_color_bg = finder.findRequiredViewAsType(source, R.id.top_color_bg, "field 'top_color_bg'", ImageView.class);
      target.detail_dl_imgs = finder.findRequiredViewAsType(source, R.id.detail_dl_imgs, "field 'detail_dl_imgs'", DetailImgLayout.class);
      target.video_btn = finder.findRequiredViewAsType(source, R.id.video_btn, "field 'video_btn'", ImageView.class);
      target.vr_btn = finder.findRequiredViewAsType(source, R.id.vr_btn, "field 'vr_btn'", ImageView.class);
      // A ViewStub removes itself from the hierarchy once inflated, so after inflation this field
      // still points at the stub rather than at the inflated content.
      target.vs_house_type = finder.findRequiredViewAsType(source, R.id.vs_house_type, "field 'vs_house_type'", ViewStub.class);
      target.compare_show = finder.findRequiredViewAsType(source, R.id.compare_show, "field 'compare_show'", RelativeLayout.class);
      target.compare_show_num = finder.findRequiredViewAsType(source, R.id.compare_show_num, "field 'compare_show_num'", TextView.class);
      target.vt_detail_house_info = finder.findRequiredViewAsType(source, R.id.vt_detail_house_info, "field 'vt_detail_house_info'", ViewStub.class);
      target.house_detail_title = finder.findRequiredViewAsType(source, R.id.house_detail_title, "field 'house_detail_title'", JustTextView.class);
      target.house_detail_keys = finder.findRequiredViewAsType(source, R.id.house_detail_keys, "field 'house_detail_keys'", LinearLayout.class);
      // The field name differs from its id (appbar), so renaming either one requires changing this
      // line.
      target.home_detail_bar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'home_detail_bar'", AppBarLayout.class);
      target.detail_nv_scroll = finder.findRequiredViewAsType(source, R.id.detail_nv_scroll, "field 'detail_nv_scroll'", NestedScrollView.class);
      target.call_phone = finder.findRequiredViewAsType(source, R.id.call_phone, "field 'call_phone'", Button.class);
      target.default_staff_img = finder.findRequiredViewAsType(source, R.id.default_staff_img, "field 'default_staff_img'", CircleImageView.class);
      target.detail_tv_street = finder.findRequiredViewAsType(source, R.id.detail_tv_street, "field 'detail_tv_street'", TextView.class);
      // The description names both the field and the click method, so a missing view reports both
      // uses of the id.
      view = finder.findRequiredView(source, R.id.detail_tv_report, "field 'detail_tv_report' and method 'reportClick'");
      // castView casts to the type of the field it is assigned to, and names that field if the
      // cast fails.
      target.detail_tv_report = finder.castView(view, R.id.detail_tv_report, "field 'detail_tv_report'");
      reportView = view;
      // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances
      // and re-enables it with a post to the main thread. A second tap on any bound view before
      // that post runs is dropped; for example, tapping report and then share within the same
      // frame runs only reportClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // The Enter and Exit calls bracket the handler so the instrumentation library records
          // this click with its view and listener.
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          // reportClick takes no argument, so the clicked view is not passed on.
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
      // The field name differs from its id (detail_nmb), so renaming either one requires changing
      // this line.
      target.detail_type = finder.findRequiredViewAsType(source, R.id.detail_nmb, "field 'detail_type'", TextView.class);
      target.detail_price_ud = finder.findRequiredViewAsType(source, R.id.detail_price_ud, "field 'detail_price_ud'", TextView.class);
      target.detail_tv_floor = finder.findRequiredViewAsType(source, R.id.detail_tv_floor, "field 'detail_tv_floor'", TextView.class);
      target.detail_tv_direction = finder.findRequiredViewAsType(source, R.id.detail_tv_direction, "field 'detail_tv_direction'", TextView.class);
      target.detail_tv_fitment = finder.findRequiredViewAsType(source, R.id.detail_tv_fitment, "field 'detail_tv_fitment'", TextView.class);
      target.detail_tv_year = finder.findRequiredViewAsType(source, R.id.detail_tv_year, "field 'detail_tv_year'", TextView.class);
      target.detail_tv_est = finder.findRequiredViewAsType(source, R.id.detail_tv_est, "field 'detail_tv_est'", TextView.class);
      target.open_realscreen = finder.findRequiredViewAsType(source, R.id.open_realscreen, "field 'open_realscreen'", ImageView.class);
      target.second_xiaoqu_layout = finder.findRequiredViewAsType(source, R.id.second_xiaoqu_layout, "field 'second_xiaoqu_layout'", RelativeLayout.class);
      target.detail_tv_address = finder.findRequiredViewAsType(source, R.id.detail_tv_address, "field 'detail_tv_address'", TextView.class);
      target.detail_leixing = finder.findRequiredViewAsType(source, R.id.detail_leixing, "field 'detail_leixing'", TextView.class);
      target.detail_dianti = finder.findRequiredViewAsType(source, R.id.detail_dianti, "field 'detail_dianti'", TextView.class);
      target.detail_tv_record = finder.findRequiredViewAsType(source, R.id.detail_tv_record, "field 'detail_tv_record'", TextView.class);
      target.second_yusuan_layout = finder.findRequiredViewAsType(source, R.id.second_yusuan_layout, "field 'second_yusuan_layout'", LinearLayout.class);
      target.detail_tv_yusuan = finder.findRequiredViewAsType(source, R.id.detail_tv_yusuan, "field 'detail_tv_yusuan'", TextView.class);
      target.detail_new_ban = finder.findRequiredViewAsType(source, R.id.detail_new_ban, "field 'detail_new_ban'", TextView.class);
      target.post_desc_ly = finder.findRequiredViewAsType(source, R.id.post_desc_ly, "field 'post_desc_ly'", LinearLayout.class);
      target.tab_bar = finder.findRequiredViewAsType(source, R.id.tab_bar, "field 'tab_bar'", CommonTabLayout.class);
      target.post_desc = finder.findRequiredViewAsType(source, R.id.post_desc, "field 'post_desc'", TextView.class);
      target.detail_ll_nearby = finder.findRequiredViewAsType(source, R.id.detail_ll_nearby, "field 'detail_ll_nearby'", LinearLayout.class);
      // fast_talk_1 and fast_talk_2 both call fastTalkClick, so that handler can tell them apart
      // only through the view it receives.
      view = finder.findRequiredView(source, R.id.fast_talk_1, "field 'fast_talk_1' and method 'fastTalkClick'");
      target.fast_talk_1 = finder.castView(view, R.id.fast_talk_1, "field 'fast_talk_1'");
      fastTalk1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          // The clicked view is passed unchanged as the handler's View argument.
          target.fastTalkClick(p0);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.fast_talk_2, "field 'fast_talk_2' and method 'fastTalkClick'");
      target.fast_talk_2 = finder.castView(view, R.id.fast_talk_2, "field 'fast_talk_2'");
      fastTalk2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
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
      target.regcode_no = finder.findRequiredViewAsType(source, R.id.regcode_no, "field 'regcode_no'", TextView.class);
      target.regcode_ly = finder.findRequiredViewAsType(source, R.id.regcode_ly, "field 'regcode_ly'", LinearLayout.class);
      target.bottom_vr_look_ly = finder.findRequiredViewAsType(source, R.id.bottom_vr_look_ly, "field 'bottom_vr_look_ly'", FrameLayout.class);
      target.btm_daikan = finder.findRequiredViewAsType(source, R.id.btm_daikan, "field 'btm_daikan'", TextView.class);
      target.btm_close = finder.findRequiredViewAsType(source, R.id.btm_close, "field 'btm_close'", ImageView.class);
      target.house_no = finder.findRequiredViewAsType(source, R.id.house_no, "field 'house_no'", TextView.class);
      target.show_zj = finder.findRequiredViewAsType(source, R.id.show_zj, "field 'show_zj'", ImageView.class);
      // more_estate_content is both a fragment field and the trigger for nearbyListClick, which
      // takes no argument.
      view = finder.findRequiredView(source, R.id.more_estate_content, "field 'more_estate_content' and method 'nearbyListClick'");
      target.more_estate_content = finder.castView(view, R.id.more_estate_content, "field 'more_estate_content'");
      moreEstateContentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.nearbyListClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      target.more_near_house_btn = finder.findRequiredViewAsType(source, R.id.more_near_house_btn, "field 'more_near_house_btn'", TextView.class);
      target.vs_rent_support = finder.findRequiredViewAsType(source, R.id.vs_rent_support, "field 'vs_rent_support'", ViewStub.class);
      target.village_title = finder.findRequiredViewAsType(source, R.id.village_title, "field 'village_title'", TextView.class);
      // The field is menu_like but the id is house_iv_like; the field and id names must be kept in
      // step by hand when renaming.
      view = finder.findRequiredView(source, R.id.house_iv_like, "field 'menu_like' and method 'like'");
      target.menu_like = finder.castView(view, R.id.house_iv_like, "field 'menu_like'");
      likeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.like();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // The field is menu_share but the id is house_iv_share, following the same pattern as the
      // like button.
      view = finder.findRequiredView(source, R.id.house_iv_share, "field 'menu_share' and method 'share'");
      target.menu_share = finder.castView(view, R.id.house_iv_share, "field 'menu_share'");
      shareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.share();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      target.house_compare = finder.findRequiredViewAsType(source, R.id.house_compare, "field 'house_compare'", ImageView.class);
      target.animation_img = finder.findRequiredViewAsType(source, R.id.animation_img, "field 'animation_img'", CircleImageView.class);
      target.detail_nearby_house = finder.findRequiredViewAsType(source, R.id.detail_nearby_house, "field 'detail_nearby_house'", RecyclerView.class);
      target.detail_free_talk = finder.findRequiredViewAsType(source, R.id.detail_free_talk, "field 'detail_free_talk'", Button.class);
      // The description names only a method because there is no fragment field for this view;
      // yuekanView is its only stored reference.
      view = finder.findRequiredView(source, R.id.yuekan, "method 'addHouse2Look'");
      yuekanView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.addHouse2Look();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // Also bound only for its click: maifang has no fragment field, and maifangView is the only
      // reference to it.
      view = finder.findRequiredView(source, R.id.maifang, "method 'maifang'");
      maifangView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.maifang();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // The six views sa_1 to sa_6 share lookListClick, which receives the clicked view as a
      // TextView so it can tell which one was tapped.
      view = finder.findRequiredView(source, R.id.sa_1, "method 'lookListClick'");
      lookList1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          // castParam casts the clicked view to TextView. If the layout ever gives sa_1 a
          // non-TextView view, each click throws an IllegalStateException that names doClick
          // parameter 0 and lookListClick parameter 0.
          target.lookListClick(finder.<TextView>castParam(p0, "doClick", 0, "lookListClick", 0));
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.sa_2, "method 'lookListClick'");
      lookList2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          // Same cast as for sa_1; all six listeners differ only in which view and which
          // lookListView field they use.
          target.lookListClick(finder.<TextView>castParam(p0, "doClick", 0, "lookListClick", 0));
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.sa_3, "method 'lookListClick'");
      lookList3View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.lookListClick(finder.<TextView>castParam(p0, "doClick", 0, "lookListClick", 0));
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.sa_4, "method 'lookListClick'");
      lookList4View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.lookListClick(finder.<TextView>castParam(p0, "doClick", 0, "lookListClick", 0));
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.sa_5, "method 'lookListClick'");
      lookList5View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.lookListClick(finder.<TextView>castParam(p0, "doClick", 0, "lookListClick", 0));
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.sa_6, "method 'lookListClick'");
      lookList6View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.lookListClick(finder.<TextView>castParam(p0, "doClick", 0, "lookListClick", 0));
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // Drawables are resolved against the context's theme so that theme attributes inside them
      // resolve. They are loaded eagerly on every bind, and unbind leaves these fields as they
      // are.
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
     * Clears the fragment's view fields, detaches every listener this binder attached, and marks
     * the binding as cleared; it is meant to run once per bind.
     */
    @Override public void unbind() {
      T target = this.target;
      // A second call fails here with a clear message instead of a NullPointerException on the
      // listener views, which are already null by then.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After this, any fragment code that reads these view fields gets null, so such code has to
      // run before unbind or check for null.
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
      target.detail_type = null;
      target.detail_price_ud = null;
      target.detail_tv_floor = null;
      target.detail_tv_direction = null;
      target.detail_tv_fitment = null;
      target.detail_tv_year = null;
      target.detail_tv_est = null;
      target.open_realscreen = null;
      target.second_xiaoqu_layout = null;
      target.detail_tv_address = null;
      target.detail_leixing = null;
      target.detail_dianti = null;
      target.detail_tv_record = null;
      target.second_yusuan_layout = null;
      target.detail_tv_yusuan = null;
      target.detail_new_ban = null;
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
      target.regcode_no = null;
      target.regcode_ly = null;
      target.bottom_vr_look_ly = null;
      target.btm_daikan = null;
      target.btm_close = null;
      target.house_no = null;
      target.show_zj = null;
      target.more_estate_content = null;
      target.more_near_house_btn = null;
      target.vs_rent_support = null;
      target.village_title = null;
      target.menu_like = null;
      target.menu_share = null;
      target.house_compare = null;
      target.animation_img = null;
      target.detail_nearby_house = null;
      target.detail_free_talk = null;

      // Removing the listener drops the anonymous listener object, which holds the fragment.
      // Without this step, the view would keep the fragment reachable.
      reportView.setOnClickListener(null);
      reportView = null;
      fastTalk1View.setOnClickListener(null);
      fastTalk1View = null;
      fastTalk2View.setOnClickListener(null);
      fastTalk2View = null;
      moreEstateContentView.setOnClickListener(null);
      moreEstateContentView = null;
      likeView.setOnClickListener(null);
      likeView = null;
      shareView.setOnClickListener(null);
      shareView = null;
      yuekanView.setOnClickListener(null);
      yuekanView = null;
      maifangView.setOnClickListener(null);
      maifangView = null;
      // The six look-list views are cleared in id order. Each one held its own listener instance,
      // so each needs its own setOnClickListener(null).
      lookList1View.setOnClickListener(null);
      lookList1View = null;
      lookList2View.setOnClickListener(null);
      lookList2View = null;
      lookList3View.setOnClickListener(null);
      lookList3View = null;
      lookList4View.setOnClickListener(null);
      lookList4View = null;
      lookList5View.setOnClickListener(null);
      lookList5View = null;
      lookList6View.setOnClickListener(null);
      lookList6View = null;

      // Done last so that the guard at the top of unbind treats a later call as already cleared.
      this.target = null;
    }
  }
}
