/*
 * Binds FoundSearchResultActivity's EasyRecyclerView from R.id.base_list in the unbinder's
 * constructor and nulls it in unbind. The unbinder holds the target until then, and calling unbind
 * twice throws IllegalStateException.
 */
package com.valnetia.findproperty.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class FoundSearchResultActivity$$ViewBinder<T extends FoundSearchResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new FoundSearchResultActivityUnbinder<>(target, finder, source);
  }

  protected static class FoundSearchResultActivityUnbinder<T extends FoundSearchResultActivity> implements Unbinder {
    protected T target;

    protected FoundSearchResultActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Binding fails here if the layout lacks base_list or that view is not an EasyRecyclerView.
      target.base_list = finder.findRequiredViewAsType(source, R.id.base_list, "field 'base_list'", EasyRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.base_list = null;

      this.target = null;
    }
  }
}
