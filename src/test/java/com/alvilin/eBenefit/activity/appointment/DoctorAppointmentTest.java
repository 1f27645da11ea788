/*
 * Drives the appointment screens from a signed-in Home the way a member taps through them, and
 * checks both what the screens show and what the booking service stores. The helpers siloam() and
 * search() walk to the hospital's tabbed screen and to the doctor search result, so most tests
 * start from where those helpers end. row() binds a detached holder so list rows can be read and
 * clicked without a layout pass. Each test runs between a server start and a server stop from
 * SignedInHome.
 */
package com.alvilin.eBenefit.activity.appointment;

import static com.alvilin.eBenefit.activity.SignedInHome.ask;
import static com.alvilin.eBenefit.activity.SignedInHome.await;
import static com.alvilin.eBenefit.activity.SignedInHome.awaitValue;
import static com.alvilin.eBenefit.activity.SignedInHome.findView;
import static com.alvilin.eBenefit.activity.SignedInHome.idle;
import static com.alvilin.eBenefit.activity.SignedInHome.frame;
import static com.alvilin.eBenefit.activity.SignedInHome.next;
import static com.alvilin.eBenefit.activity.SignedInHome.open;
import static com.alvilin.eBenefit.activity.SignedInHome.signIn;
import static com.alvilin.eBenefit.activity.SignedInHome.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.SignedInHome;
import com.alvilin.eBenefit.activity.appointment.fragment.doctor.search.DoctorSearchResultActivity;
import com.alvilin.eBenefit.activity.appointment.fragment.mybooking.MyBookingFragment;
import com.alvilin.eBenefit.util.Cons;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import stubs.server.HostServer;

