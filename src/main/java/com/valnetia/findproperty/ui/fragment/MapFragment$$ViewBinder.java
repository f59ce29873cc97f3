/*
 * Connects a MapFragment to its layout. bind reads the Context from the finder to obtain its
 * Resources and Theme. MapFragmentUnbinder's constructor then looks up the required views into the
 * fragment's fields, attaches debounced click listeners that forward to the fragment's map
 * actions, and loads four drawables through that theme. Views that carry listeners are also kept
 * in the unbinder, so unbind can detach the listeners after nulling the fragment's view fields.
 * unbind may run only once per binding, and a second call throws.
 */
package com.valnetia.findproperty.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.baidu.mapapi.map.MapView;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.DrawView;
import com.valnetia.findproperty.widgets.GifView;
import com.valnetia.findproperty.widgets.bottomwindow.ExpandablePager;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MapFragment$$ViewBinder<T extends MapFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The Resources and Theme are fetched here only for the drawables loaded at the end of the
    // constructor, which requires the finder to resolve a Context from source.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new MapFragmentUnbinder<>(target, finder, source, res, theme);
  }

  /**
   * target is non-null from construction until unbind, and null marks bindings that are already
   * cleared.
   */
  protected static class MapFragmentUnbinder<T extends MapFragment> implements Unbinder {
    protected T target;

    /**
     * There is one field per view that gets a listener. searchMenuView is the only one of these
     * whose view has no matching fragment field.
     */
    private View mapListView;

    private View surroundView;

    private View arPortView;

    private View optionMenuView;

    private View metroView;

    private View schoolView;

    private View handView;

    private View searchMenuView;

    private View locationView;

    /**
     * target is final so the anonymous listeners can capture it, and they keep referring to the
     * fragment until unbind removes them.
     */
    protected MapFragmentUnbinder(final T target, Finder finder, Object source, Resources res,
        Resources.Theme theme) {
      this.target = target;

      // Like every lookup in this constructor, this throws IllegalStateException quoting the field
      // name when the id is missing or the view has another type.
      target.map_house_mv = finder.findRequiredViewAsType(source, R.id.map_house_mv, "field 'map_house_mv'", MapView.class);
      target.map_dv = finder.findRequiredViewAsType(source, R.id.map_dv, "field 'map_dv'", DrawView.class);
      View view;
      // One lookup serves three uses: the map_tv_list field, the mapListView reference used by
      // unbind, and the toMapList listener.
      view = finder.findRequiredView(source, R.id.map_tv_list, "field 'map_tv_list' and method 'toMapList'");
      target.map_tv_list = (TextView) finder.castView(view, R.id.map_tv_list, "field 'map_tv_list'");
      mapListView = view;
      // The debouncing flag is shared by all debounced listeners, so a click here also suppresses
      // a click on any other bound view until the next main-thread post re-enables them.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.toMapList();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      target.map_ep_house = finder.findRequiredViewAsType(source, R.id.map_ep_house, "field 'map_ep_house'", ExpandablePager.class);
      target.map_ll_tool = finder.findRequiredViewAsType(source, R.id.map_ll_tool, "field 'map_ll_tool'", LinearLayout.class);
      target.map_ll_title = finder.findRequiredViewAsType(source, R.id.map_ll_title, "field 'map_ll_title'", RelativeLayout.class);
      // map_ib_search is bound as a field only; the searchTap action is attached to the separate
      // search_menu view further down.
      target.map_ib_search = finder.findRequiredViewAsType(source, R.id.map_ib_search, "field 'map_ib_search'", ImageView.class);
      view = finder.findRequiredView(source, R.id.map_ib_surround, "field 'map_ib_surround' and method 'surroundtoMapList'");
      target.map_ib_surround = (ImageButton) finder.castView(view, R.id.map_ib_surround, "field 'map_ib_surround'");
      surroundView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.surroundtoMapList();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // ar_port is cast to GifView for the field, and its clicks go to arClick.
      view = finder.findRequiredView(source, R.id.ar_port, "field 'ar_port' and method 'arClick'");
      target.ar_port = (GifView) finder.castView(view, R.id.ar_port, "field 'ar_port'");
      arPortView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.arClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      target.tab_bar = finder.findRequiredViewAsType(source, R.id.tab_bar, "field 'tab_bar'", CommonTabLayout.class);
      target.intentLayout = finder.findRequiredViewAsType(source, R.id.intent_layout, "field 'intentLayout'", RelativeLayout.class);
      target.intentText = finder.findRequiredViewAsType(source, R.id.intent_text, "field 'intentText'", TextView.class);
      target.saveIntent = finder.findRequiredViewAsType(source, R.id.save_intent, "field 'saveIntent'", ImageView.class);
      // The field name saveIntentBtn does not match its id house_search_save, so the layout must
      // be searched by the id.
      target.saveIntentBtn = finder.findRequiredViewAsType(source, R.id.house_search_save, "field 'saveIntentBtn'", TextView.class);
      target.closeIntent = finder.findRequiredViewAsType(source, R.id.close_intent, "field 'closeIntent'", ImageView.class);
      view = finder.findRequiredView(source, R.id.search_option_menu, "field 'search_option_menu' and method 'optionMenuDialog'");
      target.search_option_menu = (ImageView) finder.castView(view, R.id.search_option_menu, "field 'search_option_menu'");
      optionMenuView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.optionMenuDialog();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // metro, school, hand and location follow one pattern: cast to AppCompatImageView for the
      // field, remember the view in the unbinder, and forward the click to a handler with no
      // arguments.
      view = finder.findRequiredView(source, R.id.map_iv_metro, "field 'map_iv_metro' and method 'metroClick'");
      target.map_iv_metro = (AppCompatImageView) finder.castView(view, R.id.map_iv_metro, "field 'map_iv_metro'");
      metroView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.metroClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.map_iv_school, "field 'map_iv_school' and method 'schoolClick'");
      target.map_iv_school = (AppCompatImageView) finder.castView(view, R.id.map_iv_school, "field 'map_iv_school'");
      schoolView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.schoolClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.map_iv_hand, "field 'map_iv_hand' and method 'doHand'");
      target.map_iv_hand = (AppCompatImageView) finder.castView(view, R.id.map_iv_hand, "field 'map_iv_hand'");
      handView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.doHand();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.map_iv_location, "field 'map_iv_location' and method 'iconLocation'");
      target.map_iv_location = (AppCompatImageView) finder.castView(view, R.id.map_iv_location, "field 'map_iv_location'");
      locationView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.iconLocation();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // The three map_line views are bound as plain View with no cast and no listener.
      target.map_line_one = finder.findRequiredView(source, R.id.map_line_one, "field 'map_line_one'");
      target.map_line_two = finder.findRequiredView(source, R.id.map_line_two, "field 'map_line_two'");
      target.map_line_three = finder.findRequiredView(source, R.id.map_line_three, "field 'map_line_three'");
      // search_menu is listener-only; searchTap receives no view argument.
      view = finder.findRequiredView(source, R.id.search_menu, "method 'searchTap'");
      searchMenuView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.searchTap();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // The four drawables are loaded once at bind time, resolved against the theme captured in
      // bind. unbind leaves these four fields set.
      target.ic_map_drop_four = Utils.getDrawable(res, theme, R.drawable.ic_map_drop_four);
      target.ic_map_drop_one = Utils.getDrawable(res, theme, R.drawable.ic_map_drop_one);
      target.ic_map_drop_three = Utils.getDrawable(res, theme, R.drawable.ic_map_drop_three);
      target.ic_map_drop_two = Utils.getDrawable(res, theme, R.drawable.ic_map_drop_two);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated unbind fails here, because the first call sets target to null as its final
      // step.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the view fields means the fragment holds no view of this layout once unbind
      // returns.
      target.map_house_mv = null;
      target.map_dv = null;
      target.map_tv_list = null;
      target.map_ep_house = null;
      target.map_ll_tool = null;
      target.map_ll_title = null;
      target.map_ib_search = null;
      target.map_ib_surround = null;
      target.ar_port = null;
      target.tab_bar = null;
      target.intentLayout = null;
      target.intentText = null;
      target.saveIntent = null;
      target.saveIntentBtn = null;
      target.closeIntent = null;
      target.search_option_menu = null;
      target.map_iv_metro = null;
      target.map_iv_school = null;
      target.map_iv_hand = null;
      target.map_iv_location = null;
      target.map_line_one = null;
      target.map_line_two = null;
      target.map_line_three = null;

      // Each listener is removed before its reference is dropped, so the views no longer keep the
      // captured fragment reachable.
      mapListView.setOnClickListener(null);
      mapListView = null;
      surroundView.setOnClickListener(null);
      surroundView = null;
      arPortView.setOnClickListener(null);
      arPortView = null;
      optionMenuView.setOnClickListener(null);
      optionMenuView = null;
      metroView.setOnClickListener(null);
      metroView = null;
      schoolView.setOnClickListener(null);
      schoolView = null;
      handView.setOnClickListener(null);
      handView = null;
      locationView.setOnClickListener(null);
      locationView = null;
      searchMenuView.setOnClickListener(null);
      searchMenuView = null;

      // Cleared last, which marks the binding as released for the guard at the top of unbind.
      this.target = null;
    }
  }
}
