/*
 * Binds the fragment's two view fields from a source view through ButterKnife's Finder, and clears
 * them again on unbind. bind creates a ViewBinding. Its constructor looks up the recycler by
 * R.id.house_list_small and the text view by R.id.villagelist_logo, and fails if either view is
 * absent or has another type. unbind nulls both fields and then the held target.
 */
package com.valnetia.findproperty.ui.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.MRecyclerView;

public class VillageDetailHouseTypeFragment$$ViewBinder<T extends com.valnetia.findproperty.ui.fragment.VillageDetailHouseTypeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call returns a fresh binding that holds only this target.
    return new ViewBinding<>(target, finder, source);
  }

  protected static class ViewBinding<T extends com.valnetia.findproperty.ui.fragment.VillageDetailHouseTypeFragment> implements Unbinder {
    protected T target;

    protected ViewBinding(T target, Finder finder, Object source) {
      this.target = target;

      target.house_list_small = finder.findRequiredViewAsType(source, R.id.house_list_small, "field 'house_list_small'", MRecyclerView.class);
      target.img_list_logo = finder.findRequiredViewAsType(source, R.id.villagelist_logo, "field 'img_list_logo'", TextView.class);
    }

    @Override
    public void unbind() {
      // A second unbind throws, because the first call nulls target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.house_list_small = null;
      target.img_list_logo = null;

      target = null;
    }
  }
}
