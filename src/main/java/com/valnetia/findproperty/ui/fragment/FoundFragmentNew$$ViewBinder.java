/*
 * Binds FoundFragmentNew's view fields and its publish click handler to views looked up from a
 * source through the Butter Knife Finder, and returns an Unbinder that undoes it. bind only
 * creates the unbinder, and its constructor does all the lookups at once. unbind clears the same
 * fields and removes the click listener, and it can run only once.
 */
package com.valnetia.findproperty.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.youth.banner.Banner;

public class FoundFragmentNew$$ViewBinder<T extends FoundFragmentNew> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        return new FoundFragmentNewUnbinder<>(target, finder, source);
    }

    /**
     * Holds the fragment until unbind. A null target marks the bindings as already cleared.
     */
    protected static class FoundFragmentNewUnbinder<T extends FoundFragmentNew> implements Unbinder {
        protected T target;

        /**
         * The publish view is kept so that unbind can remove the click listener it was given.
         */
        private View view2131297918;

        protected FoundFragmentNewUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // The required lookup fails if the view is missing or has the wrong type, and the
            // quoted text names the field in that error. Each of these fields must be bound before
            // the fragment uses them.
            target.image_banner = finder.findRequiredViewAsType(source, R.id.image_banner, "field 'image_banner'", Banner.class);
            target.tab_bar = finder.findRequiredViewAsType(source, R.id.tab_bar, "field 'tab_bar'", CommonTabLayout.class);
            target.view_pager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
            target.appbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
            target.top_view = finder.findRequiredView(source, R.id.top_view, "field 'top_view'");
            target.home_search_ly = finder.findRequiredViewAsType(source, R.id.home_search_ly, "field 'home_search_ly'", TextView.class);
            view2131297918 = finder.findRequiredView(source, R.id.publish, "method 'publishPost'");
            ((View) view2131297918).setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    // The enter and exit instrumentation hooks wrap the handler so the click is
                    // timed around publishPost.
                    NBSActionInstrumentation.onClickEventEnter(p0, this);
                    target.publishPost();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind throws here, because the first one set target to null at its end.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.image_banner = null;
            target.tab_bar = null;
            target.view_pager = null;
            target.appbar = null;
            target.top_view = null;
            target.home_search_ly = null;

            ((View) view2131297918).setOnClickListener(null);
            view2131297918 = null;

            // Nulling the target last is what makes a later unbind fail the check above.
            this.target = null;
        }
    }
}
