/*
 * Binds the seven annotated view fields of HomeHouseListFragment to views found by id in the given
 * source, and clears them again on unbind. bind creates a FragmentUnbinder, whose constructor does
 * the lookups at once, so the fields are set as soon as bind returns.
 */
package com.valnetia.findproperty.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.FlowTag;
import com.valnetia.findproperty.widgets.IndicatorView;
import com.valnetia.findproperty.widgets.MRecyclerView;

public class HomeHouseListFragment$$ViewBinder<T extends HomeHouseListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new FragmentUnbinder<T>(target, finder, source);
  }

  /**
   * Keeps a reference to the bound target; unbind uses it, and a null reference marks the bindings
   * as already cleared.
   */
  protected static class FragmentUnbinder<T extends HomeHouseListFragment> implements Unbinder {
    protected T target;

    /**
     * Each lookup uses findRequiredViewAsType, which requires a view with that id to exist in the
     * source and casts it to the field's type.
     */
    protected FragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.list = finder.findRequiredViewAsType(source, R.id.list, "field 'list'", MRecyclerView.class);
      target.tags = finder.findRequiredViewAsType(source, R.id.tags, "field 'tags'", FlowTag.class);
      target.no_subscribe = finder.findRequiredViewAsType(source, R.id.no_subscribe, "field 'no_subscribe'", LinearLayout.class);
      target.guide_vp = finder.findRequiredViewAsType(source, R.id.guide_vp, "field 'guide_vp'", ViewPager.class);
      target.guide_iv = finder.findRequiredViewAsType(source, R.id.guide_iv, "field 'guide_iv'", IndicatorView.class);
      target.guide_enter = finder.findRequiredViewAsType(source, R.id.guide_enter, "field 'guide_enter'", AppCompatTextView.class);
      target.gotop = finder.findRequiredViewAsType(source, R.id.gotop, "field 'gotop'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call throws here, because the target reference was set to null by the
      // first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.list = null;
      target.tags = null;
      target.no_subscribe = null;
      target.guide_vp = null;
      target.guide_iv = null;
      target.guide_enter = null;
      target.gotop = null;

      this.target = null;
    }
  }
}
