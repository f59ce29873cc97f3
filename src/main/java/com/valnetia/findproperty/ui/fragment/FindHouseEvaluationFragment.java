/*
 * Shows the user's evaluations of one type in a paged, pull-to-refresh list and lets the user open
 * a marking screen for an entry. init reads the type from the arguments, wires the adapter and
 * list listener, and starts a refresh. downRefresh and upRefresh build page requests that
 * requestEvaluations sends through ApiService, and each response lands in onEvaluationsLoaded or
 * onLoadError. pageIndex, hasLoadedAll and the evaluations list the adapter shows carry state
 * between these calls, and a result from the marking screen updates one row in place.
 */
package com.valnetia.findproperty.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.UserEvaluationBean;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.callback.ListEventListener;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.ui.activity.EvaluationMarkActivity;
import com.valnetia.findproperty.ui.listadapter.UserEvaluationAdapter;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.widgets.MRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class FindHouseEvaluationFragment extends BaseFragment {

    public static final String PROPRIETOR_OTHER = "ProprietorOther";
    public static final String PROPRIETOR = "Proprietor";
    public static final String SHOW_TYPE = "show_type";
    @BindView(R.id.evaluation_list)
    MRecyclerView evaluation_list;

    private UserEvaluationAdapter adapter;
    private CompositeSubscription mCompositeSubscription;
    /**
     * One-based page number sent as FirstIndex, ten records per page.
     */
    private int pageIndex = 1;
    private String type;
    /**
     * Set once the loaded count reaches the server total, and cleared only by downRefresh.
     */
    private boolean hasLoadedAll;
    private ArrayList<UserEvaluationBean> evaluations = new ArrayList<>();

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void init() {
        // Every request subscription is collected here so onDestroy can cancel them together.
        mCompositeSubscription = new CompositeSubscription();
        type = getArguments().getString(SHOW_TYPE);
        adapter = new UserEvaluationAdapter(getActivity(), R.layout.item_evaluation, evaluations);
        evaluation_list.setAdapter(adapter, "已显示全部评价");
        adapter.setOptionClickListener(bean -> startEvaluationMark(bean));

        // The empty-list text depends on whether the type equals "Proprietor", ignoring case.
        evaluation_list.setDefaultText("Proprietor".equalsIgnoreCase(type)
                ? "暂无您的业主评价" : "暂无您的找房评价");
        evaluation_list.setDefaultLogo(R.drawable.ic_def_eva_list_logo);
        evaluation_list.setIRecycleViewListener(iRecycleViewListener);
        evaluation_list.startRefresh();
    }

    private void startEvaluationMark(UserEvaluationBean bean) {
        Intent intent = new Intent();
        intent.setClass(getContext(), EvaluationMarkActivity.class);
        intent.putExtra("StaffNo", bean.getStaffNo());
        intent.putExtra("StaffName", bean.getStaffName());
        // The row position travels to the marking screen, and onActivityResult reads a "result"
        // string back as the index of the row to update.
        intent.putExtra("refresh_index", adapter.getDatas().indexOf(bean));
        if (!TextUtils.isEmpty(bean.getNewsSegment())) {
            intent.putExtra("words_type", bean.getNewsSegment());
        }
        intent.putExtra("CommentType", bean.getCommentType());
        intent.putExtra("ServiceCode", bean.getServiceCode());
        // Only entries with status 1 send their id, as a string, under comment_id.
        if (bean.getStatus() == 1) {
            intent.putExtra("comment_id", bean.getId() + "");
        }
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && data != null && !TextUtils.isEmpty(data.getStringExtra("result"))) {
            int index = Integer.parseInt(data.getStringExtra("result"));
            if (index >= 0) {
                // The entry is replaced by a copy with status 1 instead of being changed in place,
                // then only that row is redrawn.
                UserEvaluationBean bean = evaluations.remove(index);
                bean.setStatus(1);
                evaluations.add(index, UserEvaluationBean.copy(bean));
                evaluation_list.getRecyclerView().getAdapter().notifyItemChanged(index);
            }
        }
    }

    /**
     * 列表刷新及加载更多的业务实现
     */
    private ListEventListener iRecycleViewListener = new ListEventListener() {

        @Override
        public void onScroll() {

        }

        @Override
        public void downRefresh() {
            // A pull-down restarts at page 1 and clears hasLoadedAll, so the request is never
            // skipped.
            pageIndex = 1;
            hasLoadedAll = false;
            final Map<String, String> params = new HashMap<>();
            params.put("UserId", UserSession.getInstance().getUserId());
            params.put("FirstIndex", pageIndex + "");
            params.put("Count", "10");
            params.put("CommentType", type);

            requestEvaluations(params);
        }

        @Override
        public void loadDataAgain() {

        }

        @Override
        public void upRefresh() {
            pageIndex++;
            final Map<String, String> params = new HashMap<>();
            params.put("UserId", UserSession.getInstance().getUserId());
            params.put("FirstIndex", pageIndex + "");
            params.put("Count", "10");
            params.put("CommentType", type);

            requestEvaluations(params);
        }

        @Override
        public void onItemClick(int position) {

        }
    };

    private void requestEvaluations(final Map<String, String> params) {
        // Once everything is loaded, further page requests are dropped without a network call.
        if (hasLoadedAll) {
            return;
        }
        mCompositeSubscription.add(ApiService.getUserEvaluations(params)
                .subscribe(apiResponse -> {
                    onEvaluationsLoaded(params, apiResponse);
                }, e -> {
                    // A failed later page rolls pageIndex back, so the next upRefresh asks for the
                    // same page again. For example, if page 3 fails, pageIndex returns to 2 and
                    // the retry increments it to 3.
                    if (!"1".equals(params.get("FirstIndex"))) {
                        pageIndex--;
                    }
                    onLoadError(e);
                }));
    }

    private void onLoadError(Throwable throwable) {
        cancelLoadingDialog();
        throwable.printStackTrace();
        toast("连接服务器失败，请稍后再试");
        finishRefresh(true, true);
    }

    private void onEvaluationsLoaded(Map<String, String> params, ApiResponse<List<UserEvaluationBean>> apiResponse) {
        cancelLoadingDialog();
        // A first-page response clears the list before appending, so a refresh replaces the rows
        // instead of duplicating them.
        if ("1".equals(params.get("FirstIndex"))) {
            evaluations.clear();
            adapter.notifyDataSetChanged();
        }

        if (apiResponse.getResult() != null && apiResponse.getResult().size() != 0) {
            evaluations.addAll(apiResponse.getResult());
            adapter.notifyDataSetChanged();
        }

        // With a total of 23, pages of 10, 10 and 3 bring the size to 23, so loading stops and no
        // more pages are offered. Until then, hasMore stays true.
        if (evaluations.size() >= apiResponse.getTotal()) {
            hasLoadedAll = true;
            finishRefresh(false, false);
        }else{
            finishRefresh(true, false);
        }
    }

    /**
     * The error path passes true for both flags, while a successful load never asks to scroll to
     * the top.
     */
    private void finishRefresh(boolean hasMore, boolean toTop){
        evaluation_list.stopRefresh(hasMore);
        evaluation_list.toTopPosition(toTop);
    }

    @Override
    public void onDestroy() {
        // Unsubscribing keeps pending responses from reaching the list and adapter after the
        // fragment is destroyed.
        if (mCompositeSubscription != null) {
            if (mCompositeSubscription.hasSubscriptions()) {
                mCompositeSubscription.unsubscribe();
            }
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_evaluation;
    }
}
