/*
 * Connects the fragment's view fields to the views in its layout, and later disconnects them. bind
 * creates a FragmentViewBindings. Its constructor finds each view by resource id through the
 * Finder and writes it into the matching field of the target. The returned Unbinder's unbind sets
 * those same fields back to null. bind has to run before the fields are used, and each set of
 * bindings can be unbound only once.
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
import com.valnetia.findproperty.widgets.dropdown.DropDownTwoView;

public class HomeHouseListFragmentGoodHouse$$ViewBinder<T extends HomeHouseListFragmentGoodHouse> implements ViewBinder<T> {

    public HomeHouseListFragmentGoodHouse$$ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each bind returns a new bindings object that holds the target, and unbind is later
        // called on that object.
        return new FragmentViewBindings<>(target, finder, source);
    }

    protected static class FragmentViewBindings<T extends HomeHouseListFragmentGoodHouse> implements Unbinder {
        protected T target;

        protected FragmentViewBindings(T target, Finder finder, Object source) {
            this.target = target;
            // The field name is passed as the description that the Finder uses in its error when
            // the id is missing or the view has another class.
            target.list = (MRecyclerView) finder.findRequiredViewAsType(source, R.id.list, "field 'list'", MRecyclerView.class);
            target.tags = (FlowTag) finder.findRequiredViewAsType(source, R.id.tags, "field 'tags'", FlowTag.class);
            target.no_subscribe = (LinearLayout) finder.findRequiredViewAsType(source, R.id.no_subscribe, "field 'no_subscribe'", LinearLayout.class);
            target.guide_vp = (ViewPager) finder.findRequiredViewAsType(source, R.id.guide_vp, "field 'guide_vp'", ViewPager.class);
            target.guide_iv = (IndicatorView) finder.findRequiredViewAsType(source, R.id.guide_iv, "field 'guide_iv'", IndicatorView.class);
            target.guide_enter = (AppCompatTextView) finder.findRequiredViewAsType(source, R.id.guide_enter, "field 'guide_enter'", AppCompatTextView.class);
            target.gotop = (ImageView) finder.findRequiredViewAsType(source, R.id.gotop, "field 'gotop'", ImageView.class);
            target.xq_dropDownTwoView_good = (DropDownTwoView) finder.findRequiredViewAsType(source, R.id.xq_drop_menu_good, "field 'xq_dropDownTwoView_good'", DropDownTwoView.class);
            // line_good is a plain View, so it is looked up without a type check or cast.
            target.line_good = finder.findRequiredView(source, R.id.line_good, "field 'line_good'");
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind on the same bindings throws, because the first call already cleared
            // target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.list = null;
            target.tags = null;
            target.no_subscribe = null;
            target.guide_vp = null;
            target.guide_iv = null;
            target.guide_enter = null;
            target.gotop = null;
            target.xq_dropDownTwoView_good = null;
            target.line_good = null;

            // Dropping the reference releases the fragment and marks these bindings as used up.
            this.target = null;
        }
    }
}
