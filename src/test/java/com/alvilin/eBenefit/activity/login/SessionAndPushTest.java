/*
 * Covers a kept session and push handling under Robolectric with HostServer. The first test signs
 * in, then restarts the server so the stored token is refused. It relaunches the app, follows it
 * from Home back to login, and signs in again with a simulated fingerprint to get a fresh token.
 * The push tests hand RemoteMessage bundles to MyFirebaseMessagingService and read the posted
 * notifications' pending intents through Robolectric shadows, checking which screen each one opens
 * and with which extras. push builds the messages, and opens, opensChat and assertOpens unpack the
 * intents.
 */
package com.alvilin.eBenefit.activity.login;

import static com.alvilin.eBenefit.activity.SignedInHome.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.chat.ChatActivity;
import com.alvilin.eBenefit.activity.homenewdesign.HomeActivity;
import com.alvilin.eBenefit.activity.promo.DetailPromoActivity;
import com.alvilin.eBenefit.activity.promo.DetailQuizAnswerActivity;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.fcm.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBiometricPrompt;

import stubs.server.HostServer;

/** A kept session: the launcher leads back to Home; a token the server no longer takes ends it; push messages. */
@RunWith(RobolectricTestRunner.class)
public class SessionAndPushTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        startServer();
    }

    @After
    public void tearDown() {
        stopServer();
    }

    @Test
    public void expiredTokenLogsOutThenFingerprintRenewsIt() throws Exception {
        // Enrollment comes before sign-in so the login screen can later offer the fingerprint.
        enrollFingerprint(app);
        signIn("andi@example.com", "Passw0rd!");
        // the session is kept, its credentials encrypted
        assertTrue(DBS.with(app).isLogin());
        // Reading the raw preference strings shows that neither the password nor the email is
        // stored as it was typed.
        assertNotEquals("Passw0rd!", app.getSharedPreferences("Lippo Health", 0).getString("password", null));
        assertNotEquals("andi@example.com", app.getSharedPreferences("Lippo Health", 0).getString("email", null));
        DBS.with(app).setFingerPrint(true); // as Home's fingerprint setup leaves it (SignInJobsTest)
        // Kept so the test can later prove that the fingerprint sign-in got a different token.
        String oldToken = DBS.with(app).getAccessToken();

        // the server restarts and forgets its sessions; the member starts the app later: the launcher leads to Home
        HostServer.start(HostServer.port());
        // Clears the activities started during sign-in, so next() below sees only those started by
        // the relaunch.
        shadowOf(app).clearNextStartedActivities();
        startApp();
        // Home opens first; its calls carrying the old token are refused, which starts
        // LoginActivity next.
        open(HomeActivity.class, next(HomeActivity.class));
        LoginActivity login = open(LoginActivity.class, next(LoginActivity.class));
        // The refused token leaves the session marked expired and signed out.
        assertTrue(DBS.with(app).isTokenExpired());
        assertFalse(DBS.with(app).isLogin());
        // Drains any further login starts so none is mistaken for a later screen.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // each refused call of that Home sent the user to the login screen
        }

        // the fingerprint signs in again with the stored password: a new token, taken by the server
        login.findViewById(R.id.ivFingerPrint).performClick();
        // Robolectric's shadow completes the biometric prompt as if the finger matched.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        HomeActivity home = open(HomeActivity.class, next(HomeActivity.class));
        // A changed token shows that a new login took place rather than the old token being
        // reused.
        assertNotEquals(oldToken, DBS.with(app).getAccessToken());
        assertTrue(await(() -> text(home, R.id.tvInfo).endsWith(", Andi Pratama")));
    }

    @Test
    public void pushMessagesOpenTheirScreens() throws Exception {
        signIn("andi@example.com", "Passw0rd!");
        // Builds and creates the service through Robolectric so its setup runs before any message
        // is delivered.
        MyFirebaseMessagingService fcm = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);

        fcm.onMessageReceived(push("type", "promo", "id", "1", "title", "Promo", "content", "A new promo"));
        // Each of these pushes is read back from notification id 0, so each check sees the one
        // just posted.
        assertOpens(DetailPromoActivity.class, "1", shadowOf(notifications).getNotification(0));
        fcm.onMessageReceived(push("type", "winner-quiz", "id", "2", "title", "Quiz", "content", "The winners"));
        assertOpens(DetailQuizAnswerActivity.class, "2", shadowOf(notifications).getNotification(0));
        fcm.onMessageReceived(push("type", "winner-survey", "id", "3", "title", "Survey", "content", "The winners"));
        // Quiz winners and survey winners open the same DetailQuizAnswerActivity and differ only
        // by id.
        assertOpens(DetailQuizAnswerActivity.class, "3", shadowOf(notifications).getNotification(0));

        // chat notifications show while the app is away or the screen locked
        shadowOf(app.getSystemService(KeyguardManager.class)).setInRestrictedInputMode(true);
        // A chat push carries its fields as a JSON string under data, while end_chat sends them as
        // separate keys.
        fcm.onMessageReceived(push("type", "chat", "data", "{\"admin_chat\":\"Rina\",\"message\":\"Hello Andi\",\"created_at\":\"2026-12-15 07:00:00\"}"));
        // Chat notifications are read from id 86; the default given to getBooleanExtra is the
        // opposite of the expected value, so a missing extra fails.
        assertEquals(false, opensChat(shadowOf(notifications).getNotification(86)).getBooleanExtra("is_end_chat", true));
        fcm.onMessageReceived(push("type", "end_chat", "admin_chat", "Rina", "content", "Chat ended", "created_at", "2026-12-15 07:05:00"));
        assertEquals(true, opensChat(shadowOf(notifications).getNotification(86)).getBooleanExtra("is_end_chat", false));

        fcm.onMessageReceived(push("type", "logout", "title", "Signed out", "content", "Please sign in again"));
        // A logout push starts LoginNotifActivity at once; the session ends and the email field
        // comes prefilled.
        LoginNotifActivity signInAgain = open(LoginNotifActivity.class, next(LoginNotifActivity.class));
        assertFalse(DBS.with(app).isLogin());
        assertEquals("andi@example.com", text(signInAgain, R.id.et_Email));
    }

    /**
     * A push that names no screen of its own (no type) opens Home, and a logout push the sign-in
     * screen, not the promo an earlier push pointed to.
     */
    @Test
    public void pushWithoutAScreenOpensNoEarlierPromo() throws Exception {
        signIn("andi@example.com", "Passw0rd!");
        MyFirebaseMessagingService fcm = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);

        // The promo comes first so that a later notification still pointing at that promo would be
        // caught.
        fcm.onMessageReceived(push("type", "promo", "id", "1", "title", "Promo", "content", "A new promo"));
        fcm.onMessageReceived(push("title", "News", "content", "Your benefits were updated"));
        assertEquals(HomeActivity.class.getName(), opens(shadowOf(notifications).getNotification(0)));
        fcm.onMessageReceived(push("type", "promo", "id", "1", "title", "Promo", "content", "A new promo"));
        // A promo again comes before the logout, so the logout notification must target the
        // sign-in screen and not that promo.
        fcm.onMessageReceived(push("type", "logout", "title", "Signed out", "content", "Please sign in again"));
        assertEquals(LoginNotifActivity.class.getName(), opens(shadowOf(notifications).getNotification(0)));
    }

    private static String opens(Notification notification) {
        // Fails with a readable message rather than a null pointer when a notification has no
        // content intent.
        assertNotNull("the notification opens nothing", notification.contentIntent);
        // Returns only the target class name of the intent saved in the pending intent.
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    private static RemoteMessage push(String... keyValues) {
        Bundle data = new Bundle();
        // Takes the arguments in key, value pairs; for example push("type", "promo", "id", "1")
        // yields type=promo and id=1. An odd count would throw on the last key.
        for (int i = 0; i < keyValues.length; i += 2) data.putString(keyValues[i], keyValues[i + 1]);
        return new RemoteMessage(data);
    }

    private static Intent opensChat(Notification notification) {
        // The chat notification holds a stack of intents, with Home at the bottom and ChatActivity
        // on top, so backing out of the chat lands on Home.
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(HomeActivity.class.getName(), stack[0].getComponent().getClassName());
        assertEquals(ChatActivity.class.getName(), stack[stack.length - 1].getComponent().getClassName());
        return stack[stack.length - 1];
    }

    private static void assertOpens(Class<?> screen, String id, Notification notification) {
        // Compares the target screen and its id extra with the push that produced the
        // notification.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(screen.getName(), opens.getComponent().getClassName());
        assertEquals(id, opens.getStringExtra("id"));
    }
}
