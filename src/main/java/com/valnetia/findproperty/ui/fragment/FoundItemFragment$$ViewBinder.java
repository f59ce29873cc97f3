/*
 * Binds the fragment's base_list field to the view with that id and clears it again on unbind.
 * bind returns an unbinder that holds the fragment. unbind nulls the field and its own reference,
 * so a second unbind throws IllegalStateException.
 */
package com.valnetia.findproperty.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valnetia.findproperty.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class FoundItemFragment$$ViewBinder<T extends FoundItemFragment> implements
        ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new FoundItemUnbinder<>(target, finder, source);
    }

    protected static class FoundItemUnbinder<T extends FoundItemFragment> implements Unbinder {

        protected T target;

        protected FoundItemUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // The required lookup fails if the source has no view with this id or the view is not
            // an EasyRecyclerView.
            target.base_list = finder.findRequiredViewAsType(source, R.id.base_list, "field 'base_list'", EasyRecyclerView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.base_list = null;

            this.target = null;
        }
    }
}
