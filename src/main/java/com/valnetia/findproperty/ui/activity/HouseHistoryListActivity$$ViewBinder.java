/*
 * Binds the activity's two MRecyclerView fields, its no-data layout and the click on the guanzhu
 * view by looking each one up through the Finder. bind only builds a BindingUnbinder, whose
 * constructor does every lookup at once and sets the listener. unbind then nulls the same fields
 * and removes the listener, and it can run only once per binder.
 */
package com.valnetia.findproperty.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.MRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HouseHistoryListActivity$$ViewBinder<T extends HouseHistoryListActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new BindingUnbinder<>(target, finder, source);
  }

  protected static class BindingUnbinder<T extends HouseHistoryListActivity> implements Unbinder {
    protected T target;

    /**
     * Kept here because the activity has no field for this view, and unbind needs it to remove the
     * listener set below.
     */
    private View guanzhuView;

    protected BindingUnbinder(final T target, final Finder finder, final Object source) {
      this.target = target;

      target.list = finder.findRequiredViewAsType(source, R.id.list, "field 'list'", MRecyclerView.class);
      target.report_house_list = finder.findRequiredViewAsType(source, R.id.report_house_list, "field 'report_house_list'", MRecyclerView.class);
      target.nodata_layout = finder.findRequiredViewAsType(source, R.id.nodata_layout, "field 'nodata_layout'", LinearLayout.class);
      // The description string names the bound method, so a layout without this id fails with a
      // message pointing at onVillageListOpen.
      guanzhuView = finder.findRequiredView(source, R.id.guanzhu, "method 'onVillageListOpen'");
      // The debouncing listener suppresses rapid repeat clicks, and the enter and exit calls
      // bracket the handler so the click is measured as one action.
      guanzhuView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          NBSActionInstrumentation.onClickEventEnter(view, this);
          target.onVillageListOpen();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so callers must unbind exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.list = null;
      target.report_house_list = null;
      target.nodata_layout = null;

      // Removing the listener drops the anonymous class's hold on target, so the activity is no
      // longer reachable from the view.
      guanzhuView.setOnClickListener(null);
      guanzhuView = null;

      this.target = null;
    }
  }
}
