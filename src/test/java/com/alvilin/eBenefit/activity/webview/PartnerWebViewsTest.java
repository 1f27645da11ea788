/*
 * Robolectric tests that sign in, open a partner web page from a Home tile or a menu, and compare
 * the URL the shadowed WebView last loaded with the access token and email saved at sign-in. Where
 * a page's URL carries a ticket or link issued by the server, the test reads that value from the
 * URL and uses stored to look up the record, checking which account and member or policy it was
 * issued for. JS bridges are fetched from the shadowed WebView by name and called directly; the
 * test then checks that the screen finishes or first asks to confirm. Each test runs against a
 * server that @Before starts and @After stops.
 */
package com.alvilin.eBenefit.activity.webview;

import static com.alvilin.eBenefit.activity.SignedInHome.await;
import static com.alvilin.eBenefit.activity.SignedInHome.idle;
import static com.alvilin.eBenefit.activity.SignedInHome.frame;
import static com.alvilin.eBenefit.activity.SignedInHome.next;
import static com.alvilin.eBenefit.activity.SignedInHome.open;
import static com.alvilin.eBenefit.activity.SignedInHome.signIn;
import static com.alvilin.eBenefit.activity.SignedInHome.stored;
import static com.alvilin.eBenefit.activity.SignedInHome.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.SignedInHome;
import com.alvilin.eBenefit.activity.appointment.AppointmentActivity;
import com.alvilin.eBenefit.activity.appointment.webview.RSAppointmentWebViewActivity;
import com.alvilin.eBenefit.activity.eap.EapActivity;
import com.alvilin.eBenefit.activity.gooddoctor.GoodDoctorActivity;
import com.alvilin.eBenefit.activity.gooddoctor.HaloDocActivity;
import com.alvilin.eBenefit.activity.gooddoctor.menu.GoodDoctorMenuActivity;
import com.alvilin.eBenefit.activity.gooddoctor.webview.GoodDoctorWebViewActivity;
import com.alvilin.eBenefit.activity.homenewdesign.HomeActivity;
import com.alvilin.eBenefit.activity.lgifit.LgiFitWebViewActivity;
import com.alvilin.eBenefit.activity.lgiflex.LgiFlexWebViewActivity;
import com.alvilin.eBenefit.activity.medivac.MedivacActivity;
import com.alvilin.eBenefit.activity.op365.Op365Activity;
import com.alvilin.eBenefit.activity.webview_mypro.ProductRetailMyproActivity;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.util.html_data.WebAppInterface;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The web pages the app opens from Home for the signed-in member: each web view loads the URL the
 * screen builds from the member's session (the shadowed WebView keeps it), and the pages' JS
 * bridges reach the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerWebViewsTest {
    /**
     * Email of the account most tests sign in with; it is also the email expected in the loaded
     * URLs and in the records the server stores.
     */
    private static final String ANDI = "andi@example.com";
    /**
     * Second account, used for the tiles that these tests open under it; it signs in with its own
     * password.
     */
    private static final String BUDI = "budi@example.com";

    /**
     * The server starts before each test, so sign-in and the records looked up by stored begin
     * fresh.
     */
    @Before
    public void startServer() {
        SignedInHome.startServer();
    }

    @After
    public void stopServer() {
        SignedInHome.stopServer();
    }

    @Test
    public void partnerHospitalBookingOpensItsPortalAndItsCloseEventAsksToEnd() {
        AppointmentActivity hospitals = open(AppointmentActivity.class,
                tapTile(signIn(ANDI, "Passw0rd!"), R.string.lbl_title_page_appointment));
        RecyclerView list = hospitals.findViewById(R.id.rvList);
        // The hospital list is filled from the server; waiting for three rows makes sure index 1
        // exists.
        assertTrue(await(() -> list.getAdapter().getItemCount() == 3));
        // row binds position 1 into a new view holder, so the click reaches the adapter's listener
        // without the list being laid out.
        row(list, 1).itemView.performClick(); // Premier Hospital (id 2)
        RSAppointmentWebViewActivity page = open(RSAppointmentWebViewActivity.class, next(RSAppointmentWebViewActivity.class));
        WebView web = page.findViewById(R.id.wvPrixa);
        // The expected URL joins the access token saved at sign-in and the account email; any
        // change to the parameter names or their order fails this equality.
        assertEquals("https://appointments.example/appointment/premier?token=" + token() + "&email=" + ANDI, shadowOf(web).getLastLoadedUrl());

        ((RSAppointmentWebViewActivity.MessageHandlers) shadowOf(web).getJavascriptInterface("MessageHandlers"))
                .prixaMessageHandler("{\"event\":\"prixa-close-app\"}");
        // The page's close event goes through the MessageHandlers bridge and must raise a confirm
        // dialog; pressing btnOk must finish the page.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to end Premier Appointment Menu?", ((TextView) ask.findViewById(R.id.tvTitle)).getText().toString());
        ask.findViewById(R.id.btnOk).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void goodDoctorTeleconsultationOpensTheTicketPageTheServiceIssues() throws Exception {
        // Position 0 of the menu leads to the member form before any web page opens.
        openGoodDoctorItem(0);
        GoodDoctorActivity form = open(GoodDoctorActivity.class, next(GoodDoctorActivity.class));
        Spinner members = form.findViewById(R.id.spMember);
        // The member spinner fills asynchronously and needs more than one entry, because index 1
        // is selected next.
        assertTrue(await(() -> members.getAdapter() != null && members.getAdapter().getCount() > 1));
        members.setSelection(1);
        // Two rounds of frame and idle let the selection, and any work it posts, settle before
        // btnSelect is pressed.
        frame(form);
        idle(1);
        frame(form);
        idle(1);
        form.findViewById(R.id.btnSelect).performClick();
        // Pressing select shows the agreement dialog, recognised by its cbAgree box.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.cbAgree) != null));
        Dialog agree = ShadowDialog.getLatestDialog();
        // the agreement's words come from the app settings
        assertNotEquals("", ((TextView) agree.findViewById(R.id.tvTitle)).getText().toString());
        ((CheckBox) agree.findViewById(R.id.cbAgree)).setChecked(true);
        // The box must be checked before next opens the web page.
        agree.findViewById(R.id.btnNext).performClick();
        GoodDoctorWebViewActivity page = open(GoodDoctorWebViewActivity.class, next(GoodDoctorWebViewActivity.class));
        String url = shadowOf((WebView) page.findViewById(R.id.wvGD)).getLastLoadedUrl();
        // The URL must start with the base URL held in the ApiClient.STANDIN_PROPERTY system
        // property followed by the ticket path; the URL doubles as the failure message.
        assertTrue(url, url.startsWith(System.getProperty(ApiClient.STANDIN_PROPERTY) + "gooddoctor/web?ticket="));
        // the ticket the page opens with is the one the service issued for the member picked
        JSONObject ticket = stored("tickets", "ticket", Uri.parse(url).getQueryParameter("ticket"));
        // The stored ticket must carry this account's email and the member number of the dependant
        // picked at index 1.
        assertEquals(ANDI, ticket.getString("email"));
        assertEquals("M-1001-01", ticket.getString("memberno"));
    }

    @Test
    public void haloDocTeleconsultationPageOpensForTheMember() {
        // Position 1 of the menu opens its web page directly, with no form in between.
        openGoodDoctorItem(1);
        HaloDocActivity page = open(HaloDocActivity.class, next(HaloDocActivity.class));
        assertEquals("https://insurer-portal.example/halodoc/?token=" + token() + "&email=" + ANDI,
                shadowOf((WebView) page.findViewById(R.id.wvHD)).getLastLoadedUrl());
    }

    /** The HaloDoc page asks for a picture: the chooser offers the camera a file shared through the app's file provider to write to. */
    @Test
    public void haloDocUploadOffersTheCameraAFileOfTheAppsProvider() {
        // on a phone, Pictures lies on the external storage that the file provider shares
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        openGoodDoctorItem(1);
        HaloDocActivity page = open(HaloDocActivity.class, next(HaloDocActivity.class));
        WebView web = page.findViewById(R.id.wvHD);
        // The chrome client's file chooser is called as the page would call it, with a callback
        // that ignores the pick and null parameters.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, picked -> { }, null);

        // The activity started for a result must be a chooser whose first initial intent is the
        // camera capture.
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera must write to a content Uri from the app's file provider, with write
        // permission granted on it; a plain file Uri fails here.
        assertEquals("content", output.getScheme());
        assertEquals("com.alvilin.eBenefit.activity.BaseActivity", output.getAuthority());
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
    }

    @Test
    public void lgiFitEventsPortalLoadsAndClosesOnThePagesCall() {
        LgiFitWebViewActivity page = open(LgiFitWebViewActivity.class, tapTile(signIn(ANDI, "Passw0rd!"), R.string.label_menu_lgi_fit));
        WebView web = page.findViewById(R.id.wvPrixa);
        // The access token is expected twice in this URL, once as token and once as t.
        assertEquals("https://portal-api.example:4460/public/events?token=" + token() + "&t=" + token(), shadowOf(web).getLastLoadedUrl());
        ((WebAppInterface) shadowOf(web).getJavascriptInterface("Android")).sendData("{}");
        // Idling lets the finish posted by the bridge call run before the check.
        idle(1);
        assertTrue(page.isFinishing());
    }

    @Test
    public void op365OutpatientPortalLoads() {
        Op365Activity page = open(Op365Activity.class, tapTile(signIn(ANDI, "Passw0rd!"), R.string.lbl_menu_op_365));
        assertEquals("https://app.example/op365/?token=" + token() + "&email=" + ANDI,
                shadowOf((WebView) page.findViewById(R.id.wvOp365)).getLastLoadedUrl());
    }

    @Test
    public void lgiFlexBenefitPortalLoadsAndClosesOnThePagesCall() {
        // This portal is opened under the second account.
        LgiFlexWebViewActivity page = open(LgiFlexWebViewActivity.class, tapTile(signIn(BUDI, "Secret123"), R.string.label_menu_lgi_flex));
        WebView web = page.findViewById(R.id.webView);
        assertEquals("https://portal.example/lgiflex?token=" + token() + "&email=" + BUDI, shadowOf(web).getLastLoadedUrl());
        ((LgiFlexWebViewActivity.WebAppInterface) shadowOf(web).getJavascriptInterface("Android")).sendData(BUDI);
        // Idling lets the bridge's close request run before the check.
        idle(1);
        assertTrue(page.isFinishing());
    }

    @Test
    public void eapPortalLoads() {
        EapActivity page = open(EapActivity.class, tapTile(signIn(BUDI, "Secret123"), R.string.lbl_menu_eap));
        assertEquals("https://portal.insurer.example/eap/?token=" + token() + "&email=" + BUDI,
                shadowOf((WebView) page.findViewById(R.id.wvEap)).getLastLoadedUrl());
    }

    @Test
    public void eapPortalGetsAnEmailWithAPlusAsItIs() {
        // The tile's intent is taken before the saved email is replaced; the page is only built
        // afterwards, so it reads the email with the plus.
        Intent tile = tapTile(signIn(BUDI, "Secret123"), R.string.lbl_menu_eap);
        DBS.with(ApplicationProvider.getApplicationContext()).saveEmail("budi+eap@example.com");
        EapActivity page = open(EapActivity.class, tile);
        Uri url = Uri.parse(shadowOf((WebView) page.findViewById(R.id.wvEap)).getLastLoadedUrl());
        // The query value is read back decoded, so it must equal the saved email with its plus
        // sign.
        assertEquals("budi+eap@example.com", url.getQueryParameter("email"));
    }

    @Test
    public void medivacPortalLoads() {
        MedivacActivity page = open(MedivacActivity.class, tapTile(signIn(BUDI, "Secret123"), R.string.lbl_menu_medivac));
        assertEquals("https://portal.insurer.example/medivac/?token=" + token() + "&email=" + BUDI,
                shadowOf((WebView) page.findViewById(R.id.wvMedivac)).getLastLoadedUrl());
    }

    @Test
    public void medivacMailLinkWithNoMailAppKeepsThePortalOpen() {
        MedivacActivity page = open(MedivacActivity.class, tapTile(signIn(BUDI, "Secret123"), R.string.lbl_menu_medivac));
        WebView web = page.findViewById(R.id.wvMedivac);
        // the device has no app that opens mail links
        shadowOf((Application) ApplicationProvider.getApplicationContext()).checkActivities(true);
        // The client must claim the mailto link and not throw, so the portal stays loaded.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:medivac@insurer.example"));
    }

    @Test
    public void productsOpenTheLinkMyProIssuesForThePolicy() throws Exception {
        HomeActivity home = signIn(ANDI, "Passw0rd!");
        ProductRetailMyproActivity page = open(ProductRetailMyproActivity.class, tapTile(home, R.string.lbl_title_lgi_product));
        WebView web = page.findViewById(R.id.webView);
        // The link is fetched from the server before loading, so the test waits for the first URL.
        assertTrue(await(() -> shadowOf(web).getLastLoadedUrl() != null));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(System.getProperty(ApiClient.STANDIN_PROPERTY) + "mypro/apps?link="));
        // the link the page opens with is the one MyPro issued for the member's policy
        JSONObject link = stored("myproLinks", "link", Uri.parse(url).getQueryParameter("link"));
        assertEquals(ANDI, link.getString("email"));
        assertEquals("POL-1001", link.getString("policy_no"));
    }

    /**
     * Reads the access token saved at sign-in, the same value the screens put in their URLs.
     */
    private static String token() {
        return DBS.with(ApplicationProvider.getApplicationContext()).getAccessToken();
    }

    /**
     * Grants the permissions to the application, so screens opened afterwards find them already
     * held.
     */
    private static void grant(String... permissions) {
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(permissions);
    }

    /** The row as the list lays it out (the menu's rows read their position from the list). */
    private static View child(Activity screen, RecyclerView list, int position) {
        // awaitValue keeps drawing frames until the list has laid out a child at the position;
        // null means not yet.
        return SignedInHome.awaitValue("row " + position, () -> {
            frame(screen);
            return list.getChildCount() > position ? list.getChildAt(position) : null;
        });
    }

    /**
     * Unlike child, this binds a fresh holder with no layout, so it suits rows whose click does
     * not depend on their place in the list.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** Signs ANDI in and taps the Good Doctor menu's item at position (0 the Good Doctor form, 1 HaloDoc). */
    private void openGoodDoctorItem(int position) {
        // Camera, internet and location are granted before the menu opens, so neither item stops
        // at a permission request.
        grant(Manifest.permission.CAMERA, Manifest.permission.INTERNET, Manifest.permission.ACCESS_FINE_LOCATION);
        GoodDoctorMenuActivity menu = open(GoodDoctorMenuActivity.class, tapTile(signIn(ANDI, "Passw0rd!"), R.string.label_menu_good_doctor));
        RecyclerView items = menu.findViewById(R.id.rvList);
        // Exactly two menu items must load, so positions 0 and 1 both exist.
        assertTrue(await(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 2));
        // The laid-out child is clicked, not a freshly bound holder, because the menu rows read
        // their position from the list.
        child(menu, items, position).performClick();
    }
}
