/*
 * Shows the agents of one project, named by the "id" intent extra, in a paged RecyclerView and
 * lets the user phone or chat with one of them. init sends the first page request through the
 * ProjectStaffListPresenter. The first showStaffList call builds the adapter and the scroll
 * listener, later calls append, and scrolling to the end requests the next page. Phone and chat
 * taps record selectedStaff, which the permission result, the login result and the bus handler
 * read later. showMessage treats the string it receives as a phone number and starts the call.
 */
package com.valnetia.findproperty.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.NHProectStaffListBean;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.entity.bean.StaffListBean;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.presenter.BasePresenter;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.contract.NHProjectStaffContract;
import com.valnetia.findproperty.presenter2.ProjectStaffListPresenter;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.orhanobut.logger.Logger;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;

/**
 * Serves as the presenter's View2: page results arrive through showStaffList and the phone lookup
 * result through showMessage.
 */
public class NewHouseAllStaffsActivity extends BaseActivity implements NHProjectStaffContract.View2 {
    @BindView(R.id.frame_bar)
    protected FrameLayout frame_bar;
    @BindView(R.id.list)
    protected RecyclerView list;

    /**
     * Next page number to request; loadData sends the current value and then increments it, so it
     * is already 2 when the first page arrives.
     */
    private int pageIndex = 1;
    private String projectId;
    /**
     * Backing list handed to the adapter; later pages are appended to it in place, so it is not
     * replaced once the adapter exists.
     */
    private List<NHProectStaffListBean.DataBean> staffs;
    private CommonAdapter adapter;
    /**
     * Set by the phone and chat taps and read later by the permission result, postCallEvent and
     * onLoginEvent; it is null until the first tap.
     */
    private StaffListBean selectedStaff; //记录选中的经纪人
    /**
     * Opened in init and released in onDestroy, so bus events stop reaching the activity once it
     * is destroyed.
     */
    private Subscription busSubscription;
    @Override
    protected Presenter createPresenter() {
        return buildPresenter();
    }

