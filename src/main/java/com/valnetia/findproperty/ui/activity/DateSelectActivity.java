/*
 * Lets the user pick a date from twelve month calendars, starting with the current month, and
 * returns it to the caller. init fills the months list before attaching the adapter, because the
 * adapter's row count is that list's size. Each row works out its own allowed range from today's
 * date plus its position and does not read the stored Calendar. Picking a date on or after today
 * puts it in the "date" extra with result code 1002 and closes the screen; an earlier date only
 * shows a toast.
 */
package com.valnetia.findproperty.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.valnetia.findproperty.R;
import com.valnetia.findproperty.base.BaseActivity;
import com.valnetia.findproperty.presenter.Presenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateSelectActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;

    static final int MONTHS = 12;
    @BindView(R.id.calendar_list)
    RecyclerView calendar_list;
    List<Calendar> months;

    @Override
    protected void init(Bundle savedInstanceState) {
        months = new ArrayList<>();
        // Leaving with the back button sets no result, so the caller sees no picked date.
        back.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            finish();
        });
        initCalendarData();
        calendar_list.setLayoutManager(new LinearLayoutManager(this));
        calendar_list.setAdapter(new CalendarAdapter(this));
        // A cache of MONTHS views keeps all twelve rows bound, so scrolling back does not rebuild
        // them.
        calendar_list.setItemViewCacheSize(MONTHS);
    }

    private void initCalendarData() {
        for (int i = 0; i < MONTHS; i++) {
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so a sum past 11 wraps into the next year: from August
            // (7), i = 6 gives 13, which becomes year + 1 and month 1, February. The day becomes
            // the 1st and the time of day stays as now.
            if(calendar.get(Calendar.MONTH)+i>11){
                calendar.set(calendar.get(Calendar.YEAR)+1,calendar.get(Calendar.MONTH)+i-12,1);
            }else {
                calendar.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+i,1);
            }
            months.add(calendar);
        }
    }

    @Override
    protected void initToolbar() {
        showToolbar(false);
    }

    @Override
    protected Presenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.act_date_select;
    }

    class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CalendarViewHolder> {
        final LayoutInflater inflater;
        /**
         * Goes up by one on each bind.
         */
        int currentItem;

        @Override
        public void onBindViewHolder(CalendarViewHolder holder, int position) {
            bindCalendar(holder, position);
        }

        @Override
        public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        CalendarAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            currentItem = 0;
        }

        public CalendarViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            final View view = inflater.inflate(R.layout.calendar_list_entry, parent, false);
            return new CalendarViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return months.size();
        }

        public void bindCalendar(CalendarAdapter.CalendarViewHolder viewHolder, int position) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            // Calendar.add clamps the day to the target month's length, so the 31st plus one month
            // lands on that month's last day.
            calendar.add(calendar.MONTH, position);
            // The first row runs from today to the end of this month. Moving a month ahead, going
            // to the 1st, then stepping back one day gives that end: from the 15th of March it
            // goes to 15 April, then 1 April, then 31 March.
            if (position == 0) {
                calendar.add(Calendar.MONTH, 1);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                viewHolder.calendarView.state().edit()
                        .setMinimumDate(new Date())
                        .setMaximumDate(calendar.getTime())
                        .commit();
            } else {
                // The other rows cover the whole month: two rows after March's row, the range is 1
                // May to 31 May.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                Date start = calendar.getTime();
                calendar.add(Calendar.MONTH, 1);
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                Date end = calendar.getTime();
                viewHolder.calendarView.state().edit()
                        .setMinimumDate(start)
                        .setMaximumDate(end)
                        .commit();
            }

            // The listener is set on every bind because recycled holders may show a different
            // month.
            viewHolder.calendarView.setOnDateChangedListener((widget, date, selected) -> onDateChanged(widget,date,selected));

            currentItem++;
        }

        private void onDateChanged(MaterialCalendarView widget, CalendarDay date, boolean selected) {
            if (!checkMinDate(date)) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("date", date);
            // The caller tells a picked date apart by result code 1002.
            setResult(1002, intent);
            finish();
        }

        // Returns false when the date lies before today or today's date cannot be parsed.
        private boolean checkMinDate(CalendarDay date){
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date now = new Date();
                // Rebuilds today as a parsed date string, which gives midnight, so any time today
                // passes. getYear counts from 1900 and getMonth is zero-based, hence the
                // corrections.
                Date nowDate = df.parse(now.getYear()+1900+"-"+(now.getMonth()+1)+"-"+now.getDate());
                if(date.getCalendar().getTimeInMillis()<nowDate.getTime()){
                    toast("请选择一个当前日期之后的时间");
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        class CalendarViewHolder extends RecyclerView.ViewHolder {
            final MaterialCalendarView calendarView;

            CalendarViewHolder(View root) {
                super(root);
                // The cast fails if list_entry in the row layout is not a MaterialCalendarView.
                calendarView = (MaterialCalendarView) root.findViewById(R.id.list_entry);
            }
        }


    }

}
