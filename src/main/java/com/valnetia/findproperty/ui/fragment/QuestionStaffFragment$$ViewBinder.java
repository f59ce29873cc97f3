/*
 * Binds the staff-selection fragment's views from a layout source: the submit button and staff
 * list are only assigned to fields, while head_left is wired to toBack and head_right to
 * setSelectedAll. The unbinder stores the target and the two clickable views, and unbind() clears
 * the fields, removes both listeners and nulls the target. Calling unbind() a second time throws.
 */
package com.valnetia.findproperty.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.MRecyclerView;

public class QuestionStaffFragment$$ViewBinder<T extends com.valnetia.findproperty.ui.fragment.QuestionStaffFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new StaffUnbinder<T>(target, finder, source);
  }

  protected static class StaffUnbinder<T extends com.valnetia.findproperty.ui.fragment.QuestionStaffFragment> implements Unbinder {
    protected T target;

    private View headRightView;

    private View headLeftView;

    protected StaffUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The submit button gets no listener here because the fragment subscribes to its clicks
      // itself in init.
      target.frag_question_submit = finder.findRequiredViewAsType(source, R.id.frag_question_submit, "field 'frag_question_submit'", Button.class);
      target.frag_question_staff = finder.findRequiredViewAsType(source, R.id.frag_question_staff, "field 'frag_question_staff'", MRecyclerView.class);
      view = finder.findRequiredView(source, R.id.head_left, "field 'head_left' and method 'toBack'");
      target.head_left = finder.castView(view, R.id.head_left, "field 'head_left'");
      headLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.toBack();
        }
      });
      target.head_title = finder.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", TextView.class);
      // The description names both the field and the method, so an error for a missing head_right
      // view mentions the setSelectedAll wiring.
      view = finder.findRequiredView(source, R.id.head_right, "field 'head_right' and method 'setSelectedAll'");
      target.head_right = finder.castView(view, R.id.head_right, "field 'head_right'");
      headRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setSelectedAll();
        }
      });
    }

    @Override
    public void unbind() {
      // The target is nulled last in this method, so this check rejects any repeated unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.frag_question_submit = null;
      target.frag_question_staff = null;
      target.head_left = null;
      target.head_title = null;
      target.head_right = null;

      // Detaching through the stored views ensures the listeners, which reference the target, do
      // not outlive the bindings.
      headLeftView.setOnClickListener(null);
      headLeftView = null;
      headRightView.setOnClickListener(null);
      headRightView = null;

      this.target = null;
    }
  }
}
