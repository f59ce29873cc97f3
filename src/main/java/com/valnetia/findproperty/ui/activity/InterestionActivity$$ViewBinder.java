/*
 * Binds InterestionActivity's interest menu view to its field and routes clicks on btn_find to
 * toFinish through a debouncing listener, with instrumentation calls around it. The clicked view
 * is kept only inside the binding, since the activity has no field for it, so unbind can still
 * remove its listener. A second unbind throws.
 */
package com.valnetia.findproperty.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.InterestMenuView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class InterestionActivity$$ViewBinder<T extends com.valnetia.findproperty.ui.activity.InterestionActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InterestBinding<>(target, finder, source);
    }

    protected static class InterestBinding<T extends com.valnetia.findproperty.ui.activity.InterestionActivity> implements Unbinder {
        protected T target;

        private View findView;

        protected InterestBinding(final T target, Finder finder, Object source) {
            this.target = target;
            target.interest_group  = finder.findRequiredViewAsType(source, R.id.interest_group, "field 'interest_group'", InterestMenuView.class);
            View view;
            // Only the method is bound here; the view is looked up but never stored on the target.
            view = finder.findRequiredView(source, R.id.btn_find, "method 'toFinish'");
            findView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    NBSActionInstrumentation.onClickEventEnter(p0, this);
                    target.toFinish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }


        @Override
        public void unbind() {
            T target = this.target;
            // target is nulled at the end of unbind, so a repeated call fails here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            target.interest_group = null;

            // Detaching the listener releases the anonymous listener that references target.
            findView.setOnClickListener(null);
            findView = null;

            this.target = null;
        }
    }
}
