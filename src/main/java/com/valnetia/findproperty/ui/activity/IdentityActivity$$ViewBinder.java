/*
 * Wires IdentityActivity's views and click handlers when binding, and detaches them on unbind.
 * bind hands the finder and source to IdentityBinding, whose constructor looks up one text view,
 * four buttons and one image view by id and stores them in the activity's fields. Each button gets
 * a debouncing listener that calls the matching activity method between instrumentation enter and
 * exit calls. The binding keeps its own reference to each clicked view, so unbind can remove the
 * listeners after it clears the activity fields. A second unbind throws.
 */
package com.valnetia.findproperty.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class IdentityActivity$$ViewBinder<T extends com.valnetia.findproperty.ui.activity.IdentityActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Each call creates a new binding, and the returned Unbinder is the only handle that can
        // later release these views.
        return new IdentityBinding<>(target, finder, source);
    }

    protected static class IdentityBinding<T extends com.valnetia.findproperty.ui.activity.IdentityActivity> implements Unbinder {
        protected T target;

        /**
         * These views are kept apart from the target's fields because unbind nulls those fields
         * first and still needs the views to detach their listeners.
         */
        private View changeRentView;
        private View chengeSrOutView;
        private View knowHouseView;
        private View changeSellView;

        protected IdentityBinding(final T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType fails if the id is absent or the view is not a TextView, so a
            // layout without it stops binding at this point.
            target.now_identity = finder.findRequiredViewAsType(source, R.id.now_identity, "field 'now_identity'", TextView.class);
            View view;
            // The description string is only used in the error raised when the view is missing.
            view = finder.findRequiredView(source, R.id.change_rent, "field 'change_rent' and method 'toRent'");
            target.change_rent = (Button) finder.castView(view, R.id.change_rent, "field 'change_rent'");
            changeRentView = view;
            // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap sends one
            // identity change request rather than two.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // Enter and exit bracket the activity call so the instrumentation can
                    // attribute the click. Exit runs only if toRent returns normally.
                    NBSActionInstrumentation.onClickEventEnter(p0, this);
                    target.toRent();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            view = finder.findRequiredView(source, R.id.chenge_sr_out, "field 'chenge_sr_out' and method 'toChenge_Sr_Out'");
            target.chenge_sr_out = (Button) finder.castView(view, R.id.chenge_sr_out, "field 'chenge_sr_out'");
            chengeSrOutView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    NBSActionInstrumentation.onClickEventEnter(p0, this);
                    target.toChenge_Sr_Out();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            view = finder.findRequiredView(source, R.id.know_house, "field 'know_house' and method 'toKnow_House'");
            target.know_house = (Button) finder.castView(view, R.id.know_house, "field 'know_house'");
            knowHouseView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    NBSActionInstrumentation.onClickEventEnter(p0, this);
                    target.toKnow_House();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            view = finder.findRequiredView(source, R.id.change_sell, "field 'change_sell' and method 'toSell'");
            target.change_sell = (Button) finder.castView(view, R.id.change_sell, "field 'change_sell'");
            changeSellView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    NBSActionInstrumentation.onClickEventEnter(p0, this);
                    target.toSell();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // Like now_identity, this image has no listener, so the binding saves no view for it.
            target.img_identity = finder.findRequiredViewAsType(source, R.id.img_identity, "field 'img_identity'", ImageView.class);
        }


        @Override
        public void unbind() {
            T target = this.target;
            // target is nulled at the end of unbind, so any second call stops here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            target.now_identity = null;
            target.change_rent = null;
            target.chenge_sr_out = null;
            target.know_house = null;
            target.change_sell = null;
            target.img_identity = null;

            // Clearing the listener drops the view's reference to the anonymous listener, which
            // holds the activity.
            changeRentView.setOnClickListener(null);
            changeRentView = null;
            chengeSrOutView.setOnClickListener(null);
            chengeSrOutView = null;
            knowHouseView.setOnClickListener(null);
            knowHouseView = null;
            changeSellView.setOnClickListener(null);
            changeSellView = null;

            // Marks the binding as used up for the check above.
            this.target = null;
        }
    }
}
