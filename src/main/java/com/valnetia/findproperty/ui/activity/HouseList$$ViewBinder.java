/*
 * Binds the HouseList screen's views to fields on the target and routes their clicks and the list
 * switch's check changes to its handler methods. bind creates a holder whose constructor does
 * every lookup and listener assignment in one pass. The holder keeps the raw views whose listeners
 * it set. unbind then nulls the target's fields, detaches those listeners and clears the holder's
 * target. Calling unbind twice throws, so the Unbinder returned by bind should be released once,
 * when the target's views go away.
 */
package com.valnetia.findproperty.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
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
import com.valnetia.findproperty.widgets.FlowTag;
import com.valnetia.findproperty.widgets.MRecyclerView;
import com.valnetia.findproperty.widgets.dropdown.DropDownSortView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Typed on the target so the holder can write that target's view fields and call its handler
 * methods directly, without reflection.
 */
public class HouseList$$ViewBinder<T extends HouseList> implements ViewBinder<T> {
  /**
   * Holds the target and every view that received a listener, so unbind can undo exactly what the
   * constructor did.
   */
  protected static class HouseListHolder<T extends HouseList> implements Unbinder {
    /**
     * Set to null as the last step of unbind, which is how a second unbind call is detected.
     */
    protected T target;

    /**
     * Kept only so unbind can detach the back button's listener; the target's own back field is
     * nulled separately and may not be the same reference by then.
     */
    private View backView;

    private View searchSaveView;

    private View menu3View;

    private View menu4View;

    private View compareShowView;

    private View msgShowView;

    private View listSwitchView;

    /**
     * fast_m1 has no single-view field on the target, only a slot in fast_ms, so this reference is
     * how unbind reaches its click listener; the same holds for fast_m2 to fast_m6.
     */
    private View fastMenu1View;

    private View fastMenu2View;

    private View fastMenu3View;

    private View fastMenu4View;

    private View fastMenu5View;

    private View fastMenu6View;

    /**
     * search_txt and the views held below it have no field on the target at all, so these holder
     * references are the only handle unbind has to detach their listeners.
     */
    private View searchTxtView;

    private View sSearchTxtView;

    private View sBackView;

    private View sCompareShowView;

    private View sMsgShowView;

    private View sortView;

