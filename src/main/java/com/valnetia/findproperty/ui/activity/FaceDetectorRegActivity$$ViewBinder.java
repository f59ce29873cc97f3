/*
 * Binds FaceDetectorRegActivity's six annotated view fields to their layout views and clears them
 * again later. bind creates a RegViewUnbinder, whose constructor looks up each view by id and
 * expected type, with the quoted field name describing the field in the error raised if the view
 * is missing. unbind sets the same fields back to null and can run only once.
 */
package com.valnetia.findproperty.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;

public class FaceDetectorRegActivity$$ViewBinder<T extends FaceDetectorRegActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new RegViewUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the target so that unbind knows which activity's fields to clear; target becomes null
     * after the first unbind.
     */
    protected static class RegViewUnbinder<T extends FaceDetectorRegActivity> implements Unbinder {
        protected T target;

        protected RegViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.staff_no = finder.findRequiredViewAsType(source, R.id.staff_no, "field 'staff_no'", EditText.class);
            target.staff_name = finder.findRequiredViewAsType(source, R.id.staff_name, "field 'staff_name'", EditText.class);
            target.staff_face_detector = finder.findRequiredViewAsType(source, R.id.staff_face_detector, "field 'staff_face_detector'", Button.class);
            target.staff_face_select = finder.findRequiredViewAsType(source, R.id.staff_face_select, "field 'staff_face_select'", Button.class);
            target.submit = finder.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
            target.avatar_iv = finder.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatar_iv'", ImageView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws, so each binding is cleared exactly once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.staff_no = null;
            target.staff_name = null;
            target.staff_face_detector = null;
            target.staff_face_select = null;
            target.submit = null;
            target.avatar_iv = null;

            // Dropping the reference releases the activity from this unbinder.
            this.target = null;
        }
    }
}
