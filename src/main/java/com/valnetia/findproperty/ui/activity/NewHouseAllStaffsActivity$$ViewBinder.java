/*
 * Wires the activity's top bar and list from the layout into its fields and puts a debounced click
 * handler on the back view, which calls onBackClick between instrumentation enter and exit hooks.
 * bind creates one StaffActivityUnbinder per target, and its constructor does every lookup. The
 * views and the listener stay attached until unbind reverses them, and unbind may run only once.
 */
package com.valnetia.findproperty.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class NewHouseAllStaffsActivity$$ViewBinder<T extends NewHouseAllStaffsActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new StaffActivityUnbinder<>(target, finder, source);
    }

    protected static class StaffActivityUnbinder<T extends NewHouseAllStaffsActivity> implements Unbinder {
        protected T target;

        /**
         * Kept only so unbind can remove the click listener set here, since this view is not
         * stored on the target.
         */
        private View backView;

        protected StaffActivityUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.frame_bar = finder.findRequiredViewAsType(source, R.id.frame_bar, "field 'frame_bar'", FrameLayout.class);
            target.list = finder.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
            view = finder.findRequiredView(source, R.id.black_back, "method 'onBackClick'");
            backView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    NBSActionInstrumentation.onClickEventEnter(clicked,this);
                    target.onBackClick();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is nulled at the end of unbind, so a second call fails here instead of
            // clearing fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.frame_bar = null;
            target.list = null;

            backView.setOnClickListener(null);
            backView = null;

            this.target = null;
        }
    }
}
