/*
 * Second consultation step. It loads staff for the record's listing, shows at most seven of them
 * in a selectable list, and on submit sends one multi-message with an entry per selected staff
 * member, built from the record passed in by the content step. Requests are collected in a
 * CompositeSubscription that init creates before the first load and onDestroyView unsubscribes.
 * The header right button toggles a select-all flag and its label. The submit button is throttled.
 * A non-null send result opens the conversation list, and load or send failures show a toast.
 */
package com.valnetia.findproperty.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.callback.ListEventListener;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.api.bean.MultiMessageBean;
import com.valnetia.findproperty.api.bean.MultiMessageRecordBo;
import com.valnetia.findproperty.api.bean.StaffComment;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.ui.activity.ConversationListActivity;
import com.valnetia.findproperty.ui.activity.PeoplesQuestionActivity;
import com.valnetia.findproperty.ui.adapter.StaffAdapter;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.widgets.MRecyclerView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.subscriptions.CompositeSubscription;

public class QuestionStaffFragment extends BaseFragment {
    @BindView(R.id.frag_question_staff)
    MRecyclerView frag_question_staff;
    @BindView(R.id.frag_question_submit)
    Button frag_question_submit;

    @BindView(R.id.head_left)
    ImageView head_left;
    @BindView(R.id.head_title)
    TextView head_title;
    @BindView(R.id.head_right)
    TextView head_right;


    /**
     * Null until the first staff list arrives; setSelectedAll returns early while it is null.
     */
    private StaffAdapter staffAdapter;
    private CompositeSubscription mCompositeSubscription;

    /**
     * Records which label the header right button shows: true goes with the select-all label and
     * false with the cancel label. showStaffList sets it to false.
     */
    private Boolean selectAll = true;
    private MultiMessageRecordBo messageRecord;
    private List<MultiMessageBean.ChartStaffBean> chartStaffs;
    private List<StaffComment> selectedStaffs;

    public static QuestionStaffFragment newInstance(MultiMessageRecordBo mmrb){
        QuestionStaffFragment qsf = new QuestionStaffFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mmrb",mmrb);
        qsf.setArguments(bundle);
        return qsf;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.frag_question_staff;
    }

    /**
     * A pull-down reloads the staff list and immediately ends the refresh as successful, and a
     * pull-up ends loading at once; the other list events do nothing.
     */
    private ListEventListener iRecycleViewListener = new ListEventListener() {
        @Override
        public void downRefresh() {
            loadStaffComments();
            finishListRefresh(true, true);
        }

        @Override
        public void upRefresh() {
            finishListRefresh(false, false);
        }

        @Override
        public void loadDataAgain() {
        }

        @Override
        public void onItemClick(int position) {
        }

        @Override
        public void onScroll() {
        }
    };

    private void finishListRefresh(boolean isLoadSuccess, boolean isNoResult) {
        frag_question_staff.stopRefresh(isLoadSuccess);
        frag_question_staff.toTopPosition(isNoResult);
    }

    @Override
    protected void init() {
        mCompositeSubscription = new CompositeSubscription();
        head_right.setText("全选");
        head_title.setText("2/2选择服务顾问（多选）");

        head_left.setImageDrawable(((BaseActivity)getActivity()).getToolbar().getNavigationIcon());
        messageRecord = (MultiMessageRecordBo)getArguments().getSerializable("mmrb");
        loadStaffComments();
        // throttleFirst passes the first click and drops any further clicks for 500 ms, so a quick
        // double tap produces one toSubmit call.
        RxView.clicks(frag_question_submit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid->toSubmit());
    }

    @OnClick(R.id.head_right)
    public void setSelectedAll(){
        // Before the staff list has loaded there is no adapter to update, so the toggle is
        // ignored.
        if (staffAdapter == null) return;
        if(selectAll) {
            selectAll = false;
            head_right.setText("取消全选");
        }else {
            selectAll = true;
            head_right.setText("全选");
        }
        // After the flag and label flip, the adapter's selection is refreshed and the adapter is
        // set on the list again.
        staffAdapter.refreshSelection();
        frag_question_staff.setAdapter(staffAdapter);
    }

    @OnClick(R.id.head_left)
    public void toBack(){
        ((PeoplesQuestionActivity)getActivity()).back();
    }

