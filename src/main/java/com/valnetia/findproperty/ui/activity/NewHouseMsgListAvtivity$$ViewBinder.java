/*
 * Looks up the message list screen's bar and list by id into the activity's fields and routes
 * clicks on black_back to onBackClick. bind does the work in the MsgListUnbinder constructor;
 * unbind clears both fields, detaches the listener and drops the activity, so a second unbind
 * throws.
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

public class NewHouseMsgListAvtivity$$ViewBinder<T extends NewHouseMsgListAvtivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new MsgListUnbinder<>(target, finder, source);
  }

  protected static class MsgListUnbinder<T extends NewHouseMsgListAvtivity> implements Unbinder {
    protected T activity;

    /**
     * Kept only so unbind can remove the listener; the activity has no field for this view.
     */
    private View backView;

    protected MsgListUnbinder(final T activity, Finder finder, Object source) {
      this.activity = activity;

      activity.frame_bar = finder.findRequiredViewAsType(source, R.id.frame_bar, "field 'frame_bar'", FrameLayout.class);
      activity.list = finder.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
      View view = finder.findRequiredView(source, R.id.black_back, "method 'onBackClick'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // The handler call sits between the same instrumentation enter and exit calls, behind a
          // debouncing listener.
          NBSActionInstrumentation.onClickEventEnter(v, this);
          activity.onBackClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }

    @Override
    public void unbind() {
      T activity = this.activity;
      // After the first unbind activity is null, so repeating the call throws.
      if (activity == null) throw new IllegalStateException("Bindings already cleared.");

      activity.frame_bar = null;
      activity.list = null;

      backView.setOnClickListener(null);
      backView = null;

      this.activity = null;
    }
  }
}
