/*
 * Binds the three view fields of MustSeeGoodRoomFragment from a layout source and later clears
 * them. bind returns a FragmentUnbinder whose constructor does the lookups at once, so the fields
 * are assigned as soon as bind is called. unbind nulls those same fields and drops the target
 * reference.
 */
package com.valnetia.findproperty.ui.fragment;

import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.CustomViewPager;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;

public class MustSeeGoodRoomFragment$$ViewBinder<T extends MustSeeGoodRoomFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends MustSeeGoodRoomFragment> implements Unbinder {
    protected T target;

    protected FragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: the finder resolves the id in source and casts the view to the
      // given class, and the quoted field name is the description used when reporting a missing
      // view.
      target.tab_bar = finder.findRequiredViewAsType(source, R.id.tab_bar, "field 'tab_bar'", CommonTabLayout.class);
      target.rank_list_vp = finder.findRequiredViewAsType(source, R.id.rank_list_vp, "field 'rank_list_vp'", CustomViewPager.class);
      target.ibtn_share = finder.findRequiredViewAsType(source, R.id.ibtn_share, "field 'ibtn_share'", ImageButton.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each unbinder can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tab_bar = null;
      target.rank_list_vp = null;
      target.ibtn_share = null;

      this.target = null;
    }
  }
}
