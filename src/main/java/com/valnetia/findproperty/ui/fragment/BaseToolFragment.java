/*
 * Abstract base for loan-tool fragments. It gives subclasses throttled click binding, two
 * bottom-dialog pickers (rate multiple and repayment method) and the loading of two rate lists
 * from the local database. A pick writes rateMultiple or repaymentIndex, then calls an overridable
 * hook with the chosen label. Each rate load refills bizRates or fundRates on the main thread,
 * then calls its own hook. Subclasses override these empty hooks and read the protected fields to
 * run their calculation.
 */
package com.valnetia.findproperty.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.db.entity.DropBo;
import com.valnetia.findproperty.entity.ui.ToolItem;
import com.valnetia.findproperty.utils.DbUtil;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.widgets.MyBottomDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class BaseToolFragment extends BaseFragment {
    /**
     * Kept parallel to multipleValues: the row position picks from both arrays. For example,
     * position 3 gives "3.5成" and 3.5, so both arrays must keep the same length and order.
     */
    protected final String[] multipleLabels = new String[]{
            "2成", "2.5成", "3成", "3.5成", "4成", "5成", "6成", "7成", "8成", "9成"
    };
    protected final double[] multipleValues = new double[]{
            2.0, 2.5, 3.0, 3.5, 4.0, 5.0, 6.0, 7.0, 8.0, 9.0
    };
    /**
     * The position of a label here becomes repaymentIndex: 0 for the first label and 1 for the
     * second.
     */
    protected final String[] repaymentLabels = new String[]{
            "等额本息", "等额本金"
    };

    /**
     * Each dialog is built on its first show and then reused, so its list and adapter are created
     * only once.
     */
    protected MyBottomDialog multipleDialog;
    protected MyBottomDialog repaymentDialog;
    /**
     * Cleared and refilled in place by each load, never reassigned. Both lists stay empty until
     * their first load finishes.
     */
    protected ArrayList<DropBo> bizRates = new ArrayList<>();
    protected ArrayList<DropBo> fundRates = new ArrayList<>();
    /**
     * Starts at 1; this class never reads or writes it after that.
     */
    protected int typeIndex = 1;

    protected int repaymentIndex;
    /**
     * Stays 0.0 until a row is picked in the multiple dialog. The preset scroll position does not
     * set it.
     */
    protected double rateMultiple;
    protected double loanAmount;

    protected ToolListener toolListener;

    public void setToolListener(ToolListener listener) {
        this.toolListener = listener;
    }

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

    protected abstract void onThrottledClick();

    /**
     * The keyboard is hidden first, and the dialog opens after a 500 ms timer. If the fragment
     * detaches during that wait, takeUntil ends the stream and showMultipleDialogAfterDelay never
     * runs, since getActivity() would return null by then.
     */
    protected void showMultipleDialog() {
        hideKeyboard();
        // short delay so the keyboard is hidden before the dialog appears
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.applySchedulers())
                .takeUntil(lifecycle().filter(event -> event == FragmentEvent.DETACH))
                .subscribe(this::showMultipleDialogAfterDelay);
    }

    /**
     * The timer tick passed in is not used.
     */
    private void showMultipleDialogAfterDelay(Long aLong) {
        if (null == multipleDialog) {
            multipleDialog = new MyBottomDialog(getActivity());
            final ListView view = (ListView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_bottom_list, null);
            multipleDialog.setContentView(view);
            view.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_bottom_dialog, multipleLabels));
            // This only scrolls the list so that the row at index 5 is shown first; it selects no
            // value.
            view.setSelection(5);
            view.setOnItemClickListener(this::onMultipleSelected);
        }
        multipleDialog.show();
        VdsAgent.showDialog((Dialog) multipleDialog);
    }

    /**
     * The field is set before the hook is called, so an override already sees the new multiple.
     * For example, tapping row 0 sets rateMultiple to 2.0 and passes "2成" to the hook.
     */
    private void onMultipleSelected(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.lambdaOnItemClick(parent, view, position, id);
        rateMultiple = multipleValues[position];
        onMultipleChanged(multipleLabels[position]);
        multipleDialog.dismiss();
    }

    /**
     * Empty by default; subclasses override it to show the chosen label.
     */
    protected void onMultipleChanged(String item) {
    }

    /**
     * Uses the window token of the activity's content view. The fragment must still be attached
     * when this runs.
     */
    private void hideKeyboard(){
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().findViewById(android.R.id.content).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Follows the same hide-keyboard, delay and detach-cancel order as showMultipleDialog.
     */
    protected void showRepaymentDialog() {
        hideKeyboard();
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.applySchedulers())
                .takeUntil(lifecycle().filter(event -> event == FragmentEvent.DETACH))
                .subscribe(this::showRepaymentDialogAfterDelay);
    }

    /**
     * Unlike the multiple list, this list has no preset scroll position.
     */
    private void showRepaymentDialogAfterDelay(Long aLong) {
        if (null == repaymentDialog) {
            repaymentDialog = new MyBottomDialog(getActivity());
            final ListView view = (ListView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_bottom_list, null);
            repaymentDialog.setContentView(view);
            view.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_bottom_dialog, repaymentLabels));
            view.setOnItemClickListener(this::onRepaymentSelected);
        }
        repaymentDialog.show();
        VdsAgent.showDialog((Dialog) repaymentDialog);
    }

    /**
     * Sets repaymentIndex before the hook runs, so subclasses read the new method inside
     * onRepaymentChanged.
     */
    private void onRepaymentSelected(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.lambdaOnItemClick(parent, view, position, id);
        repaymentIndex = position;
        onRepaymentChanged(repaymentLabels[position]);
        repaymentDialog.dismiss();
    }

    protected void onRepaymentChanged(String item) {
    }

    /**
     * Runs the "BizRate" database lookup on the io scheduler and delivers the rows on the main
     * thread. There they replace the contents of bizRates before onBizRatesLoaded is called. Only
     * one item is emitted, so each call does one query.
     */
    protected void loadBizRates() {
        Observable.just("BizRate")
                .map(BaseToolFragment::queryBizRates)
                .takeUntil(lifecycle().filter(event -> event == FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DropBo>>() {
                    @Override
                    public void call(List<DropBo> dropBos) {
                        bizRates.clear();
                        bizRates.addAll(dropBos);
                        onBizRatesLoaded();
                    }
                });
    }

    /**
     * Static, so the background query holds no reference to the fragment.
     */
    private static List<DropBo> queryBizRates(String key) {
        return DbUtil.findDropBosByName(key);
    }

    protected void onBizRatesLoaded() {
    }

    /**
     * Same flow as loadBizRates, using the "FundRate" key and fundRates.
     */
    protected void loadFundRates() {
        Observable.just("FundRate")
                .map(BaseToolFragment::queryFundRates)
                .takeUntil(lifecycle().filter(event -> event == FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<DropBo>>() {
                    @Override
                    public void call(List<DropBo> dropBos) {
                        fundRates.clear();
                        fundRates.addAll(dropBos);
                        onFundRatesLoaded();
                    }
                });
    }

    private static List<DropBo> queryFundRates(String key) {
        return DbUtil.findDropBosByName(key);
    }

    protected void onFundRatesLoaded() {
    }

    /**
     * Implemented by the host to receive a ToolItem from the fragment; set through
     * setToolListener.
     */
    public interface ToolListener {
        void onToolSelected(ToolItem item);
    }
}
