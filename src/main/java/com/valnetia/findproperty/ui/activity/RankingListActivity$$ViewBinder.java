/*
 * Butter Knife view binding for RankingListActivity. bind wraps the target in a holder whose
 * constructor finds five views in the source by resource id, checks their types and writes them
 * straight into the activity's public fields. unbind later nulls the same five fields and drops
 * the holder's reference, so the two calls must come in that order and once each.
 */
package com.valnetia.findproperty.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.CustomViewPager;
import com.valnetia.findproperty.widgets.dropdown.DropDownTwoView;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;

public class RankingListActivity$$ViewBinder<T extends RankingListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewBinderHolder<>(target, finder, source);
  }

  protected static class ViewBinderHolder<T extends RankingListActivity> implements Unbinder {
    protected T target;

    protected ViewBinderHolder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: if a view is missing or has the wrong class, the finder throws,
      // and the quoted field name identifies which binding failed.
      target.tab_bar = finder.findRequiredViewAsType(source, R.id.tab_bar, "field 'tab_bar'", CommonTabLayout.class);
      target.tv_ranking_name = finder.findRequiredViewAsType(source, R.id.tv_ranking_name, "field 'tv_ranking_name'", TextView.class);
      target.tv_ranking_update_time = finder.findRequiredViewAsType(source, R.id.tv_ranking_update_time, "field 'tv_ranking_update_time'", TextView.class);
      target.rank_list_vp = finder.findRequiredViewAsType(source, R.id.rank_list_vp, "field 'rank_list_vp'", CustomViewPager.class);
      target.xq_dropDownTwoView = finder.findRequiredViewAsType(source, R.id.xq_drop_menu, "field 'xq_dropDownTwoView'", DropDownTwoView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails here instead of quietly
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tab_bar = null;
      target.tv_ranking_name = null;
      target.tv_ranking_update_time = null;
      target.rank_list_vp = null;
      target.xq_dropDownTwoView = null;

      this.target = null;
    }
  }
}
