/*
 * Binds MapActivity's layout views to its fields and attaches two click handlers, then undoes this
 * on unbind. bind creates an ActivityBinding whose constructor looks up each view by id through
 * the Finder, assigns it to the matching target field and keeps the two clickable views in its own
 * fields. unbind clears those target fields, removes both listeners and drops the target, so a
 * binding can be cleared only once.
 */
package com.valnetia.findproperty.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.camnter.easyrecyclerview.widget.EasyRecyclerView;
import com.camnter.easyrecyclerviewsidebar.EasyRecyclerViewSidebar;
import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.LoadingLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Binder for MapActivity and its subclasses; every bind call returns a new binding object that
 * holds its own view references.
 */
public class MapActivity$$ViewBinder<T extends MapActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        return new ActivityBinding<>(target, finder, source);
    }

    protected static class ActivityBinding<T extends MapActivity> implements Unbinder {
        protected T target;

        /**
         * Kept here so unbind can still detach the click listener after the target's own field has
         * been nulled.
         */
        private View fl_map_tips;

        /**
         * ic_info_know has no field on the target, so this reference exists only to detach its
         * click listener later.
         */
        private View info_know;

        protected ActivityBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // Each required lookup throws if the id is missing from source, naming the field in
            // its message, so the layout must contain every view listed here.
            target.main_container = finder.findRequiredViewAsType(source, R.id.main_container, "field 'main_container'", DrawerLayout.class);
            target.main_right_list = finder.findRequiredViewAsType(source, R.id.main_right_list, "field 'main_right_list'", LinearLayout.class);
            // A single lookup serves both the FrameLayout field and the click listener below.
            view = finder.findRequiredView(source, R.id.fl_map_tips, "field 'fl_map_tips' and method 'tipFragmentClick'");
            target.fl_map_tips = finder.castView(view, R.id.fl_map_tips, "field 'fl_map_tips'");
            fl_map_tips = view;
            // The debouncing listener ignores further clicks until the main thread has handled the
            // first one. The instrumentation enter and exit calls wrap the handler call.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    target.tipFragmentClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            target.child_list_layout = finder.findRequiredViewAsType(source, R.id.child_list_layout, "field 'child_list_layout'", FrameLayout.class);
            target.loading_layout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", LoadingLayout.class);
            target.main_lv_parent = finder.findRequiredViewAsType(source, R.id.main_lv_parent, "field 'main_lv_parent'", ListView.class);
            target.main_lv_child = finder.findRequiredViewAsType(source, R.id.main_lv_child, "field 'main_lv_child'", ListView.class);
            target.school_list_layout = finder.findRequiredViewAsType(source, R.id.school_list_layout, "field 'school_list_layout'", RelativeLayout.class);
            target.section_rv = finder.findRequiredViewAsType(source, R.id.section_rv, "field 'section_rv'", EasyRecyclerView.class);
            target.section_sidebar = finder.findRequiredViewAsType(source, R.id.section_sidebar, "field 'section_sidebar'", EasyRecyclerViewSidebar.class);
            target.section_floating_rl = finder.findRequiredViewAsType(source, R.id.section_floating_rl, "field 'section_floating_rl'", RelativeLayout.class);
            target.section_floating_tv = finder.findRequiredViewAsType(source, R.id.section_floating_tv, "field 'section_floating_tv'", TextView.class);
            view = finder.findRequiredView(source, R.id.ic_info_know, "method 'tipClick'");
            info_know = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    target.tipClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        @Override public void unbind() {
            T target = this.target;
            // A second call throws because target is set to null at the end of the first call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.main_container = null;
            target.main_right_list = null;
            target.fl_map_tips = null;
            target.child_list_layout = null;
            target.loading_layout = null;
            target.main_lv_parent = null;
            target.main_lv_child = null;
            target.school_list_layout = null;
            target.section_rv = null;
            target.section_sidebar = null;
            target.section_floating_rl = null;
            target.section_floating_tv = null;

            // The anonymous listeners capture target, so removing them lets these views drop their
            // reference to the activity.
            fl_map_tips.setOnClickListener(null);
            fl_map_tips = null;
            info_know.setOnClickListener(null);
            info_know = null;

            this.target = null;
        }
    }
}
