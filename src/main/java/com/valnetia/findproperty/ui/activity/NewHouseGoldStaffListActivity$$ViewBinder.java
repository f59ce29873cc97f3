/*
 * Binds the staff list activity's views to its fields and wires its back button. bind creates an
 * unbinder whose constructor looks up four required views by id into the activity's fields and
 * hooks the back view's click to onBackClick. unbind undoes all of this, and the unbinder's target
 * field shows whether the bindings are still live.
 */
package com.valnetia.findproperty.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class NewHouseGoldStaffListActivity$$ViewBinder<T extends NewHouseGoldStaffListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new StaffListUnbinder<>(target, finder, source);
  }

  protected static class StaffListUnbinder<T extends NewHouseGoldStaffListActivity> implements Unbinder {
    protected T target;

    private View backView;

    /**
     * Each lookup is required, so a layout without one of these ids fails during binding instead
     * of leaving a null field. The description string names the field or method in that failure
     * message.
     */
    protected StaffListUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.frame_bar = finder.findRequiredViewAsType(source, R.id.frame_bar, "field 'frame_bar'", FrameLayout.class);
      target.edt_name = finder.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
      target.list = finder.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
      target.datalist_load_layout = finder.findRequiredViewAsType(source, R.id.datalist_load_layout, "field 'datalist_load_layout'", LinearLayout.class);
      backView = finder.findRequiredView(source, R.id.black_back, "method 'onBackClick'");
      // The debouncing listener drops rapid repeat clicks, and the instrumentation enter and exit
      // calls wrap the back handler.
      backView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          NBSActionInstrumentation.onClickEventEnter(view, this);
          target.onBackClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Because target is nulled at the end, a second unbind call throws here instead of touching
      // fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.frame_bar = null;
      target.edt_name = null;
      target.list = null;
      target.datalist_load_layout = null;

      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
