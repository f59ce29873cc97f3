// Stand-in for base-rvadapter (com.zhy.adapter): the row types of an adapter. The view type of a row is
// the index of its delegate; the delegate added last that takes an item gives the row its layout, so
// delegates added after the adapter's default (catch-all) one take precedence for the items they claim;
// binding goes to the first added delegate that takes the item, as the app's adapters are written
// (their default convert binds the header rows that a later delegate lays out).
package com.zhy.adapter.recyclerview.base;

import java.util.ArrayList;
import java.util.List;

public class ItemViewDelegateManager<T> {

    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();

    public int getItemViewDelegateCount() {
        return delegates.size();
    }

    public ItemViewDelegateManager<T> addDelegate(ItemViewDelegate<T> delegate) {
        if (delegate != null) {
            delegates.add(delegate);
        }
        return this;
    }

    public int getItemViewType(T item, int position) {
        for (int i = delegates.size() - 1; i >= 0; i--) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate takes the item at position " + position);
    }

    /** The delegate of a view type; a type no delegate has (set by an overriding getItemViewType) gets the first. */
    public ItemViewDelegate<T> getItemViewDelegate(int viewType) {
        if (viewType >= 0 && viewType < delegates.size()) {
            return delegates.get(viewType);
        }
        if (delegates.isEmpty()) {
            throw new IllegalStateException("No ItemViewDelegate added");
        }
        return delegates.get(0);
    }

    public void convert(ViewHolder holder, T item, int position) {
        for (ItemViewDelegate<T> delegate : delegates) {
            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate takes the item at position " + position);
    }
}
