/*
 * Binds four views of EntrustPlanFragment from a layout source into the fragment's fields, and
 * clears them again later. bind builds a FragmentUnbinder whose constructor does every lookup at
 * once, so the fields are set as soon as bind returns. unbind nulls the same four fields and drops
 * its reference to the fragment.
 */
package com.valnetia.findproperty.ui.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class EntrustPlanFragment$$ViewBinder<T extends EntrustPlanFragment> implements ViewBinder<T>{

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new FragmentUnbinder<>(target, finder, source);
    }

    protected static class FragmentUnbinder<T extends EntrustPlanFragment> implements Unbinder {

        protected T target;

        protected FragmentUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each view is looked up by id and cast to the field's type; the quoted text names the
            // field in the error the finder raises if the view is missing or of another type.
            target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
            target.noDataLayout = finder.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
            target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
            target.calendarView = finder.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds the target already null and throws, so each bind allows
            // exactly one unbind.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.back = null;
            target.noDataLayout = null;
            target.content = null;
            target.calendarView = null;

            this.target = null;
        }
    }
}
