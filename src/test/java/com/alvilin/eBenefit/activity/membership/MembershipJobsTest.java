package com.alvilin.eBenefit.activity.membership;

import static com.alvilin.eBenefit.activity.SignedInHome.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.handbook_lippo.detail_pdf_old_design.DetailHandbookLippoActivity;
import com.alvilin.eBenefit.activity.handbook_new_design.TabHandbookActivity;
import com.alvilin.eBenefit.activity.handbook_new_design.stream_video_file.StreamVideoMp4Activity;
import com.alvilin.eBenefit.activity.handbook_new_design.stream_video_youtube.StreamYoutubeActivity;
import com.alvilin.eBenefit.activity.handbook_slide.HandbookSlideActivity;
import com.alvilin.eBenefit.activity.homenewdesign.HomeActivity;
import com.alvilin.eBenefit.activity.membercard.ChooseMemberCardActivity;
import com.alvilin.eBenefit.activity.membercard.MemberCardDetailActivity;
import com.alvilin.eBenefit.activity.membership.fragment.Account_Fragment;
import com.alvilin.eBenefit.activity.membership.fragment.Benefit_Fragment;
import com.alvilin.eBenefit.activity.membership.fragment.Data_Fragment;
import com.alvilin.eBenefit.activity.membership.tab_member.fragment.Handbook_Crocodic_Fragment;
import com.alvilin.eBenefit.activity.membership.tab_member.fragment.Handbook_Lippo_Fragment;
import com.alvilin.eBenefit.activity.video.VideoHandbookActivity;
import com.alvilin.eBenefit.util.Cons;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.server.HostServer;

