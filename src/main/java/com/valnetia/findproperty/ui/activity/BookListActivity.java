/*
 * Lists the logged-in user's bookings. init sets the title and adapter and makes a single request
 * by user id. Both the success and the error path end in showBookings, which refills the shared
 * items list the adapter reads and toggles the empty view.
 */
package com.valnetia.findproperty.ui.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.ApiErrors;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.ExerciseListBo;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.listadapter.ExerciseListAdapter;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * 我的预约: the booking activities (活动列表, BookingActivitySearchRequest) listed with
 * ExerciseListAdapter; an empty answer shows the empty view.
 */
public class BookListActivity extends BaseActivity {
    /**
     * Only one request is made, from StartIndex 0 for this many items; no further pages are asked
     * for.
     */
    private static final int PAGE_LENGTH = 50;

    private ListView book_list;
    private View no_data_layout;
    /**
     * The adapter reads this list, so it is cleared and refilled in place rather than replaced.
     */
    private final List<ExerciseListBo> items = new ArrayList<>();
    private ExerciseListAdapter adapter;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected int getContentViewId() {
        return R.layout.act_book_list;
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void initToolbar() {
        toolbar.setNavigationOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            onBackPressed();
        });
        toolbar.setTitle("");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        center_title.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(center_title, View.VISIBLE);
        center_title.setTextColor(getResources().getColor(R.color.grayText));
        center_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        center_title.setText("我的预约");

        book_list = (ListView) findViewById(R.id.book_list);
        no_data_layout = findViewById(R.id.no_data_layout);
        adapter = new ExerciseListAdapter(this, items, R.layout.item_exercise);
        book_list.setAdapter(adapter);
        loadBookings();
    }

    private void loadBookings() {
        Map<String, String> params = new HashMap<>();
        params.put("StartIndex", "0");
        params.put("Length", String.valueOf(PAGE_LENGTH));
        params.put("UserId", UserSession.getInstance().getUserId());
        showLoadingDialog();
        subscriptions.add(ApiService.getService().searchExercises(params)
                .compose(RxSchedulers.<ApiResponse<List<ExerciseListBo>>>applySchedulers())
                .subscribe(this::showBookings, e -> {
                    cancelLoadingDialog();
                    showBookings(null);
                    String message = ApiErrors.getErrorMessage(e);
                    if (!ApiService.EMPTY_DATA.equals(message)) {
                        toast(message);
                    }
                }));
    }

    private void showBookings(ApiResponse<List<ExerciseListBo>> response) {
        cancelLoadingDialog();
        items.clear();
        // A success with rows fills the list, and a failed answer toasts its message. A null
        // response or a success with a null result just leaves the list empty.
        if (response != null && response.isSuccess() && response.getResult() != null) {
            items.addAll(response.getResult());
        } else if (response != null && !response.isSuccess()) {
            toast(response.getMessage());
        }
        adapter.notifyDataSetChanged();
        no_data_layout.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing drops the pending request's callbacks so they do not touch views after the
        // activity is destroyed.
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
