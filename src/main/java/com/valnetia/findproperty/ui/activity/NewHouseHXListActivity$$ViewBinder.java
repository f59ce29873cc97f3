/*
 * Wires the activity's layout to its fields and click handlers. The binder hands off to
 * HouseHXBinding, whose constructor looks up each required view by id, stores it on the target,
 * and attaches debounced listeners that forward to onMenuClick or onBackClick between
 * instrumentation enter and exit calls. unbind reverses this by nulling the target's view fields
 * and detaching the listeners, and it may run only once per binding.
 */
package com.valnetia.findproperty.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class NewHouseHXListActivity$$ViewBinder<T extends NewHouseHXListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // A new binding object is made on each call, so each bind needs its own unbind.
    return new HouseHXBinding<>(target, finder, source);
  }

  protected static class HouseHXBinding<T extends NewHouseHXListActivity> implements Unbinder {
    protected T target;

    private View menu1View;

    private View menu2View;

    /**
     * The back button has no field on the target, so this reference is the only handle unbind has
     * for clearing its listener.
     */
    private View backView;

    protected HouseHXBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws if the id is absent or the view has another type, and the
      // quoted description goes into that error message.
      target.frame_bar = finder.findRequiredViewAsType(source, R.id.frame_bar, "field 'frame_bar'", FrameLayout.class);
      target.tab_bar = finder.findRequiredViewAsType(source, R.id.tab_bar, "field 'tab_bar'", CommonTabLayout.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
      // One lookup serves both the field and the click method, which is why the description names
      // both in case the view is missing.
      view = finder.findRequiredView(source, R.id.menu1, "field 'menu1' and method 'onMenuClick'");
      target.menu1 = (TextView) finder.castView(view, R.id.menu1, "field 'menu1'");
      menu1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The enter and exit calls bracket the handler so the click is recorded around it; each
          // of the three listeners repeats this pattern.
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onMenuClick(p0);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.menu2, "field 'menu2' and method 'onMenuClick'");
      target.menu2 = (TextView) finder.castView(view, R.id.menu2, "field 'menu2'");
      menu2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onMenuClick(p0);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
      view = finder.findRequiredView(source, R.id.black_back, "method 'onBackClick'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.onBackClick();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.frame_bar = null;
      target.tab_bar = null;
      target.recyclerView = null;
      target.menu1 = null;
      target.menu2 = null;

      // Listeners are removed before the references are dropped, because each anonymous listener
      // holds the target and would otherwise keep it reachable from the view.
      menu1View.setOnClickListener(null);
      menu1View = null;
      menu2View.setOnClickListener(null);
      menu2View = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