/** Doctor appointments at the partner hospital, from Home's "Appointment" tile, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class DoctorAppointmentTest {
    /**
     * Starts the server before each test, because every test signs in and loads its lists from it.
     */
    @Before
    public void startServer() {
        SignedInHome.startServer();
    }

    /**
     * Runs after each test whether it passed or failed, so a failing test still stops the server.
     */
    @After
    public void stopServer() {
        SignedInHome.stopServer();
    }

    @Test
    public void searchesDoctorsAndShowsAProfile() {
        // Signs in, opens the hospital's tabs and searches with a hospital, a speciality and a
        // typed name, which returns one doctor.
        DoctorSearchResultActivity result = search();
        // The count line is built from the result size, so a single match reads "1 doctor(s)".
        assertEquals("There are 1 doctor(s) found", text(result, R.id.tvDoctorCount));
        // row() binds a new holder for position 0 outside the RecyclerView, so its views hold the
        // first doctor's data without a layout pass.
        RecyclerView.ViewHolder row = row(result.findViewById(R.id.rvListDoctor), 0);
        assertEquals("dr. Rina Hartono", ((TextView) row.itemView.findViewById(R.id.tvNameDoctor)).getText().toString());

        // The button's listener is set when the row is bound, so clicking the detached holder's
        // button starts the profile screen as a tap on a laid-out row would.
        row.itemView.findViewById(R.id.btnView).performClick();
        // Two classes share the name DoctorDetailsActivity, so both are written in full: the
        // profile one is under search.profile and the booking one is under detail.
        com.alvilin.eBenefit.activity.appointment.fragment.doctor.search.profile.DoctorDetailsActivity profile = open(
                com.alvilin.eBenefit.activity.appointment.fragment.doctor.search.profile.DoctorDetailsActivity.class,
                next(com.alvilin.eBenefit.activity.appointment.fragment.doctor.search.profile.DoctorDetailsActivity.class));
        RecyclerView education = profile.findViewById(R.id.rvEducation);
        // The education list fills only after its request returns, so the test waits for an
        // adapter with exactly one entry before reading row 0.
        assertTrue(await(() -> education.getAdapter() != null && education.getAdapter().getItemCount() == 1));
        assertEquals("Universitas Indonesia - 2008", ((TextView) row(education, 0).itemView.findViewById(R.id.tvEducation)).getText().toString());
        // This doctor has no achievements, so the empty-state label must be visible.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tvAchivementEmpty).getVisibility());
    }

    @Test
    public void booksAFreeTimeOnTheDoctorsSchedule() throws Exception {
        DoctorSearchResultActivity result = search();
        // Tapping the row's card (cvParent) rather than its View button opens the booking screen
        // instead of the profile.
        row(result.findViewById(R.id.rvListDoctor), 0).itemView.findViewById(R.id.cvParent).performClick();
        com.alvilin.eBenefit.activity.appointment.fragment.doctor.detail.DoctorDetailsActivity doctor = open(
                com.alvilin.eBenefit.activity.appointment.fragment.doctor.detail.DoctorDetailsActivity.class,
                next(com.alvilin.eBenefit.activity.appointment.fragment.doctor.detail.DoctorDetailsActivity.class));
        Spinner members = doctor.findViewById(R.id.spAppointment);
        // The member spinner is filled from a request, so the test waits for at least one entry
        // before going on.
        assertTrue(await(() -> members.getAdapter().getCount() > 0));
        // a practice day of the schedule, as the calendar enables it
        View day = awaitValue("a practice day", () -> {
            frame(doctor);
            // Day cells are matched by the simple class name DayView and by being enabled, and the
            // first match found is taken; frame runs on every attempt so that late-enabled days
            // are still found.
            return findView(doctor.findViewById(R.id.calendarView), v -> v.getClass().getSimpleName().equals("DayView") && v.isEnabled());
        });
        day.performClick();
        RecyclerView times = doctor.findViewById(R.id.rvTimeList);
        assertTrue(await(() -> times.getAdapter() != null && times.getAdapter().getItemCount() > 0));
        // Picks the first free time, using lBg, the slot's clickable background.
        row(times, 0).itemView.findViewById(R.id.lBg).performClick();
        frame(doctor);
        // frame and one idle pass let the form fill in after the time is chosen, including the
        // phone field read next.
        idle(1);
        // The test never types a phone number, so this value is the one the screen filled in for
        // the chosen member.
        assertEquals("081234500001", ((EditText) doctor.findViewById(R.id.edtPhoneNumberAppointment)).getText().toString());

        doctor.findViewById(R.id.btnAppointment).performClick();
        // The first click opens a confirmation dialog, and its lYes button sends the booking.
        ShadowDialog.getLatestDialog().findViewById(R.id.lYes).performClick();
        // The success dialog replaces the confirmation as the latest dialog, so the test waits for
        // the one that contains tvInfoDoctor.
        assertTrue(await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvInfoDoctor) != null));
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvInfoDoctor)).getText().toString().contains("dr. Rina Hartono"));

        // Reads the bookings back from the service, so the check does not rest on what the screen
        // shows.
        JSONArray booked = bookings();
        JSONObject mine = null;
        // Keeps the last booking whose doctor_id is D-1; optString gives an empty string when the
        // field is missing, and that never matches.
        for (int i = 0; i < booked.length(); i++) if ("D-1".equals(booked.getJSONObject(i).optString("doctor_id"))) mine = booked.getJSONObject(i);
        // A null here means the confirmation showed but no booking for that doctor was stored.
        assertNotNull("no booking reached the server", mine);
        assertEquals("Andi Pratama", mine.getString("name"));
        assertEquals("081234500001", mine.getString("phone_number"));
    }

    @Test
    public void showsMyBookingWithItsQrAndCancelsIt() throws Exception {
        // Opens the hospital's tabs; the next line moves the pager to its second page, the
        // member's bookings.
        AppointmentDetailActivity tabs = siloam();
        ((ViewPager) tabs.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The bookings page is a fragment inside the pager, so its list is looked up under the
        // pager by id and returned only once both bookings are bound.
        RecyclerView list = awaitValue("my bookings", () -> {
            frame(tabs);
            RecyclerView rv = (RecyclerView) findView(tabs.findViewById(R.id.viewPager), v -> v.getId() == R.id.rvList);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2 ? rv : null;
        });
        // The heading is set apart from the list, so it gets its own wait.
        assertTrue(await(() -> "You have 2 appointment(s) in progress".equals(text(tabs, R.id.tvCountData))));
        // pull to refresh: the list asks again and still shows both bookings
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) findView(tabs.findViewById(R.id.viewPager), v -> v.getId() == R.id.swipeRefresh);
        // Triggers a refresh as a user's pull would; pullToRefresh explains why the listener is
        // called directly.
        pullToRefresh(swipe);
        // isRefreshing turning false shows the reload ended, and the unchanged count shows the
        // reload did not add the bookings a second time.
        assertTrue(await(() -> !swipe.isRefreshing() && "You have 2 appointment(s) in progress".equals(text(tabs, R.id.tvCountData))));
        assertEquals(2, list.getAdapter().getItemCount());

        // A detached holder for the first booking; both the detail screen and the cancel button
        // are reached through the listeners bound to it.
        RecyclerView.ViewHolder row = row(list, 0);
        row.itemView.performClick();
        com.alvilin.eBenefit.activity.appointment.detail.AppointmentDetailActivity detail = open(
                com.alvilin.eBenefit.activity.appointment.detail.AppointmentDetailActivity.class,
                next(com.alvilin.eBenefit.activity.appointment.detail.AppointmentDetailActivity.class));
        // The detail screen prints the booking code as text beside the QR image.
        assertEquals("APT-1", text(detail, R.id.tvQrCode));
        assertEquals("dr. Yusuf Salim, Sp.A", text(detail, R.id.tvNameDoctor));
        // A BitmapDrawable shows that the QR code was rendered into a bitmap and set on the image.
        assertTrue(((ImageView) detail.findViewById(R.id.ivQrcode)).getDrawable() instanceof BitmapDrawable);

        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.btnCancel).getVisibility());
        row.itemView.findViewById(R.id.btnCancel).performClick();
        // The first dialog asks for confirmation, and btnCancelIt sends the cancellation.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancelIt).performClick();
        // The answer dialog is the latest dialog that is showing and has btnOke, which tells it
        // apart from the confirmation that just closed.
        Dialog done = awaitValue("the cancel answer", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.btnOke) != null ? d : null;
        });
        assertEquals("Your appointment has been cancelled", ((TextView) done.findViewById(R.id.tvContent)).getText().toString());
        done.findViewById(R.id.btnOke).performClick();
        // After the answer is dismissed, the page loads again and the heading drops from two
        // bookings to one.
        assertTrue(await(() -> "You have 1 appointment(s) in progress".equals(text(tabs, R.id.tvCountData))));
        // The service now holds only the booking that was not cancelled.
        assertEquals(1, bookings().length());
    }

    /** The session renewed while my bookings are shown: the list asks again and shows each booking once. */
    @Test
    public void renewedSessionShowsMyBookingsOnce() {
        AppointmentDetailActivity tabs = siloam();
        ((ViewPager) tabs.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertTrue(await(() -> "You have 2 appointment(s) in progress".equals(text(tabs, R.id.tvCountData))));
        MyBookingFragment page = (MyBookingFragment) tabs.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyBookingFragment).findFirst().get();
        // Keeps the exact object the LiveData holds now, because the wait below compares identity,
        // not content.
        Object shown = page.getViewModel().getBookings().getValue();
        // Renews the session through the screen's view model; the wait below needs a new bookings
        // value to be posted after it.
        tabs.getViewModelBase().hitRenewToken(tabs);
        // A different object means the bookings were posted again after the renewal.
        assertTrue(await(() -> page.getViewModel().getBookings().getValue() != shown));
        // The heading still reads two and not four, so the reload replaced the list rather than
        // appending to it.
        assertEquals("You have 2 appointment(s) in progress", text(tabs, R.id.tvCountData));
    }

    @Test
    public void tabsLoadAgainAfterARotation() {
        // Builds a fresh tab screen from the intent that navigation produced, so the rotation
        // starts from a screen reached the normal way.
        ActivityController<AppointmentDetailActivity> tabs = Robolectric.buildActivity(AppointmentDetailActivity.class, siloam().getIntent()).setup();
        // recreate() destroys and rebuilds the activity as a configuration change does; tabs.get()
        // then returns the new instance, so views are looked up only after this.
        tabs.recreate();
        Spinner areas = tabs.get().findViewById(R.id.spSearchArea);
        assertTrue(await(() -> areas.getAdapter() != null && areas.getAdapter().getCount() == 3));
        assertTrue(await(() -> "You have 2 appointment(s) in progress".equals(text(tabs.get(), R.id.tvCountData))));
    }

    /** Another area picked once the connection is lost: the hospitals last loaded show, each once, without the waiting row. */
    @Test
    public void offlineAreaShowsTheHospitalsLastLoadedOnce() {
        AppointmentDetailActivity tabs = siloam();
        Spinner areas = tabs.findViewById(R.id.spSearchArea);
        Spinner hospitals = tabs.findViewById(R.id.spSearchHospitals);
        // The areas and then the hospitals must load while the server is up, so the adapter
        // compared below came from it.
        assertTrue(await(() -> areas.getAdapter() != null && areas.getAdapter().getCount() == 3));
        frame(tabs);
        // idle lets the area selection's hospital request run before the hospital adapter is
        // awaited.
        idle(1);
        assertTrue(await(() -> hospitals.getAdapter() != null && hospitals.getAdapter().getCount() == 3));
        // Keeps the current adapter object so the next one can be recognised by identity.
        Object loaded = hospitals.getAdapter();
        // Stops the server, so the hospital request for the new area gets no answer.
        HostServer.stop();
        // Choosing the second area asks for that area's hospitals.
        areas.setSelection(1);
        frame(tabs);
        // the waiting row's list (one row) first, then the saved hospitals
        assertTrue(await(() -> hospitals.getAdapter() != loaded && hospitals.getAdapter().getCount() > 1));
        // Three rows, the same as before the server stopped, so the saved hospitals appear once
        // and are not added to rows already shown.
        assertEquals(3, hospitals.getAdapter().getCount());
        // Spinner rows are built on demand with getView; row 0 is the all-hospitals choice.
        assertEquals("- All hospitals -", name(hospitals.getAdapter().getView(0, null, hospitals)));
        assertEquals("Siloam Kebon Jeruk", name(hospitals.getAdapter().getView(1, null, hospitals)));
    }

    /** Home ▸ Appointment ▸ the Siloam hospital: the doctor and history tabs. */
    private static AppointmentDetailActivity siloam() {
        // Signs in and taps the appointment tile on Home, which opens the hospital list.
        AppointmentActivity hospitals = open(AppointmentActivity.class,
                tapTile(signIn("andi@example.com", "Passw0rd!"), R.string.lbl_title_page_appointment));
        RecyclerView list = hospitals.findViewById(R.id.rvList);
        // The hospital list fills from a request, so the test waits for all three rows.
        assertTrue(await(() -> list.getAdapter().getItemCount() == 3));
        // The first hospital row opens that hospital's tabbed screen.
        row(list, 0).itemView.performClick();
        AppointmentDetailActivity tabs = open(AppointmentDetailActivity.class, next(AppointmentDetailActivity.class));
        // One frame so the tabs' views exist before callers look them up.
        frame(tabs);
        return tabs;
    }

    /** The doctor tab's search: area (all), hospital, speciality and a name, as a member picks them. */
    private static DoctorSearchResultActivity search() {
        AppointmentDetailActivity tabs = siloam();
        Spinner areas = tabs.findViewById(R.id.spSearchArea);
        Spinner hospitals = tabs.findViewById(R.id.spSearchHospitals);
        Spinner specialities = tabs.findViewById(R.id.spSearchSpecialities);
        // The area and speciality spinners load on their own, and the hospital spinner depends on
        // the area, so the hospitals are awaited after these two.
        assertTrue(await(() -> areas.getAdapter() != null && areas.getAdapter().getCount() == 3
                && specialities.getAdapter() != null && specialities.getAdapter().getCount() == 3));
        frame(tabs);
        idle(1);
        assertTrue(await(() -> hospitals.getAdapter() != null && hospitals.getAdapter().getCount() == 3));
        // Checks the label of the second hospital row before choosing it, so the choice below is
        // the expected hospital.
        assertEquals("Siloam Kebon Jeruk", name(hospitals.getAdapter().getView(1, null, hospitals)));
        // Index 0 is the all-hospitals row, so 1 picks the first real hospital; speciality 1 is
        // likewise that spinner's second choice.
        hospitals.setSelection(1);
        specialities.setSelection(1);
        frame(tabs);
        // frame and idle let the choices' listeners run before the name is typed and the search is
        // sent.
        idle(1);
        ((EditText) tabs.findViewById(R.id.etNameDoctor)).setText("Rina");
        tabs.findViewById(R.id.btnSearch).performClick();
        // The result screen fetches its doctors, so the wait needs the list view to exist and one
        // doctor to be bound.
        DoctorSearchResultActivity result = open(DoctorSearchResultActivity.class, next(DoctorSearchResultActivity.class));
        assertTrue(await(() -> result.findViewById(R.id.rvListDoctor) != null
                && ((RecyclerView) result.findViewById(R.id.rvListDoctor)).getAdapter().getItemCount() == 1));
        assertEquals("Siloam Kebon Jeruk", text(result, R.id.tvHospital));
        return result;
    }

    /**
     * What the widget does when a pull is let go past its trigger: it spins and calls the screen's listener
     * (at the end of its spinner animation, a call Robolectric's animation runner leaves out).
     */
    private static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        // Sets the spinning state first, as a pull that is let go does, so later waits can watch
        // it clear.
        swipe.setRefreshing(true);
        // The listener is private in SwipeRefreshLayout, so it is read by reflection; if the field
        // were renamed, this would throw NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** The member's bookings as the booking service now holds them. */
    private static JSONArray bookings() throws Exception {
        // Posts an empty form body to the list endpoint, with the member's login and filter=all in
        // the query, and returns the raw answer.
        String answer = ask(Cons.BASE_URL_SILOAM_DEMO, "list_appointment_siloam?email_login=andi@example.com&filter=all", "", "application/x-www-form-urlencoded");
        // The bookings sit in the data array inside the top-level data object.
        return new JSONObject(answer).getJSONObject("data").getJSONArray("data");
    }

    /**
     * Raw adapter types let this bind any adapter's holder without knowing its generic holder
     * type.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Each call makes a new holder of the row's view type outside the RecyclerView, so nothing
        // depends on layout or scrolling.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        // bindViewHolder fills the holder and sets its listeners for that position.
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /**
     * Spinner rows here show their label in a text view with id text1.
     */
    private static String name(View spinnerRow) {
        return ((TextView) spinnerRow.findViewById(R.id.text1)).getText().toString();
    }

    /**
     * The cast fails if the id names a view that is not a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
