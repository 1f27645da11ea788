/*
 * Robolectric tests that drive the claim screens against a test server started before each test
 * and stopped after it, checking two groups of rules. The first is the claim filter: both received
 * dates must be set, a start picked after the end clears the end, the end may be picked first, and
 * ticked claim types are stored in SugarRecord and shown again. The second is where claim PDFs
 * land and under which names: the public Downloads folder, the media store, the cache, and a
 * file-provider view intent. Shared helpers from the static imports sign a member in, open
 * screens, wait and read views.
 */
package com.alvilin.eBenefit.activity.claimstatus;

import static com.alvilin.eBenefit.activity.SignedInHome.*;
import static com.alvilin.eBenefit.activity.claimstatus.ClaimJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.activity.claimprocedure.ClaimProcedureActivity;
import com.alvilin.eBenefit.activity.claimstatus.filter.ClaimStatusFilterActivity;
import com.alvilin.eBenefit.activity.claimstatus.fragment.details.Details_Fragment;
import com.alvilin.eBenefit.activity.claimstatus.update_elpk.ClaimStatusTabActivity;
import com.alvilin.eBenefit.activity.claimstatus.update_elpk.claims_details.ClaimsDetailsFragment;
import com.alvilin.eBenefit.activity.submitclaim.detail.SubmitClaimDetailActivity;
import com.alvilin.eBenefit.activity.submitclaim.detail.preview.PdfSubmitPreviewLocalActivity;
import com.alvilin.eBenefit.dialog.claimstatus.DialogFilterReceiveDate;
import com.alvilin.eBenefit.helper.check_file_helper.FileCheckDocument;
import com.alvilin.eBenefit.model.claim_status_filter.ClaimStatusFilter;
import com.alvilin.eBenefit.util.Cons;
import com.orm.SugarRecord;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

/** The rules the claim jobs rest on: the claim filter (received dates, claim types) and where claim PDFs go under which name. */
@RunWith(RobolectricTestRunner.class)
public class ClaimRulesTest {
    /**
     * Application context used to build intents and read strings and the cache directory.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        // Each test begins with a freshly started server, so responses asked for in one test don't
        // depend on another test.
        startServer();
    }

    @After
    public void tearDown() {
        // Stopping the server after each test lets the next setUp start it again.
        stopServer();
    }

    /**
     * Both received dates are needed; a start after the chosen end clears the end (a whole range
     * narrows the list: ClaimJobsTest). The claim types ticked on the filter screen are kept for
     * the next visit.
     */
    @Test
    public void claimFilterByDatesAndType() {
        member();
        ClaimStatusTabActivity history = open(ClaimStatusTabActivity.class, new Intent(app, ClaimStatusTabActivity.class));
        ClaimsDetailsFragment list = fragment(history, ClaimsDetailsFragment.class);
        ListView claims = list.getView().findViewById(R.id.list_item);
        // The member's history holds two claims; the wait lets the list load before any filter is
        // applied.
        assertTrue(await(() -> count(claims) == 2));

        list.getView().findViewById(R.id.btnReceiveDate).performClick();
        idle(1);
        View sheet = ((DialogFilterReceiveDate) list.getChildFragmentManager().findFragmentByTag("dialog_filter_claim_status")).getView();
        // The first two picks set a full range. The third pick chooses a start in month 3, which
        // lies after the end already chosen in month 2.
        pickDate(sheet.findViewById(R.id.btnStartDate), 2025, 2, 1);
        pickDate(sheet.findViewById(R.id.btnEndDate), 2025, 2, 31);
        pickDate(sheet.findViewById(R.id.btnStartDate), 2025, 3, 1);
        // The later start has cleared the end date, so the end label is empty.
        assertEquals("", text(sheet, R.id.tvEndDate));
        sheet.findViewById(R.id.rlSubmit).performClick();
        idle(1);
        // Submitting with only a start shows the "select start and end" toast, and the list keeps
        // both claims.
        assertEquals(app.getString(R.string.please_select_start_end_date), ShadowToast.getTextOfLatestToast());
        assertEquals(2, count(claims));

        history.findViewById(R.id.lFilter).performClick();
        // Intent the history screen fired for the filter screen; it is reused below to open that
        // screen a second time.
        Intent filterIntent = next(ClaimStatusFilterActivity.class);
        ClaimStatusFilterActivity filter = open(ClaimStatusFilterActivity.class, filterIntent);
        RecyclerView types = filter.findViewById(R.id.rvBenefitSelect);
        // The recycler must lay out before getChildAt can return rows.
        frame(filter);
        // The filter screen offers four claim types.
        assertEquals(4, types.getAdapter().getItemCount());
        ((CheckBox) types.getChildAt(2).findViewById(R.id.checkBox)).setChecked(true);
        // Applying writes each type's ticked state to its stored ClaimStatusFilter record.
        filter.findViewById(R.id.btnApply).performClick();
        for (ClaimStatusFilter type : SugarRecord.listAll(ClaimStatusFilter.class)) {
            // Only the Dental record may be checked, which also shows that the third row is
            // Dental; the claim name is the assertion message, so a failure names the wrong type.
            assertEquals(type.getClaim(), "Dental".equals(type.getClaim()), type.isCheck());
        }
        // A new screen opened from the same intent must read the stored ticks back: the third row
        // is checked and the first is not.
        ClaimStatusFilterActivity again = open(ClaimStatusFilterActivity.class, filterIntent);
        frame(again);
        RecyclerView shown = again.findViewById(R.id.rvBenefitSelect);
        assertTrue(((CheckBox) shown.getChildAt(2).findViewById(R.id.checkBox)).isChecked());
        assertFalse(((CheckBox) shown.getChildAt(0).findViewById(R.id.checkBox)).isChecked());
    }

