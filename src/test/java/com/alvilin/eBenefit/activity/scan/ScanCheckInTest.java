/*
 * Robolectric tests of the cashless check-in flow: each one signs in, reaches the hospital scanner
 * through the member and care-type screen, and hands a QR result straight to the scanner. Every
 * test runs against a server that @Before starts and @After stops, so terminal state from one test
 * does not reach the next. The scannerFor helper drives the screens in a fixed order (grant
 * permissions, wait for both spinners, select, submit) and clears the queue of started activities
 * around the scanner. After a scan, terminal asks the check-in service for the terminal's row, so
 * the tests check what the server recorded as well as what the screen showed.
 */
package com.alvilin.eBenefit.activity.scan;

import static com.alvilin.eBenefit.activity.SignedInHome.ask;
import static com.alvilin.eBenefit.activity.SignedInHome.await;
import static com.alvilin.eBenefit.activity.SignedInHome.idle;
import static com.alvilin.eBenefit.activity.SignedInHome.next;
import static com.alvilin.eBenefit.activity.SignedInHome.open;
import static com.alvilin.eBenefit.activity.SignedInHome.signIn;
import static com.alvilin.eBenefit.activity.SignedInHome.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.SignedInHome;
import com.alvilin.eBenefit.activity.homenewdesign.HomeActivity;
import com.alvilin.eBenefit.activity.scan.new_rule.ScanChoiceMemberActivity;
import com.alvilin.eBenefit.activity.scan.new_rule.ScannerHospitalActivity;
import com.alvilin.eBenefit.util.Cons;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Cashless hospital check-in: pick the member and care type, scan the hospital's QR code. */
@RunWith(RobolectricTestRunner.class)
public class ScanCheckInTest {
    /**
     * The call is qualified with SignedInHome because this method has the same name.
     */
    @Before
    public void startServer() throws Exception {
        SignedInHome.startServer();
    }

    @After
    public void stopServer() {
        SignedInHome.stopServer();
    }

    @Test
    public void checksInWithTheHospitalsCode() throws Exception {
        // Index 1 in each spinner picks the second member and the second care type; the next two
        // checks confirm that both choices reach the scanner's intent as extras.
        ScannerHospitalActivity scanner = scannerFor(1, 1);
        assertEquals("6001100100020", scanner.getIntent().getStringExtra("cardNo"));
        assertEquals("OP", scanner.getIntent().getStringExtra("code_claim_type"));

        // The scan is simulated by calling handleResult directly with a QR Result holding only the
        // code text, with its bytes and points left null.
        scanner.handleResult(new Result("WEBEDC15", null, null, BarcodeFormat.QR_CODE));
        // The wait ends only when the newest dialog holds a cardview, so a progress dialog shown
        // earlier in the scan cannot satisfy it.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.cardview) != null));
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals(scanner.getString(R.string.label_dialog_scan_success_title), ((TextView) success.findViewById(R.id.tv_Title)).getText().toString());
        // Tapping the card starts ScanSuccessActivity, whose intent next takes from the queue and
        // open builds.
        success.findViewById(R.id.cardview).performClick();

        ScanSuccessActivity done = open(ScanSuccessActivity.class, next(ScanSuccessActivity.class));
        assertTrue(texts(done.getWindow().getDecorView()).contains(done.getString(R.string.label_dialog_scan_success_title)));
        // The service must now list this terminal with status Authorize, which shows the check-in
        // was recorded and not only displayed.
        assertTrue(terminal("WEBEDC15").contains("<Status>Authorize</Status>"));
    }

