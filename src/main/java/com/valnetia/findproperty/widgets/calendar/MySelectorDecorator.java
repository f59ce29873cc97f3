/*
 * Builds one StateListDrawable in the constructor and gives that same drawable to every day as its
 * selection background.
 */
package com.valnetia.findproperty.widgets.calendar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Gives every day of the calendar the app's selection look: a filled round mark behind the
 * checked day, nothing otherwise.
 */
public class MySelectorDecorator implements DayViewDecorator {
    private final StateListDrawable drawable;

    public MySelectorDecorator(Activity context) {
        GradientDrawable selected = new GradientDrawable();
        selected.setShape(GradientDrawable.OVAL);
        selected.setColor(Color.parseColor("#FD4959"));
        drawable = new StateListDrawable();
        // A StateListDrawable uses the first entry whose states match, so the empty state set must
        // come last as the fallback; checked and pressed days share one oval.
        drawable.addState(new int[]{android.R.attr.state_checked}, selected);
        drawable.addState(new int[]{android.R.attr.state_pressed}, selected);
        drawable.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Returning true applies this decorator to every day.
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(drawable);
    }
}
