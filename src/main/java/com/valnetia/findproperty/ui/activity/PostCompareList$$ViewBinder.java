/*
 * Binds the views of a PostCompareList to its annotated fields and clears them again. bind hands
 * the work to a PostCompareListBinding, whose constructor looks up each required view by resource
 * id in the source through the Finder and writes it into the target. unbind later nulls the same
 * fields. The quoted field names go to the Finder, which uses them to describe a view that is
 * missing or of the wrong type.
 */
package com.valnetia.findproperty.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;

public class PostCompareList$$ViewBinder<T extends PostCompareList> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder is the only way to clear these fields later, so the caller must keep
    // it.
    return new PostCompareListBinding<>(target, finder, source);
  }

  protected static class PostCompareListBinding<T extends PostCompareList> implements Unbinder {
    /**
     * Set until unbind runs; null afterwards, which is how a repeated unbind is detected.
     */
    protected T target;

    protected PostCompareListBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
      target.cancel = finder.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
      target.edit = finder.findRequiredViewAsType(source, R.id.edit, "field 'edit'", TextView.class);
      target.add = finder.findRequiredViewAsType(source, R.id.add, "field 'add'", TextView.class);
      target.compare = finder.findRequiredViewAsType(source, R.id.compare, "field 'compare'", TextView.class);
      target.deleteAll = finder.findRequiredViewAsType(source, R.id.delete_all, "field 'deleteAll'", TextView.class);
      target.no_data_layout = finder.findRequiredViewAsType(source, R.id.no_data_layout, "field 'no_data_layout'", LinearLayout.class);
      target.tab_bar = finder.findRequiredViewAsType(source, R.id.tab_bar, "field 'tab_bar'", CommonTabLayout.class);
      target.data_list = finder.findRequiredViewAsType(source, R.id.data_list, "field 'data_list'", SwipeMenuListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails loudly instead of silently nulling fields on a target that may
      // already be rebound.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.back = null;
      target.cancel = null;
      target.edit = null;
      target.add = null;
      target.compare = null;
      target.deleteAll = null;
      target.no_data_layout = null;
      target.tab_bar = null;
      target.data_list = null;

      // Dropping the reference also releases the activity so the binding does not keep it alive.
      this.target = null;
    }
  }
}
