/*
 * Connects a NewHouseModelDetailActivity to its inflated layout. bind creates a ViewUnbinder, and
 * its constructor does all the work: it looks up each view by resource id, casts it and stores it
 * in the activity's fields. It also attaches debounced click handlers for the phone, report and
 * chat buttons, and gathers five info text views into one array. The returned unbinder reverses
 * this by nulling the activity fields and detaching the three listeners. It may be called only
 * once.
 */
package com.valnetia.findproperty.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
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

public class NewHouseModelDetailActivity$$ViewBinder<T extends NewHouseModelDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding happens in the ViewUnbinder constructor, so the object returned here is already
    // fully bound.
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends NewHouseModelDetailActivity> implements Unbinder {
    /**
     * Holds the activity until unbind runs and is null afterwards, which is how a second unbind
     * call is detected.
     */
    protected T target;

    /**
     * The three click-target views are kept only so unbind can remove their listeners, because the
     * activity has no fields for them.
     */
    private View callPhoneView;

    private View reportView;

    private View callTalkView;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup throws if the id is absent from the layout, and the quoted string names
      // the field in that error. The class argument makes the Finder cast the view to the field's
      // type.
      target.detail_dl_imgs = finder.findRequiredViewAsType(source, R.id.detail_dl_imgs, "field 'detail_dl_imgs'", DetailImgLayout.class);
      target.img_index = finder.findRequiredViewAsType(source, R.id.img_index, "field 'img_index'", TextView.class);
      target.bar_title = finder.findRequiredViewAsType(source, R.id.bar_title, "field 'bar_title'", TextView.class);
      target.home_detail_bar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'home_detail_bar'", AppBarLayout.class);
      target.seg_tab = finder.findRequiredViewAsType(source, R.id.seg_tab, "field 'seg_tab'", MySegmentLayout.class);
      target.vr_btn = finder.findRequiredViewAsType(source, R.id.vr_btn, "field 'vr_btn'", ImageView.class);
      target.page_toolbar = finder.findRequiredViewAsType(source, R.id.page_toolbar, "field 'page_toolbar'", Toolbar.class);
      target.model_title = finder.findRequiredViewAsType(source, R.id.model_title, "field 'model_title'", TextView.class);
      target.area = finder.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
      target.unit_price = finder.findRequiredViewAsType(source, R.id.unit_price, "field 'unit_price'", TextView.class);
      target.total_price = finder.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
      target.tags_ly = finder.findRequiredViewAsType(source, R.id.tags_ly, "field 'tags_ly'", LinearLayout.class);
      target.best_staff_name = finder.findRequiredViewAsType(source, R.id.best_staff_name, "field 'best_staff_name'", TextView.class);
      target.best_staff_img = finder.findRequiredViewAsType(source, R.id.best_staff_img, "field 'best_staff_img'", CircleImageView.class);
      target.list_ly = finder.findRequiredViewAsType(source, R.id.list_ly, "field 'list_ly'", LinearLayout.class);
      target.list = finder.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
      // Views that only receive clicks are fetched without a type cast, and the local view
      // variable is reused for all three.
      view = finder.findRequiredView(source, R.id.call_phone, "method 'OnCallPhoneClick'");
      callPhoneView = view;
      // The handler wraps the activity callback between the instrumentation enter and exit calls.
      // ButterKnife's debouncing listener drops a second tap that arrives before it re-enables
      // itself, so a quick double tap does not call OnCallPhoneClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          target.OnCallPhoneClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.detail_tv_report, "method 'reportClick'");
      reportView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          target.reportClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.call_talk, "method 'onCallTalkClick'");
      callTalkView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          NBSActionInstrumentation.onClickEventEnter(v, this);
          target.onCallTalkClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      // The five views fill baseInfos in id order, base_1 at index 0 through base_5 at index 4.
      // The activity writes its five info rows by these indexes.
      target.baseInfos = Utils.arrayOf(
          (TextView) finder.findRequiredView(source, R.id.base_1, "field 'baseInfos'"), 
          (TextView) finder.findRequiredView(source, R.id.base_2, "field 'baseInfos'"), 
          (TextView) finder.findRequiredView(source, R.id.base_3, "field 'baseInfos'"), 
          (TextView) finder.findRequiredView(source, R.id.base_4, "field 'baseInfos'"), 
          (TextView) finder.findRequiredView(source, R.id.base_5, "field 'baseInfos'"));
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call to unbind fails here, because the last step below nulls this.target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing these fields drops the activity's references to the views bound above.
      target.detail_dl_imgs = null;
      target.img_index = null;
      target.bar_title = null;
      target.home_detail_bar = null;
      target.seg_tab = null;
      target.vr_btn = null;
      target.page_toolbar = null;
      target.model_title = null;
      target.area = null;
      target.unit_price = null;
      target.total_price = null;
      target.tags_ly = null;
      target.best_staff_name = null;
      target.best_staff_img = null;
      target.list_ly = null;
      target.list = null;
      target.baseInfos = null;

      // Listeners are removed while the view references are still held, since they cannot be
      // reached afterwards. Removing them also detaches the anonymous handlers, which capture the
      // target, from the views.
      callPhoneView.setOnClickListener(null);
      callPhoneView = null;
      reportView.setOnClickListener(null);
      reportView = null;
      callTalkView.setOnClickListener(null);
      callTalkView = null;

      // This is nulled last so the guard at the top rejects any later call.
      this.target = null;
    }
  }
}
