/*
 * Binds the activity's bar and list views and its back button, and releases them again. The
 * constructor looks up each required view by id and stores it in the target's fields. The back
 * view gets a debounced click listener that calls onBackClick between instrumentation enter and
 * exit hooks. unbind clears the fields and the listener and drops the target.
 */
package com.valnetia.findproperty.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HouseTredListActivity$$ViewBinder<T extends HouseTredListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new HouseTredListActivityUnbinder<>(target, finder, source);
  }

  protected static class HouseTredListActivityUnbinder<T extends HouseTredListActivity> implements Unbinder {
    protected T target;

    private View backView;

    protected HouseTredListActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.frame_bar = finder.findRequiredViewAsType(source, R.id.frame_bar, "field 'frame_bar'", FrameLayout.class);
      target.list = finder.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
      // The back view is kept only in this unbinder, not in the activity, so that unbind can
      // detach its listener.
      backView = finder.findRequiredView(source, R.id.black_back, "method 'onBackClick'");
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
      // Because target is set to null at the end of the first unbind, a second call throws here
      // instead of touching stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.frame_bar = null;
      target.list = null;

      // Removing the listener drops the anonymous class, which holds the target, so the view no
      // longer keeps the activity reachable.
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
