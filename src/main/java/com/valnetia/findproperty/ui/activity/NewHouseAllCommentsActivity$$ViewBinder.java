/*
 * Binds the activity's two view fields and its back-button click when constructed, and clears them
 * in unbind. bind passes everything to ViewUnbinder, whose constructor finds frame_bar, list and
 * the back view in the given source. It wires the back click to onBackClick through a debouncing
 * listener wrapped in click-event enter and exit calls. unbind nulls the fields, detaches the
 * listener and drops the target.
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

public class NewHouseAllCommentsActivity$$ViewBinder<T extends NewHouseAllCommentsActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends NewHouseAllCommentsActivity>
      implements Unbinder {
    /**
     * Target activity; it is null once unbind has run, which is how a second unbind call is
     * detected and rejected.
     */
    protected T activity;

    private View backView;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.activity = target;

      target.frame_bar = finder.findRequiredViewAsType(source, R.id.frame_bar, "field 'frame_bar'", FrameLayout.class);
      target.list = finder.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);

      // Kept in a field so unbind can remove the click listener; the lookup is required, so a
      // missing view fails here instead of later.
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
      T target = this.activity;
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.frame_bar = null;
      target.list = null;

      backView.setOnClickListener(null);
      backView = null;
      this.activity = null;
    }
  }
}
