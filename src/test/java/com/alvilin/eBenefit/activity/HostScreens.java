package com.alvilin.eBenefit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.homenewdesign.HomeActivity;
import com.alvilin.eBenefit.activity.login.LoginActivity;
import com.alvilin.eBenefit.activity.login.splash.SplashScreenActivity;
import com.alvilin.eBenefit.db.DBS;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;


/**
 * Steps the host-app job tests share: the stand-in server, waiting for the app's replies, the next
 * screen the app starts, signing in through the login screen, what a screen shows.
 */
public final class HostScreens {
    private HostScreens() {
    }

    /** Starts the stand-in server and points the app at it; clears the session the app keeps. */
    public static Application start() throws Exception {
        SignedInHome.startServer();
        Application app = ApplicationProvider.getApplicationContext();
        // the app keeps one DBS for the process: start each test signed out, as a fresh install
        DBS.with(app).setFingerPrint(false);
        DBS.with(app).deletePref();
        return app;
    }

    /** A device with an enrolled fingerprint: the platform's prompt then answers as the user's finger does. */
    public static void enrollFingerprint(Application app) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        shadowOf(app).grantPermissions(Manifest.permission.USE_BIOMETRIC);
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
    }

    public static void stop() {
        SignedInHome.stopServer();
    }

    /** Runs the main looper, letting the server's replies arrive, until [check] holds (false if it never does). */
    public static boolean waitFor(BooleanSupplier check) throws InterruptedException {
        return SignedInHome.await(check);
    }

    /** The next screen the app starts (waiting for it), checked to be [expected]. */
    public static Intent nextScreen(Class<? extends Activity> expected) throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        Intent[] next = new Intent[1];
        waitFor(() -> {
            next[0] = shadowOf(app).getNextStartedActivity();
            // the system's permission dialogs are not screens of the app: the test leaves them unanswered
            while (next[0] != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next[0].getAction())) {
                next[0] = shadowOf(app).getNextStartedActivity();
            }
            return next[0] != null;
        });
        assertNotNull("no screen started, expected " + expected.getSimpleName(), next[0]);
        assertEquals(expected.getName(), String.valueOf(next[0].getComponent() == null ? next[0] : next[0].getComponent().getClassName()));
        return next[0];
    }

    /** Opens the screen [intent] names, as the system would. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return SignedInHome.open(screen, intent);
    }

    /** Starts the app from its launcher (the splash loads the settings) and opens the login screen it leads to. */
    public static LoginActivity launch() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup();
        return open(LoginActivity.class, nextScreen(LoginActivity.class));
    }

    /** Signs in from the launcher through the login screen and opens the Home it leads to. */
    public static HomeActivity signIn(String email, String password) throws InterruptedException {
        LoginActivity login = launch();
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.cardview).performClick();
        return open(HomeActivity.class, nextScreen(HomeActivity.class));
    }

    public static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    public static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    /** The texts shown under [root]. */
    public static List<String> texts(View root) {
        return SignedInHome.texts(root);
    }

    /** The showing dialog that holds [viewId], or null. */
    public static Dialog shownDialogWith(int viewId) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) return d;
        }
        return null;
    }
}
