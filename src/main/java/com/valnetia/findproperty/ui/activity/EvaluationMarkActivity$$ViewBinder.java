/*
 * Binds the rating screen's views for the annotation-based view binder: bind builds a ViewBinding
 * that looks up each required view in the source and assigns it straight into the activity's
 * package-visible fields. It also routes the submit button's clicks to the activity's toSubmit.
 * The returned Unbinder must be unbound once, after which the activity's bound fields and the
 * click listener are cleared again.
 */
package com.valnetia.findproperty.ui.activity;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.CircleImageView;
import com.valnetia.findproperty.widgets.ImpressionMenuView;
import com.valnetia.findproperty.widgets.RemarkEditTextLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * The generic bound lets one binder serve this activity or any subclass of it, since all lookups
 * write to fields declared on the activity.
 */
public class EvaluationMarkActivity$$ViewBinder<T extends EvaluationMarkActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new EvaluationMarkActivity$$ViewBinder.ViewBinding<>(target, finder, source);
  }

  /**
   * Holds the target and the submit view between binding and unbinding; the target being null
   * marks a binding that has already been cleared.
   */
  protected static class ViewBinding<T extends EvaluationMarkActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener; the button itself is not stored on the
     * activity.
     */
    private View submitView;

    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // Each findRequiredViewAsType call fails when the id is absent or of another type, naming
      // the field in the message, so a layout change breaks binding at once rather than later.
      target.act_evaluation_head = finder.findRequiredViewAsType(source, R.id.act_evaluation_head, "field 'act_evaluation_head'", CircleImageView.class);
      target.ratingBar_efficiency = finder.findRequiredViewAsType(source, R.id.ratingBar_efficiency, "field 'ratingBar_efficiency'", RatingBar.class);
      target.ratingBar_attitude = finder.findRequiredViewAsType(source, R.id.ratingBar_attitude, "field 'ratingBar_attitude'", RatingBar.class);
      target.ratingBar_professional = finder.findRequiredViewAsType(source, R.id.ratingBar_professional, "field 'ratingBar_professional'", RatingBar.class);
      target.act_evaluation_remark = finder.findRequiredViewAsType(source, R.id.act_evaluation_remark, "field 'act_evaluation_remark'", RemarkEditTextLayout.class);
      target.act_evaluation_intest = finder.findRequiredViewAsType(source, R.id.act_evaluation_intest, "field 'act_evaluation_intest'", ImpressionMenuView.class);
      target.item_message = finder.findRequiredViewAsType(source, R.id.item_message, "field 'item_message'", TextView.class);
      submitView = finder.findRequiredView(source, R.id.act_evaluation_submit, "method 'toSubmit'");
      // The debouncing listener calls doClick, where the instrumentation enter and exit hooks wrap
      // the forwarded toSubmit call.
      submitView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          NBSActionInstrumentation.onClickEventEnter(view, this);
          target.toSubmit();
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.act_evaluation_head = null;
      target.ratingBar_efficiency = null;
      target.ratingBar_attitude = null;
      target.ratingBar_professional = null;
      target.act_evaluation_remark = null;
      target.act_evaluation_intest = null;
      target.item_message = null;

      // Removing the listener drops the anonymous class's reference to the activity before the
      // view reference is released.
      submitView.setOnClickListener(null);
      submitView = null;

      this.target = null;
    }
  }
}
