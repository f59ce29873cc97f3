/*
 * Connects the fragment's layout to its fields and sends clicks on three containers to the
 * fragment's methods, then undoes all of it on unbind. bind builds a ChoiceAreaAllBinding, and its
 * constructor does every lookup at once. Each lookup is required, so a missing id fails at bind
 * time with a message naming the field. unbind may run only once: it clears the fields, detaches
 * the click listeners and throws if called again.
 */
package com.valnetia.findproperty.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.IndicatorView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ChoiceAreaAllFragment$$ViewBinder<T extends ChoiceAreaAllFragment> implements ViewBinder<T> {
  /**
   * Binding happens eagerly; the Finder decides how views are located inside source.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ChoiceAreaAllBinding<>(target, finder, source);
  }

  /**
   * Keeps the target plus each view that got a click listener, so unbind can detach exactly those
   * listeners later.
   */
  protected static class ChoiceAreaAllBinding<T extends ChoiceAreaAllFragment> implements Unbinder {
    protected T target;

    private View choiceAllView;

    private View choiceAreaView;

    private View choiceSubwayView;

    protected ChoiceAreaAllBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string is only used in the error raised when the id is absent from source.
      view = finder.findRequiredView(source, R.id.choice_all, "field 'choice_all' and method 'toAll'");
      target.choice_all = finder.castView(view, R.id.choice_all, "field 'choice_all'");
      choiceAllView = view;
      // The debouncing listener drops a click that arrives before the previous one has been
      // handled; the enter/exit calls wrap the handler so the click is recorded around
      // target.toAll().
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.toAll();
          NBSActionInstrumentation.onClickEventExit(); 
        }
      });
      view = finder.findRequiredView(source, R.id.choice_area, "field 'choice_area' and method 'toArea'");
      target.choice_area = finder.castView(view, R.id.choice_area, "field 'choice_area'");
      choiceAreaView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.toArea();
          NBSActionInstrumentation.onClickEventExit(); 
        }
      });
      view = finder.findRequiredView(source, R.id.choice_subway, "field 'choice_subway' and method 'toSubWay'");
      target.choice_subway = finder.castView(view, R.id.choice_subway, "field 'choice_subway'");
      choiceSubwayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          NBSActionInstrumentation.onClickEventEnter(p0, this);
          target.toSubWay();
          NBSActionInstrumentation.onClickEventExit(); 
        }
      });
      // These views only need a typed field and no click handling, so no separate view reference
      // is kept for them.
      target.choice_area_title = finder.findRequiredViewAsType(source, R.id.choice_area_title, "field 'choice_area_title'", TextView.class);
      target.choice_subway_title = finder.findRequiredViewAsType(source, R.id.choice_subway_title, "field 'choice_subway_title'", TextView.class);
      target.small_choice_subway_title = finder.findRequiredViewAsType(source, R.id.small_choice_subway_title, "field 'small_choice_subway_title'", TextView.class);
      target.small_choice_area_title = finder.findRequiredViewAsType(source, R.id.small_choice_area_title, "field 'small_choice_area_title'", TextView.class);
      target.guide_iv = finder.findRequiredViewAsType(source, R.id.guide_iv, "field 'guide_iv'", IndicatorView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind hits this guard because the last step below sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.choice_all = null;
      target.choice_area = null;
      target.choice_subway = null;
      target.choice_area_title = null;
      target.choice_subway_title = null;
      target.small_choice_subway_title = null;
      target.small_choice_area_title = null;
      target.guide_iv = null;

      // Detaching the listeners matters because each anonymous listener captures target and would
      // keep the fragment reachable through the views.
      choiceAllView.setOnClickListener(null);
      choiceAllView = null;
      choiceAreaView.setOnClickListener(null);
      choiceAreaView = null;
      choiceSubwayView.setOnClickListener(null);
      choiceSubwayView = null;

      this.target = null;
    }
  }
}
