/*
 * Abstract base for tax-calculation fragments. Subclasses call bindThrottledClick on their views,
 * and each click that survives throttling reaches onThrottledClick. The subscription ends when the
 * fragment reaches DESTROY. The fragment can report a TaxCalItem outward through the listener that
 * the host sets.
 */
package com.valnetia.findproperty.ui.fragment;

import android.view.View;

import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.entity.ui.TaxCalItem;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public abstract class BaseTaxCalFragment extends BaseFragment {
    /**
     * Stays null until setTaxCalListener is called.
     */
    protected TaxCalListener taxCalListener;

    public void setTaxCalListener(TaxCalListener listener) {
        this.taxCalListener = listener;
    }

    /**
     * throttleFirst lets the first click through and drops any others within one second of it. For
     * example, clicks at 0 ms, 400 ms and 1200 ms deliver only the ones at 0 ms and 1200 ms.
     */
    protected void bindThrottledClick(View view) {
        // takeUntil(lifecycle() DESTROY) does what bindUntilEvent(DESTROY) does; RxLifecycle 0.6.1's
        // transformer needs rx.Completable.CompletableTransformer, which RxJava 1.3 no longer has.
        RxView.clicks(view)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .takeUntil(lifecycle().filter(event -> event == FragmentEvent.DESTROY))
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onThrottledClick();
                    }
                });
    }

    /**
     * 抖动点击回调
     */
    protected abstract void onThrottledClick();

    public interface TaxCalListener {
        void onTaxCalItem(TaxCalItem item);
    }
}
