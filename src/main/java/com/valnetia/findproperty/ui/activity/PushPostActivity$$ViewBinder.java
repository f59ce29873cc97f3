/*
 * Binds the activity's tab bar and ViewPager fields to the views with their resource ids and
 * returns a Binding that clears them later. Both lookups are required, so a missing view or a
 * wrong type makes binding fail. unbind nulls both fields and then the target, so a second unbind
 * throws.
 */
package com.valnetia.findproperty.ui.activity;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.tablayout.CommonTabLayout;

public class PushPostActivity$$ViewBinder<T extends PushPostActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    protected static class Binding<T extends PushPostActivity> implements Unbinder {
        protected T target;

        protected Binding(T target, Finder finder, Object source) {
            this.target = target;

            target.tab_bar = finder.findRequiredViewAsType(source, R.id.tab_bar, "field 'tab_bar'", CommonTabLayout.class);
            target.viewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        }

        @Override public void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tab_bar = null;
            target.viewPager = null;

            target = null;
        }
    }
}
