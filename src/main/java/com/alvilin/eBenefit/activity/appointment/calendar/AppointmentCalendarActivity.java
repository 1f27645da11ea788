/*
 * Shows a calendar in which only a fixed set of dates can be picked, and logs each date the user
 * selects. The layout is set first, then initUI finds the calendar and stacks decorators over it,
 * so the order they are added matters. The toolbar up arrow and the back key share one exit path
 * through onBackPressed. The nested decorator classes each match a set of days and change how
 * those days look or whether they are enabled.
 */
package com.alvilin.eBenefit.activity.appointment.calendar;

import android.os.Bundle;
import android.util.Log;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class AppointmentCalendarActivity extends BaseActivity {

    MaterialCalendarView calendarView;
    /**
     * Holds the string form of the most recently selected date and stays empty until the user
     * picks one.
     */
    String selectedDate = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_appointment_calendar);
        // Must run after setContentView, because findViewById only finds calendarView in the
        // layout that call sets.
        initUI();
    }

    private void initUI(){
        calendarView = findViewById(R.id.calendarView);
        // Repeats in this list are harmless, since DayEnableDecorator copies it into a set.
        ArrayList<CalendarDay> dates = new ArrayList<>();
        dates.add(CalendarDay.from(2020, 1, 1));
        dates.add(CalendarDay.from(2020, 1, 2));

        dates.add(CalendarDay.from(2020, 2, 1));
        dates.add(CalendarDay.from(2020, 2, 5));
        dates.add(CalendarDay.from(2020, 2, 10));
        dates.add(CalendarDay.from(2020, 2, 12));

        // Disable every day first, then re-enable only the listed dates
        calendarView.addDecorator(new AllDaysDisabledDecorator());
        calendarView.addDecorator(new DayEnableDecorator(dates));
        // Each selection overwrites selectedDate, and only days left enabled by the decorators
        // above can be picked.
        calendarView.setOnDateChangedListener((widget, date, selected) -> {
            selectedDate = ""+date.toString();
            Log.e("selectedDate",selectedDate);
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed(), which starts finishing the activity, so this
        // transition is applied to that exit.
        setOveridePendingTransisi(this);
    }


    /**
     * Matches days one to ten of any month and enables them: for example, day 10 matches and day
     * 11 does not.
     */
    private static class EnableOneToTenDecorator implements DayViewDecorator {

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            int dayInt = day.getDay();
            return dayInt <= 10;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(false);
        }
    }

    /**
     * Matches every day and disables it, giving the base layer that DayEnableDecorator enables
     * days on top of.
     */
    public class AllDaysDisabledDecorator implements DayViewDecorator {

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return true;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(true);
        }
    }

    /**
     * Enables only the days found in its set, matched by CalendarDay equality: for example,
     * 2020-2-5 is enabled while 2020-2-6 stays disabled.
     */
    public class DayEnableDecorator implements DayViewDecorator {

        private HashSet<CalendarDay> dates;

        public DayEnableDecorator(Collection<CalendarDay> dates) {
            // Copies the collection into a HashSet, so shouldDecorate does a quick lookup for each
            // day, and later changes to the caller's collection have no effect.
            this.dates = new HashSet<>(dates);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(false);
        }
    }

    /**
     * Works like DayEnableDecorator but also marks each matching day with a coloured dot.
     */
    public class AvailableDaysDecorator implements DayViewDecorator {

        private final int color;
        private final HashSet<CalendarDay> dates;

        AvailableDaysDecorator(int color, Collection<CalendarDay> dates) {
            this.color = color;
            this.dates = new HashSet<>(dates);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(false);
            // Draws a dot of radius 5 in the colour given to the constructor.
            view.addSpan(new DotSpan(5, color));
        }
    }
}