/** The membership jobs, each run as the signed-in member runs it from Home, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MembershipJobsTest {
    @Before
    public void setUp() {
        startServer();
        // the device's type table, as a phone has it
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        // on a phone, Documents and Download lie on the external storage that the file provider shares
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    @After
    public void tearDown() {
        stopServer();
    }

    /** Membership & handbook ▸ the member: data, bank account, benefits and handbooks of that member. */
    @Test
    public void membershipTabsShowTheMember() {
        TabActivity tabs = openMember(signIn("andi@example.com", "Passw0rd!"), "Andi Pratama");
        View data = tab(tabs, Data_Fragment.class), account = tab(tabs, Account_Fragment.class);
        View benefits = tab(tabs, Benefit_Fragment.class), handbooks = tab(tabs, Handbook_Crocodic_Fragment.class);
        awaitText(tabs, account, "Bank Mandiri");
        awaitText(tabs, handbooks, "Employee handbook");
        awaitText(tabs, benefits, "Dental");

        assertEquals("Andi Pratama", text(data, R.id.tvMemberName));
        assertEquals("600110010001", text(data, R.id.tvCardNo));
        assertEquals("PT Sinar Abadi", text(data, R.id.tv_Company));
        assertEquals("12 Apr 1988", text(data, R.id.tvBirthDate));
        assertEquals("1230004567", text(account, R.id.tvAccountnumber));
        assertEquals(3, ((ListView) benefits.findViewById(R.id.list_item)).getAdapter().getCount());
    }

    /** Benefit tab ▸ Outpatient: the limit left and used this year, from the member's paid claims. */
    @Test
    public void benefitDetailShowsLimitUsage() {
        TabActivity tabs = openMember(signIn("andi@example.com", "Passw0rd!"), "Andi Pratama");
        View row = awaitText(tabs, tab(tabs, Benefit_Fragment.class), "Outpatient");
        while (row.getId() != R.id.lParent) row = (View) row.getParent();
        row.performClick();
        DetailBenefitActivity detail = open(DetailBenefitActivity.class, next(DetailBenefitActivity.class));
        awaitText(detail, detail.getWindow().getDecorView(), "Prescribed drugs");

        assertEquals("Outpatient", text(detail.getWindow().getDecorView(), R.id.tvTitle));
        // limit 5,000,000 less the 250,000 + 380,000 paid on the seeded outpatient claim
        assertEquals("4.370.000", text(detail.getWindow().getDecorView(), R.id.tv_balance_value));
        assertEquals("630.000", text(detail.getWindow().getDecorView(), R.id.tv_usage_value));
    }

    /** Benefit tab: a row reused for a benefit without a description (Flexi Benefit) shows none, not the earlier benefit's. */
    @Test
    public void benefitRowReusedShowsItsOwnDescription() {
        TabActivity tabs = openMember(signIn("budi@example.com", "Secret123"), "Budi Santoso");
        View benefits = tab(tabs, Benefit_Fragment.class);
        awaitText(tabs, benefits, "Flexi Benefit");
        ListView list = benefits.findViewById(R.id.list_item);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Outpatient", text(row, R.id.tv_Title));
        // the list scrolls and hands the Outpatient row back for Flexi Benefit
        row = list.getAdapter().getView(2, row, list);
        assertEquals("Flexi Benefit", text(row, R.id.tv_Title));
        assertEquals("", text(row, R.id.tvContent));
    }

    /** Benefit tab ▸ a benefit while the connection is down: the detail screen offers its retry panel. */
    @Test
    public void benefitDetailOffersRetryWhenOffline() {
        TabActivity tabs = openMember(signIn("andi@example.com", "Passw0rd!"), "Andi Pratama");
        View row = awaitText(tabs, tab(tabs, Benefit_Fragment.class), "Outpatient");
        while (row.getId() != R.id.lParent) row = (View) row.getParent();
        HostServer.stop();
        row.performClick();
        DetailBenefitActivity detail = open(DetailBenefitActivity.class, next(DetailBenefitActivity.class));
        assertTrue("no retry panel", await(() -> detail.findViewById(R.id.vRefresh).isShown()));
    }

    /** Handbook tab ▸ a handbook: its pages, each fetched as a PDF, in the slide viewer. */
    @Test
    public void handbookOpensItsPages() {
        HandbookSlideActivity slides = open(HandbookSlideActivity.class, firstHandbook());
        Spinner contents = slides.findViewById(R.id.spDaftarisi);
        assertEquals(2, contents.getCount());
        assertEquals("Welcome", contents.getItemAtPosition(0));
        File page = new File(Environment.getExternalStorageDirectory(), "Android/data/com.alvilin.eBenefit/Files/handbook-1001-p1.pdf.pdf");
        assertTrue("first page not fetched", await(page::exists));
    }

    /** A handbook page served at an address without a file extension: it is fetched all the same. */
    @Test
    public void handbookPageWithoutExtensionIsFetched() {
        Intent slides = firstHandbook();
        slides.putExtra("json", slides.getStringExtra("json").replace("handbook-1001-p1.pdf", "handbook-1001-p1"));
        open(HandbookSlideActivity.class, slides);
        File page = new File(Environment.getExternalStorageDirectory(), "Android/data/com.alvilin.eBenefit/Files/handbook-1001-p1.pdf");
        assertTrue("first page not fetched", await(page::exists));
    }

    /** Handbook tab ▸ the first handbook, as Andi taps it: the slide viewer it starts. */
    private static Intent firstHandbook() {
        TabActivity tabs = openMember(signIn("andi@example.com", "Passw0rd!"), "Andi Pratama");
        View handbooks = tab(tabs, Handbook_Crocodic_Fragment.class);
        awaitText(tabs, handbooks, "Employee handbook");
        ListView list = handbooks.findViewById(R.id.list_item);
        list.performItemClick(list.getChildAt(0), 0, 0);
        return next(HandbookSlideActivity.class);
    }

    /** A policy without handbook pages: the handbook PDFs of the member's class, saved and shown. */
    @Test
    public void handbookPdfListOpensTheViewer() throws Exception {
        TabActivity tabs = openMember(signIn("budi@example.com", "Secret123"), "Budi Santoso");
        awaitText(tabs, tabs.getWindow().getDecorView(), "Handbook-POL-2002.pdf");
        ListView list = tab(tabs, Handbook_Lippo_Fragment.class).findViewById(R.id.list_item);
        list.performItemClick(list.getChildAt(0), 0, 0);

        Intent viewer = next(DetailHandbookLippoActivity.class);
        File pdf = new File(Uri.parse(viewer.getStringExtra("str_uri")).getPath());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Example Wellness/Handbook-POL-2002.pdf(budi@example.com).pdf"), pdf);
        assertEquals("%PDF", new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).substring(0, 4));
        DetailHandbookLippoActivity shown = open(DetailHandbookLippoActivity.class, viewer);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.pdfView).getVisibility());
    }

    /** Member card ▸ the member's card: number shown and copied, the card PDF downloaded and opened, then shared. */
    @Test
    public void memberCardCopiesDownloadsAndShares() throws Exception {
        HomeActivity home = signIn("andi@example.com", "Passw0rd!");
        MembershipActivity cards = open(MembershipActivity.class, tapTile(home, R.string.title_member_card));
        View row = awaitText(cards, cards.findViewById(R.id.list_item), "Sari Pratama");
        while (row.getId() != R.id.cardview) row = (View) row.getParent();
        row.performClick();
        Intent toCard = next(MemberCardDetailActivity.class);
        // the card screen reads the VIP flag as a boolean (a flag of another type reads as the default)
        assertFalse(toCard.getBooleanExtra("vip_member", true));
        MemberCardDetailActivity card = open(MemberCardDetailActivity.class, toCard);
        awaitText(card, card.findViewById(R.id.tvNumber), "600110010002");
        assertEquals("Sari Pratama", text(card.getWindow().getDecorView(), R.id.tvName));

        card.findViewById(R.id.lTabCard).performClick();
        ClipboardManager clipboard = (ClipboardManager) card.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("600110010002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        card.findViewById(R.id.btnDownload).performClick();
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                "Acme Care Member Card/Sari Pratama 600110010002.pdf");
        Intent view = next(null);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        String content = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(content.startsWith("%PDF") && content.contains("(Sari Pratama)") && content.contains("(Card 600110010002)"));
        assertEquals("application/pdf", view.getType());

        card.findViewById(R.id.lShare).performClick();
        Intent chooser = next(null);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(view.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Member card ▸ a card the insurer's server no longer knows: the screen says so, and download, share and copy have no card to act on. */
    @Test
    public void unknownCardHasNothingToDownloadShareOrCopy() {
        HomeActivity home = signIn("andi@example.com", "Passw0rd!");
        MembershipActivity cards = open(MembershipActivity.class, tapTile(home, R.string.title_member_card));
        View row = awaitText(cards, cards.findViewById(R.id.list_item), "Sari Pratama");
        while (row.getId() != R.id.cardview) row = (View) row.getParent();
        row.performClick();
        Intent toCard = next(MemberCardDetailActivity.class).putExtra("cardno_membership", "600110019999").putExtra("member_no", "");
        MemberCardDetailActivity card = open(MemberCardDetailActivity.class, toCard);
        assertTrue(await(() -> "Card not found".equals(ShadowToast.getTextOfLatestToast())));

        card.findViewById(R.id.btnDownload).performClick();
        card.findViewById(R.id.lShare).performClick();
        card.findViewById(R.id.lTabCard).performClick();
        assertNull(shadowOf(card.getApplication()).getNextStartedActivity());
    }

    /** Membership ▸ the member's barcode ▸ change card: the design chosen is stored and comes back to the card. */
    @Test
    public void cardDesignChangeIsStored() {
        HomeActivity home = signIn("andi@example.com", "Passw0rd!");
        MembershipActivity list = open(MembershipActivity.class, tapTile(home, R.string.lbl_menu_membership_handbook));
        View row = awaitText(list, list.findViewById(R.id.list_item), "Sari Pratama");
        while (row.getId() != R.id.cardview) row = (View) row.getParent();
        ((View) row.getParent()).findViewById(R.id.iv_Barcode).performClick();
        MemberCardDetailActivity card = open(MemberCardDetailActivity.class, next(MemberCardDetailActivity.class));
        awaitText(card, card.findViewById(R.id.tvNumber), "600110010002");

        card.findViewById(R.id.lTabCard).performClick();
        Intent choose = next(ChooseMemberCardActivity.class);
        ChooseMemberCardActivity designs = open(ChooseMemberCardActivity.class, choose);
        RecyclerView rows = designs.findViewById(R.id.rvList);
        assertTrue(await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2));
        awaitText(designs, rows, "Sari Pratama");
        rows.getChildAt(1).findViewById(R.id.cvParent).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cvSure).performClick();
        assertTrue(await(designs::isFinishing));
        assertEquals(4, shadowOf(designs).getResultCode());
        String gold = shadowOf(designs).getResultIntent().getStringExtra("member_card_image_update");
        assertTrue(gold, gold.endsWith("/card-gold.png"));

        // the card screen takes the new design and tells its caller the card changed
        shadowOf(card).receiveResult(choose, 4, shadowOf(designs).getResultIntent());
        card.onBackPressed();
        assertEquals(4, shadowOf(card).getResultCode());
        // the server keeps it: the card now comes with the gold design
        String stored = ask(Cons.BASE_URL, "member_card_detail?card_no=600110010002", "", "application/x-www-form-urlencoded");
        assertTrue(stored, stored.contains("/card-gold.png"));
    }

    /** Video ▸ the handbook videos: a YouTube one plays in the embedded player, a file one in the video view. */
    @Test
    public void handbookVideosPlay() {
        HomeActivity home = signIn("andi@example.com", "Passw0rd!");
        VideoHandbookActivity videos = open(VideoHandbookActivity.class, tapTile(home, R.string.lbl_title_video_page));
        RecyclerView rows = videos.findViewById(R.id.rvListVideo);
        awaitText(videos, rows, "Using your member card");

        rows.getChildAt(0).findViewById(R.id.cvParent).performClick();
        StreamYoutubeActivity youtube = open(StreamYoutubeActivity.class, next(StreamYoutubeActivity.class));
        assertEquals("How to submit a claim", text(youtube.getWindow().getDecorView(), R.id.tvTitleToolbar));
        assertEquals("https://www.youtube.com/embed/dQw4w9WgXcQ", shadowOf((WebView) youtube.findViewById(R.id.webView)).getLastLoadedUrl());

        rows.getChildAt(1).findViewById(R.id.cvParent).performClick();
        StreamVideoMp4Activity mp4 = open(StreamVideoMp4Activity.class, next(StreamVideoMp4Activity.class));
        String played = shadowOf((VideoView) mp4.findViewById(R.id.myVideo)).getVideoURIString();
        assertEquals(HostServer.url("download") + "files/member-card.mp4", played);
    }

    /** The handbook screen (its documents and videos tabs) lists the signed-in member's handbooks. */
    @Test
    public void handbookScreenListsTheMembersHandbooks() {
        HomeActivity home = signIn("andi@example.com", "Passw0rd!");
        TabHandbookActivity handbook = open(TabHandbookActivity.class, new Intent(home, TabHandbookActivity.class));
        awaitText(handbook, handbook.getWindow().getDecorView(), "Employee handbook");
        awaitText(handbook, handbook.getWindow().getDecorView(), "How to submit a claim");
    }

    /** Home ▸ Membership & handbook ▸ the member's row: the member's tabs. */
    static TabActivity openMember(HomeActivity home, String name) {
        MembershipActivity list = open(MembershipActivity.class, tapTile(home, R.string.lbl_menu_membership_handbook));
        View row = awaitText(list, list.findViewById(R.id.list_item), name);
        while (row.getId() != R.id.cardview) row = (View) row.getParent();
        row.performClick();
        return open(TabActivity.class, next(TabActivity.class));
    }

    static View tab(TabActivity tabs, Class<? extends Fragment> type) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no " + type.getSimpleName() + " tab");
    }

    /** Waits until a text view under {@code root} shows {@code text}, and returns it. */
    static View awaitText(Activity screen, View root, String text) {
        return awaitValue(text, () -> {
            View window = screen.getWindow().getDecorView();
            window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 1080, 1920);
            return shown(root, text);
        });
    }

    /** The visible text view under {@code root} that shows {@code text}, or null. */
    static View shown(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = shown(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
