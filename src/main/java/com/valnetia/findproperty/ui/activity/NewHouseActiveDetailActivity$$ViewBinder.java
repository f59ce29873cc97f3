/*
 * Connects a NewHouseActiveDetailActivity to its layout. bind wraps the target in a Binding, and
 * the Binding constructor does all the work at once: it looks up six required views by id and
 * stores them in the activity's fields. It then wires the back and submit views to onBackClick and
 * onSubmitClick through debouncing click listeners. unbind reverses this by nulling those fields,
 * detaching both listeners and dropping the target, so each Binding can be unbound only once.
 */
package com.valnetia.findproperty.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class NewHouseActiveDetailActivity$$ViewBinder<T extends NewHouseActiveDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder is the handle that later releases the views and listeners.
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends NewHouseActiveDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can detach the click listener installed on the back view.
     */
    private View blackBackView;

    /**
     * Held only so unbind can detach the click listener installed on the submit view.
     */
    private View submitView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required, so a missing id or a view of another type fails here, with the
      // quoted string naming the field.
      target.frame_bar = finder.findRequiredViewAsType(source, R.id.frame_bar, "field 'frame_bar'", FrameLayout.class);
      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
      target.img = finder.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
      target.tag = finder.findRequiredViewAsType(source, R.id.tag, "field 'tag'", ImageView.class);
      target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
      target.date = finder.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
      blackBackView = finder.findRequiredView(source, R.id.black_back, "method 'onBackClick'");
      // Debouncing drops a second click that arrives before the first has been dispatched, so a
      // quick double tap runs onBackClick once.
      blackBackView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
            // The enter and exit calls bracket the handler for click instrumentation.
            NBSActionInstrumentation.onClickEventEnter(view, this);
          target.onBackClick();
            NBSActionInstrumentation.onClickEventExit();
        }
      });
      submitView = finder.findRequiredView(source, R.id.submit, "method 'onSubmitClick'");
      submitView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
          target.onSubmitClick();
            NBSActionInstrumentation.onClickEventExit();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails fast instead of touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.frame_bar = null;
      target.title = null;
      target.img = null;
      target.tag = null;
      target.content = null;
      target.date = null;

      // Each listener is cleared before its view reference is dropped, so the view no longer holds
      // an anonymous listener that captures the target.
      blackBackView.setOnClickListener(null);
      blackBackView = null;
      submitView.setOnClickListener(null);
      submitView = null;

      this.target = null;
    }
  }
}
