/*
 * Robolectric tests drive the promo, quiz, survey and health-corner screens the way a signed-in
 * member reaches them from Home, against a local host server started before and stopped after each
 * test. Each test signs in, walks from screen to screen by capturing the intent a click starts and
 * opening that activity with `open`, acts on views, and then checks the screen, toasts and
 * dialogs. Several tests also ask the server again afterwards (`ask`, `stored`), so they check
 * what was actually saved and not only what the screen shows. `tapRow` clears the started-activity
 * queue before it clicks, so the intent it returns belongs to that click.
 */
package com.alvilin.eBenefit.activity.promo;

import static com.alvilin.eBenefit.activity.SignedInHome.ask;
import static com.alvilin.eBenefit.activity.SignedInHome.await;
import static com.alvilin.eBenefit.activity.SignedInHome.frame;
import static com.alvilin.eBenefit.activity.SignedInHome.idle;
import static com.alvilin.eBenefit.activity.SignedInHome.next;
import static com.alvilin.eBenefit.activity.SignedInHome.open;
import static com.alvilin.eBenefit.activity.SignedInHome.signIn;
import static com.alvilin.eBenefit.activity.SignedInHome.stored;
import static com.alvilin.eBenefit.activity.SignedInHome.tapTile;
import static com.alvilin.eBenefit.activity.SignedInHome.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.SignedInHome;
import com.alvilin.eBenefit.activity.health_corner.HealthCornerDetailActivity;
import com.alvilin.eBenefit.activity.health_corner.HealthCornerListActivity;
import com.alvilin.eBenefit.activity.homenewdesign.HomeActivity;
import com.alvilin.eBenefit.activity.promo.fragment.Promo_Fragment;
import com.alvilin.eBenefit.activity.promo.fragment.Quiz_Fragment_New;
import com.alvilin.eBenefit.activity.quiz_custom.QuizActivity;
import com.alvilin.eBenefit.activity.quiz_custom.new_description.DescriptionNewDetailQuizActivity;
import com.alvilin.eBenefit.util.Cons;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import stubs.server.HostServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Promos, quizzes and the health corner, opened from Home by a signed-in member. */
@RunWith(RobolectricTestRunner.class)
public class PromoJobsTest {
    /**
     * The server runs for every test; `healthCornerRefreshesOnADeviceWithoutMobileData` stops it
     * partway through to make a load fail.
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
    public void opensAPromoAndRedeemsIt() throws Exception {
        // The Promo tab must hold exactly two rows before the test goes on; row 0 is the promo
        // checked here.
        ListView promos = tabList(signIn("andi@example.com", "Passw0rd!"), Promo_Fragment.class, 2);
        assertTrue(texts(promos.getAdapter().getView(0, null, promos)).contains("Free eye check"));

        DetailPromoActivity detail = open(DetailPromoActivity.class, tapRow(promos, 0));
        assertEquals("Free eye check", ((TextView) detail.findViewById(R.id.tv_TitleImage)).getText().toString());
        // Tapping the card only asks for confirmation; the redeem is sent when `cSure` in that
        // dialog is clicked.
        detail.findViewById(R.id.cardview).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cSure).performClick();

        // The redeem finishes the screen after the server answers, so the test waits for
        // `isFinishing` instead of checking it at once.
        assertTrue(await(detail::isFinishing));
        assertEquals("Promo redeemed", ShadowToast.getTextOfLatestToast());
        // The promo list is read back from the server, so `is_redeem` being "1" shows the redeem
        // was stored.
        JSONObject promo = data(ask(Cons.BASE_URL, "promo_list", "", "application/x-www-form-urlencoded")).getJSONObject(0);
        assertEquals("1", promo.getString("is_redeem"));
    }

    /** Rule: a promo is redeemed once; a redeemed one says so and sends no second redeem. */
    @Test
    public void aRedeemedPromoCannotBeRedeemedAgain() throws Exception {
        HomeActivity home = signIn("andi@example.com", "Passw0rd!");
        // Promo 2 is redeemed straight on the server before the list loads, so row 1 comes up
        // already redeemed.
        ask(Cons.BASE_URL, "promo_redeem?id=2", "", "application/x-www-form-urlencoded");
        ListView promos = tabList(home, Promo_Fragment.class, 2);

        DetailPromoActivity detail = open(DetailPromoActivity.class, tapRow(promos, 1));
        assertEquals("Has been Redeem", ((TextView) detail.findViewById(R.id.tvRedeem)).getText().toString());
        // The latest dialog is kept so the test can later prove that the click opened no new
        // confirmation dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.cardview).performClick();
        // Queued work gets time to run, so a missing dialog or request is not just a matter of
        // timing.
        idle(5);

        assertEquals("Promo Has been Redeem", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void answersASurveyWithAPhoto() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The photo question offers camera and gallery, so these permissions are granted
        // beforehand.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ListView quizzes = tabList(signIn("andi@example.com", "Passw0rd!"), Quiz_Fragment_New.class, 2);

        DescriptionNewDetailQuizActivity description = open(DescriptionNewDetailQuizActivity.class, tapRow(quizzes, 1));
        String expiry = ((TextView) description.findViewById(R.id.tv_Waktu)).getText().toString();
        // Only the day and the year are fixed; the month word between them is not checked.
        assertTrue(expiry, expiry.startsWith(" Expired on 31 ") && expiry.endsWith(" 2030"));
        description.findViewById(R.id.cardview).performClick();
        QuizActivity quiz = open(QuizActivity.class, next(QuizActivity.class));
        RecyclerView questions = quiz.findViewById(R.id.list_item);
        // Each poll calls `frame(quiz)` before counting, because a RecyclerView creates its child
        // rows only when it lays out.
        assertTrue("questions shown: " + questions.getChildCount(), await(() -> {
            frame(quiz);
            return questions.getChildCount() == 2;
        }));

        // first question: tick "Neutral"
        RecyclerView options = questions.getChildAt(0).findViewById(R.id.list_item);
        options.getChildAt(1).performClick();
        // second question: a photo picked from the gallery, handed back as the gallery would
        questions.getChildAt(1).findViewById(R.id.rFoto).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lGallery).performClick();
        // The gallery pick is caught as an activity started for a result, then answered with a
        // file URI, as a real gallery would answer.
        Intent pick = shadowOf(quiz).getNextStartedActivityForResult().intent;
        File photo = new File(quiz.getCacheDir(), "receipt.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(quiz).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The entry for the second question turns to 1 once the photo is taken in; sending earlier
        // would leave that question unanswered.
        assertTrue(await(() -> quiz.dataQuizSends.get(1).getValue() == 1));

        quiz.findViewById(R.id.cardview).performClick();
        // the send confirmation sets no words of its own: its layout holds them
        assertEquals(quiz.getString(R.string.quiz_confirm_title), text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_Title)));
        // Confirming in the dialog is what sends the answers.
        ShadowDialog.getLatestDialog().findViewById(R.id.cSure).performClick();