    /** Rule: only an active hospital terminal takes a check-in; an unknown or closed one is refused. */
    @Test
    public void aClosedTerminalTakesNoCheckIn() throws Exception {
        // Index 0 picks the first member and care type; this test is about the terminal, so any
        // valid choice works.
        ScannerHospitalActivity scanner = scannerFor(0, 0);
        // The newest dialog before the scan is kept, so the checks below can tell whether the scan
        // raised a new one.
        Dialog before = ShadowDialog.getLatestDialog();

        scanner.handleResult(new Result("EDC-OLD-09", null, null, BarcodeFormat.QR_CODE));
        // The not-found toast is the sign that the refusal has been handled.
        assertTrue(await(() -> scanner.getString(R.string.label_code_not_found_table).equals(ShadowToast.getTextOfLatestToast())));
        // Idling lets any work queued after the toast run, so a late success dialog or activity
        // start would still be caught below.
        idle(5);

        // This passes when no new dialog appeared, or when the newest one has no tvTitleCard view.
        assertTrue(ShadowDialog.getLatestDialog() == before || ShadowDialog.getLatestDialog().findViewById(R.id.tvTitleCard) == null);
        // scannerFor cleared the started-activity queue, so any entry here would have to come from
        // this scan.
        assertNull(shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity());
        // The service still reports the terminal as Closed, so the refused scan changed nothing on
        // the server.
        assertTrue(terminal("EDC-OLD-09").contains("<Status>Closed</Status>"));
    }

    /** A closed terminal's refusal closes the wait dialog, so the member is not held on a blocked screen. */
    @Test
    public void aClosedTerminalsRefusalClosesTheWaitDialog() throws Exception {
        ScannerHospitalActivity scanner = scannerFor(0, 0);

        scanner.handleResult(new Result("EDC-OLD-09", null, null, BarcodeFormat.QR_CODE));
        assertTrue(await(() -> scanner.getString(R.string.label_code_not_found_table).equals(ShadowToast.getTextOfLatestToast())));

        // Once the toast is shown, the newest dialog must be the ProgressDialog from the wait, and
        // it must already be dismissed.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog);
        assertFalse(wait.isShowing());
    }

    /** Signed in, opens the check-in as Home's Scan branch does, picks member and care type, submits. */
    private static ScannerHospitalActivity scannerFor(int member, int careType) {
        Application app = ApplicationProvider.getApplicationContext();
        HomeActivity home = signIn("andi@example.com", "Passw0rd!");
        // Location and camera are granted before any screen opens, so no permission request
        // interrupts the flow.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        ScanChoiceMemberActivity choose = open(ScanChoiceMemberActivity.class, new Intent(home, ScanChoiceMemberActivity.class));
        Spinner members = choose.findViewById(R.id.spMember);
        Spinner careTypes = choose.findViewById(R.id.spBenefit);
        // Both spinners are filled from the server and must hold exactly two entries each, so 0
        // and 1 are the only valid indexes a caller may pass.
        assertTrue(await(() -> members.getAdapter().getCount() == 2 && careTypes.getAdapter() != null && careTypes.getAdapter().getCount() == 2));
        // The second member row is checked here, so index 1 points to the expected dependant.
        assertTrue(texts(members.getAdapter().getView(1, null, members)).contains("Sari Pratama (CORPORATE HEALTH)"));

        members.setSelection(member);
        careTypes.setSelection(careType);
        // Idling lets the spinners' selection listeners run before the submit button reads the
        // choices.
        idle(3);
        // Any starts queued earlier are cleared, so next returns the intent for the scanner.
        shadowOf(app).clearNextStartedActivities();
        choose.findViewById(R.id.btnSubmit).performClick();
        ScannerHospitalActivity scanner = open(ScannerHospitalActivity.class, next(ScannerHospitalActivity.class));
        // The queue is cleared again, so a test can assert that a scan started no activity.
        shadowOf(app).clearNextStartedActivities();
        return scanner;
    }

    /** The terminal's row as the check-in service now holds it. */
    private static String terminal(String id) throws Exception {
        // Posts a SOAP BindPushTransactionLog request of type TERMINALID for this terminal id and
        // returns the raw XML reply; the tests search it for the Status element.
        return ask(Cons.BASE_URL_SCAN_MEDITAP, "WSMeditap.asmx", "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope "
                + "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><BindPushTransactionLog xmlns=\"http://tempuri.org/\">"
                + "<type>TERMINALID</type><ID>0</ID><terminalid>" + id + "</terminalid></BindPushTransactionLog></soap:Body></soap:Envelope>", "text/xml");
    }
}