    @OnClick(R.id.black_back)
    protected void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 102 is the request code passed to requestPermissions in onPhoneClick; only the first
        // result is checked because only CALL_PHONE is requested.
        if (requestCode == 102) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //同意拨打电话
                ((ProjectStaffListPresenter) mPresenter).loadByProjectId(selectedStaff.getStaffNo());
            } else {
                toast("权限被拒绝，不能拨打电话!");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 120 matches the code passed to requireLogin in onChatClick; the chat event is posted
        // only if the user is now logged in.
        if (requestCode == 120) {
            if (UserSession.getInstance().isLoggedIn()) {
                postCallEvent();
            }
        }
    }

    @Override
    protected void init(Bundle savedInstance) {
        // pad the top bar below the status bar
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // Left and right padding are 10dp in pixels, and the top padding is the status bar height.
        int barHeight = CommonUtils.dip2px(this, 10);
        frame_bar.setPadding(barHeight, statusBarHeight, barHeight, 0);

        projectId = getIntent().getStringExtra("id");
        loadData();
        // Every EventMessage posted on the bus reaches onLoginEvent, which filters by type.
        busSubscription = RxBus.getInstance().toObservable(EventMessage.class).subscribe(this::onLoginEvent);
    }

    @Override
    protected void onDestroy() {
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void onLoginEvent(EventMessage message) {
        // Ignores every type but 127 and drops events while finishing; it cancels the loading
        // dialog that postCallEvent showed and opens the chat with selectedStaff's number and
        // name.
        if (message.type == 127 && !isFinishing()) {
            cancelLoadingDialog();
            //跳转联系经纪人页面
            CommonUtils.startAgentChat(this, selectedStaff.getStaffNo(), selectedStaff.getCnName(), "1", "", "xinfang_lp", "", "", "");
        }
    }

    protected ProjectStaffListPresenter buildPresenter() {
        return new ProjectStaffListPresenter();
    }

    @Override
    protected void initToolbar() {
        showToolbar(false);
        setTitle("");
    }

    @Override
    public void showStaffList(NHProectStaffListBean staffList) {
        if (null == staffList || null == staffList.getData()) return;
        // pageIndex is 2 only when the first page arrives, because loadData increments it right
        // after building the request. That response sets up the layout manager, list, adapter and
        // scroll listener once, and later pages (pageIndex 3, 4, …) take the else branch and
        // append.
        if (pageIndex == 2) {
            list.setNestedScrollingEnabled(false);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            list.setLayoutManager(manager);
            staffs = new ArrayList<>();
            staffs.addAll(staffList.getData());
            // 5dp in pixels, used as the left margin between the two badge icons.
            final int dis = CommonUtils.dip2px(this, 5);
            adapter = new CommonAdapter<NHProectStaffListBean.DataBean>(this, R.layout.nh_detail_staff_item, staffs) {
                @Override
                protected void convert(ViewHolder holder, NHProectStaffListBean.DataBean staff, int position) {
                    bindStaff(holder, staff, position);
                }

                protected void bindStaff(ViewHolder holder, NHProectStaffListBean.DataBean staff, int position) {
                    holder.setText(R.id.item_name, staff.getName());
                    String id = staff.getStaffNo();
                    // The avatar address is built from the staff number, and the default portrait
                    // shows while loading and on failure.
                    String path = "https://img.agency.example/shanghai/staticfile/agent/ffangphoto/" + id + ".jpg";
                    GlideHelper.from(new GlideHelper.GlideRequest(GlideHelper.glideContext(NewHouseAllStaffsActivity.this), path).
                            placeholder(R.drawable.rc_default_portrait).
                            error(R.drawable.rc_default_portrait).
                            into((ImageView) holder.getView(R.id.item_img)));

                    holder.getView(R.id.item_phone).setOnClickListener(view -> onPhoneClick(staff, view));
                    holder.getView(R.id.item_chat).setOnClickListener(view -> onChatClick(staff, view));
                    LinearLayout ll = holder.getView(R.id.tag_ly);
                    // Row views are recycled, so badges from the staff bound before are removed
                    // before this one's are added.
                    ll.removeAllViews();
                    if (null != staff.getTradeLabel()) {
                        ImageView iv = new ImageView(NewHouseAllStaffsActivity.this);
                        // Levels map in reverse: level 1 shows ic_trd_3 and level 3 shows
                        // ic_trd_1; any other level still adds an ImageView with no image.
                        switch (staff.getTradeLabel().getLevel()) {
                            case 1:
                                iv.setImageResource(R.drawable.ic_trd_3);
                                break;
                            case 2:
                                iv.setImageResource(R.drawable.ic_trd_2);
                                break;
                            case 3:
                                iv.setImageResource(R.drawable.ic_trd_1);
                                break;
                        }
                        ll.addView(iv);
                    }
                    if (null != staff.getTakeLookLabel()) {
                        ImageView iv = new ImageView(NewHouseAllStaffsActivity.this);
                        switch (staff.getTakeLookLabel().getLevel()) {
                            case 1:
                                iv.setImageResource(R.drawable.ic_tk_3);
                                break;
                            case 2:
                                iv.setImageResource(R.drawable.ic_tk_2);
                                break;
                            case 3:
                                iv.setImageResource(R.drawable.ic_tk_1);
                                break;
                        }
                        // The take-look badge gets a left margin of dis only when a trade badge
                        // was added before it, which spaces the two icons apart.
                        if (null != staff.getTradeLabel()) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(dis, 0, 0, 0);
                            ll.addView(iv, params);
                        } else {
                            ll.addView(iv);
                        }
                    }
                }

                private void onPhoneClick(NHProectStaffListBean.DataBean staff, View view) {
                    VdsAgent.lambdaOnClick(view);
                    // selectedStaff is replaced on every tap, so later callbacks act on the row
                    // tapped last.
                    selectedStaff = new StaffListBean(staff.getStaffNo(), staff.getName(), staff.getMobile());
                    // Runtime permission checks exist only from API 23. On older versions, or with
                    // the permission already granted, the presenter is called at once; otherwise
                    // the flow continues in onRequestPermissionsResult under code 102.
                    if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(NewHouseAllStaffsActivity.this,
                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 102);
                    } else {
                        ((ProjectStaffListPresenter) mPresenter).loadByProjectId(selectedStaff.getStaffNo());
                    }
                }

                private void onChatClick(NHProectStaffListBean.DataBean staff, View view) {
                    VdsAgent.lambdaOnClick(view);
                    selectedStaff = new StaffListBean(staff.getStaffNo(), staff.getName(), staff.getMobile());
                    // A logged-in user posts the chat event at once. Otherwise requireLogin runs
                    // with code 120, and the event is posted from onLoginSuccess or from
                    // onActivityResult when that code returns with the user logged in.
                    if (UserSession.getInstance().isLoggedIn()) {
                        postCallEvent();
                    } else {
                        ((ProjectStaffListPresenter) mPresenter).requireLogin(NewHouseAllStaffsActivity.this, null, new BasePresenter.LoginCallback2() {
                            @Override
                            public void onLoginStart() {
                            }

                            @Override
                            public void onLoginSuccess() {
                                postCallEvent();
                            }

                            @Override
                            public void onLoginFailed() {
                            }
                        }, 120, true);
                    }
                }
            };
            list.setAdapter(adapter);
            // A one-element array lets the anonymous listener both read and change the flag; it
            // records whether the latest onScrolled had a positive dy.
            final boolean[] ifload = {false};
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastCompletePos = 0;
                    int count = 0;
                    // 状态改变时调用
                    //当RecyclerView状态为静止状态
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE: //当前状态为停止滑动
                            //获得最后一个完全可见的Item的位置
                            lastCompletePos = manager.findLastCompletelyVisibleItemPosition();
                            count = manager.getItemCount() - 1;
                            Logger.i("jdoe:" + lastCompletePos + "," + count + "," + ifload[0]);
                            // A page is requested only when scrolling stops with the final item
                            // fully visible and the last movement had a positive dy. Example: with
                            // 20 items count is 19, so stopping at position 19 after a positive dy
                            // loads the next page, while stopping there after a negative dy does
                            // not.
                            if (lastCompletePos == count && ifload[0]) {
                                //触发加载到底部的监听事件
                                //加载下一页
                                loadData();
                            }
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING://状态为拖动
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING://状态为自动滑动
                            break;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) {
// 上滑
                        ifload[0] = true;
                    } else {
// 下滑
                        ifload[0] = false;
                    }
                }

            });

        } else {
            // Later pages are appended to the same list, and the whole adapter is refreshed.
            staffs.addAll(staffList.getData());
            adapter.notifyDataSetChanged();
        }


    }


    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showMessage(String error) {
        // A non-empty string is used as the agent's phone number to start a call; an empty or null
        // one shows a failure toast.
        if (!TextUtils.isEmpty(error)) {
            CommonUtils.callPhone(NewHouseAllStaffsActivity.this, error, "");
        } else {
            toast("获取经济人电话失败");
        }
    }
    private void postCallEvent() {
        // Does nothing without a selected staff; otherwise it shows the loading dialog, which
        // onLoginEvent cancels on a type-127 event, and posts an EventMessage of type 126 carrying
        // selectedStaff.
        if (null == selectedStaff) return;

        showLoadingDialog();

        EventMessage message = new EventMessage(126);
        message.obj = this.selectedStaff;
        RxBus.getInstance().post(message);
    }

    private void loadData() {
        //加载经济人数据
        HashMap<String, String> param = new HashMap<>();
        param.put("projectId", projectId);
        // The request carries the current page before pageIndex advances, so consecutive calls
        // send pages 1, 2, 3 with a fixed page size of 20.
        param.put("pageIndex", pageIndex + "");
        pageIndex++;
        param.put("pageSize", "20");
        ((ProjectStaffListPresenter) mPresenter).loadStaffList(param);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_newhouseallstaffs;
    }
}
