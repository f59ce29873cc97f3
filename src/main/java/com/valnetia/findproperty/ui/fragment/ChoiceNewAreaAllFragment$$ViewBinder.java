/*
 * Connects the area-choice fragment's layout to its fields and click handlers. bind creates a
 * binding whose constructor looks up each required view by id, stores it in the fragment's field,
 * and wires the three option rows to toAll, toArea and toSubWay. The binding keeps its own
 * references to those three clickable views so that unbind can detach their listeners after the
 * fragment's fields are cleared. unbind may run only once per binding; a second call throws.
 */
package com.valnetia.findproperty.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.IndicatorView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ChoiceNewAreaAllFragment$$ViewBinder<T extends com.valnetia.findproperty.ui.fragment.ChoiceNewAreaAllFragment>
	implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ChoiceNewAreaAllBinding<>(target, finder, source);
  }

  protected static class ChoiceNewAreaAllBinding<T extends com.valnetia.findproperty.ui.fragment.ChoiceNewAreaAllFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the fragment's field so unbind can still reach this view to remove its
     * listener.
     */
    private View choiceAllView;

    private View choiceAreaView;

    private View choiceSubwayView;

    protected ChoiceNewAreaAllBinding(final T target,
                                      Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails with this description in its message if the layout has no view with
      // this id, so a missing row shows up at bind time rather than at the first click.
      view = finder.findRequiredView(source, R.id.choice_all, "field 'choice_all' and method 'toAll'");
      target.choice_all = finder.castView(view, R.id.choice_all, "field 'choice_all'");
      choiceAllView = view;
      // The debouncing listener ignores a second tap that arrives before it resets on the main
      // thread, so a fast double tap runs the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
        // Enter and exit calls bracket the fragment's handler so the click is recorded as one
        // action.
        NBSActionInstrumentation.onClickEventEnter(view, this);
          target.toAll();
        NBSActionInstrumentation.onClickEventExit();
      }
      });
      view = finder.findRequiredView(source, R.id.choice_area, "field 'choice_area' and method 'toArea'");
      target.choice_area = finder.castView(view, R.id.choice_area, "field 'choice_area'");
      choiceAreaView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
          target.toArea();
        NBSActionInstrumentation.onClickEventExit();
      }
      });
      view = finder.findRequiredView(source, R.id.choice_subway, "field 'choice_subway' and method 'toSubWay'");
      target.choice_subway = finder.castView(view, R.id.choice_subway, "field 'choice_subway'");
      choiceSubwayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
          target.toSubWay();
        NBSActionInstrumentation.onClickEventExit();
      }
      });
      target.choice_area_title = finder.findRequiredViewAsType(source, R.id.choice_area_title, "field 'choice_area_title'", TextView.class);
      target.choice_subway_title = finder.findRequiredViewAsType(source, R.id.choice_subway_title, "field 'choice_subway_title'", TextView.class);
      target.small_choice_subway_title = finder.findRequiredViewAsType(source, R.id.small_choice_subway_title, "field 'small_choice_subway_title'", TextView.class);
      target.small_choice_area_title = finder.findRequiredViewAsType(source, R.id.small_choice_area_title, "field 'small_choice_area_title'", TextView.class);
      target.choice_sh_area_title = finder.findRequiredViewAsType(source, R.id.choice_sh_area_title, "field 'choice_sh_area_title'", TextView.class);
      target.choice_sh_area_sub_title = finder.findRequiredViewAsType(source, R.id.choice_sh_area_sub_title, "field 'choice_sh_area_sub_title'", TextView.class);
      target.guide_iv = finder.findRequiredViewAsType(source, R.id.guide_iv, "field 'guide_iv'", IndicatorView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran; a second call is treated as a lifecycle error.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.choice_all = null;
      target.choice_area = null;
      target.choice_subway = null;
      target.choice_area_title = null;
      target.choice_subway_title = null;
      target.small_choice_subway_title = null;
      target.small_choice_area_title = null;
      target.choice_sh_area_title = null;
      target.choice_sh_area_sub_title = null;
      target.guide_iv = null;

      // Removing the listeners stops the views from holding anonymous classes that still reference
      // the fragment through the captured target.
      choiceAllView.setOnClickListener(null);
      choiceAllView = null;
      choiceAreaView.setOnClickListener(null);
      choiceAreaView = null;
      choiceSubwayView.setOnClickListener(null);
      choiceSubwayView = null;

      // Nulling target last makes any later unbind call hit the check above.
      this.target = null;
    }
  }
}
