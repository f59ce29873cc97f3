/*
 * Binds the fragment's views for Butterknife. bind returns a holder whose constructor first lets
 * the parent binder bind the inherited fields, then looks up xq_list. unbind runs the parent's
 * cleanup first and then clears xq_list.
 */
package com.valnetia.findproperty.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.widgets.MRecyclerView;

public class XqrsRankingFragment$$ViewBinder<T extends XqrsRankingFragment> extends JLRankingFragment$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new XqrsRankingFragment$$ViewBinder.ViewBinderHolder<>(target, finder, source);
    }

    protected static class ViewBinderHolder<T extends XqrsRankingFragment> extends JLRankingFragment$$ViewBinder.FieldUnbinder<T> {
        protected ViewBinderHolder(T target, Finder finder, Object source) {
            super(target, finder, source);
            // This is a required lookup, so the layout must contain this id with a view of type
            // MRecyclerView.
            target.xq_list = finder.findRequiredViewAsType(source, R.id.xq_list, "field 'xq_list'", MRecyclerView.class);
        }

        @Override
        public void unbind() {
            // Keeps the target in a local before super.unbind(), so the field can still be cleared
            // afterward.
            T target = this.target;

            super.unbind();
            target.xq_list = null;
        }
    }
}
