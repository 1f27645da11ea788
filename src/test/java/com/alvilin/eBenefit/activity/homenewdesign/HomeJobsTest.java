/*
 * Drives a signed-in member's Home screen under Robolectric against HostServer. Each test starts
 * the server and signs in through the shared SignedInHome helpers. It then taps through the
 * consent dialog, the dashboard or the profile menu, and checks the screen that results, the
 * stored session or the server's own answers. The menu helper opens the profile menu before
 * tapping a row. post sends JSON straight to the server, so a test can confirm what the app
 * changed there without going through the app.
 */
package com.alvilin.eBenefit.activity.homenewdesign;

import static com.alvilin.eBenefit.activity.SignedInHome.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.contactus.ContactUsActivity;
import com.alvilin.eBenefit.activity.faq.FaqActivity;
import com.alvilin.eBenefit.activity.faq.detail.FaqDetailActivity;
import com.alvilin.eBenefit.activity.homenewdesign.removeakun.RemoveAkunActivity;
import com.alvilin.eBenefit.activity.login.EditPasswordActivity;
import com.alvilin.eBenefit.activity.login.LoginActivity;
import com.alvilin.eBenefit.activity.preview_image.url.PreviewImageUrlActivity;
import com.alvilin.eBenefit.activity.profile.ProfileActivity;
import com.alvilin.eBenefit.db.DBS;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import stubs.server.HostServer;

