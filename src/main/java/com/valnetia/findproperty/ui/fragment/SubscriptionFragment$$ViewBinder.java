/*
 * Binds a SubscriptionFragment's view fields to the layout views found through the Finder, and
 * wires the find button to toSubmit. It returns an Unbinder that undoes both. bind only creates a
 * FragmentUnbinder, and that constructor does every lookup. unbind is single-use, because it
 * clears target and a second call throws.
 */
package com.valnetia.findproperty.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.InterestMenuView;
import com.valnetia.findproperty.widgets.SplashMenuView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class SubscriptionFragment$$ViewBinder<T extends SubscriptionFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new FragmentUnbinder<>(target, finder, source);
    }

    protected static class FragmentUnbinder<T extends SubscriptionFragment> implements Unbinder {
        protected T target;

        /**
         * Kept apart from target.btn_find so unbind can still detach the click listener after the
         * target's fields have been nulled.
         */
        private View btnFindView;

        protected FragmentUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // Each required lookup throws, naming the field, if the id is missing or the view has
            // another type, so the layout must contain all six ids.
            target.sub_group = finder.findRequiredViewAsType(source, R.id.sub_group, "field 'sub_group'", SplashMenuView.class);
            target.interest_group = finder.findRequiredViewAsType(source, R.id.interest_group, "field 'interest_group'", InterestMenuView.class);
            target.sub_big_title = finder.findRequiredViewAsType(source, R.id.sub_big_title, "field 'sub_big_title'", TextView.class);
            target.sub_small_title = finder.findRequiredViewAsType(source, R.id.sub_small_title, "field 'sub_small_title'", TextView.class);
            target.sub_page = finder.findRequiredViewAsType(source, R.id.sub_page, "field 'sub_page'", TextView.class);
            View view;
            view = finder.findRequiredView(source, R.id.btn_find, "field 'btn_find' and method 'toSubmit'");
            target.btn_find = finder.castView(view, R.id.btn_find, "field 'btn_find'");
            btnFindView = view;
            // The debouncing listener ignores rapid repeat taps, and the instrumentation
            // enter/exit calls bracket toSubmit so the tap is recorded around the real handler.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    target.toSubmit();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Guard that makes unbind single-use: target is nulled at the end, so a second call
            // reaches this throw.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.sub_group = null;
            target.interest_group = null;
            target.sub_big_title = null;
            target.sub_small_title = null;
            target.sub_page = null;
            target.btn_find = null;

            btnFindView.setOnClickListener(null);
            btnFindView = null;

            this.target = null;
        }
    }
}
