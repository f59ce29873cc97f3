/*
 * Binds the question-content fragment's views from a layout source: bind() returns an unbinder
 * whose constructor looks up each required view by id, assigns it to the fragment's fields, and
 * attaches click listeners that call the fragment's toBack and toNext. The unbinder keeps the
 * target and the two clickable views so that unbind() can later clear the fields and detach the
 * listeners. unbind() may run only once, because a second call throws.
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
import com.valnetia.findproperty.widgets.RemarkEditTextLayout;

public class QuestionContentFragment$$ViewBinder<T extends com.valnetia.findproperty.ui.fragment.QuestionContentFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ContentUnbinder<T>(target, finder, source);
  }

  /**
   * Keeps the target and the two clickable views between construction and unbind; a null target
   * means the bindings have been cleared.
   */
  protected static class ContentUnbinder<T extends com.valnetia.findproperty.ui.fragment.QuestionContentFragment> implements Unbinder {
    protected T target;

    private View headLeftView;

    private View nextView;

    protected ContentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string only feeds the error raised when the id is missing from the source,
      // so a missing view fails at bind time and not on first use.
      view = finder.findRequiredView(source, R.id.head_left, "field 'head_left' and method 'toBack'");
      target.head_left = finder.castView(view, R.id.head_left, "field 'head_left'");
      headLeftView = view;
      // A debouncing listener is used, so rapid repeated taps on the back view do not call toBack
      // several times.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.toBack();
        }
      });
      target.head_title = finder.findRequiredViewAsType(source, R.id.head_title, "field 'head_title'", TextView.class);
      target.head_right = finder.findRequiredViewAsType(source, R.id.head_right, "field 'head_right'", TextView.class);
      view = finder.findRequiredView(source, R.id.frag_question_next, "field 'frag_question_next' and method 'toNext'");
      target.frag_question_next = finder.castView(view, R.id.frag_question_next, "field 'frag_question_next'");
      nextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.toNext();
        }
      });
      target.frag_question_remark = finder.findRequiredViewAsType(source, R.id.frag_question_remark, "field 'frag_question_remark'", RemarkEditTextLayout.class);
    }

    @Override
    public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.head_left = null;
      target.head_title = null;
      target.head_right = null;
      target.frag_question_next = null;
      target.frag_question_remark = null;

      // Listeners are detached through the stored views because the target's fields were nulled
      // just above, and these anonymous listeners still hold a reference to the target.
      headLeftView.setOnClickListener(null);
      headLeftView = null;
      nextView.setOnClickListener(null);
      nextView = null;

      this.target = null;
    }
  }
}
