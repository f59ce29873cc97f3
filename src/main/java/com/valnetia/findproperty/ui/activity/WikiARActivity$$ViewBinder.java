/*
 * Connects the view fields of the AR estate screen to their layout views and clears them again.
 * bind returns an unbinder whose constructor looks up each field's view by id in the source and
 * casts it to the field's type. unbind sets the same fields back to null and drops the target, so
 * a second unbind fails.
 */
package com.valnetia.findproperty.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;

/**
 * Binds WikiARActivity's nine views, all required.
 */
public class WikiARActivity$$ViewBinder<T extends WikiARActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new WikiARActivityUnbinder<>(target, finder, source);
  }

  protected static class WikiARActivityUnbinder<T extends WikiARActivity> implements Unbinder {
    protected T target;

    protected WikiARActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is missing or the view has another type; the
      // quoted field description goes into that failure message.
      target.top_bar = finder.findRequiredViewAsType(source, R.id.top_bar, "field 'top_bar'", LinearLayout.class);
      target.ar_view = finder.findRequiredViewAsType(source, R.id.ar_view, "field 'ar_view'", FrameLayout.class);
      target.ar_back = finder.findRequiredViewAsType(source, R.id.ar_back, "field 'ar_back'", TextView.class);
      target.ar_count = finder.findRequiredViewAsType(source, R.id.ar_count, "field 'ar_count'", TextView.class);
      target.ar_list = finder.findRequiredViewAsType(source, R.id.ar_list, "field 'ar_list'", RecyclerView.class);
      target.ar_empty = finder.findRequiredViewAsType(source, R.id.ar_empty, "field 'ar_empty'", TextView.class);
      target.ar_distance_1 = finder.findRequiredViewAsType(source, R.id.ar_distance_1, "field 'ar_distance_1'", TextView.class);
      target.ar_distance_2 = finder.findRequiredViewAsType(source, R.id.ar_distance_2, "field 'ar_distance_2'", TextView.class);
      target.ar_distance_3 = finder.findRequiredViewAsType(source, R.id.ar_distance_3, "field 'ar_distance_3'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The first unbind clears the target, so a second call throws instead of touching a screen
      // that is already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.top_bar = null;
      target.ar_view = null;
      target.ar_back = null;
      target.ar_count = null;
      target.ar_list = null;
      target.ar_empty = null;
      target.ar_distance_1 = null;
      target.ar_distance_2 = null;
      target.ar_distance_3 = null;

      // Dropping the reference marks this unbinder as used and no longer holds the screen.
      this.target = null;
    }
  }
}