    public void toSubmit(){
        selectedStaffs = staffAdapter.getSelectedStaffs();
        MultiMessageBean bean = new MultiMessageBean();
        bean.setConsultContent(messageRecord.getConsultContent());
        bean.setMsgTitle(messageRecord.getMsgTitle());
        bean.setRcSender(UserSession.getInstance().getRcUserId());
        bean.setAppName(messageRecord.getAppName());
        bean.setCityCode(messageRecord.getCityCode());
        bean.setMsgDescription(messageRecord.getMsgDescription());
        bean.setDefaultImageURL(messageRecord.getDefaultImageURL());
        // The bean is fully built before the empty check, so with nothing selected the user only
        // sees the toast and no request is made.
        bean.setChartStaff(buildChartStaffs());
        if(selectedStaffs.size() == 0)
            showToast("至少选择一个顾问");
        else {
            // The send runs on the threads chosen by applySchedulers, its result goes to
            // openConversationList and its error to onSubmitError, and it is cancelled with the
            // other requests in onDestroyView.
            mCompositeSubscription.add(ApiService.sendMultiMessage(bean)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(this::openConversationList,this::onSubmitError));
        }

    }
    private void openConversationList(String ok){
        // A null response opens nothing and leaves the user on this screen.
        if(ok != null){
            startActivity(new Intent(getActivity(),ConversationListActivity.class));
        }
    }
    private void onSubmitError(Throwable e){
        hideLoading();
        e.printStackTrace();
        showToast("连接服务器失败，请稍后再试");
    }

    private void loadStaffComments() {
        // Staff are requested by the record's adsNo, with the second argument passed as null; the
        // result is handled by showStaffList and errors by onLoadError.
        mCompositeSubscription.add(ApiService.getStaffComments(messageRecord.getAdsNo(), null)
                .subscribe(this::showStaffList, this::onLoadError));
    }

    private void showStaffList(List<StaffComment> staffs) {
        // offer at most seven staff members
        if (staffs.size() > 7) staffs = staffs.subList(0, 7);
        // Each shown staff member starts unselected before the adapter is created. The header then
        // shows the cancel label and selectAll is set to false to match.
        for (int i = 0; i < staffs.size(); i++)
            staffs.get(i).setSelected(false);
        staffAdapter = new StaffAdapter(getActivity(), R.layout.item_select_staff, staffs);
        staffAdapter.refreshSelection();
        selectAll = false;
        head_right.setText("取消全选");
        // The extra text is passed to the list together with the adapter, and the refresh listener
        // is attached only once staff have loaded.
        frag_question_staff.setAdapter(staffAdapter, "已显示全部顾问");
        frag_question_staff.setIRecycleViewListener(iRecycleViewListener);

    }

    private void onLoadError(Throwable e) {
        hideLoading();
        e.printStackTrace();
        showToast("连接服务器失败，请稍后再试");
    }
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Builds one ChartStaffBean per selected staff member, in the adapter's order. Every entry
     * shares the record's target with a "multi-" prefix, the post id, the message type and the
     * link URL. The receiver id, name and phone come from that staff member, so two selected staff
     * give two entries that differ only in those three fields.
     */
    private List<MultiMessageBean.ChartStaffBean> buildChartStaffs(){
        chartStaffs = new ArrayList<>();
        for (int i=0;i<selectedStaffs.size();i++){
            MultiMessageBean.ChartStaffBean chartStaff = new MultiMessageBean.ChartStaffBean();
            chartStaff.setTarget("multi-"+messageRecord.getTarget());
            chartStaff.setTargetValue(messageRecord.getPostId());
            chartStaff.setMsgType("ImgTextMsg");
            chartStaff.setRcReceiver("s_021_"+selectedStaffs.get(i).getStaffNo());
            chartStaff.setStaffCnName(selectedStaffs.get(i).getCnName());
            chartStaff.setStaff400Tell(selectedStaffs.get(i).getPhone400());
            chartStaff.setMsgLinkURL("http://www.property.example/"+messageRecord.getTarget()+"/"+messageRecord.getPostId()+".html");
            chartStaffs.add(chartStaff);
        }
        return chartStaffs;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing cancels pending loads and sends so their callbacks no longer run against
        // the destroyed views; the check skips this when nothing was ever added.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions())
            mCompositeSubscription.unsubscribe();
    }
}
