/*
 * Looks up the new-house list screen's views by id, stores them in the activity's fields and
 * routes clicks on eighteen views to the activity's handler methods. bind hands all the work to
 * the ActivityUnbinder constructor, which keeps the activity and every view that got a listener.
 * unbind clears the activity's fields, detaches those listeners and drops the activity, so a
 * second unbind throws. Each click goes through a debouncing listener, and the handler call sits
 * between instrumentation enter and exit calls. The six fst_ls views are click targets and also,
 * in id order, the elements of lsFstMenus.
 */
package com.valnetia.findproperty.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.valnetia.findproperty.widgets.FlowTag;
import com.valnetia.findproperty.widgets.MRecyclerView;
import com.valnetia.findproperty.widgets.dropdown.DropDownSortView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.youth.banner.Banner;

/**
 * Binder for NewHouseListActivity and its subclasses; the type bound on T lets the unbinder write
 * the activity's fields and call its handlers directly.
 */
public class NewHouseListActivity$$ViewBinder<T extends NewHouseListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups run inside the constructor, so a layout missing any required id fails here,
    // during bind, rather than at first use.
    return new ActivityUnbinder<>(target, finder, source);
  }

  /**
   * Holds what unbind needs to undo the binding: the activity and the eighteen views that were
   * given click listeners.
   */
  protected static class ActivityUnbinder<T extends NewHouseListActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here as its marker that the
     * bindings are already cleared.
     */
    protected T activity;

    /**
     * Each of these fields keeps one view that got a click listener, because unbind must reach
     * that same view to remove the listener; views bound only to an activity field are not kept
     * here.
     */
    private View searchLayoutView;

    private View saveButtonView;

    private View backView;

    private View msgShowView;

    /**
     * Ids fst_mu_1, 2, 4 and 5 get listeners; all four call onFstMenuClick with the clicked view,
     * so the handler can tell them apart by the view passed in.
     */
    private View fstMenu1View;

    private View fstMenu2View;

    private View fstMenu4View;

    private View fstMenu5View;

    private View onSaleView;

    private View forSaleView;

    private View grandOpeningView;

    private View goldenAdvisorView;

    private View fstLs1View;

    private View fstLs2View;

    private View fstLs3View;

    private View fstLs4View;

    private View fstLs5View;

    private View fstLs6View;

    /**
     * Each view is fetched before it is stored or given a listener; the description strings name
     * the field or method and appear in the exception thrown when an id is missing.
     */
    protected ActivityUnbinder(final T activity, Finder finder, Object source) {
      this.activity = activity;

      // findRequiredViewAsType also casts the found view to the given class, so a layout element
      // of the wrong type fails here instead of at the first field access.
      activity.top_bar = finder.findRequiredViewAsType(source, R.id.top_bar, "field 'top_bar'", FrameLayout.class);
      activity.appBarLayout = finder.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
      activity.image_banner = finder.findRequiredViewAsType(source, R.id.image_banner, "field 'image_banner'", Banner.class);
      // msg_dot needs no cast and is stored as a plain View.
      activity.msg_dot = finder.findRequiredView(source, R.id.msg_dot, "field 'msg_dot'");
      activity.house_drop_menu = finder.findRequiredViewAsType(source, R.id.house_drop_menu, "field 'house_drop_menu'", DropDownSortView.class);
      activity.houst_list_switch = finder.findRequiredViewAsType(source, R.id.houst_list_switch, "field 'houst_list_switch'", ImageView.class);
      activity.house_list = finder.findRequiredViewAsType(source, R.id.house_list, "field 'house_list'", MRecyclerView.class);
      // One lookup serves both the field and the click handler, so its description names both for
      // the error message.
      View view = finder.findRequiredView(source, R.id.home_search_ly, "field 'home_search_ly' and method 'onSearchClick'");
      activity.home_search_ly = (TextView) finder.castView(view, R.id.home_search_ly, "field 'home_search_ly'");
      searchLayoutView = view;
      // ButterKnife's DebouncingOnClickListener drops clicks that arrive before its re-enable post
      // has run, and that flag is shared by all such listeners, so two quick taps on different
      // bound views run only the first handler.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Every listener here wraps its handler call between these enter and exit calls, passing
          // the clicked view and the listener itself on entry.
          NBSActionInstrumentation.onClickEventEnter(v, this);
          activity.onSearchClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      activity.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
      activity.report_house_list = finder.findRequiredViewAsType(source, R.id.report_house_list, "field 'report_house_list'", MRecyclerView.class);
      activity.list_menu = finder.findRequiredViewAsType(source, R.id.list_menu, "field 'list_menu'", LinearLayout.class);
      activity.house_search_view = finder.findRequiredViewAsType(source, R.id.house_search_view, "field 'house_search_view'", LinearLayout.class);
      activity.house_search_tag = finder.findRequiredViewAsType(source, R.id.house_search_tag, "field 'house_search_tag'", FlowTag.class);
      view = finder.findRequiredView(source, R.id.house_search_save, "field 'house_search_save' and method 'saveSubData'");
      activity.house_search_save = (Button) finder.castView(view, R.id.house_search_save, "field 'house_search_save'");
      saveButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          activity.saveSubData();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // The back view is bound only to a method, so the activity has no field for it and only this
      // unbinder keeps a reference.
      view = finder.findRequiredView(source, R.id.back, "method 'onBackClick'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          activity.onBackClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.msg_show_ly, "method 'onMsgClick'");
      msgShowView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          activity.onMsgClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // Unlike the search, save, back and message handlers, the menu handlers receive the clicked
      // view, because several ids share each of them.
      view = finder.findRequiredView(source, R.id.fst_mu_1, "method 'onFstMenuClick'");
      fstMenu1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          activity.onFstMenuClick(v);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.fst_mu_2, "method 'onFstMenuClick'");
      fstMenu2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          activity.onFstMenuClick(v);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.fst_mu_4, "method 'onFstMenuClick'");
      fstMenu4View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          activity.onFstMenuClick(v);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.fst_mu_5, "method 'onFstMenuClick'");
      fstMenu5View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          activity.onFstMenuClick(v);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // The four image menus on_sale, for_sale, grand_opening and golden_advisor share
      // onImageFastMenuClick in the same way.
      view = finder.findRequiredView(source, R.id.on_sale, "method 'onImageFastMenuClick'");
      onSaleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          activity.onImageFastMenuClick(v);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.for_sale, "method 'onImageFastMenuClick'");
      forSaleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          activity.onImageFastMenuClick(v);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.grand_opening, "method 'onImageFastMenuClick'");
      grandOpeningView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          activity.onImageFastMenuClick(v);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.golden_advisor, "method 'onImageFastMenuClick'");
      goldenAdvisorView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          activity.onImageFastMenuClick(v);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // fst_ls_1 through fst_ls_6 share onLsFstMenuClick; the same six ids are looked up again
      // below to fill lsFstMenus.
      view = finder.findRequiredView(source, R.id.fst_ls_1, "method 'onLsFstMenuClick'");
      fstLs1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          activity.onLsFstMenuClick(v);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.fst_ls_2, "method 'onLsFstMenuClick'");
      fstLs2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          activity.onLsFstMenuClick(v);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.fst_ls_3, "method 'onLsFstMenuClick'");
      fstLs3View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          activity.onLsFstMenuClick(v);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.fst_ls_4, "method 'onLsFstMenuClick'");
      fstLs4View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          activity.onLsFstMenuClick(v);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.fst_ls_5, "method 'onLsFstMenuClick'");
      fstLs5View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          activity.onLsFstMenuClick(v);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.fst_ls_6, "method 'onLsFstMenuClick'");
      fstLs6View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          activity.onLsFstMenuClick(v);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // The array comes from a second lookup of the six ids in order 1 to 6, so lsFstMenus[0] is
      // fst_ls_1 and lsFstMenus[5] is fst_ls_6; these are the same views that got onLsFstMenuClick
      // above.
      activity.lsFstMenus = Utils.arrayOf(
          finder.findRequiredView(source, R.id.fst_ls_1, "field 'lsFstMenus'"), 
          finder.findRequiredView(source, R.id.fst_ls_2, "field 'lsFstMenus'"), 
          finder.findRequiredView(source, R.id.fst_ls_3, "field 'lsFstMenus'"), 
          finder.findRequiredView(source, R.id.fst_ls_4, "field 'lsFstMenus'"), 
          finder.findRequiredView(source, R.id.fst_ls_5, "field 'lsFstMenus'"), 
          finder.findRequiredView(source, R.id.fst_ls_6, "field 'lsFstMenus'"));
    }

    /**
     * Reverses the constructor in three steps: first the activity fields, then the listeners, and
     * last the activity reference, which makes any later call fail the null check.
     */
    @Override
    public void unbind() {
      T activity = this.activity;
      // A second call finds activity null and throws rather than touching views this unbinder no
      // longer holds.
      if (activity == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the fields stops the activity from holding these views once the bindings are
      // released; lsFstMenus is dropped as a whole array.
      activity.top_bar = null;
      activity.appBarLayout = null;
      activity.image_banner = null;
      activity.msg_dot = null;
      activity.house_drop_menu = null;
      activity.houst_list_switch = null;
      activity.house_list = null;
      activity.home_search_ly = null;
      activity.refreshLayout = null;
      activity.report_house_list = null;
      activity.list_menu = null;
      activity.house_search_view = null;
      activity.house_search_tag = null;
      activity.house_search_save = null;
      activity.lsFstMenus = null;

      // Each listener captured the activity, so removing it also removes the view's path back to
      // the activity; the view is then dropped from this unbinder.
      searchLayoutView.setOnClickListener(null);
      searchLayoutView = null;
      saveButtonView.setOnClickListener(null);
      saveButtonView = null;
      backView.setOnClickListener(null);
      backView = null;
      msgShowView.setOnClickListener(null);
      msgShowView = null;
      fstMenu1View.setOnClickListener(null);
      fstMenu1View = null;
      fstMenu2View.setOnClickListener(null);
      fstMenu2View = null;
      fstMenu4View.setOnClickListener(null);
      fstMenu4View = null;
      fstMenu5View.setOnClickListener(null);
      fstMenu5View = null;
      onSaleView.setOnClickListener(null);
      onSaleView = null;
      forSaleView.setOnClickListener(null);
      forSaleView = null;
      grandOpeningView.setOnClickListener(null);
      grandOpeningView = null;
      goldenAdvisorView.setOnClickListener(null);
      goldenAdvisorView = null;
      fstLs1View.setOnClickListener(null);
      fstLs1View = null;
      fstLs2View.setOnClickListener(null);
      fstLs2View = null;
      fstLs3View.setOnClickListener(null);
      fstLs3View = null;
      fstLs4View.setOnClickListener(null);
      fstLs4View = null;
      fstLs5View.setOnClickListener(null);
      fstLs5View = null;
      fstLs6View.setOnClickListener(null);
      fstLs6View = null;

      // Cleared last, after every listener is removed, so the null check at the top trips only
      // once everything above has run.
      this.activity = null;
    }
  }
}
