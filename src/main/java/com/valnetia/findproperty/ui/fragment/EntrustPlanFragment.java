/*
 * Shows a date-limited calendar and a list of entrusted visit plans that arrive as ActiveListEvent
 * objects over RxBus. A type-0 event replaces the stored plans, posts how many are dated today or
 * later, and lists only those. Tapping a calendar day filters the stored plans to that day.
 * showPlans sorts plans by time, inflates one row per plan, marks plan days on the calendar once,
 * and fetches each handling staff member so the row's phone button can call them. Every
 * subscription goes into one CompositeSubscription, which is released in onDestroy.
 */
package com.valnetia.findproperty.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.api.bean.EntrustPostActiveBo;
import com.valnetia.findproperty.api.bean.OwnerPostBo;
import com.valnetia.findproperty.api.service.ApiService;
import com.valnetia.findproperty.base.BaseFragment;
import com.valnetia.findproperty.presenter.Presenter;
import com.valnetia.findproperty.entity.misc.ActiveListEvent;
import com.valnetia.findproperty.entity.misc.EventMessage;
import com.valnetia.findproperty.entity.bean.StaffListBean;
import com.valnetia.findproperty.utils.StatusBarUtils;
import com.valnetia.findproperty.utils.RxBus;
import com.valnetia.findproperty.utils.RxSchedulers;
import com.valnetia.findproperty.utils.UserSession;
import com.valnetia.findproperty.utils.Analytics;
import com.valnetia.findproperty.utils.CommonUtils;
import com.valnetia.findproperty.widgets.calendar.EventDecorator;
import com.valnetia.findproperty.widgets.calendar.MySelectorDecorator;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.subscriptions.CompositeSubscription;