/** Home's jobs for a signed-in member: consent, the dashboard, and the profile menu's screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Robolectric's application context; labels are read from its string resources so the
     * assertions follow the app's own wording rather than literal text.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Set in setUp by signIn and used by every test and by menu; screens opened later are started
     * from this HomeActivity.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        // Started before signIn because signing in talks to the server.
        startServer();
        home = signIn("andi@example.com", "Passw0rd!");
    }

    @After
    public void tearDown() {
        stopServer();
    }

    @Test
    public void acceptsPrivacyPolicyAndMarketing() throws Exception {
        // The consent dialog can appear after Home finishes loading, so the test waits for a shown
        // dialog holding rlContinue and then fetches it again to click.
        assertTrue(await(() -> shownDialogWith(R.id.rlContinue) != null));
        Dialog consent = shownDialogWith(R.id.rlContinue);
        consent.findViewById(R.id.rlContinue).performClick();
        // A closed dialog alone proves little, so the server is then asked directly whether
        // consent is recorded, with OperationResult 0 expected.
        assertTrue(await(() -> !consent.isShowing()));
        assertEquals(0, new JSONObject(post("member/check-privacy-policy", "{\"email\":\"andi@example.com\"}")).getInt("OperationResult"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void dashboardGreetsAndShowsBannersAndMembersMenus() throws Exception {
        // The greeting ends with the member's name only once the profile data arrives, so the
        // check is awaited rather than read once.
        assertTrue(await(() -> text(home, R.id.tvInfo).endsWith(", Andi Pratama")));
        ViewPager banners = home.findViewById(R.id.vpSlider);
        // Needs both banners in the adapter and at least one page laid out; otherwise
        // getChildAt(0) below would return null.
        assertTrue(await(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2 && banners.getChildCount() > 0));
        // a banner opens its picture
        banners.getChildAt(0).performClick();
        // next returns the intent Home started; its image extra must point at the first banner's
        // download path.
        assertTrue(next(PreviewImageUrlActivity.class).getStringExtra("image").endsWith("/download/files/banner-wellness.png"));
        RecyclerView wellness = home.findViewById(R.id.rvHomeWellness);
        assertTrue(await(() -> wellness.getAdapter() != null && wellness.getAdapter().getItemCount() > 0));
        // the grid is sized to show every tile
        frame(home);
        // Equal counts mean no tile is clipped: each adapter item has a child view.
        assertEquals(wellness.getAdapter().getItemCount(), wellness.getChildCount());
        // POL-1001's menu switches on appointment, telemedicine, OP365, LGI Fit and Care Plus; EAP stays off
        List<String> tiles = new ArrayList<>();
        // The unchecked cast lets the test create and bind view holders itself and read each
        // tile's labels whether or not it is on screen.
        RecyclerView.Adapter<RecyclerView.ViewHolder> grid = (RecyclerView.Adapter<RecyclerView.ViewHolder>) wellness.getAdapter();
        for (int i = 0; i < grid.getItemCount(); i++) {
            // A new holder for each position, bound to that position, so the labels are gathered
            // in adapter order.
            RecyclerView.ViewHolder tile = grid.createViewHolder(wellness, grid.getItemViewType(i));
            grid.bindViewHolder(tile, i);
            tiles.addAll(texts(tile.itemView));
        }
        // The list order is the menu order; a missing tile, an extra tile or two tiles swapped all
        // fail this comparison.
        assertEquals(List.of(app.getString(R.string.lbl_title_page_appointment), app.getString(R.string.label_menu_good_doctor),
                app.getString(R.string.lbl_menu_op_365), app.getString(R.string.label_menu_lgi_fit),
                app.getString(R.string.label_menu_care_plus)), tiles);
    }

    @Test
    public void viewsProfile() throws Exception {
        menu(R.id.btnProfileInfo);
        // open builds the profile screen from the intent Home started, so it receives the extras
        // Home passed.
        ProfileActivity profile = open(ProfileActivity.class, next(ProfileActivity.class));
        // The profile fields fill asynchronously; the name field turning visible marks the load as
        // finished before the texts are compared.
        assertTrue(await(() -> profile.findViewById(R.id.tvFullname).getVisibility() == View.VISIBLE));
        assertEquals("Andi Pratama", text(profile, R.id.tvFullname));
        assertEquals("andi@example.com", text(profile, R.id.tvEmail));
    }

    @Test
    public void searchesFaqAndOpensAnAnswer() throws Exception {
        menu(R.id.btnFaq);
        FaqActivity faq = open(FaqActivity.class, next(FaqActivity.class));
        RecyclerView list = faq.findViewById(R.id.rvFaq);
        // Waiting for the full list first makes the search below filter loaded data rather than an
        // empty list.
        assertTrue(await(() -> list.getAdapter().getItemCount() == 2)); // the active questions
        type(faq, R.id.etSearchBar, "card");
        // The search term narrows the two questions to one.
        assertTrue(await(() -> list.getAdapter().getItemCount() == 1));
        // Not asserted: this only gives the list time to lay out its single row before
        // getChildAt(0) is clicked.
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        FaqDetailActivity detail = open(FaqDetailActivity.class, next(FaqDetailActivity.class));
        // The title confirms the tapped row held the filtered question, not the first one of the
        // full list.
        assertEquals("Where can I see my card?", text(detail, R.id.tvTitle));
    }

    @Test
    public void changesThePassword() throws Exception {
        menu(R.id.btnChangePassword);
        EditPasswordActivity edit = open(EditPasswordActivity.class, next(EditPasswordActivity.class));
        type(edit, R.id.et_OldPassword, "Passw0rd!");
        type(edit, R.id.et_Password, "N3wPassw0rd!");
        type(edit, R.id.et_Retype, "N3wPassw0rd!");
        // cardview submits the form; the screen finishing is taken as the change being accepted.
        edit.findViewById(R.id.cardview).performClick();
        assertTrue(await(edit::isFinishing));
        // the server now takes the new password
        assertEquals(0, new JSONObject(post("Login/login", "{\"email\":\"andi@example.com\",\"password\":\"N3wPassw0rd!\"}")).getInt("OperationResult"));
    }

    @Test
    public void contactUsSendsTheMessage() throws Exception {
        menu(R.id.btnCus);
        ContactUsActivity contact = open(ContactUsActivity.class, next(ContactUsActivity.class));
        // The form is prefilled with the signed-in member's email.
        assertEquals("andi@example.com", text(contact, R.id.tvEmail));
        type(contact, R.id.etSubject, "Card lost");
        type(contact, R.id.etTulispesan, "Please send a new card.");
        contact.findViewById(R.id.cardview).performClick();
        assertTrue(await(contact::isFinishing));
        // Outbox entries are read as recipient, subject and body; the body only has to end with
        // the typed message, which leaves room for text placed before it.
        assertTrue(HostServer.outbox().stream().anyMatch(m -> m[1].equals("Card lost") && m[2].endsWith("Please send a new card.")));
    }

    @Test
    public void removesTheAccount() throws Exception {
        menu(R.id.btnRemoveAcc);
        RemoveAkunActivity remove = open(RemoveAkunActivity.class, next(RemoveAkunActivity.class));
        type(remove, R.id.etPassword, "Passw0rd!");
        // the password is masked until the eye is tapped once
        EditText password = remove.findViewById(R.id.etPassword);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        remove.findViewById(R.id.ivPassword).performClick();
        // A single tap on ivPassword removes the masking.
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        remove.findViewById(R.id.btnSelect).performClick();
        // Confirming the dialog starts the removal; next then requires the app to have moved on to
        // LoginActivity.
        shownDialogWith(R.id.btnOk).findViewById(R.id.btnOk).performClick();
        next(LoginActivity.class);
        assertFalse(DBS.with(app).isLogin());
        // The server's refusal reason shows the account itself is gone, not just the local
        // session.
        assertEquals("Email address is not registered",
                new JSONObject(post("Login/login", "{\"email\":\"andi@example.com\",\"password\":\"Passw0rd!\"}")).getString("OperationReason"));
    }

    @Test
    public void logsOut() throws Exception {
        menu(R.id.btnLogout);
        // cSure confirms the logout dialog.
        shownDialogWith(R.id.cSure).findViewById(R.id.cSure).performClick();
        LoginActivity login = open(LoginActivity.class, next(LoginActivity.class));
        assertFalse(DBS.with(app).isLogin());
        // No fingerprint is set up in this test, so the login screen hides the fingerprint button.
        assertEquals(View.GONE, login.findViewById(R.id.ivFingerPrint).getVisibility());
    }

    /** Opens Home's profile menu and taps one of its rows. */
    private void menu(int row) {
        // iv_Menu is clicked first so the profile menu is open before one of its rows is tapped.
        home.findViewById(R.id.iv_Menu).performClick();
        home.findViewById(row).performClick();
    }

    /**
     * Posts JSON to HostServer's fix base URL and returns the raw body; tests parse it to check
     * the server's state directly.
     */
    private static String post(String path, String json) throws Exception {
        Request request = new Request.Builder().url(HostServer.url("fix") + path)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        // try-with-resources closes the response and releases its connection, even if reading the
        // body throws.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
