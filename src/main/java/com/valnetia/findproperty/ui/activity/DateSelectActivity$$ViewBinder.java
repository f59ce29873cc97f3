/*
 * Attaches DateSelectActivity's back button and calendar list to their views by resource id, and
 * detaches them later. bind hands the work to an ActivityBinding, which keeps the target so that
 * unbind can clear the same fields; unbind must run only once per binding.
 */
package com.valnetia.findproperty.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;

public class DateSelectActivity$$ViewBinder<T extends DateSelectActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new ActivityBinding<>(target, finder, source);
    }

    protected static class ActivityBinding<T extends DateSelectActivity> implements Unbinder {
        protected T target;

        protected ActivityBinding(T target, Finder finder, Object source) {
            this.target = target;
            // The quoted field name is used in the error the finder raises when the required view
            // is absent or of the wrong type.
            target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
            target.calendar_list = finder.findRequiredViewAsType(source, R.id.calendar_list, "field 'calendar_list'", RecyclerView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already nulled and fails here, not silently.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.back = null;
            target.calendar_list = null;
            this.target = null;
        }
    }
}
