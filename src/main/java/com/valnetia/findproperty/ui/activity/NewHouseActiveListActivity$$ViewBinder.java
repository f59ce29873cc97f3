/*
 * Wires NewHouseActiveListActivity to its layout through ButterKnife. bind creates an
 * InnerUnbinder, whose constructor puts the bar and the list into the activity's fields and sends
 * clicks on the back button to onBackClick. unbind later clears those fields and the listener, and
 * it may run only once.
 */
package com.valnetia.findproperty.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.MRecyclerView;

public class NewHouseActiveListActivity$$ViewBinder<T extends NewHouseActiveListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NewHouseActiveListActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can take the click listener off the back button again.
     */
    private View view_black_back;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.frame_bar = finder.findRequiredViewAsType(source, R.id.frame_bar, "field 'frame_bar'", FrameLayout.class);
      target.list = finder.findRequiredViewAsType(source, R.id.list, "field 'list'", MRecyclerView.class);
      view_black_back = finder.findRequiredView(source, R.id.black_back, "method 'onBackClick'");
      // ButterKnife's debouncing listener drops a second tap that arrives before it re-enables on
      // the next main-thread pass, so one quick double tap goes back only once.
      view_black_back.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBackClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.frame_bar = null;
      target.list = null;
      view_black_back.setOnClickListener(null);
      view_black_back = null;

      this.target = null;
    }
  }
}
