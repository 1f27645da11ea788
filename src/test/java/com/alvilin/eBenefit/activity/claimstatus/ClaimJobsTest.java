/*
 * Runs each claim feature from Home as a signed-in member: claim procedures and form download,
 * claim history with its received-date filter, the annual summary and per-claim tabs, an ELPK PDF,
 * and submitted claims. Tests drive the real screens through clicks, dialogs and date pickers,
 * then read the screen texts or ask the server what it stored. Several tests change the ApiClient
 * system property so that requests fail, hang or get a page instead of data during a screen's
 * load. The helpers at the end act as the member's hands (select, pickDate, receivedIn, attach) or
 * read lists and amounts.
 */
package com.alvilin.eBenefit.activity.claimstatus;

import static com.alvilin.eBenefit.activity.SignedInHome.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.claimprocedure.ClaimProcedureActivity;
import com.alvilin.eBenefit.activity.claimprocedure.DetailClaimProcedureActivity;
import com.alvilin.eBenefit.activity.claimstatus.filter.ClaimStatusFilterActivity;
import com.alvilin.eBenefit.activity.claimstatus.fragment.details.Details_Fragment;
import com.alvilin.eBenefit.activity.claimstatus.fragment.status.Status_Fragment;
import com.alvilin.eBenefit.activity.claimstatus.fragment.summary.Summary_Fragment;
import com.alvilin.eBenefit.activity.claimstatus.update_elpk.ClaimStatusTabActivity;
import com.alvilin.eBenefit.activity.claimstatus.update_elpk.claims_details.ClaimsDetailsFragment;
import com.alvilin.eBenefit.activity.claimstatus.update_elpk.summary_claims.AnnualSummary;
import com.alvilin.eBenefit.activity.claimstatus.update_elpk.summary_claims.AnnualSummaryBenefitAdapter;
import com.alvilin.eBenefit.activity.claimstatus.update_elpk.summary_claims.SummaryClaimsFragment;
import com.alvilin.eBenefit.activity.homenewdesign.HomeActivity;
import com.alvilin.eBenefit.activity.submitclaim.add.SubmitClaimAddActivity;
import com.alvilin.eBenefit.activity.submitclaim.detail.SubmitClaimDetailActivity;
import com.alvilin.eBenefit.activity.submitclaim.detail.preview.PdfSubmitPreviewLocalActivity;
import com.alvilin.eBenefit.activity.submitclaim.list.SubmitClaimActivity;
import com.alvilin.eBenefit.dialog.claimstatus.DialogFilterReceiveDate;
import com.alvilin.eBenefit.model.claim_status_filter.ClaimStatusFilter;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.util.Cons;
import com.orm.SugarRecord;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The claim jobs, each run as the signed-in member runs it from Home, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ClaimJobsTest {
    @Before
    public void setUp() throws Exception {
        // Starts the server before each test; every test signs in and loads from it.
        startServer();
    }

    @After
    public void tearDown() {
        // Runs after each test, even a failed one.
        stopServer();
    }

    /** Home's claim-procedure card: the procedures and forms of the server; a procedure opens its page, a form is downloaded. */
    @Test
    public void claimProcedureAndFormDownload() {
        HomeActivity home = member();
        // Clears the activities recorded during sign-in, so the next() lookup below finds the
        // procedure screen started by the click.
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).clearNextStartedActivities();
        home.findViewById(R.id.cardview).performClick();
        ClaimProcedureActivity screen = open(ClaimProcedureActivity.class, next(ClaimProcedureActivity.class));
        ListView procedures = screen.findViewById(R.id.list_item);
        RecyclerView forms = screen.findViewById(R.id.rvForm);
        // Both lists fill from requests: two procedures and two forms.
        assertTrue(await(() -> count(procedures) == 2 && forms.getAdapter() != null && forms.getAdapter().getItemCount() == 2));

        // The second procedure row opens its detail page.
        click(procedures, 1);
        DetailClaimProcedureActivity detail = open(DetailClaimProcedureActivity.class, next(DetailClaimProcedureActivity.class));
        assertEquals("Reimbursement", text(detail.getWindow().getDecorView(), R.id.tv_Title));

        // frame lays out the forms list so getChildAt(0) returns a view; a RecyclerView has no
        // children before layout.
        frame(screen);
        forms.getChildAt(0).performClick();
        // The click hands a request to DownloadManager, and lastDownload reads the newest one from
        // the shadow.
        DownloadManager.Request form = lastDownload(screen);
        assertTrue(shadowOf(form).getUri().toString().endsWith("/download/files/claim-form-reimbursement.pdf"));
    }

    /** Claim history tile: the family's claims, narrowed to the received dates chosen and back; the annual summary per member. */
    @Test
    public void claimHistoryWithReceivedDateFilterAndAnnualSummary() {
        ClaimStatusTabActivity history = open(ClaimStatusTabActivity.class, tapTile(member(), R.string.lbl_claim_history));
        ClaimsDetailsFragment list = fragment(history, ClaimsDetailsFragment.class);
        ListView claims = list.getView().findViewById(R.id.list_item);
        assertTrue(await(() -> count(claims) == 2));
        assertEquals(List.of("CL-24002", "CL-24001"), claimNos(claims));

        // Months are zero-based, as DatePickerDialog takes them, so 7 is the eighth month and 31
        // its last day; only one claim falls in that range.
        receivedIn(list, 2025, 7, 31);
        assertTrue(await(() -> count(claims) == 1));
        assertEquals(List.of("CL-24002"), claimNos(claims));
        // the chosen range, with the device's month names
        assertTrue(text(list.getView(), R.id.tvReceiveDate).matches("01 \\S+ 2025 - 31 \\S+ 2025"));
        // a range that holds no claim: the list says nothing was found
        receivedIn(list, 2020, 0, 31);
        // The empty-state panel, shown when a range matches no claim.
        View nothing = list.getView().findViewById(R.id.lParentSomethingWrong);
        assertTrue(await(() -> nothing.getVisibility() == View.VISIBLE && count(claims) == 0));
        // The panel title is the data-not-found string, not the generic error.
        assertEquals(history.getString(R.string.label_layout_datanotfound_2), text(nothing, R.id.tvTitle));
        // Clearing the filter reloads all claims and resets the button label.
        list.getView().findViewById(R.id.btnClearFilter).performClick();
        assertTrue(await(() -> count(claims) == 2 && nothing.getVisibility() == View.GONE));
        assertEquals(history.getString(R.string.filter_by_receive_date), text(list.getView(), R.id.tvReceiveDate));

        // The summary tab's fragment lives in the same activity, and its rvList holds one card per
        // member.
        View summary = fragment(history, SummaryClaimsFragment.class).getView();
        RecyclerView members = summary.findViewById(R.id.rvList);
        assertTrue(await(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 2));
        // frame lays out the cards so getChildAt and texts() read real child views.
        frame(history);
        List<String> shown = texts(members);
        assertTrue(shown.toString(), shown.contains("Andi Pratama") && shown.contains("Sari Pratama"));
        // each card shows its member's own number
        assertTrue(shown.toString(), shown.contains("M-1001-01") && shown.contains("M-1001-02"));
        // each member's totals add the rows above them; the family totals add every member's rows
        double familyIn = 0, familyOut = 0;
        // Sums each card's rows, checks them against that card's totals, and adds them to the
        // family totals.
        for (int m = 0; m < members.getChildCount(); m++) {
            View card = members.getChildAt(m);
            RecyclerView rows = card.findViewById(R.id.rvList);
            double in = 0, out = 0;
            // Only laid-out child rows are counted, so this relies on every row being laid out by
            // the frame above.
            for (int i = 0; i < rows.getChildCount(); i++) {
                in += amount(rows.getChildAt(i), R.id.tvInPatient);
                out += amount(rows.getChildAt(i), R.id.tvOutPatient);
            }
            assertEquals(in, amount(card, R.id.tvTotalInPatient), 0);
            assertEquals(out, amount(card, R.id.tvTotalOutPatient), 0);
            familyIn += in;
            familyOut += out;
        }
        // Andi's two outpatient claim lines: 250,000 + 380,000 paid
        assertEquals(630000, familyOut, 0);
        // Each card repeats the family totals, so they are compared on every card.
        for (int m = 0; m < members.getChildCount(); m++) {
            assertEquals(familyIn, amount(members.getChildAt(m), R.id.tvTotalPerFamilyIncured), 0);
            assertEquals(familyOut, amount(members.getChildAt(m), R.id.tvTotalPerFamilyPaid), 0);
        }
    }

    /** The history after the device turns: a card per member; a filter sent offline offers a retry, which keeps the range. */
    @Test
    public void claimHistoryTurnedThenOfflineFilterRetried() {
        // Signs in; the history screen is then built from an intent instead of through the tile.
        member();
        ActivityController<ClaimStatusTabActivity> screen = Robolectric.buildActivity(ClaimStatusTabActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ClaimStatusTabActivity.class)).setup();
        // Waits for both member cards before the rotation.
        RecyclerView before = fragment(screen.get(), SummaryClaimsFragment.class).getView().findViewById(R.id.rvList);
        assertTrue(await(() -> before.getAdapter() != null && before.getAdapter().getItemCount() == 2));
        // recreate() returns the same controller, and get() gives the rebuilt activity with new
        // fragments, so the fragment views are looked up again.
        ClaimStatusTabActivity history = screen.recreate().get();
        RecyclerView members = fragment(history, SummaryClaimsFragment.class).getView().findViewById(R.id.rvList);
        // After two idle passes the count is read without a wait, so the rebuilt screen must
        // already have both cards.
        idle(2);
        assertEquals(2, members.getAdapter().getItemCount());

        ClaimsDetailsFragment list = fragment(history, ClaimsDetailsFragment.class);
        // Keeps the working base address so it can be restored.
        String online = System.getProperty(ApiClient.STANDIN_PROPERTY);
        // Points the base address at a local port the test expects to refuse, so the filter
        // request fails as if offline.
        System.setProperty(ApiClient.STANDIN_PROPERTY, "http://127.0.0.1:1/");
        receivedIn(list, 2025, 7, 31);
        // shownDialogWith gives a showing dialog that has a cSure button, or null, so the wait
        // ends once the retry dialog is up.
        Dialog retry = awaitValue("the retry dialog", () -> shownDialogWith(R.id.cSure));
        // Restores the address before the retry so that the retry reaches the server.
        System.setProperty(ApiClient.STANDIN_PROPERTY, online);
        retry.findViewById(R.id.cSure).performClick();
        ListView claims = list.getView().findViewById(R.id.list_item);
        // One claim, not two, so the retry kept the chosen range.
        assertTrue(await(() -> count(claims) == 1));
        assertEquals(List.of("CL-24002"), claimNos(claims));
    }

    /** The history turned while the received-date sheet is open: it comes back without that sheet, and a range still narrows the list. */
    @Test
    public void claimHistoryTurnedWithTheDateSheetOpen() {
        member();
        ActivityController<ClaimStatusTabActivity> screen = Robolectric.buildActivity(ClaimStatusTabActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), ClaimStatusTabActivity.class)).setup();
        // Opens the received-date sheet before the rotation.
        fragment(screen.get(), ClaimsDetailsFragment.class).getView().findViewById(R.id.btnReceiveDate).performClick();
        idle(1);
        ClaimsDetailsFragment list = fragment(screen.recreate().get(), ClaimsDetailsFragment.class);
        idle(2);
        // The rebuilt fragment holds no child fragments, so the sheet was not restored.
        assertEquals(List.of(), list.getChildFragmentManager().getFragments());
        // receivedIn finds the sheet by its tag again, so a new sheet must open and apply the
        // range.
        receivedIn(list, 2025, 7, 31);
        ListView claims = list.getView().findViewById(R.id.list_item);
        assertTrue(await(() -> count(claims) == 1));
    }

    /** A claim whose answers are a page, not the claim's rows (as a captive portal answers): each tab shows its panel, no loading left. */
    @Test
    public void claimAnsweredWithAPageShowsEachTabsPanel() {
        ClaimStatusTabActivity history = open(ClaimStatusTabActivity.class, tapTile(member(), R.string.lbl_claim_history));
        ListView claims = fragment(history, ClaimsDetailsFragment.class).getView().findViewById(R.id.list_item);
        assertTrue(await(() -> count(claims) == 2));
        // from here on every request is answered 200 with a picture; only the claim's dialogs count below
        System.setProperty(ApiClient.STANDIN_PROPERTY, System.getProperty(ApiClient.STANDIN_PROPERTY) + "download/files/");
        // Clears the dialogs recorded so far, so the loop at the end sees only the claim's
        // dialogs.
        ShadowDialog.reset();
        click(claims, 0);
        // The claim's tab screen holds summary, details and status fragments, and each one loads
        // its own data.
        TabActivity claim = open(TabActivity.class, next(TabActivity.class));
        View summary = fragment(claim, Summary_Fragment.class).getView();
        View details = fragment(claim, Details_Fragment.class).getView();
        View status = fragment(claim, Status_Fragment.class).getView();
        // The summary shows its something-wrong panel; details and status show their no-data
        // panels.
        assertTrue(await(() -> summary.findViewById(R.id.lParentSomethingWrong).getVisibility() == View.VISIBLE
                && details.findViewById(R.id.lParentTidakAdaData).getVisibility() == View.VISIBLE
                && status.findViewById(R.id.lParentTidakAdaData).getVisibility() == View.VISIBLE));
        // The details spinner must be hidden once its request has ended.
        assertEquals(View.GONE, details.findViewById(R.id.pb_Loading).getVisibility());
        // A ProgressDialog still showing would mean a load never closed it.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse("a loading dialog is left", d instanceof ProgressDialog && d.isShowing());
    }

    /** A claim left before its summary came: the connection drops afterwards, and the app goes on without the retry dialog. */
    @Test
    public void claimLeftBeforeItsSummaryFailed() throws Exception {
        ClaimStatusTabActivity history = open(ClaimStatusTabActivity.class, tapTile(member(), R.string.lbl_claim_history));
        ListView claims = fragment(history, ClaimsDetailsFragment.class).getView().findViewById(R.id.list_item);
        assertTrue(await(() -> count(claims) == 2));
        click(claims, 0);
        // Takes the claim's intent without starting it, so the address can be switched first.
        Intent toClaim = next(TabActivity.class);
        // a server that holds the claim's requests, and drops them once the member has gone back
        try (ServerSocket holding = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // Port 0 binds a free loopback port; accept is never called, so the claim's
            // connections wait in the backlog of 50 with no answer.
            System.setProperty(ApiClient.STANDIN_PROPERTY, "http://127.0.0.1:" + holding.getLocalPort() + "/");
            // The screen is started and then paused, stopped and destroyed while its requests are
            // still held.
            Robolectric.buildActivity(TabActivity.class, toClaim).setup().pause().stop().destroy();
        }
        // Leaving the try closes the socket and drops the held connections, and two idle passes
        // let the failed calls finish.
        idle(2);
        // A screen that is already gone must not show a retry dialog.
        assertEquals(null, shownDialogWith(R.id.cSure));
    }

    /** A benefit row of the annual summary: its totals are the member's own inpatient and outpatient amounts. */
    @Test
    public void annualSummaryBenefitRowTotals() {
        ClaimStatusTabActivity history = open(ClaimStatusTabActivity.class, tapTile(member(), R.string.lbl_claim_history));
        SummaryClaimsFragment summary = fragment(history, SummaryClaimsFragment.class);
        // Builds the adapter directly with one benefit whose four fields are semicolon-separated
        // pairs.
        AnnualSummaryBenefitAdapter adapter = new AnnualSummaryBenefitAdapter(history,
                List.of(new AnnualSummary.Benefit("1500;4000", "250;600", "0;0", "0;0")), summary);
        // A holder of view type 0 is created outside the list and bound to the only row.
        AnnualSummaryBenefitAdapter.MyViewHolder row = adapter.createViewHolder(summary.getView().findViewById(R.id.rvList), 0);
        adapter.bindViewHolder(row, 0);
        // The row totals show the first value of the first and second strings: 1500 inpatient and
        // 250 outpatient.
        assertEquals(1500, amount(row.itemView, R.id.tvTotalInPatient), 0);
        assertEquals(250, amount(row.itemView, R.id.tvTotalOutPatient), 0);
    }

    /** A rejected claim of the history: its status, its detail line and its ELPK PDF saved to Downloads. */
    @Test
    public void oneClaimStatusDetailsAndElpkPdf() throws Exception {
        // This member's history holds one claim, the rejected one.
        ClaimStatusTabActivity history = open(ClaimStatusTabActivity.class, tapTile(signIn("budi@example.com", "Secret123"), R.string.lbl_claim_history));
        ListView claims = fragment(history, ClaimsDetailsFragment.class).getView().findViewById(R.id.list_item);
        assertTrue(await(() -> count(claims) == 1));
        // the row: its admission date as the screens show dates, its reference no.
        View row = claims.getAdapter().getView(0, null, claims);
        // The admission date is shown as two-digit day, short month name and year, followed by the
        // benefit.
        assertEquals("01 Sep 2025, Optical", text(row, R.id.tvTanggal));
        assertEquals("LGI-CLM-250902-1133", text(row, R.id.tvReffNo));
        // indexOf gives -1 if the number is missing, which would make the row click fail.
        click(claims, claimNos(claims).indexOf("CL-24003"));
        TabActivity claim = open(TabActivity.class, next(TabActivity.class));
        View status = fragment(claim, Status_Fragment.class).getView();
        View details = fragment(claim, Details_Fragment.class).getView();
        ListView lines = details.findViewById(R.id.list_item);
        // The status text and the detail lines come from separate requests, so both are awaited
        // together.
        assertTrue(await(() -> "Rejected".contentEquals(text(status, R.id.tvClaimStatus)) && count(lines) == 1));
        assertEquals("CL-24003", text(status, R.id.tvClaimNo));
        assertEquals("Budi Santoso", text(status, R.id.tvMemberName));
        assertEquals("02 Sep 2025", text(status, R.id.tvReceive));
        assertTrue(texts(lines.getAdapter().getView(0, null, lines)).contains("Frame and lens"));
        // the ELPK is offered for the statuses the app knows (pending, closed, not approved, paid, rejected)
        assertEquals(View.VISIBLE, details.findViewById(R.id.llViewDownloadELPK).getVisibility());

        // One buffer receives every PDF byte.
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        // Registers the same stream for Downloads ids 0 to 3, so the PDF is captured whichever of
        // those ids the saved file gets.
        for (int id = 0; id < 4; id++) {
            shadowOf(claim.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Downloads.EXTERNAL_CONTENT_URI + "/" + id), pdf);
        }
        details.findViewById(R.id.llBtnDownloadELPK).performClick();
        // The download runs off the click, so the test waits until bytes arrive.
        assertTrue(await(() -> pdf.size() > 0));
        // ISO-8859-1 maps each byte to one char, so the PDF header and its text can be matched as
        // a string.
        assertTrue(pdf.toString("ISO-8859-1").startsWith("%PDF"));
        assertTrue(pdf.toString("ISO-8859-1").contains("ELPK CL-24003"));
    }

    /** Submitted claims tile: a submitted claim is listed; its detail shows it and previews its PDF. */
    @Test
    public void submittedClaimListDetailAndPdfPreview() throws Exception {
        HomeActivity home = member();
        // Stores a claim on the server with a form-encoded post, where %20 encodes the spaces; the
        // answer carries the claim's id.
        JSONObject sent = new JSONObject(ask(Cons.BASE_URL, "submit_claim", "policyno=POL-1001&memberno=M-1001-02&lossdate=2025-11-10%2000:00:00"
                + "&nominal=420000&benefit=Outpatient&name=Sari%20Pratama&card_no=600110010002", "application/x-www-form-urlencoded"));
        SubmitClaimActivity list = open(SubmitClaimActivity.class, tapTile(home, R.string.label_menu_submit_claim));
        RecyclerView rows = list.findViewById(R.id.rvListClaim);
        // One submitted claim, the one just posted.
        assertTrue(await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1));
        // Lays out the rows so texts() and getChildAt can read them.
        frame(list);
        assertTrue(texts(rows).contains("Sari Pratama"));
        rows.getChildAt(0).findViewById(R.id.cvParent).performClick();

        SubmitClaimDetailActivity detail = open(SubmitClaimDetailActivity.class, next(SubmitClaimDetailActivity.class));
        assertEquals("Sari Pratama", text(detail.getWindow().getDecorView(), R.id.tvPatientName));
        assertEquals("Outpatient", text(detail.getWindow().getDecorView(), R.id.tvBenefit));
        detail.findViewById(R.id.btnViewPdfPhoto).performClick();
        // The preview screen receives the PDF as a file URI in the URI_FILE extra.
        Intent preview = next(PdfSubmitPreviewLocalActivity.class);
        byte[] file = Files.readAllBytes(new File(Uri.parse(preview.getStringExtra(Cons.URI_FILE)).getPath()).toPath());
        // The PDF text names the id the server gave the claim when it was submitted.
        assertTrue(new String(file, "ISO-8859-1").contains("Submitted claim " + sent.getString("id")));
    }

    /** Submit claim tile ▸ add: policy, patient, date, benefit, bills, receipt and a photo; the stored claim then shows in the list. */
    @Test
    public void submitClaimWithDocumentsThenListed() throws Exception {
        SubmitClaimActivity list = open(SubmitClaimActivity.class, tapTile(signIn("budi@example.com", "Secret123"), R.string.label_menu_submit_claim));
        list.findViewById(R.id.fabAdd).performClick();
        // Keeps the add screen's intent so its result can be handed back to the list later.
        Intent addIntent = next(SubmitClaimAddActivity.class);
        SubmitClaimAddActivity add = open(SubmitClaimAddActivity.class, addIntent);

        select(add.findViewById(R.id.spPolicy), "POL-2002");
        select(add.findViewById(R.id.spPatient), "Budi Santoso");
        add.findViewById(R.id.lSelectDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 10 is zero-based, the eleventh month, which the list later prints by name.
        date.updateDate(2025, 10, 3);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        select(add.findViewById(R.id.spBenefit), "Optical");
        ((TextView) add.findViewById(R.id.etEyeGlassFrameBills)).setText("750000");
        // The bills field regroups the typed digits with dots as they are entered.
        assertEquals("750.000", ((TextView) add.findViewById(R.id.etEyeGlassFrameBills)).getText().toString());
        ((TextView) add.findViewById(R.id.etEyeGlassLensBills)).setText("425000");
        // The receipt and the photo are two images, so two are stored.
        attach(add, R.id.lUploadOriginalReceipt, "receipt");
        attach(add, R.id.lUploadAdditionalPhotos, "photo");
        ((android.widget.CheckBox) add.findViewById(R.id.cbAgree)).setChecked(true);
        add.findViewById(R.id.btnSubmit).performClick();

        // The confirmation AlertDialog shows once the submit has finished.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        // Its positive button closes the add screen.
        assertTrue(add.isFinishing());
        // Delivers the add screen's result to the list by hand, since Robolectric does not pass
        // results between activities by itself.
        shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());

        RecyclerView rows = list.findViewById(R.id.rvListClaim);
        assertTrue(await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1));
        frame(list);
        // the treatment date as the list reads it back
        assertTrue(texts(rows).toString(), texts(rows).containsAll(List.of("Budi Santoso", "Optical", "3 November 2025")));
        JSONObject stored = new JSONObject(ask(Cons.BASE_URL, "list_submit_claim", "policyno=POL-2002", "application/x-www-form-urlencoded"))
                .getJSONArray("data").getJSONObject(0);
        // The picked date is stored with a midnight time.
        assertEquals("2025-11-03 00:00:00", stored.getString("lossdate"));
        assertEquals("Optical", stored.getString("benefit"));
        // the claimed amount is the optical bills typed: frame and lenses
        assertEquals("1175000", stored.getString("nominal"));
        // Two attachments were stored.
        assertEquals("2", stored.getString("count_image"));
    }

    /** Outpatient texts left on the form by a switch to Flexi Benefit (a typed "other" diagnosis, the hospital) are not sent. */
    @Test
    public void flexiClaimSendsNoHiddenOutpatientText() throws Exception {
        // Signs in and then opens the add screen directly from an intent.
        signIn("budi@example.com", "Secret123");
        SubmitClaimAddActivity add = open(SubmitClaimAddActivity.class, new Intent(ApplicationProvider.getApplicationContext(), SubmitClaimAddActivity.class));
        select(add.findViewById(R.id.spPolicy), "POL-2002");
        select(add.findViewById(R.id.spPatient), "Budi Santoso");
        pickDate(add.findViewById(R.id.lSelectDate), 2025, 10, 3);
        select(add.findViewById(R.id.spBenefit), "Outpatient");
        // Choosing Other opens the free-text diagnosis field, which is typed into next.
        select(add.findViewById(R.id.spDiagnose), "Other");
        type(add, R.id.etDiagnosa, "Lower back pain");
        type(add, R.id.etHospital, "Hermina");
        // Switching to Flexi Benefit after typing leaves the outpatient texts in their fields.
        select(add.findViewById(R.id.spBenefit), "Flexi Benefit");
        type(add, R.id.etPriceFlexBen, "899000");
        attach(add, R.id.lUploadOriginalReceipt, "receipt");
        ((android.widget.CheckBox) add.findViewById(R.id.cbAgree)).setChecked(true);
        add.findViewById(R.id.btnSubmit).performClick();

        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        // Reads the stored claim from the server by its benefit.
        JSONObject stored = stored("submitClaims", "benefit", "Flexi Benefit");
        assertEquals("899000", stored.getString("nominal"));
        // Empty values mean the hidden fields were not sent.
        assertEquals("", stored.getString("diagnosa"));
        assertEquals("", stored.getString("hospital_name"));
    }

    /** Claim history ▸ Filter: a claim-type row reused for another type as the list scrolls keeps the first type's tick as it was. */
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void claimTypeFilterKeepsTicksWhenRowsAreReused() {
        ClaimStatusTabActivity history = open(ClaimStatusTabActivity.class, tapTile(member(), R.string.lbl_claim_history));
        history.findViewById(R.id.lFilter).performClick();
        ClaimStatusFilterActivity filter = open(ClaimStatusFilterActivity.class, next(ClaimStatusFilterActivity.class));
        RecyclerView types = filter.findViewById(R.id.rvBenefitSelect);
        // frame lays out the type list so its children exist.
        frame(filter);
        RecyclerView.Adapter adapter = types.getAdapter();
        // A detached holder bound to position 0, the Inpatient row, which is later bound again to
        // position 2.
        RecyclerView.ViewHolder inpatient = adapter.createViewHolder(types, adapter.getItemViewType(0));
        adapter.bindViewHolder(inpatient, 0);
        ((CheckBox) types.getChildAt(2).findViewById(R.id.checkBox)).setChecked(true);
        // the Inpatient row scrolls away and its view is bound again for Dental
        adapter.bindViewHolder(inpatient, 2);
        // Applying stores the ticks; each stored type must be checked only if it is Dental, the
        // one whose box was ticked, whatever the rebinding did.
        filter.findViewById(R.id.btnApply).performClick();
        for (ClaimStatusFilter type : SugarRecord.listAll(ClaimStatusFilter.class)) {
            // The claim name is the assertion message, so a failure names the type whose tick is
            // wrong.
            assertEquals(type.getClaim(), "Dental".equals(type.getClaim()), type.isCheck());
        }
    }

    // ------------------------------------------------------------------ the user's hands

    /** Andi signs in from the launcher. */
    static HomeActivity member() {
        return signIn("andi@example.com", "Passw0rd!");
    }

    /**
     * Returns the first fragment of the type among the activity's top-level fragments; if none is
     * found, the test fails with the type's name.
     */
    static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    static int count(AdapterView<?> list) {
        // A list with no adapter yet counts as empty, so waits can poll before the first load.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    static List<String> claimNos(ListView claims) {
        List<String> out = new ArrayList<>();
        // Builds each row with getView(i, null) and reads its claim number, so rows are read
        // without layout.
        for (int i = 0; i < count(claims); i++) out.add(text(claims.getAdapter().getView(i, null, claims), R.id.tvClaimNo));
        return out;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** An amount as the screen prints it (the device's grouping). */
    static double amount(View root, int id) {
        // NumberFormat uses the default locale; where a comma groups digits, "250,000" parses to
        // 250000.0.
        try {
            return java.text.NumberFormat.getNumberInstance().parse(text(root, id)).doubleValue();
        } catch (java.text.ParseException e) {
            // Text that does not parse as a number fails the test.
            throw new AssertionError(e);
        }
    }

    static void click(ListView list, int row) {
        // Builds the row view and passes the row index as both position and id to the click
        // listener.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }


    /** Waits for the spinner's choices and picks the one shown as label, as a tap on it does. */
    static void select(Spinner spinner, String label) {
        // An array lets the lambda set the index; it keeps the last matching index, or -1 if none
        // matches.
        int[] at = {-1};
        assertTrue("no " + label, await(() -> {
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
                // Items are compared through String.valueOf, so the label must equal the item's
                // toString.
                if (label.equals(String.valueOf(spinner.getAdapter().getItem(i)))) at[0] = i;
            }
            return at[0] >= 0;
        }));
        spinner.setSelection(at[0]);
        // Calls the listener directly as well as setting the selection, so the screen reacts at
        // once; a spinner with no listener throws here.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, at[0], at[0]);
        // idle lets the work started by the choice run.
        idle(1);
    }

    /** The received-date filter: from the first to the last day of that month. */
    static void receivedIn(ClaimsDetailsFragment list, int year, int month, int lastDay) {
        // Opens the received-date sheet; after idle it is looked up in the fragment's child
        // manager by its tag.
        list.getView().findViewById(R.id.btnReceiveDate).performClick();
        idle(1);
        View sheet = ((DialogFilterReceiveDate) list.getChildFragmentManager().findFragmentByTag("dialog_filter_claim_status")).getView();
        // The start date is the first of the month, and the end date is the last day given.
        pickDate(sheet.findViewById(R.id.btnStartDate), year, month, 1);
        pickDate(sheet.findViewById(R.id.btnEndDate), year, month, lastDay);
        // rlSubmit applies the range to the list.
        sheet.findViewById(R.id.rlSubmit).performClick();
    }

    static void pickDate(View button, int year, int month, int day) {
        button.performClick();
        // The picker is the latest dialog, opened by the button click.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // The positive button passes the chosen date to the screen's listener.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
    }

    /** Taps the upload field and hands back a picked picture, as the gallery would. */
    static void attach(Activity screen, int field, String name) throws Exception {
        // The picked picture is a small file of fixed bytes in the cache dir, named after the
        // field.
        File picture = new File(screen.getCacheDir(), name + "-picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 'J', 'F', 'I', 'F', (byte) 0xFF, (byte) 0xD9});
        }
        screen.findViewById(field).performClick();
        // The upload field starts a picker for a result, and the test takes that intent from the
        // shadow.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Answers with RESULT_OK and the file's URI, as a gallery pick returns.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle(1);
    }

    static DownloadManager.Request lastDownload(Context context) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        int n = shadowOf(manager).getRequestCount();
        // Fails at once if nothing was requested.
        assertTrue("nothing downloaded", n > 0);
        DownloadManager.Request last = null;
        // Scans request ids from 0 upward and keeps the last one the shadow holds, taken as the
        // most recent download.
        for (long id = 0; id <= n + 1; id++) if (shadowOf(manager).getRequest(id) != null) last = shadowOf(manager).getRequest(id);
        return last;
    }
}