public class EntrustPlanFragment extends BaseFragment {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.calendarView)
    MaterialCalendarView calendarView;

    private OwnerPostBo ownerPost;
    /**
     * Holds the full list from the latest type-0 event, past plans included, and is what day
     * selection searches; it starts empty, so tapping a day before any event shows the no-data
     * layout.
     */
    private List<EntrustPostActiveBo> entrustPlans;

    private CompositeSubscription mCompositeSubscription;

    /**
     * Starts true and is cleared by the first non-empty showPlans, so calendar markers come only
     * from the first non-empty list shown, whether that came from an event or from a tapped day.
     */
    private boolean decoratorAdded;
    /**
     * The number of plans in the latest type-0 event dated today or later.
     */
    private int pendingCount;

    /**
     * init reads the post back under the same "entrust_post" key, so a fragment created without
     * these arguments fails there on a null Bundle.
     */
    public static EntrustPlanFragment newInstance(OwnerPostBo bo) {
        Bundle args = new Bundle();
        args.putSerializable("entrust_post", bo);
        EntrustPlanFragment fragment = new EntrustPlanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_plan;
    }

    @Override
    protected void init() {
        // Top padding equal to the status bar height keeps the layout from drawing under the
        // status bar.
        rootView.findViewById(R.id.parent).setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        decoratorAdded = true;
        pendingCount = 0;
        mCompositeSubscription = new CompositeSubscription();
        ownerPost = (OwnerPostBo) getArguments().getSerializable("entrust_post");
        entrustPlans = new ArrayList<>();

        back.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            getActivity().finish();
        });

        calendarView.setShowOtherDates(MaterialCalendarView.SHOW_ALL);
        //限定范围：今年年初至两年后年末
        //minDate
        Calendar instance1 = Calendar.getInstance();
        // The minimum is January 1 of the current year and the maximum is December 31 two years
        // later, so the calendar spans three full years; both keep the current time of day.
        instance1.set(instance1.get(Calendar.YEAR), Calendar.JANUARY, 1);
        //maxDate
        Calendar instance2 = Calendar.getInstance();
        instance2.set(instance2.get(Calendar.YEAR) + 2, Calendar.DECEMBER, 31);

        calendarView.state().edit()
                .setMinimumDate(instance1.getTime())
                .setMaximumDate(instance2.getTime())
                .commit();
        calendarView.addDecorators(new MySelectorDecorator(getActivity()));
        calendarView.setOnDateChangedListener((widget, date, selected) -> EntrustPlanFragment.this.onDateSelected(widget, date, selected));

        // The subscription is added to the composite so onDestroy can cancel it with the others.
        mCompositeSubscription.add(RxBus.getInstance().toObservable(ActiveListEvent.class)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(event -> onEntrustEvent(event)));

        calendarView.setTileHeightDp(35);
    }

    //plans中是否有selected日期中的一天
    private void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // Redraws the decorators so the selection decorator reflects the new choice.
        widget.invalidateDecorators();
        //查询当前日期的plans
        List<EntrustPostActiveBo> searchedResult = new ArrayList<>();
        for (EntrustPostActiveBo plan : entrustPlans) {
            // Plans without a date are skipped here. The date part before the first space is split
            // on "-", and CalendarDay months start at 0, hence the +1: a plan "…-03-05 10:00:00"
            // matches a day with month 2 and day 5.
            if (plan.getDateTime() != null) {
                String[] strings = plan.getDateTime().split(" ");
                String[] split = strings[0].split("-");
                if (date.getYear() == Integer.parseInt(split[0])
                        && date.getMonth() + 1 == Integer.parseInt(split[1])
                        && date.getDay() == Integer.parseInt(split[2])) {
                    searchedResult.add(plan);
                }
            }
        }
        // If no plan falls on the day, the empty list makes showPlans show the no-data layout.
        showPlans(searchedResult);
    }

    private void onEntrustEvent(ActiveListEvent event) {
        if (event.getActiveList() != null) {
            // Only type 0 is handled; other types and null lists leave the stored plans and the
            // view unchanged.
            if (event.getType() == 0) {
                entrustPlans = event.getActiveList();
                pendingCount = 0;
                List<EntrustPostActiveBo> hasAddedPlan = new ArrayList<>();
                for (EntrustPostActiveBo plan : entrustPlans) {
                    String[] strings = plan.getDateTime().split(" ");
                    String[] split = strings[0].split("-");
                    // Month minus one converts the 1-based month in the text to CalendarDay's
                    // 0-based month.
                    CalendarDay date = CalendarDay.from(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
                    CalendarDay today = CalendarDay.today();
                    // Because the test is >=, plans dated today are kept along with later ones.
                    if (date.getCalendar().getTimeInMillis() >= today.getCalendar().getTimeInMillis()) {
                        hasAddedPlan.add(plan);
                        // The counter is reset for each event, so it counts only this event's plans.
                        // Every event that finds upcoming plans posts its own total.
                        pendingCount++;
                    }
                }

                // When no plan is upcoming, nothing is posted, so listeners keep whatever count
                // they last received.
                if (pendingCount > 0) {
                    RxBus.getInstance().post(new EventMessage(114, pendingCount + ""));
                }

                // Only upcoming plans are listed here, while entrustPlans keeps past ones for day
                // selection.
                showPlans(hasAddedPlan);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void showPlans(List<EntrustPostActiveBo> plans) {
        // A null or empty list takes the else branch, which clears the rows and shows the no-data
        // layout.
        if (plans != null && plans.size() > 0) {//has plans
            noDataLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) noDataLayout, View.GONE);
            // Old rows are removed first so repeated calls replace the list instead of adding to
            // it.
            content.removeAllViews();
            //普通for循环排序
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            // Bubble sort, ascending by parsed time, done in place on the caller's list: each pass
            // moves the latest of the first i+1 plans to index i. With times 10:00 then 09:00 the
            // pair is swapped. A pair whose text fails to parse is left in place.
            for (int i = plans.size() - 1; i > 0; i--) {
                for (int j = 0; j < i; j++) {
                    try {
                        if (simpleDateFormat.parse(plans.get(j).getDateTime()).getTime() > simpleDateFormat.parse(plans.get(j + 1).getDateTime()).getTime()) {
                            EntrustPostActiveBo temp = plans.get(j);
                            plans.set(j, plans.get(j + 1));
                            plans.set(j + 1, temp);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }

            List<CalendarDay> eventDecoratorDates = new ArrayList<>();
            for (EntrustPostActiveBo plan : plans) {
                if (plan != null) {
                    // Each row is inflated without a parent and attached later by content.addView.
                    View view = inflater.inflate(R.layout.item_plan_active, null);
                    TextView plan_date = (TextView) view.findViewById(R.id.date);
                    TextView plan_time = (TextView) view.findViewById(R.id.time);
                    TextView staff_name = (TextView) view.findViewById(R.id.staff_name);
                    String[] dateStrings = plan.getDateTime().split(" ")[0].split("-");
                    // 添加calendar的事件标记
                    eventDecoratorDates.add(CalendarDay.from(Integer.parseInt(dateStrings[0]), Integer.parseInt(dateStrings[1]) - 1, Integer.parseInt(dateStrings[2])));
                    // parseInt drops leading zeros, so "03" and "05" give the label "3月5日".
                    String date = Integer.parseInt(dateStrings[1]) + "月" + Integer.parseInt(dateStrings[2]) + "日";
                    plan_date.setText(date);
                    // The time label is the text after the first space, so dateTime must contain
                    // one.
                    plan_time.setText(plan.getDateTime().split(" ")[1]);
                    staff_name.setText(plan.getHandleStaff().getStaffName());

                    // 请求经纪人信息
                    mCompositeSubscription.add(ApiService.getStaffInfo(plan.getHandleStaff().getStaffNo())
                            .subscribe(api -> bindStaffPhone(view, api), EntrustPlanFragment::logError));

                    // The listener captures this row's plan, so each row opens a chat with its own
                    // handling staff member.
                    view.findViewById(R.id.msg).setOnClickListener(v -> {
                        //短信clicked
                        sendMessage(plan, v);
                    });

                    content.addView(view);
                }
            }
            //calendar 打标记
            if (decoratorAdded) {
                calendarView.addDecorators(new EventDecorator(Color.parseColor("#6a9ff6"), eventDecoratorDates));
                decoratorAdded = false;
            }

        } else {//no plans
            content.removeAllViews();
            noDataLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) noDataLayout, View.VISIBLE);
        }
    }

    private void bindStaffPhone(View v, StaffListBean staff) {
        if (staff != null) {
            // The listener is set only after the staff lookup succeeds with a non-null result;
            // until then, tapping phone does nothing from this code.
            v.findViewById(R.id.phone).setOnClickListener(v1 -> {
                //phone call
                callStaff(staff, v1);
            });
        }
    }

    /**
     * Logs a tracking event first, then places the call through the staff member's 400 number.
     */
    private void callStaff(StaffListBean staff, View v) {
        VdsAgent.lambdaOnClick(v);
        Analytics.trackEvent("zhiliaoshu", new HashMap<String, Object>() {
            {
                put("shu_page", "个人中心");
                put("shu_source", "Android");
                put("shu_userid", UserSession.getInstance().getUserId());
            }
        });
        // Below Android M the permission is granted at install, so the check runs only on M and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检测是否有电话权限
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CALL_PHONE);
            // Without permission, the request is made with code 100 and the method returns, so
            // this tap places no call.
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                //申请电话权限
                requestPermissions(
                        new String[]{Manifest.permission.CALL_PHONE},
                        100);
                return;
            }
        }

        CommonUtils.callPhone(getActivity(),
                staff.getStaff400Tel(),
                staff.getCnName());
    }

    private static void logError(Throwable e) {
        e.printStackTrace();
    }

    private void sendMessage(EntrustPostActiveBo plan, View v) {
        VdsAgent.lambdaOnClick(v);
        CommonUtils.startChat(getActivity(), plan.getHandleStaff().getStaffNo(),
                plan.getHandleStaff().getStaffName(), "0", "", "", "", "", "");
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }
}