        assertTrue(await(quiz::isFinishing));
        // The quiz reports its result to the screen that started it through this code.
        assertEquals((int) Cons.RES_JAWABAN, shadowOf(quiz).getResultCode());
        // Quiz row 1 was answered, so its results are read from the server's entry at index 1; the
        // two answers match the two questions.
        JSONArray answers = data(ask(Cons.BASE_URL, "quiz?email_user=andi@example.com", "", "application/x-www-form-urlencoded"))
                .getJSONObject(1).getJSONArray("survey_result");
        assertEquals(2, answers.length());
        assertEquals("2", answers.getJSONObject(0).getString("answer"));
        assertEquals("Image", answers.getJSONObject(1).getString("type"));
        assertTrue(answers.getJSONObject(1).getString("answer").length() > 100);
    }

    @Test
    public void answersAQuizPickingTheSelectQuestionsOption() throws Exception {
        ListView quizzes = tabList(signIn("andi@example.com", "Passw0rd!"), Quiz_Fragment_New.class, 2);
        // Quiz row 0 is the one with three questions: glasses, hours of sleep and a free-text
        // answer.
        open(DescriptionNewDetailQuizActivity.class, tapRow(quizzes, 0)).findViewById(R.id.cardview).performClick();
        QuizActivity quiz = open(QuizActivity.class, next(QuizActivity.class));
        RecyclerView questions = quiz.findViewById(R.id.list_item);
        assertTrue(await(() -> {
            frame(quiz);
            return questions.getChildCount() == 3;
        }));

        ((RecyclerView) questions.getChildAt(0).findViewById(R.id.list_item)).getChildAt(1).performClick(); // "8" glasses
        // hours of sleep: "7" picked from the drop-down (a tap on its row selects that position)
        Spinner hours = questions.getChildAt(1).findViewById(R.id.spinner);
        // The drop-down row at position 1 reads "7", so `setSelection(1)` picks it just as a tap
        // on that row would.
        assertEquals("7", text(hours.getAdapter().getView(1, null, hours)));
        hours.setSelection(1);
        ((EditText) questions.getChildAt(2).findViewById(R.id.etText)).setText("Swimming");
        // A frame and an idle pass let the typed text and the spinner choice reach the quiz before
        // sending.
        frame(quiz);
        idle(1);
        quiz.findViewById(R.id.cardview).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cSure).performClick();

        assertTrue(await(quiz::isFinishing));
        // the server holds the picked option's value, scored against the quiz's key
        JSONObject sleep = stored("surveyResults", "id_survey_item", "102");
        assertEquals("7", sleep.getString("answer"));
        assertEquals("1", sleep.getString("point"));
    }

    @Test
    public void showsTheWinnersOfAQuiz() throws Exception {
        // This member is the winner in the server's data, so the winners list has one row.
        ListView quizzes = tabList(signIn("budi@example.com", "Secret123"), Quiz_Fragment_New.class, 2);

        DescriptionNewDetailQuizActivity description = open(DescriptionNewDetailQuizActivity.class, tapRow(quizzes, 0));
        ListView winners = description.findViewById(R.id.list_item);
        // The winners list fills only after the screen has opened, so the test waits for an
        // adapter with exactly one row.
        assertTrue(await(() -> winners.getAdapter() != null && winners.getAdapter().getCount() == 1));
        assertEquals(View.VISIBLE, description.findViewById(R.id.tvWinner).getVisibility());
        assertTrue(texts(winners.getAdapter().getView(0, null, winners)).contains("budi@example.com was the winner of this quiz"));

        // Tapping the winner row opens the winner's answer detail, which shows the quiz title and
        // the winner's address.
        DetailQuizAnswerActivity winner = open(DetailQuizAnswerActivity.class, tapRow(winners, 0));
        assertEquals("Health quiz", ((TextView) winner.findViewById(R.id.tv_Title)).getText().toString());
        assertEquals("budi@example.com", ((TextView) winner.findViewById(R.id.tvNameWinner)).getText().toString());
    }

    @Test
    public void readsTheHealthCorner() throws Exception {
        HomeActivity home = signIn("andi@example.com", "Passw0rd!");
        HealthCornerListActivity list = open(HealthCornerListActivity.class, tapTile(home, R.string.label_menu_health_corner));
        RecyclerView articles = list.findViewById(R.id.rvList);
        // Two articles must be laid out before row 0 is read.
        assertTrue(await(() -> articles.getChildCount() == 2));
        assertTrue(texts(articles.getChildAt(0)).contains("Sleep well"));

        // Only the `cvParent` card inside the row takes the tap that opens the article.
        articles.getChildAt(0).findViewById(R.id.cvParent).performClick();
        HealthCornerDetailActivity detail = open(HealthCornerDetailActivity.class, next(HealthCornerDetailActivity.class));
        assertEquals("Sleep well", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        // the server's HTML shows as plain text
        assertEquals("Seven hours of sleep keep you healthy.", ((TextView) detail.findViewById(R.id.tvDescription)).getText().toString());
    }

    /** Health corner ▸ refresh after a failed load, on a tablet with Wi-Fi and no mobile radio. */
    @Test
    public void healthCornerRefreshesOnADeviceWithoutMobileData() {
        // The tile's intent is taken while the server is still up, so sign-in works and only the
        // list's first load meets the stopped server.
        Intent tile = tapTile(signIn("andi@example.com", "Passw0rd!"), R.string.label_menu_health_corner);
        HostServer.stop(); // the first load fails
        // Dialogs already shown are counted, so the failure dialog is recognised as a new one.
        int dialogs = ShadowDialog.getShownDialogs().size();
        HealthCornerListActivity list = open(HealthCornerListActivity.class, tile);
        assertTrue(await(() -> ShadowDialog.getShownDialogs().size() == dialogs + 1));
        ConnectivityManager network = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no mobile network info and Wi-Fi connected, refresh must still send its request
        // instead of judging the device to be offline.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        list.findViewById(R.id.vRefresh).performClick();
        // the refresh goes out (and fails again while the server is down)
        assertTrue(await(() -> ShadowDialog.getShownDialogs().size() == dialogs + 2));
    }

    /** Home's Promo tile, then the list of the given tab once it holds this many rows. */
    private static ListView tabList(HomeActivity home, Class<? extends Fragment> tab, int rows) {
        // `Promo_Fragment` sits on tab 0; any other fragment class selects tab 1.
        TabActivity promo = open(TabActivity.class, tapTile(home, R.string.label_promo_menu));
        TabLayout tabs = promo.findViewById(R.id.tabs);
        tabs.getTabAt(tab == Promo_Fragment.class ? 0 : 1).select();
        // The selected tab's fragment needs idle time to attach and create its view before it is
        // searched for.
        idle(2);
        Fragment page = null;
        // If more than one fragment matches, the last one wins; if none does, `page` stays null
        // and the next line throws.
        for (Fragment f : promo.getSupportFragmentManager().getFragments()) if (tab.isInstance(f)) page = f;
        ListView list = page.getView().findViewById(R.id.list_item);
        // The wait ends only when the adapter holds exactly `rows` items, so a list that is still
        // loading or holds too many rows fails the test.
        assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows));
        return list;
    }

    private static Intent tapRow(ListView list, int row) {
        shadowOf((Application) ApplicationProvider.getApplicationContext()).clearNextStartedActivities();
        // The row's view, its position and its id are passed as a real tap would pass them, so the
        // list's item listener runs.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        // Passing null takes the next started activity of whatever class.
        return next(null);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static JSONArray data(String answer) throws Exception {
        return new JSONObject(answer).getJSONArray("data");
    }
}
