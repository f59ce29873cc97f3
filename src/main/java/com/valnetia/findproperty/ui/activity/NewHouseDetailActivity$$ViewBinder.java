/*
 * Finds the detail screen's views in a layout source, stores them in the activity's fields, and
 * routes clicks on some of them to the activity's handler methods. bind creates a
 * NewHouseDetailUnbinder, and its constructor does every lookup and listener setup at once, so all
 * the listed IDs must exist in the source by then. The unbinder keeps its own references to each
 * view that gets a listener. Its unbind method nulls the activity's fields, removes those
 * listeners and then clears the target, so the binding can be torn down exactly once.
 */
package com.valnetia.findproperty.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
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
import com.valnetia.findproperty.widgets.DetailImgLayout;
import com.valnetia.findproperty.widgets.tablayout.MySegmentLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

// Generated code from Butter Knife. Do not modify!
public class NewHouseDetailActivity$$ViewBinder<T extends NewHouseDetailActivity> implements ViewBinder<T> {
    /**
     * Binding is eager: the returned Unbinder has already filled every field and set every
     * listener, and a missing required view makes this call fail rather than leaving a field null.
     * The caller must keep the result and call unbind() when the views go away.
     */
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new NewHouseDetailUnbinder<>(target, finder, source);
    }

    /**
     * Holds the bound activity plus one private reference per view that gets a click listener. The
     * target and these references are the state that unbind() clears.
     */
    protected static class NewHouseDetailUnbinder<T extends NewHouseDetailActivity> implements Unbinder {
        /**
         * Non-null from construction until unbind() finishes. unbind() uses a null value here to
         * tell that the bindings were already cleared.
         */
        protected T target;

        /**
         * These private references exist so unbind() can remove listeners. Some of the views, such
         * as house_no, detail_tv_report, discut_alt and the staff_tlk_* items, have no field on
         * the activity, so without these references their listeners could never be removed.
         */
        private View jifenView;
        private View collectView;
        private View shareView;
        private View locationView;
        private View staffLyView;
        private View houseNoView;
        private View reportView;
        private View discutAltView;
        private View startAltView;
        private View baseInfoDetailView;
        private View houseTypeBtnView;
        /**
         * The six quick-talk items each get their own reference even though they share one
         * handler, because each view has its own listener to remove.
         */
        private View staffTlk1View;
        private View staffTlk2View;
        private View staffTlk3View;
        private View staffTlk4View;
        private View staffTlk5View;
        private View staffTlk6View;

        /**
         * The description strings passed to the finder only label error messages: if an ID is
         * missing or has the wrong type, the message names the field or method that needed it. The
         * steps run in source order, and any failure stops the binding partway through.
         */
        protected NewHouseDetailUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // top_cornor is stored as the plain View that findRequiredView returns, with no type
            // check.
            target.top_cornor = finder.findRequiredView(source, R.id.top_cornor, "field 'top_cornor'");
            // Views that have both a field and a click method are found once with findRequiredView
            // and then cast with castView to the field's declared type. The same View object is
            // kept in jifenView for listener removal.
            view = finder.findRequiredView(source, R.id.jifen, "field 'jifen' and method 'onJiFenClick'");
            target.jifen = finder.castView(view, R.id.jifen, "field 'jifen'");
            jifenView = view;
            // DebouncingOnClickListener delivers the click through doClick and filters out rapid
            // repeats, so a quick double tap does not run onJiFenClick twice. The anonymous class
            // captures target, which ties this view to the activity until unbind() replaces the
            // listener.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    // Each handler call is wrapped in an enter and exit pair from the NetworkBench
                    // instrumentation, with the clicked view and this listener passed on entry.
                    // The same pattern repeats for every listener below.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    target.onJiFenClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Collect and share follow the same find, cast, store and listen sequence as jifen,
            // each with its own handler method.
            view = finder.findRequiredView(source, R.id.collect, "field 'collect' and method 'onCollectClick'");
            target.collect = finder.castView(view, R.id.collect, "field 'collect'");
            collectView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    target.onCollectClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onShareClick'");
            target.share = finder.castView(view, R.id.share, "field 'share'");
            shareView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    target.onShareClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // findRequiredViewAsType does the lookup and the type check in one step. If the
            // layout's view is not a DetailImgLayout, binding fails here with a message naming
            // detail_dl_imgs.
            target.detail_dl_imgs = finder.findRequiredViewAsType(source, R.id.detail_dl_imgs, "field 'detail_dl_imgs'", DetailImgLayout.class);
            target.img_index = finder.findRequiredViewAsType(source, R.id.img_index, "field 'img_index'", TextView.class);
            target.bar_title = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'bar_title'", TextView.class);
            // The field name and the layout ID differ here: home_detail_bar is filled from
            // R.id.appbar. The same applies to statusView, which is filled from R.id.item_status.
            target.home_detail_bar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'home_detail_bar'", AppBarLayout.class);
            target.seg_tab = finder.findRequiredViewAsType(source, R.id.seg_tab, "field 'seg_tab'", MySegmentLayout.class);
            target.vr_btn = finder.findRequiredViewAsType(source, R.id.vr_btn, "field 'vr_btn'", ImageView.class);
            target.house_title = finder.findRequiredViewAsType(source, R.id.house_title, "field 'house_title'", TextView.class);
            target.unit_price = finder.findRequiredViewAsType(source, R.id.unit_price, "field 'unit_price'", TextView.class);
            target.total_price = finder.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
            target.total_area = finder.findRequiredViewAsType(source, R.id.total_area, "field 'total_area'", TextView.class);
            // location gets a field and a listener at once, so a click calls onLocationButtonClick
            // while the activity can still reach the view directly.
            view = finder.findRequiredView(source, R.id.location, "field 'location' and method 'onLocationButtonClick'");
            target.location = finder.castView(view, R.id.location, "field 'location'");
            locationView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    target.onLocationButtonClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            target.tags_ly = finder.findRequiredViewAsType(source, R.id.tags_ly, "field 'tags_ly'", LinearLayout.class);
            target.call_phone = finder.findRequiredViewAsType(source, R.id.call_phone, "field 'call_phone'", Button.class);
            target.call_talk = finder.findRequiredViewAsType(source, R.id.call_talk, "field 'call_talk'", Button.class);
            target.best_staff_name = finder.findRequiredViewAsType(source, R.id.best_staff_name, "field 'best_staff_name'", TextView.class);
            target.best_staff_name_ly = finder.findRequiredViewAsType(source, R.id.best_staff_name_ly, "field 'best_staff_name_ly'", LinearLayout.class);
            target.best_staff_img = finder.findRequiredViewAsType(source, R.id.best_staff_img, "field 'best_staff_img'", CircleImageView.class);
            target.detail_nv_scroll = finder.findRequiredViewAsType(source, R.id.detail_nv_scroll, "field 'detail_nv_scroll'", NestedScrollView.class);
            target.youhui_ly = finder.findRequiredViewAsType(source, R.id.youhui_ly, "field 'youhui_ly'", LinearLayout.class);
            target.page_toolbar = finder.findRequiredViewAsType(source, R.id.page_toolbar, "field 'page_toolbar'", Toolbar.class);
            target.house_types_ly = finder.findRequiredViewAsType(source, R.id.house_types_ly, "field 'house_types_ly'", LinearLayout.class);
            target.house_active_ly = finder.findRequiredViewAsType(source, R.id.house_active_ly, "field 'house_active_ly'", LinearLayout.class);
            target.comments_ly = finder.findRequiredViewAsType(source, R.id.comments_ly, "field 'comments_ly'", LinearLayout.class);
            target.house_list_ly = finder.findRequiredViewAsType(source, R.id.house_list_ly, "field 'house_list_ly'", LinearLayout.class);
            target.house_staffs_ly = finder.findRequiredViewAsType(source, R.id.house_staffs_ly, "field 'house_staffs_ly'", LinearLayout.class);
            target.project_barrage = finder.findRequiredViewAsType(source, R.id.project_barrage, "field 'project_barrage'", FrameLayout.class);
            target.option_ly = finder.findRequiredViewAsType(source, R.id.option_ly, "field 'option_ly'", LinearLayout.class);
            // Clicking the whole staff_ly container calls onFastTalkClick. This is separate from
            // the per-item onFastTalkItemClick handlers bound further down.
            view = finder.findRequiredView(source, R.id.staff_ly, "field 'staff_ly' and method 'onFastTalkClick'");
            target.staff_ly = finder.castView(view, R.id.staff_ly, "field 'staff_ly'");
            staffLyView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    target.onFastTalkClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            target.quest_tra = finder.findRequiredViewAsType(source, R.id.quest_tra, "field 'quest_tra'", ImageView.class);
            target.statusView = finder.findRequiredViewAsType(source, R.id.item_status, "field 'statusView'", TextView.class);
            target.in_active = finder.findRequiredViewAsType(source, R.id.in_active, "field 'in_active'", ImageView.class);
            target.new_car_call = finder.findRequiredViewAsType(source, R.id.new_car_call, "field 'new_car_call'", ImageView.class);
            // house_no has no field on the activity, so the view lives only in houseNoView. From
            // here to staff_tlk_6, every binding is listener-only and skips castView.
            view = finder.findRequiredView(source, R.id.house_no, "method 'onHouseNoClick'");
            houseNoView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    target.onHouseNoClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // detail_tv_report, discut_alt, start_alt, base_info_detail and house_type_btn each
            // map to one handler that takes no arguments, so those handlers cannot tell which view
            // fired.
            view = finder.findRequiredView(source, R.id.detail_tv_report, "method 'reportClick'");
            reportView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    target.reportClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            view = finder.findRequiredView(source, R.id.discut_alt, "method 'OnSubscribeClick'");
            discutAltView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    target.OnSubscribeClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            view = finder.findRequiredView(source, R.id.start_alt, "method 'onSubscribeOpDateClick'");
            startAltView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    target.onSubscribeOpDateClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            view = finder.findRequiredView(source, R.id.base_info_detail, "method 'onBaseInfoClick'");
            baseInfoDetailView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    target.onBaseInfoClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            view = finder.findRequiredView(source, R.id.house_type_btn, "method 'onHxImageClick'");
            houseTypeBtnView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    target.onHxImageClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Unlike the handlers above, onFastTalkItemClick receives the clicked view v. This
            // lets one method serve all six staff_tlk items, for example by comparing v against
            // the entries of fastTalkViews.
            view = finder.findRequiredView(source, R.id.staff_tlk_1, "method 'onFastTalkItemClick'");
            staffTlk1View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    target.onFastTalkItemClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            view = finder.findRequiredView(source, R.id.staff_tlk_2, "method 'onFastTalkItemClick'");
            staffTlk2View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    target.onFastTalkItemClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            view = finder.findRequiredView(source, R.id.staff_tlk_3, "method 'onFastTalkItemClick'");
            staffTlk3View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    target.onFastTalkItemClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            view = finder.findRequiredView(source, R.id.staff_tlk_4, "method 'onFastTalkItemClick'");
            staffTlk4View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    target.onFastTalkItemClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            view = finder.findRequiredView(source, R.id.staff_tlk_5, "method 'onFastTalkItemClick'");
            staffTlk5View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    target.onFastTalkItemClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // The sixth and last quick-talk item. These same six IDs are looked up again below to
            // build the fastTalkViews array.
            view = finder.findRequiredView(source, R.id.staff_tlk_6, "method 'onFastTalkItemClick'");
            staffTlk6View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    target.onFastTalkItemClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // The array order is fixed by this call: base_1 to base_6 take indexes 0 to 5, and
            // metro_info takes index 6, for seven entries. Each lookup is cast to TextView, so a
            // view of another type fails with a ClassCastException.
            target.baseInfoViews = Utils.arrayOf(
                (TextView) finder.findRequiredView(source, R.id.base_1, "field 'baseInfoViews'"), 
                (TextView) finder.findRequiredView(source, R.id.base_2, "field 'baseInfoViews'"), 
                (TextView) finder.findRequiredView(source, R.id.base_3, "field 'baseInfoViews'"), 
                (TextView) finder.findRequiredView(source, R.id.base_4, "field 'baseInfoViews'"), 
                (TextView) finder.findRequiredView(source, R.id.base_5, "field 'baseInfoViews'"), 
                (TextView) finder.findRequiredView(source, R.id.base_6, "field 'baseInfoViews'"), 
                (TextView) finder.findRequiredView(source, R.id.metro_info, "field 'baseInfoViews'"));
            // staff_tlk_1 to staff_tlk_6 fill indexes 0 to 5 in order, and the finder returns the
            // same views that received listeners above. So for a click on staff_tlk_3, v is
            // fastTalkViews[2].
            target.fastTalkViews = Utils.arrayOf(
                (TextView) finder.findRequiredView(source, R.id.staff_tlk_1, "field 'fastTalkViews'"), 
                (TextView) finder.findRequiredView(source, R.id.staff_tlk_2, "field 'fastTalkViews'"), 
                (TextView) finder.findRequiredView(source, R.id.staff_tlk_3, "field 'fastTalkViews'"), 
                (TextView) finder.findRequiredView(source, R.id.staff_tlk_4, "field 'fastTalkViews'"), 
                (TextView) finder.findRequiredView(source, R.id.staff_tlk_5, "field 'fastTalkViews'"), 
                (TextView) finder.findRequiredView(source, R.id.staff_tlk_6, "field 'fastTalkViews'"));
        }

        /**
         * Must run at most once per binding and before the activity's views are released. After it
         * returns, the activity's view fields and arrays are null, and none of the tracked views
         * still holds a listener that points back to the activity.
         */
        @Override public void unbind() {
            T target = this.target;
            // A second call finds target already null and throws, because the last step below sets
            // it to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Every field that the constructor filled is reset, including the two arrays. Code in
            // the activity that runs after unbind() must check these fields for null.
            target.top_cornor = null;
            target.jifen = null;
            target.collect = null;
            target.share = null;
            target.detail_dl_imgs = null;
            target.img_index = null;
            target.bar_title = null;
            target.home_detail_bar = null;
            target.seg_tab = null;
            target.vr_btn = null;
            target.house_title = null;
            target.unit_price = null;
            target.total_price = null;
            target.total_area = null;
            target.location = null;
            target.tags_ly = null;
            target.call_phone = null;
            target.call_talk = null;
            target.best_staff_name = null;
            target.best_staff_name_ly = null;
            target.best_staff_img = null;
            target.detail_nv_scroll = null;
            target.youhui_ly = null;
            target.page_toolbar = null;
            target.house_types_ly = null;
            target.house_active_ly = null;
            target.comments_ly = null;
            target.house_list_ly = null;
            target.house_staffs_ly = null;
            target.project_barrage = null;
            target.option_ly = null;
            target.staff_ly = null;
            target.quest_tra = null;
            target.statusView = null;
            target.in_active = null;
            target.new_car_call = null;
            target.baseInfoViews = null;
            target.fastTalkViews = null;

            // Replacing each listener with null drops the anonymous DebouncingOnClickListener,
            // which holds a reference to target. Without this step, a view that outlives the
            // activity would keep the activity reachable.
            jifenView.setOnClickListener(null);
            jifenView = null;
            collectView.setOnClickListener(null);
            collectView = null;
            shareView.setOnClickListener(null);
            shareView = null;
            locationView.setOnClickListener(null);
            locationView = null;
            staffLyView.setOnClickListener(null);
            staffLyView = null;
            houseNoView.setOnClickListener(null);
            houseNoView = null;
            reportView.setOnClickListener(null);
            reportView = null;
            discutAltView.setOnClickListener(null);
            discutAltView = null;
            startAltView.setOnClickListener(null);
            startAltView = null;
            baseInfoDetailView.setOnClickListener(null);
            baseInfoDetailView = null;
            houseTypeBtnView.setOnClickListener(null);
            houseTypeBtnView = null;
            // The six quick-talk views are cleared one by one, just as they were bound. Their
            // entries in fastTalkViews were already dropped when that array field was set to null.
            staffTlk1View.setOnClickListener(null);
            staffTlk1View = null;
            staffTlk2View.setOnClickListener(null);
            staffTlk2View = null;
            staffTlk3View.setOnClickListener(null);
            staffTlk3View = null;
            staffTlk4View.setOnClickListener(null);
            staffTlk4View = null;
            staffTlk5View.setOnClickListener(null);
            staffTlk5View = null;
            staffTlk6View.setOnClickListener(null);
            staffTlk6View = null;

            // Cleared last, so an exception in any earlier step leaves target set, and a later
            // call would not report the bindings as already cleared.
            this.target = null;
        }
    }
}