    /**
     * A claim form keeps its own file name in the public Downloads folder; an ELPK is saved
     * through the media store into Download as the server names it; a submitted claim's PDF is
     * previewed from the app's cache as "Submit Claim <id> <policy> <member>.pdf".
     */
    @Test
    public void pdfFileNamingAndStorage() throws Exception {
        member();
        ClaimProcedureActivity procedure = open(ClaimProcedureActivity.class, new Intent(app, ClaimProcedureActivity.class));
        RecyclerView forms = procedure.findViewById(R.id.rvForm);
        // The adapter is attached only after the forms load, so the wait checks for null before
        // counting the two forms.
        assertTrue(await(() -> forms.getAdapter() != null && forms.getAdapter().getItemCount() == 2));
        forms.scrollToPosition(1);
        frame(procedure);
        forms.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The request the second form's click handed to the DownloadManager.
        DownloadManager.Request form = lastDownload(procedure);
        // The form is stored in the public Downloads folder under its own file name.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "claim-form-doctor.pdf"),
                new File(shadowOf(form).getDestination().getPath()));
        assertEquals("application/pdf", shadowOf(form).getMimeType().toString());

        // the claim row of the history, as ClaimsDetailsFragment hands it on
        JSONArray history = new JSONArray(ask(Cons.FIX_BASE_URL, "Claim/claim", "{\"email\":\"andi@example.com\",\"policyno\":\"POL-1001\"}", "application/json"));
        // The history has two claims in no fixed order, so the row is chosen by its ClaimNo,
        // CL-24001.
        JSONObject paid = history.getJSONObject(0).getString("ClaimNo").equals("CL-24001") ? history.getJSONObject(0) : history.getJSONObject(1);
        TabActivity claim = open(TabActivity.class, new Intent(app, TabActivity.class).putExtra("json", paid.toString()));
        View details = fragment(claim, Details_Fragment.class).getView();
        details.findViewById(R.id.llBtnDownloadELPK).performClick();
        // Saving runs off the main thread, so the test waits until the shadow resolver records a
        // media store insert.
        assertTrue(await(() -> !shadowOf(claim.getContentResolver()).getInsertStatements().isEmpty()));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(claim.getContentResolver()).getInsertStatements();
        // The newest insert is the ELPK save; earlier inserts are ignored.
        ContentValues saved = inserts.get(inserts.size() - 1).getContentValues();
        assertEquals(MediaStore.Downloads.EXTERNAL_CONTENT_URI, inserts.get(inserts.size() - 1).getUri());
        assertEquals("ELPK_CL-24001.pdf", saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        // The relative path puts the file in Download, and the display name "ELPK_CL-24001.pdf" is
        // the name the server gives this claim.
        assertEquals(Environment.DIRECTORY_DOWNLOADS, saved.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("application/pdf", saved.getAsString(MediaStore.MediaColumns.MIME_TYPE));

        // a submitted claim as the list's row hands it on
        ask(Cons.BASE_URL, "submit_claim", "policyno=POL-1001&memberno=M-1001-01&lossdate=03%20Nov%202025&nominal=90000&benefit=Dental"
                + "&name=Andi%20Pratama", "application/x-www-form-urlencoded");
        JSONObject row = new JSONObject(ask(Cons.BASE_URL, "list_submit_claim", "policyno=POL-1001", "application/x-www-form-urlencoded"))
                .getJSONArray("data").getJSONObject(0);
        SubmitClaimDetailActivity detail = open(SubmitClaimDetailActivity.class, new Intent(app, SubmitClaimDetailActivity.class).putExtra("data", row.toString()));
        // Activities started so far are dropped, so next() finds the intent fired by the view
        // button.
        shadowOf(app).clearNextStartedActivities();
        detail.findViewById(R.id.btnViewPdfPhoto).performClick();
        Intent preview = next(PdfSubmitPreviewLocalActivity.class);
        // The preview gets the file as a URI string extra, and its path is turned back into a
        // File.
        File file = new File(Uri.parse(preview.getStringExtra(Cons.URI_FILE)).getPath());
        // Example: a row with id 7 gives "Submit Claim 7 POL-1001 M-1001-01.pdf" in the cache
        // directory.
        assertEquals(new File(app.getCacheDir(), "Submit Claim " + row.getString("id") + " POL-1001 M-1001-01.pdf"), file);
        assertEquals(file.getName(), preview.getStringExtra(Cons.NAME_FILE));
        // A non-empty file shows the PDF was written before the preview was opened.
        assertTrue(file.length() > 0);
    }

    /** A "Submit Add" PDF already saved in Download opens in a PDF viewer through the app's file provider. */
    @Test
    public void savedSubmitAddPdfOpensThroughTheFileProvider() throws Exception {
        // Points the public storage root at external storage, so Downloads resolves to a folder
        // the test can write to.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Submit Add.pdf");
        pdf.getParentFile().mkdirs();
        // Only a PDF header is written; the test needs just an existing file under the name the
        // helper looks for.
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes(StandardCharsets.ISO_8859_1));
        new FileCheckDocument(screen, Environment.DIRECTORY_DOWNLOADS).openFileSubmitAddIText();
        // The started activity is a chooser, and the viewer intent travels inside it as
        // EXTRA_INTENT.
        Intent view = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // A content scheme rather than file shows the URI came from the file provider.
        assertEquals("content", view.getData().getScheme());
        assertEquals("application/pdf", view.getType());
        // Without the read grant, the viewing app could not open the content URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * The received dates may be picked end first: with no start chosen yet, the end picker offers
     * past days too, and the range then narrows the list as usual.
     */
    @Test
    public void receivedEndDatePickedBeforeTheStart() {
        member();
        ClaimStatusTabActivity history = open(ClaimStatusTabActivity.class, new Intent(app, ClaimStatusTabActivity.class));
        ClaimsDetailsFragment list = fragment(history, ClaimsDetailsFragment.class);
        ListView claims = list.getView().findViewById(R.id.list_item);
        assertTrue(await(() -> count(claims) == 2));

        list.getView().findViewById(R.id.btnReceiveDate).performClick();
        idle(1);
        View sheet = ((DialogFilterReceiveDate) list.getChildFragmentManager().findFragmentByTag("dialog_filter_claim_status")).getView();
        // The end picker is opened while no start is set.
        sheet.findViewById(R.id.btnEndDate).performClick();
        DatePickerDialog end = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar lastOfAugust = Calendar.getInstance();
        // Calendar months are zero-based, so 7 is August.
        lastOfAugust.set(2025, 7, 31);
        // The picker's minimum date must not block 31 August 2025, so past days are offered when
        // no start exists yet.
        assertTrue("31 August 2025 can't be picked", end.getDatePicker().getMinDate() <= lastOfAugust.getTimeInMillis());
        end.updateDate(2025, 7, 31);
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        // The sheet shows the picked end as "31 August 2025".
        assertEquals("31 August 2025", text(sheet, R.id.tvEndDate));
        pickDate(sheet.findViewById(R.id.btnStartDate), 2025, 7, 1);
        sheet.findViewById(R.id.rlSubmit).performClick();
        // A start of 1 August completes the range, and the list narrows from two claims to one.
        assertTrue(await(() -> count(claims) == 1));
    }
}
