/*
 * Connects the upload screen's layout views to the activity's fields and click handlers. bind
 * creates an ActivityBinder, whose constructor looks up every required view through the Finder and
 * stores typed references in the target's fields. It also installs debouncing click listeners that
 * forward to onImageClick or onImageDelClick, with each call wrapped in instrumentation enter and
 * exit hooks. The binder keeps its own reference to every view that got a listener, so unbind can
 * detach those listeners and clear the target's fields. Each binding can be unbound only once.
 */
package com.valnetia.findproperty.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Binds any FabuImageUploadActivity subtype, so the same binder can fill the protected fields the
 * activity declares.
 */
public class FabuImageUploadActivity$$ViewBinder<T extends FabuImageUploadActivity>
        implements ViewBinder<T> {

    /**
     * Every call builds a fresh ActivityBinder, so each binding has its own Unbinder and its own
     * set of listener references.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ActivityBinder<>(target, finder, source);
    }

    /**
     * Exists from bind until unbind and owns all listeners it attached.
     */
    protected static class ActivityBinder<T extends FabuImageUploadActivity>
            implements Unbinder {
        /**
         * Stays non-null until unbind runs, and a null value marks the binding as already cleared.
         */
        protected T target;
        /**
         * These fields keep every view that received a click listener. cz_upload_ly_1,
         * fp_upload_ly_1 and del_1 to del_5 have no single target field through which unbind could
         * reach them, so the binder must hold its own references.
         */
        private View viewIdImg1;
        private View viewIdImg2;
        private View viewCzUploadLy2;
        private View viewDel1;
        private View viewDel2;
        private View viewDel3;
        private View viewDel4;
        private View viewDel5;
        private View viewCzUploadLy1;
        private View viewFpUploadLy1;

        /**
         * Every lookup here is required, so a layout that lacks any of these ids fails during
         * binding with a message that names the field or method. The failure comes before the
         * activity touches any view.
         */
        protected ActivityBinder(final T target, final Finder finder, final Object source) {
            this.target = target;

            View view;
            // The description string is used only in the failure message. The same view is then
            // cast for the field and reused for the listener.
            view = finder.findRequiredView(source, R.id.id_img_1, "field 'id_img_1' and method 'onImageClick'");
            target.id_img_1 = (ImageView) finder.castView(view, R.id.id_img_1, "field 'id_img_1'");
            viewIdImg1 = view;
            // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a
            // quick double tap does not reach the handler twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // The enter and exit hooks bracket the handler call so the instrumentation
                    // records the click around the activity's own handling.
                    NBSActionInstrumentation.onClickEventEnter(p0, this);
                    target.onImageClick(p0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            view = finder.findRequiredView(source, R.id.id_img_2, "field 'id_img_2' and method 'onImageClick'");
            target.id_img_2 = (ImageView) finder.castView(view, R.id.id_img_2, "field 'id_img_2'");
            viewIdImg2 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    NBSActionInstrumentation.onClickEventEnter(p0, this);
                    target.onImageClick(p0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // These views are bound as fields only, with no listener, because taps on the
            // certificate and invoice images are handled by their surrounding layouts.
            target.cz_upload_1 = finder.findRequiredViewAsType(source, R.id.cz_upload_1, "field 'cz_upload_1'", ImageView.class);
            target.cz_upload_2 = finder.findRequiredViewAsType(source, R.id.cz_upload_2, "field 'cz_upload_2'", ImageView.class);
            target.fp_upload_1 = finder.findRequiredViewAsType(source, R.id.fp_upload_1, "field 'fp_upload_1'", ImageView.class);
            target.submit = finder.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
            view = finder.findRequiredView(source, R.id.cz_upload_ly_2, "field 'cz_upload_ly_2' and method 'onImageClick'");
            target.cz_upload_ly_2 = (FrameLayout) finder.castView(view, R.id.cz_upload_ly_2, "field 'cz_upload_ly_2'");
            viewCzUploadLy2 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    NBSActionInstrumentation.onClickEventEnter(p0, this);
                    target.onImageClick(p0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // The delete buttons get only their click method here. Their field binding comes
            // later, through the delImages array.
            view = finder.findRequiredView(source, R.id.del_1, "method 'onImageDelClick'");
            viewDel1 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    NBSActionInstrumentation.onClickEventEnter(p0, this);
                    target.onImageDelClick(p0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            view = finder.findRequiredView(source, R.id.del_2, "method 'onImageDelClick'");
            viewDel2 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    NBSActionInstrumentation.onClickEventEnter(p0, this);
                    target.onImageDelClick(p0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            view = finder.findRequiredView(source, R.id.del_3, "method 'onImageDelClick'");
            viewDel3 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    NBSActionInstrumentation.onClickEventEnter(p0, this);
                    target.onImageDelClick(p0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            view = finder.findRequiredView(source, R.id.del_4, "method 'onImageDelClick'");
            viewDel4 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    NBSActionInstrumentation.onClickEventEnter(p0, this);
                    target.onImageDelClick(p0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            view = finder.findRequiredView(source, R.id.del_5, "method 'onImageDelClick'");
            viewDel5 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    NBSActionInstrumentation.onClickEventEnter(p0, this);
                    target.onImageDelClick(p0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // cz_upload_ly_1 and fp_upload_ly_1 have no field in the activity, so viewCzUploadLy1
            // and viewFpUploadLy1 are the only handles unbind has for them.
            view = finder.findRequiredView(source, R.id.cz_upload_ly_1, "method 'onImageClick'");
            viewCzUploadLy1 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    NBSActionInstrumentation.onClickEventEnter(p0, this);
                    target.onImageClick(p0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            view = finder.findRequiredView(source, R.id.fp_upload_ly_1, "method 'onImageClick'");
            viewFpUploadLy1 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    NBSActionInstrumentation.onClickEventEnter(p0, this);
                    target.onImageClick(p0);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            // The array order del_1 to del_5 is the slot order 0 to 4 that the activity indexes
            // into. These views are looked up again here instead of reusing the stored references.
            target.delImages = Utils.arrayOf(
                    (ImageView) finder.findRequiredView(source, R.id.del_1, "field 'delImages'"),
                    (ImageView) finder.findRequiredView(source, R.id.del_2, "field 'delImages'"),
                    (ImageView) finder.findRequiredView(source, R.id.del_3, "field 'delImages'"),
                    (ImageView) finder.findRequiredView(source, R.id.del_4, "field 'delImages'"),
                    (ImageView) finder.findRequiredView(source, R.id.del_5, "field 'delImages'"));
        }

        /**
         * Clears the fields first, then the listeners, then target. A second call throws because
         * target is already null.
         */
        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.id_img_1 = null;
            target.id_img_2 = null;
            target.cz_upload_1 = null;
            target.cz_upload_2 = null;
            target.fp_upload_1 = null;
            target.submit = null;
            target.cz_upload_ly_2 = null;
            target.delImages = null;

            // Each listener is removed before its reference is dropped, so the views stop holding
            // anonymous listeners that capture the activity.
            viewIdImg1.setOnClickListener(null);
            viewIdImg1 = null;
            viewIdImg2.setOnClickListener(null);
            viewIdImg2 = null;
            viewCzUploadLy2.setOnClickListener(null);
            viewCzUploadLy2 = null;
            viewDel1.setOnClickListener(null);
            viewDel1 = null;
            viewDel2.setOnClickListener(null);
            viewDel2 = null;
            viewDel3.setOnClickListener(null);
            viewDel3 = null;
            viewDel4.setOnClickListener(null);
            viewDel4 = null;
            viewDel5.setOnClickListener(null);
            viewDel5 = null;
            viewCzUploadLy1.setOnClickListener(null);
            viewCzUploadLy1 = null;
            viewFpUploadLy1.setOnClickListener(null);
            viewFpUploadLy1 = null;

            // Nulling target last makes any later unbind call hit the IllegalStateException above.
            this.target = null;
        }
    }
}
