/*
 * Wraps the caller's adapter in a LoopAdapter that reports count × LOOPS pages when there are at
 * least two real pages, and maps each virtual position back with a modulo. setAdapter starts the
 * pager in the middle of that range, leaving about count × 500 pages to swipe through in either
 * direction. The wrapper listens to the real adapter and notifies itself on each change. That
 * listener is dropped on detach or on a change of adapter and added back on attach, with a refresh
 * for anything missed in the meantime.
 */
package com.valnetia.findproperty.widgets.cyclepagerview;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager that goes round: with two or more pages, swiping past the last page shows the first
 * again and back. The adapter given is wrapped; it always sees its own positions.
 */
public class CyclePagerView extends ViewPager {
    /**
     * With 3 real pages the pager reports 3000 pages.
     */
    private static final int LOOPS = 1000;
    private PagerAdapter realAdapter;

    public CyclePagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        PagerAdapter old = getAdapter();
        // Stops the old real adapter from notifying a wrapper that is no longer in use.
        if (old instanceof LoopAdapter) {
            ((LoopAdapter) old).unregister();
        }
        realAdapter = adapter;
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        super.setAdapter(new LoopAdapter(adapter));
        int count = adapter.getCount();
        // For 3 pages: 3 × 500 = 1500 and 1500 % 3 = 0, so the first real page is shown with 1500
        // pages before it and 1499 after.
        if (count > 1) {
            // start in the middle so both directions have room
            super.setCurrentItem(count * (LOOPS / 2), false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PagerAdapter adapter = getAdapter();
        // register returns false while the constructor's registration still stands, so a refresh
        // happens only after a real re-registration.
        if (adapter instanceof LoopAdapter && ((LoopAdapter) adapter).register()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof LoopAdapter) {
            ((LoopAdapter) adapter).unregister();
        }
        super.onDetachedFromWindow();
    }

    private static class LoopAdapter extends PagerAdapter {
        private final PagerAdapter real;
        /**
         * Passes each change of the real adapter on, so the ViewPager refreshes from the wrapper
         * it holds.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };
        private boolean registered;

        LoopAdapter(PagerAdapter real) {
            this.real = real;
            // Registers at once, so changes are followed even before the pager is attached.
            register();
        }

        boolean register() {
            if (registered) {
                return false;
            }
            real.registerDataSetObserver(observer);
            registered = true;
            return true;
        }

        void unregister() {
            if (registered) {
                real.unregisterDataSetObserver(observer);
                registered = false;
            }
        }

        private int realPosition(int position) {
            int count = real.getCount();
            // A count of 0 maps to 0, so the modulo never divides by zero; e.g. virtual page 1502
            // with 3 pages is real page 2.
            return count == 0 ? 0 : position % count;
        }

        @Override
        public int getCount() {
            int count = real.getCount();
            // One page or none is not multiplied, so a single page cannot be swiped round.
            return count > 1 ? count * LOOPS : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return real.isViewFromObject(view, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return real.instantiateItem(container, realPosition(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            real.destroyItem(container, realPosition(position), object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            real.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            real.finishUpdate(container);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            real.setPrimaryItem(container, realPosition(position), object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed on notify, so all are rebuilt; the wrapper keeps no map
            // from a real page object back to its virtual position.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return real.getPageTitle(realPosition(position));
        }

        @Override
        public float getPageWidth(int position) {
            return real.getPageWidth(realPosition(position));
        }

        @Override
        public Parcelable saveState() {
            // Saved and restored state is only the real adapter's own; the wrapper adds nothing to
            // it.
            return real.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            real.restoreState(state, loader);
        }
    }
}
