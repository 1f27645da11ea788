/*
 * Robolectric tests of the doctor booking screen: which days its calendar enables, and the order
 * of checks before a booking goes ahead. Each test signs in through the launcher and login
 * screens, then opens DoctorDetailsActivity with a doctor JSON whose practice days are Monday and
 * Wednesday. The calendar fills in only after server answers, so days are polled with awaitValue,
 * laying out the window each round so the day views are measured and shown. The host server is
 * started before every test and stopped after it.
 */
package com.alvilin.eBenefit.activity.appointment;

import static com.alvilin.eBenefit.activity.SignedInHome.await;
import static com.alvilin.eBenefit.activity.SignedInHome.awaitValue;
import static com.alvilin.eBenefit.activity.SignedInHome.findView;
import static com.alvilin.eBenefit.activity.SignedInHome.idle;
import static com.alvilin.eBenefit.activity.SignedInHome.frame;
import static com.alvilin.eBenefit.activity.SignedInHome.open;
import static com.alvilin.eBenefit.activity.SignedInHome.signIn;
import static com.alvilin.eBenefit.activity.SignedInHome.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.SignedInHome;
import com.alvilin.eBenefit.activity.appointment.fragment.doctor.detail.DoctorDetailsActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The rules the booking screen rests on: which days the calendar offers, and what a booking needs first. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentRulesTest {
    /** dr. Rina Hartono at Siloam Kebon Jeruk (practice Monday and Wednesday), as the search result hands her on. */
    private static final String RINA = "{\"doctor_id\":\"D-1\",\"name\":\"dr. Rina Hartono\",\"hospital_id\":\"H-1\","
            + "\"speciality_id\":\"SP-1\",\"specialization_name\":\"General Practitioner\",\"hospital_names\":\"Siloam Kebon Jeruk\"}";

    /**
     * Runs before each test, so that test's sign-in and doctor calls have a server to answer them.
     */
    @Before
    public void startServer() {
        SignedInHome.startServer();
    }

    @After
    public void stopServer() {
        // Also clears the server property, so a later test cannot reach a server that has stopped.
        SignedInHome.stopServer();
    }

    @Test
    public void calendarOffersOnlyTheDoctorsPracticeDaysFromTodayOn() throws Exception {
        DoctorDetailsActivity doctor = rina();
        MaterialCalendarView calendar = doctor.findViewById(R.id.calendarView);
        // Polls until at least one day is enabled; an empty list maps to null, so awaitValue keeps
        // running the app.
        List<View> days = awaitValue("practice days", () -> {
            frame(doctor);
            List<View> on = enabledDays(calendar);
            return on.isEmpty() ? null : on;
        });
        // Today at midnight, so a practice day that falls on today itself passes the not-before
        // check.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        for (View day : days) {
            // DayView is reached only as a View, so its getDate is found and called by reflection.
            Method date = day.getClass().getMethod("getDate");
            date.setAccessible(true);
            Calendar c = ((CalendarDay) date.invoke(day)).getCalendar();
            int weekday = c.get(Calendar.DAY_OF_WEEK);
            // An enabled day on any other weekday means the calendar offered a day outside the
            // doctor's practice days.
            assertTrue(c.getTime() + " is no practice day", weekday == Calendar.MONDAY || weekday == Calendar.WEDNESDAY);
            assertFalse(c.getTime() + " is before today", c.before(today));
        }
    }

    @Test
    public void bookingAsksForADayThenATimeBeforeConfirming() {
        DoctorDetailsActivity doctor = rina();
        Spinner members = doctor.findViewById(R.id.spAppointment);
        // Waits for the member list to fill, so only the day and the time are left unpicked.
        assertTrue(await(() -> members.getAdapter().getCount() > 0));
        // First tap, with neither a day nor a time picked.
        doctor.findViewById(R.id.btnAppointment).performClick();
        idle(1);
        assertTrue(texts(doctor.getWindow().getDecorView()).contains(doctor.getString(R.string.lbl_form_required)));

        // Any enabled day will do; the first one in layout order is taken.
        View day = awaitValue("a practice day", () -> {
            frame(doctor);
            List<View> on = enabledDays(doctor.findViewById(R.id.calendarView));
            return on.isEmpty() ? null : on.get(0);
        });
        day.performClick();
        idle(1);
        // Second tap, with a day but no time: the alert must ask for a time, and the screen must
        // stay open.
        doctor.findViewById(R.id.btnAppointment).performClick();
        idle(1);
        assertTrue(texts(doctor.getWindow().getDecorView()).contains(doctor.getString(R.string.alert_select_time_first)));
        assertFalse("confirmation opened without a time", doctor.isFinishing());
    }

    private static DoctorDetailsActivity rina() {
        // The HomeActivity returned by sign-in serves as the intent's context; key_data carries
        // the doctor JSON, and hospital_id matches that JSON's hospital_id field.
        DoctorDetailsActivity doctor = open(DoctorDetailsActivity.class, new Intent(signIn("andi@example.com", "Passw0rd!"), DoctorDetailsActivity.class)
                .putExtra("key_data", RINA).putExtra("hospital_id", "H-1"));
        // Lays out the window once, so the calendar has measured its days before the tests look
        // for them.
        frame(doctor);
        return doctor;
    }

    private static List<View> enabledDays(View calendar) {
        List<View> out = new ArrayList<>();
        collect(calendar, out);
        return out;
    }

    private static void collect(View v, List<View> out) {
        // Days are matched by their class's simple name, and isShown also needs every ancestor to
        // be visible, so a day under a hidden parent is left out.
        if (v.getClass().getSimpleName().equals("DayView") && v.isEnabled() && v.isShown()) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
