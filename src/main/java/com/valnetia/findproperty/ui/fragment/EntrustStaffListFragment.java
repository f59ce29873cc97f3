/*
 * Shows the staff linked to one owner post as a list of rows. The post arrives through
 * newInstance's arguments, and init reads it back. init starts four requests and merges their
 * results in collectUniqueStaff, which keeps one entry per staff number. showStaffList then builds
 * one row per staff and starts a store lookup for each row. Every subscription goes into one
 * CompositeSubscription, which onDestroy unsubscribes. The connect and complain buttons both check
 * the staff's status before they open a chat or the comment screen.
 */
package com.valnetia.findproperty.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.api.bean.ApiResponse;
import com.valnetia.findproperty.api.bean.EntrustPostActiveBo;
import com.valnetia.findproperty.api.bean.OwnerPostBo;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.entity.bean.StaffListBean;
import com.valnetia.findproperty.entity.misc.ActiveListEvent;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.ui.activity.CommentActivity;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.Analytics;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.utils.glide.GlideHelper;
import com.valnetia.findproperty.widgets.CircleImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class EntrustStaffListFragment extends BaseFragment {
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    /**
     * Read from the arguments in init; every request keys on its property id.
     */
    private OwnerPostBo ownerPost;

    /**
     * Holds every request and event subscription the fragment starts, including per-row and
     * per-click ones, so they can all be dropped in onDestroy.
     */
    private CompositeSubscription mCompositeSubscription;

    public static EntrustStaffListFragment newInstance(OwnerPostBo ownerPost) {

        // The "entrust_post" key must match the one init reads; OwnerPostBo must be Serializable
        // to be put here.
        Bundle args = new Bundle();
        args.putSerializable("entrust_post", ownerPost);
        EntrustStaffListFragment fragment = new EntrustStaffListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        // Unsubscribes only when something was added. After unsubscribe, any later add is
        // unsubscribed at once.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void init() {
        // Top padding equal to the status bar height keeps the layout from being drawn under it.
        rootView.findViewById(R.id.parent).setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        ownerPost = (OwnerPostBo) getArguments().getSerializable("entrust_post");
        mCompositeSubscription = new CompositeSubscription();
        back.setOnClickListener((View v) -> {
            VdsAgent.lambdaOnClick(v);
            getActivity().finish();
        });

        // Staff are collected from the owner post itself and from news types 1, 2 and 3
        Map<String, String> map1 = new HashMap<>();
        // The four maps differ only in NewsType; map1 has none and goes to the staff endpoint
        // rather than the news endpoint.
        map1.put("UserID", UserSession.getInstance().getUserId());
        map1.put("PropertyId", ownerPost.getPropertyId() + "");

        Map<String, String> map2 = new HashMap<>();
        map2.put("UserID", UserSession.getInstance().getUserId());
        map2.put("PropertyId", ownerPost.getPropertyId() + "");
        map2.put("NewsType", "1");
        Map<String, String> map3 = new HashMap<>();
        map3.put("UserID", UserSession.getInstance().getUserId());
        map3.put("PropertyId", ownerPost.getPropertyId() + "");
        map3.put("NewsType", "2");
        Map<String, String> map4 = new HashMap<>();
        map4.put("UserID", UserSession.getInstance().getUserId());
        map4.put("PropertyId", ownerPost.getPropertyId() + "");
        map4.put("NewsType", "3");

        // combineLatest emits only after all four sources have emitted. An error from any one of
        // them goes to showNoDataOnError, so one failed request hides the results of the other
        // three.
        mCompositeSubscription.add(Observable.combineLatest(
                        ApiService.getOwnerPostStaff(map1),
                        ApiService.getOwnerPostNews(map2),
                        ApiService.getOwnerPostNews(map3),
                        ApiService.getOwnerPostNews(map4),
                        (ApiResponse<List<EntrustPostActiveBo>> active1,
                         ApiResponse<List<EntrustPostActiveBo>> active2,
                         ApiResponse<List<EntrustPostActiveBo>> active3,
                         ApiResponse<List<EntrustPostActiveBo>> active4) -> collectUniqueStaff(active1, active2, active3, active4))
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(this::showStaffList, this::showNoDataOnError)
        );

        // The bus subscription lives as long as the fragment, until onDestroy unsubscribes it.
        mCompositeSubscription.add(RxBus.getInstance().toObservable(ActiveListEvent.class)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(EntrustStaffListFragment::handleEntrustEvent));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_staff_list;
    }

    @Override
    protected Presenter createPresenter() {
        // No presenter; this fragment calls ApiService directly.
        return null;
    }

    /**
     * Merges the lists in source order and keeps the first entry for each staff number, so staff
     * from the owner post come before staff from the news types.
     */
    private static List collectUniqueStaff(ApiResponse<List<EntrustPostActiveBo>> active1,
                                           ApiResponse<List<EntrustPostActiveBo>> active2,
                                           ApiResponse<List<EntrustPostActiveBo>> active3,
                                           ApiResponse<List<EntrustPostActiveBo>> active4) {
        List<EntrustPostActiveBo> all = new ArrayList<>();
        // A response whose result is null adds nothing rather than failing the whole merge.
        if (active1.getResult() != null) {
            all.addAll(active1.getResult());
        }
        if (active2.getResult() != null) {
            all.addAll(active2.getResult());
        }
        if (active3.getResult() != null) {
            all.addAll(active3.getResult());
        }
        if (active4.getResult() != null) {
            all.addAll(active4.getResult());
        }

        List<EntrustPostActiveBo> uniques = new ArrayList<>();
        for (EntrustPostActiveBo active : all) {
            // Drops entries that have no usable number anywhere: the own number is empty and the
            // handle staff is missing or has an empty number.
            if (!(TextUtils.isEmpty(active.getStaffNo())
                    && (active.getHandleStaff() == null || TextUtils.isEmpty(active.getHandleStaff().getStaffNo())))) {
                boolean exist = false;
                // The compared key is the handle staff's number whenever a handle staff exists,
                // even if it is empty, and the entry's own number otherwise. Example: A with own
                // number "100" and no handle staff, then B with handle staff number "100"; both
                // keys are "100", so only A is kept.
                for (EntrustPostActiveBo unique : uniques) {
                    String uniNo = unique.getStaffNo();
                    if (unique.getHandleStaff() != null) {
                        uniNo = unique.getHandleStaff().getStaffNo();
                    }
                    String actNo = active.getStaffNo();
                    if (active.getHandleStaff() != null) {
                        actNo = active.getHandleStaff().getStaffNo();
                    }
                    // A null key never matches, so entries with a null key are all kept.
                    if (actNo != null) {
                        if (actNo.equals(uniNo)) {
                            exist = true;
                            break;
                        }
                    }
                }
                // The nested scan is linear per entry, so the merge is quadratic in the total list
                // size.
                if (!exist) {
                    uniques.add(active);
                }
            }
        }

        return uniques;
    }

    private void showStaffList(List<EntrustPostActiveBo> result) {
        // Null and empty results both show the no-data layout.
        if (result != null && result.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) noDataLayout, View.GONE);
            for (EntrustPostActiveBo item : result) {
                String staffName = item.getStaffName();
                String staffNo = item.getStaffNo();
                // The handle staff, when present, overrides both the displayed name and the number
                // used for the portrait, the store lookup and the buttons.
                if (item.getHandleStaff() != null) {
                    staffName = item.getHandleStaff().getStaffName();
                    staffNo = item.getHandleStaff().getStaffNo();
                }
                View view = inflater.inflate(R.layout.item_entrust_staff, null);
                CircleImageView imageView = (CircleImageView) view.findViewById(R.id.adviser_img);
                // The portrait is fetched by staff number. The placeholder image also covers load
                // errors, including a null number.
                String portraitUrl = "https://images.example/shanghai/staticfile/agent/agentphoto/" + staffNo + ".jpg";
                GlideHelper.with(getActivity()).load(portraitUrl)
                        .placeholder(R.drawable.rc_default_portrait)
                        .error(R.drawable.rc_default_portrait)
                        .fitCenter()
                        .into(imageView);
                ((TextView) view.findViewById(R.id.adviser_name)).setText(staffName);
                TextView adviserContact = (TextView) view.findViewById(R.id.adviser_content);
                // Store details arrive later. Only on success do they fill the contact text and
                // wire the phone button, so until then a tap on phone does nothing.
                mCompositeSubscription.add(ApiService.getStaffInfo(staffNo)
                        .subscribe(staffListBean -> bindStaffInfo(adviserContact, view, staffListBean),
                                throwable -> logError(throwable)));

                // Copies into effectively final locals so the click lambdas can capture the chosen
                // name and number.
                String finalStaffNo = staffNo;
                String finalStaffName = staffName;
                view.findViewById(R.id.adviser_connect).setOnClickListener(ct -> onConnectClick(finalStaffNo, finalStaffName, ct));
                view.findViewById(R.id.adviser_complain).setOnClickListener(ct -> onComplainClick(finalStaffNo, finalStaffName, ct));
                // Rows are appended; content is never cleared here, so each emission adds to the
                // existing rows.
                content.addView(view);
            }
        } else {
            // The no-data layout is only shown here, never hidden again.
            noDataLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) noDataLayout, View.VISIBLE);
        }
    }

    private void bindStaffInfo(TextView adviserContact, View view, StaffListBean staffListBean) {
        // A null bean leaves the row without contact text and without a phone action.
        if (staffListBean != null) {
            adviserContact.setText(staffListBean.getStoreName());
            view.findViewById(R.id.adviser_phone).setOnClickListener(ct -> callStaff(staffListBean, ct));
        }
    }

    private void callStaff(StaffListBean staffListBean, View v) {
        VdsAgent.lambdaOnClick(v);
        // From API 23 the call permission is checked at run time. Without it, the fragment only
        // requests it, and the user has to tap again after granting. Older versions grant it at
        // install, so they call directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(EntrustStaffListFragment.this.getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 10011);
            } else {
                CommonUtils.callPhone(EntrustStaffListFragment.this.getActivity(), staffListBean.getStaff400Tel(), staffListBean.getCnName());
            }
        } else {
            CommonUtils.callPhone(EntrustStaffListFragment.this.getActivity(), staffListBean.getStaff400Tel(), staffListBean.getCnName());
        }
    }

    private static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    private void onConnectClick(String staffNo, final String staffName, View v) {
        VdsAgent.lambdaOnClick(v);
        mCompositeSubscription.add(ApiService.getStaffStatus(staffNo)
                .subscribe(ApiResponse -> onConnectResult(staffNo, staffName, ApiResponse),
                        throwable -> {
                            Toast toast = Toast.makeText(getActivity(), "网络请求异常", Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast((Toast) toast);
                            throwable.printStackTrace();
                        }));
    }

    private void onConnectResult(String staffNo, String staffName, ApiResponse response) {
        // Any result number other than -1 counts as active. On -1 the toast replaces the chat, and
        // no analytics event is sent.
        if (response.getResultNo() != -1) {
            Analytics.onEvent("zhiliaoshu", new HashMap<String, String>() {
                {
                    put("shu_page", "用户中心");
                    put("shu_source", "Android");
                    put("shu_userid", UserSession.getInstance().getUserId());
                }
            });
            Analytics.onEvent("chatrequest", new HashMap<String, String>() {
                {
                    put("act_type", "单人直聊");
                    put("act_source", "Android");
                    put("act_column", "顾问");
                    put("act_userid", UserSession.getInstance().getUserId());
                }
            });
            // The two analytics events are sent before the chat starts, so every chat opened from
            // here is counted.
            CommonUtils.startChat(getActivity(), staffNo, staffName, "0", "", "", "", "", "");
        } else {
            Toast toast = Toast.makeText(getActivity(), "经纪人已离职", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast((Toast) toast);
        }
    }

    private void onComplainClick(String staffNo, final String staffName, View v) {
        VdsAgent.lambdaOnClick(v);
        // Runs the same status check as connect, but the result goes to the comment screen.
        mCompositeSubscription.add(ApiService.getStaffStatus(staffNo)
                .subscribe(ApiResponse -> openComment(staffNo, staffName, ApiResponse),
                        throwable -> onComplainError(throwable)));
    }

    private void openComment(String staffNo, String staffName, ApiResponse response) {
        // The extras name this staff as the subject of the report on the comment screen; a result
        // of -1 shows a toast instead.
        if (response.getResultNo() != -1) {
            Intent intent = new Intent(getActivity(), CommentActivity.class);
            intent.putExtra("show_type", "chat_type");
            intent.putExtra("StaffNo", staffNo);
            intent.putExtra("StaffName", staffName);
            intent.putExtra("report_type", "saff");
            startActivity(intent);
        } else {
            toast("经纪人已离职");
        }
    }

    private void onComplainError(Throwable throwable) {
        toast("网络请求异常");
        throwable.printStackTrace();
    }

    /**
     * Shows the no-data layout after printing the error, whatever the failure was.
     */
    private void showNoDataOnError(Throwable throwable) {
        throwable.printStackTrace();
        noDataLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) noDataLayout, View.VISIBLE);
    }


    private static void handleEntrustEvent(ActiveListEvent event) {
        // Reacts only to events of type 1 that carry a non-null list.
        if (event.getActiveList() != null && event.getType() == 1) {
            for (EntrustPostActiveBo active : event.getActiveList()) {
            }
        }
    }

}
