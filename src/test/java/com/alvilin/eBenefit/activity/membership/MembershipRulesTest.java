package com.alvilin.eBenefit.activity.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.test.core.app.ApplicationProvider;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.activity.membership.tab_member.fragment.Handbook_Lippo_Fragment;
import com.alvilin.eBenefit.helper.AppStorageHelper;
import com.alvilin.eBenefit.helper.DownloadTools;
import com.alvilin.eBenefit.helper.download_file_helper.DownloadFileHelper;
import com.alvilin.eBenefit.helper.download_file_helper.membercard.DownloadFileHelperMemberCard;
import com.alvilin.eBenefit.model.member_card.MemberCardList;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/** The rules the membership and member-card jobs rest on: benefit figures, where card and handbook PDFs are kept. */
@RunWith(RobolectricTestRunner.class)
public class MembershipRulesTest {
    @Before
    public void setUp() throws Exception {
        // on a phone, Documents and Download lie on the external storage that the file provider shares
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // each test is a fresh start of the app, with storage of its own: the file provider (a static) looks its folders up again
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
    }

    /** Limit figures: whole numbers get dot thousands; anything else is shown as it came. */
    @Test
    public void benefitFiguresGroupThousandsWithDots() {
        assertEquals("4.370.000", DetailBenefitActivity.formatIfNumber("4370000"));
        assertEquals("1.500.000", DetailBenefitActivity.formatIfNumber(" 1500000 "));
        assertEquals("0", DetailBenefitActivity.formatIfNumber("0"));
        assertEquals("-5", DetailBenefitActivity.formatIfNumber("-5"));
        assertEquals("1,500.50", DetailBenefitActivity.formatIfNumber("1,500.50"));
        assertEquals("", DetailBenefitActivity.formatIfNumber(""));
        assertNull(DetailBenefitActivity.formatIfNumber(null));
    }

    /**
     * A card's PDF is kept as Documents/Acme Care Member Card/"name card-no.pdf"; one already there
     * opens without a new download (no server runs here), and logging out clears the folder.
     */
    @Test
    public void cardPdfIsKeptByNameAndCardNumber() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        MemberCardList card = new Gson().fromJson("{\"MemberName\":\"Sari Pratama\",\"CardNo\":\"6001 1001 0002\"}", MemberCardList.class);

        File pdf = screen.getFileDirDownloadMember(card);
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                "Acme Care Member Card/Sari Pratama 6001 1001 0002.pdf"), pdf);

        pdf.getParentFile().mkdirs();
        Files.write(pdf.toPath(), "%PDF-1.4 kept".getBytes(StandardCharsets.ISO_8859_1));
        DownloadTools.downloadImage(screen, "http://localhost:1/member-card-pdf", pdf, pdf.getName(), true, false);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getData().toString().endsWith("/Sari%20Pratama%206001%201001%200002.pdf"));
        assertEquals("application/pdf", opened.getType());
        assertEquals("%PDF-1.4 kept", new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1));

        screen.deleteDirMemberCard();
        assertFalse(pdf.exists());
    }

    /** A card PDF already saved: "keep both" fetches the card again and leaves the saved copy as it was. */
    @Test
    public void keepBothLeavesTheSavedCardPdf() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        MemberCardList card = new Gson().fromJson("{\"MemberName\":\"Sari Pratama\",\"CardNo\":\"6001 1001 0002\"}", MemberCardList.class);
        File saved = new File(new AppStorageHelper(app).getSubDirectory("file", false), "Sari Pratama 6001 1001 0002 .pdf");
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), "%PDF-1.4 kept".getBytes(StandardCharsets.ISO_8859_1));

        new DownloadFileHelperMemberCard(screen, Environment.DIRECTORY_DOCUMENTS, card, true).downloadFileWithOpenFile("http://localhost:1/member-card-pdf");
        ShadowDialog.getLatestDialog().findViewById(R.id.vKeepBooth).performClick();
        assertEquals("http://localhost:1/member-card-pdf", shadowOf(app).getNextStartedService().getStringExtra("str_url"));
        assertEquals("%PDF-1.4 kept", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1));
    }

    /** A card PDF already saved and the card unchanged: it opens, and is shared, through the app's file provider. */
    @Test
    public void savedCardPdfOpensAndSharesThroughTheFileProvider() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        MemberCardList card = new Gson().fromJson("{\"MemberName\":\"Sari Pratama\",\"CardNo\":\"6001 1001 0002\"}", MemberCardList.class);
        DownloadFileHelper helper = new DownloadFileHelper(screen, Environment.DIRECTORY_DOCUMENTS, card, false);
        // the first download makes the helper's card folder in Documents; the card is saved there
        helper.downloadFileWithOpenFile("http://localhost:1/member-card-pdf");
        File[] folders = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).listFiles();
        assertEquals(1, folders.length);
        Files.write(new File(folders[0], "Sari Pratama 6001 1001 0002 .pdf").toPath(), "%PDF-1.4 kept".getBytes(StandardCharsets.ISO_8859_1));

        helper.downloadFileWithOpenFile("http://localhost:1/member-card-pdf");
        Intent view = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        helper.downloadFileWithShareFile("http://localhost:1/member-card-pdf");
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(view.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** A handbook PDF is copied to Download/Example Wellness under its name; a name leading out of that folder is refused. */
    @Test
    public void handbookPdfStaysInItsDownloadFolder() throws Exception {
        File cached = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "handbook.pdf");
        Files.write(cached.toPath(), "%PDF-1.4 handbook".getBytes(StandardCharsets.ISO_8859_1));
        Handbook_Lippo_Fragment handbooks = new Handbook_Lippo_Fragment();

        File saved = handbooks.copyFileToDownloads(Uri.fromFile(cached), "Handbook-POL-1001.pdf(andi@example.com).pdf");
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Example Wellness/Handbook-POL-1001.pdf(andi@example.com).pdf"), saved);
        assertEquals("%PDF-1.4 handbook", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1));

        try {
            handbooks.copyFileToDownloads(Uri.fromFile(cached), "../escaped.pdf");
            fail("a name outside the handbook folder was accepted");
        } catch (IOException expected) {
            assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "escaped.pdf").exists());
        }
    }
}