    /**
     * Every lookup here is required: a missing id or a view of the wrong type throws at once, and
     * target fields assigned before the failing line stay set, because no Unbinder is returned.
     */
    protected HouseListHolder(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each view that needs both a field and a listener, so the found view is looked
      // up once and then cast.
      View view;
      // The description string is what ends up in the exception message if the id is absent or the
      // view is not a Toolbar.
      target.tool_bar_ly = finder.findRequiredViewAsType(source, R.id.tool_bar_ly, "field 'tool_bar_ly'", Toolbar.class);
      // Looked up untyped first because the same view is needed as a plain View for the listener
      // and as the field's type via castView.
      view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onBackClick'");
      target.back = finder.castView(view, R.id.back, "field 'back'");
      // The raw view is remembered so unbind can remove this listener even after target.back has
      // been cleared.
      backView = view;
      // The library's debouncing listener ignores further clicks, on this or any other debouncing
      // listener, until the main thread runs its re-enable post, so a fast double tap calls
      // onBackClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Enter and exit calls bracket the handler so the instrumentation sees the click start
          // and end around target.onBackClick.
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onBackClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      target.back_img = finder.findRequiredViewAsType(source, R.id.back_img, "field 'back_img'", ImageView.class);
      target.ll_title_bar = finder.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'll_title_bar'", LinearLayout.class);
      target.ll_title_bar2 = finder.findRequiredViewAsType(source, R.id.ll_title_bar2, "field 'll_title_bar2'", LinearLayout.class);
      target.tv_phb = finder.findRequiredViewAsType(source, R.id.tv_phb, "field 'tv_phb'", TextView.class);
      target.tv_pzhf = finder.findRequiredViewAsType(source, R.id.tv_pzhf, "field 'tv_pzhf'", TextView.class);
      target.tv_tjxf = finder.findRequiredViewAsType(source, R.id.tv_tjxf, "field 'tv_tjxf'", TextView.class);
      target.tv_bwzf = finder.findRequiredViewAsType(source, R.id.tv_bwzf, "field 'tv_bwzf'", TextView.class);
      target.tv_jxxq = finder.findRequiredViewAsType(source, R.id.tv_jxxq, "field 'tv_jxxq'", TextView.class);
      target.house_drop_menu = finder.findRequiredViewAsType(source, R.id.house_drop_menu, "field 'house_drop_menu'", DropDownSortView.class);
      target.list_menu = finder.findRequiredViewAsType(source, R.id.list_menu, "field 'list_menu'", LinearLayout.class);
      target.house_search_view = finder.findRequiredViewAsType(source, R.id.house_search_view, "field 'house_search_view'", LinearLayout.class);
      target.house_search_tag = finder.findRequiredViewAsType(source, R.id.house_search_tag, "field 'house_search_tag'", FlowTag.class);
      // The save button both fills house_search_save and triggers saveSubData, with the same
      // debouncing and enter/exit bracket as the back button.
      view = finder.findRequiredView(source, R.id.house_search_save, "field 'house_search_save' and method 'saveSubData'");
      target.house_search_save = finder.castView(view, R.id.house_search_save, "field 'house_search_save'");
      searchSaveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.saveSubData();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      target.appBarLayout = finder.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
      // menu3 and menu4 share onHmenuClick and pass the clicked view, so the handler has to tell
      // the two apart from p0.
      view = finder.findRequiredView(source, R.id.menu3, "field 'hMenu3' and method 'onHmenuClick'");
      target.hMenu3 = finder.castView(view, R.id.menu3, "field 'hMenu3'");
      menu3View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onHmenuClick(p0);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.menu4, "field 'hMenu4' and method 'onHmenuClick'");
      target.hMenu4 = finder.castView(view, R.id.menu4, "field 'hMenu4'");
      menu4View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onHmenuClick(p0);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      target.fragment_container = finder.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragment_container'", FrameLayout.class);
      target.s_top_bar = finder.findRequiredViewAsType(source, R.id.s_top_bar, "field 's_top_bar'", LinearLayout.class);
      target.top_bar = finder.findRequiredViewAsType(source, R.id.top_bar, "field 'top_bar'", FrameLayout.class);
      target.compare_show_num = finder.findRequiredViewAsType(source, R.id.compare_show_num, "field 'compare_show_num'", TextView.class);
      target.s_compare_show_num = finder.findRequiredViewAsType(source, R.id.s_compare_show_num, "field 's_compare_show_num'", TextView.class);
      // compare_show_ly and the later s_compare_show_ly both call onCompareClick, so either bar's
      // compare entry opens the same action.
      view = finder.findRequiredView(source, R.id.compare_show_ly, "field 'compare_show_ly' and method 'onCompareClick'");
      target.compare_show_ly = finder.castView(view, R.id.compare_show_ly, "field 'compare_show_ly'");
      compareShowView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onCompareClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // Like compare, the message entry is wired twice, here and at s_msg_show_ly, both ending in
      // onMsgShowClick.
      view = finder.findRequiredView(source, R.id.msg_show_ly, "field 'msg_show_ly' and method 'onMsgShowClick'");
      target.msg_show_ly = finder.castView(view, R.id.msg_show_ly, "field 'msg_show_ly'");
      msgShowView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onMsgShowClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      target.msg_show_num = finder.findRequiredViewAsType(source, R.id.msg_show_num, "field 'msg_show_num'", TextView.class);
      target.s_msg_show_num = finder.findRequiredViewAsType(source, R.id.s_msg_show_num, "field 's_msg_show_num'", TextView.class);
      target.compare_show = finder.findRequiredViewAsType(source, R.id.compare_show, "field 'compare_show'", ImageView.class);
      target.tlk_show = finder.findRequiredViewAsType(source, R.id.tlk_show, "field 'tlk_show'", ImageView.class);
      target.float_staff_store = finder.findRequiredViewAsType(source, R.id.float_staff_store, "field 'float_staff_store'", LinearLayout.class);
      target.float_staff_list_head = finder.findRequiredViewAsType(source, R.id.float_staff_list_head, "field 'float_staff_list_head'", CircleImageView.class);
      target.float_staff_name = finder.findRequiredViewAsType(source, R.id.float_staff_name, "field 'float_staff_name'", TextView.class);
      target.float_staff_content = finder.findRequiredViewAsType(source, R.id.float_staff_content, "field 'float_staff_content'", TextView.class);
      target.float_staff_phone = finder.findRequiredViewAsType(source, R.id.float_staff_phone, "field 'float_staff_phone'", ImageView.class);
      target.float_staff_talk = finder.findRequiredViewAsType(source, R.id.float_staff_talk, "field 'float_staff_talk'", ImageView.class);
      target.normal_no_search_result_ly = finder.findRequiredViewAsType(source, R.id.normal_no_search_result_ly, "field 'normal_no_search_result_ly'", LinearLayout.class);
      target.report_house_list = finder.findRequiredViewAsType(source, R.id.report_house_list, "field 'report_house_list'", MRecyclerView.class);
      target.report_house_list_1 = finder.findRequiredViewAsType(source, R.id.report_house_list_1, "field 'report_house_list_1'", MRecyclerView.class);
      // The switch gets a checked-change listener instead of a click listener, and the view at
      // this id must be a CompoundButton or the cast below throws ClassCastException.
      view = finder.findRequiredView(source, R.id.houst_list_switch, "field 'houst_list_switch' and method 'listSwitch'");
      target.houst_list_switch = finder.castView(view, R.id.houst_list_switch, "field 'houst_list_switch'");
      listSwitchView = view;
      ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        @Instrumented
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // The instrumentation hook runs before the handler; this listener has no debouncing, so
          // every toggle, including ones set from code, reaches listSwitch with the new checked
          // state.
          VdsAgent.onCheckedChanged(this,p0,p1);
          target.listSwitch(p0, p1);
        }
      });
      // Bound here only for its click; the same id is looked up again at the end to build the
      // fast_ms array, so both lookups return the same view.
      view = finder.findRequiredView(source, R.id.fast_m1, "method 'onFastMenuClick'");
      fastMenu1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          // All six fast menu buttons share onFastMenuClick and pass the clicked view, which the
          // handler must use to decide which entry was tapped.
          target.onFastMenuClick(p0);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.fast_m2, "method 'onFastMenuClick'");
      fastMenu2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onFastMenuClick(p0);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.fast_m3, "method 'onFastMenuClick'");
      fastMenu3View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onFastMenuClick(p0);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.fast_m4, "method 'onFastMenuClick'");
      fastMenu4View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onFastMenuClick(p0);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.fast_m5, "method 'onFastMenuClick'");
      fastMenu5View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onFastMenuClick(p0);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.fast_m6, "method 'onFastMenuClick'");
      fastMenu6View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onFastMenuClick(p0);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // search_txt and s_search_txt both lead to onSearchClick, one per top bar.
      view = finder.findRequiredView(source, R.id.search_txt, "method 'onSearchClick'");
      searchTxtView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onSearchClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.s_search_txt, "method 'onSearchClick'");
      sSearchTxtView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onSearchClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // s_back mirrors back and calls the same onBackClick, but has no field on the target.
      view = finder.findRequiredView(source, R.id.s_back, "method 'onBackClick'");
      sBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onBackClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.s_compare_show_ly, "method 'onCompareClick'");
      sCompareShowView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onCompareClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.s_msg_show_ly, "method 'onMsgShowClick'");
      sMsgShowView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onMsgShowClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // The sort control only needs a click handler, so no field on the target is set for it.
      view = finder.findRequiredView(source, R.id.house_list_sort, "method 'sortClick'");
      sortView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.sortClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // Array order follows the ids, so fast_ms[0] is fast_m1 and fast_ms[5] is fast_m6; code
      // indexing this array relies on that order.
      target.fast_ms = Utils.arrayOf(
          finder.findRequiredView(source, R.id.fast_m1, "field 'fast_ms'"), 
          finder.findRequiredView(source, R.id.fast_m2, "field 'fast_ms'"), 
          finder.findRequiredView(source, R.id.fast_m3, "field 'fast_ms'"), 
          finder.findRequiredView(source, R.id.fast_m4, "field 'fast_ms'"), 
          finder.findRequiredView(source, R.id.fast_m5, "field 'fast_ms'"), 
          finder.findRequiredView(source, R.id.fast_m6, "field 'fast_ms'"));
    }

    /**
     * Reverses the constructor: clears target fields, then listeners, then the holder's own target
     * reference.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end of a successful unbind, so a second call fails here
      // instead of touching already-cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling these lets the target stop holding its views, which it must not use after unbind.
      target.tool_bar_ly = null;
      target.back = null;
      target.back_img = null;
      target.ll_title_bar = null;
      target.ll_title_bar2 = null;
      target.tv_phb = null;
      target.tv_pzhf = null;
      target.tv_tjxf = null;
      target.tv_bwzf = null;
      target.tv_jxxq = null;
      target.house_drop_menu = null;
      target.list_menu = null;
      target.house_search_view = null;
      target.house_search_tag = null;
      target.house_search_save = null;
      target.appBarLayout = null;
      target.hMenu3 = null;
      target.hMenu4 = null;
      target.fragment_container = null;
      target.s_top_bar = null;
      target.top_bar = null;
      target.compare_show_num = null;
      target.s_compare_show_num = null;
      target.compare_show_ly = null;
      target.msg_show_ly = null;
      target.msg_show_num = null;
      target.s_msg_show_num = null;
      target.compare_show = null;
      target.tlk_show = null;
      target.float_staff_store = null;
      target.float_staff_list_head = null;
      target.float_staff_name = null;
      target.float_staff_content = null;
      target.float_staff_phone = null;
      target.float_staff_talk = null;
      target.normal_no_search_result_ly = null;
      target.report_house_list = null;
      target.report_house_list_1 = null;
      target.houst_list_switch = null;
      target.fast_ms = null;

      // Each listener captures the target, so it is removed before the reference is dropped;
      // otherwise a view still alive elsewhere could call into the unbound target.
      backView.setOnClickListener(null);
      backView = null;
      searchSaveView.setOnClickListener(null);
      searchSaveView = null;
      menu3View.setOnClickListener(null);
      menu3View = null;
      menu4View.setOnClickListener(null);
      menu4View = null;
      compareShowView.setOnClickListener(null);
      compareShowView = null;
      msgShowView.setOnClickListener(null);
      msgShowView = null;
      ((CompoundButton) listSwitchView).setOnCheckedChangeListener(null);
      // The switch's checked-change listener was cleared just above with a cast matching the one
      // used when it was set.
      listSwitchView = null;
      fastMenu1View.setOnClickListener(null);
      fastMenu1View = null;
      fastMenu2View.setOnClickListener(null);
      fastMenu2View = null;
      fastMenu3View.setOnClickListener(null);
      fastMenu3View = null;
      fastMenu4View.setOnClickListener(null);
      fastMenu4View = null;
      fastMenu5View.setOnClickListener(null);
      fastMenu5View = null;
      fastMenu6View.setOnClickListener(null);
      fastMenu6View = null;
      searchTxtView.setOnClickListener(null);
      searchTxtView = null;
      sSearchTxtView.setOnClickListener(null);
      sSearchTxtView = null;
      sBackView.setOnClickListener(null);
      sBackView = null;
      sCompareShowView.setOnClickListener(null);
      sCompareShowView = null;
      sMsgShowView.setOnClickListener(null);
      sMsgShowView = null;
      sortView.setOnClickListener(null);
      sortView = null;

      // Done last so that, if any step above throws, the guard still sees a live target and the
      // remaining work is not silently skipped.
      this.target = null;
    }
  }

  /**
   * Entry point: all lookups and listeners are set inside the holder's constructor, and the
   * returned Unbinder is the only way to undo them.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new HouseListHolder<>(target, finder, source);
  }
}
