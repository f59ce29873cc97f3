/*
 * Binds the activity's required RecyclerView field to the view with its resource id and returns an
 * unbinder that clears it again. The unbinder keeps the target until unbind, which nulls the field
 * and then the target, so a second unbind throws.
 */
package com.valnetia.findproperty.ui.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;

public class PrivacySettingActivity$$ViewBinder<T extends PrivacySettingActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends PrivacySettingActivity> implements Unbinder {

        protected T target;
        protected InnerUnbinder(final T target, final Finder finder, final Object source) {
            this.target = target;

            // findRequiredViewAsType throws if the id is missing or the view is not a
            // RecyclerView, and the quoted field name appears in that error.
            target.rvPrivacy = finder.findRequiredViewAsType(source, R.id.rvPrivacyItem, "field 'rvPrivacy'", RecyclerView.class);
        }

        @Override
        public void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.rvPrivacy = null;

            target = null;
        }
    }
}
