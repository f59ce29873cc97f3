/*
 * Binds the fragment's sixteen view fields to views looked up by resource id in the given source,
 * and later clears them. bind creates a FragmentBinding, whose constructor does every lookup at
 * once; the Unbinder it returns must be kept and called when the view is torn down. unbind nulls
 * the same fields in the same set, and it may run only once per binding.
 */
package com.valnetia.findproperty.ui.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;

/**
 * The type bound on T lets the binding write the fragment's package-private view fields directly,
 * since both classes share a package.
 */
public class EntrustDetailInfoFragment$$ViewBinder<T extends EntrustDetailInfoFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The returned Unbinder is the only handle for releasing these views, so a caller that
        // drops it cannot clear the fields later.
        return new FragmentBinding<>(target, finder, source);
    }

    /**
     * Holds the fragment between bind and unbind; a non-null target marks the bindings as live.
     */
    protected static class FragmentBinding<T extends EntrustDetailInfoFragment> implements Unbinder {
        protected T target;

        protected FragmentBinding(final T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType resolves the id inside source and casts the view to the given
            // class; the quoted field name is the label in the error raised when the view is
            // absent.
            target.tab1 = finder.findRequiredViewAsType(source, R.id.tab1, "field 'tab1'", TextView.class);
            target.tab2 = finder.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", TextView.class);
            target.tab3 = finder.findRequiredViewAsType(source, R.id.tab3, "field 'tab3'", TextView.class);
            target.active_content_layout = finder.findRequiredViewAsType(source, R.id.active_content_layout, "field 'active_content_layout'", LinearLayout.class);
            target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
            target.sub_title = finder.findRequiredViewAsType(source, R.id.sub_title, "field 'sub_title'", TextView.class);
            target.no_txt = finder.findRequiredViewAsType(source, R.id.no_txt, "field 'no_txt'", TextView.class);
            target.number1 = finder.findRequiredViewAsType(source, R.id.number1, "field 'number1'", TextView.class);
            target.number2 = finder.findRequiredViewAsType(source, R.id.number2, "field 'number2'", TextView.class);
            target.number3 = finder.findRequiredViewAsType(source, R.id.number3, "field 'number3'", TextView.class);
            target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
            target.price_change = finder.findRequiredViewAsType(source, R.id.price_change, "field 'price_change'", TextView.class);
            target.owner_remark = finder.findRequiredViewAsType(source, R.id.owner_remark, "field 'owner_remark'", TextView.class);
            target.message_change = finder.findRequiredViewAsType(source, R.id.message_change, "field 'message_change'", TextView.class);
            target.option_layout = finder.findRequiredViewAsType(source, R.id.option_layout, "field 'option_layout'", LinearLayout.class);
            target.cancel = finder.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
        }

        @Override
        public void unbind() {
            // Guards against a second unbind, which would otherwise write nulls into a fragment
            // that no longer owns these views.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tab1 = null;
            target.tab2 = null;
            target.tab3 = null;
            target.active_content_layout = null;
            target.title = null;
            target.sub_title = null;
            target.no_txt = null;
            target.number1 = null;
            target.number2 = null;
            target.number3 = null;
            target.back = null;
            target.price_change = null;
            target.owner_remark = null;
            target.message_change = null;
            target.option_layout = null;
            target.cancel = null;

            // Clearing target last is what makes a repeated unbind hit the guard above.
            this.target = null;
        }
    }

}
