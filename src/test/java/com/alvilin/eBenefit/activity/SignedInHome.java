package com.alvilin.eBenefit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.homenewdesign.HomeActivity;
import com.alvilin.eBenefit.activity.login.LoginActivity;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.model.claim_status_title.ClaimStatusTitle;
import com.orm.SugarRecord;
import com.alvilin.eBenefit.service.ApiClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubs.server.HostServer;

/**
 * Test helper (not a test): the stand-in server, the app started as the launcher starts it, a
 * member signed in on the login screen, Home's tiles tapped as a user taps them, what a screen shows.
 */
public final class SignedInHome {
    private SignedInHome() {
    }

    /** Starts the stand-in server and points the app's clients at it. */
    public static void startServer() {
        try {
            System.setProperty(ApiClient.STANDIN_PROPERTY, "http://127.0.0.1:" + HostServer.start(0) + "/");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void stopServer() {
        HostServer.stop();
        System.clearProperty(ApiClient.STANDIN_PROPERTY);
    }

    /** Lets the app run for about {@code seconds} seconds of its clock (answers arrive meanwhile). */
    public static void idle(int seconds) {
        for (int i = 0; i < seconds * 10; i++) step();
    }

    /** Runs the app until {@code condition} holds; false if it never does. */
    public static boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            if (condition.getAsBoolean()) return true;
            step();
        }
        return condition.getAsBoolean();
    }

    /** Runs the app until {@code probe} gives a value, and returns it. */
    public static <T> T awaitValue(String what, Supplier<T> probe) {
        for (int i = 0; i < 300; i++) {
            T value = probe.get();
            if (value != null) return value;
            step();
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static void step() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The next screen the app starts (the system's permission dialogs are left unanswered); of type {@code expected} unless that is null. */
    public static Intent next(Class<? extends Activity> expected) {
        Application app = ApplicationProvider.getApplicationContext();
        Intent intent = awaitValue("a screen to start", () -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            while (i != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction())) i = shadowOf(app).getNextStartedActivity();
            return i;
        });
        if (expected != null) assertEquals(expected.getName(), String.valueOf(intent.getComponent() == null ? intent : intent.getComponent().getClassName()));
        return intent;
    }

    /** Opens {@code type} on {@code intent}, as the system would. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the app from its launcher, as the home screen does. */
    public static void startApp() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A fresh start of the app from its launcher: the splash loads the settings and leads to the login screen. */
    public static LoginActivity launch() {
        freshSession();
        startApp();
        Application app = ApplicationProvider.getApplicationContext();
        Intent toLogin = null;
        for (int i = 0; i < 600 && toLogin == null; i++) {
            toLogin = shadowOf(app).getNextStartedActivity();
            if (toLogin == null) step();
        }
        if (toLogin == null) {
            // A later test in the same JVM: the splash has stored the settings, but its image
            // loader (Picasso, a static) still answers on the first test's main looper. Go on to
            // the login screen as the splash does.
            assertTrue("the splash stored no settings", SugarRecord.count(ClaimStatusTitle.class) > 0);
            toLogin = new Intent(app, LoginActivity.class);
        }
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        return open(LoginActivity.class, toLogin);
    }

    /** Launcher, splash, the login screen with these credentials, and the Home it opens. */
    public static HomeActivity signIn(String email, String password) {
        LoginActivity login = launch();
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.cardview).performClick();
        return open(HomeActivity.class, next(HomeActivity.class));
    }

    /** A device with an enrolled fingerprint: the platform's prompt then answers as the user's finger does. */
    public static void enrollFingerprint(Application app) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        shadowOf(app).grantPermissions(Manifest.permission.USE_BIOMETRIC);
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
    }

    public static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    public static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    /** The showing dialog that holds {@code viewId}, or null. */
    public static Dialog shownDialogWith(int viewId) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) return d;
        }
        return null;
    }

    /**
     * Each test is a fresh start of the app; DBS keeps its instance (and the preferences of the
     * app it was first made for) in a static, which a new process would not have.
     */
    public static void freshSession() {
        try {
            Field instance = DBS.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps Home's tile titled with string {@code title} (either grid) and returns the screen it starts. */
    public static Intent tapTile(Activity home, int title) {
        String text = home.getString(title);
        View label = awaitValue("tile " + text, () -> {
            frame(home);
            View hit = findView(home.getWindow().getDecorView(), v -> v.getId() == R.id.tvTitleItemHome
                    && text.contentEquals(((TextView) v).getText()));
            // a tile below the grid's visible rows: scroll the grids down, as the user would
            if (hit == null) findView(home.getWindow().getDecorView(), v -> {
                if (v instanceof RecyclerView) v.scrollBy(0, 100);
                return false;
            });
            return hit;
        });
        View tile = label;
        while (!tile.hasOnClickListeners() && tile.getParent() instanceof View) tile = (View) tile.getParent();
        shadowOf((Application) ApplicationProvider.getApplicationContext()).clearNextStartedActivities();
        tile.performClick();
        return next(null);
    }

    /** The texts of the visible text views under {@code root}, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The row of the stand-in's table {@code table} whose {@code key} is {@code value}: what the app's calls left there. */
    public static JSONObject stored(String table, String key, String value) {
        try {
            JSONArray rows = new JSONArray(HostServer.rows(table));
            for (int i = 0; i < rows.length(); i++) {
                if (rows.getJSONObject(i).optString(key).equals(value)) return rows.getJSONObject(i);
            }
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no " + key + " " + value + " in " + table);
    }

    /**
     * Sends {@code body} to {@code path} on the stand-in of {@code base}, with the signed-in
     * session's headers, and returns the answer: what the server now holds.
     */
    public static String ask(String base, String path, String body, String contentType) {
        Application app = ApplicationProvider.getApplicationContext();
        Request.Builder request = new Request.Builder().url(ApiClient.baseUrl(base) + path)
                .post(RequestBody.create(body, MediaType.get(contentType)));
        String token = DBS.with(app).getAccessToken();
        if (token != null) request.addHeader("token", token);
        String policy = DBS.with(app).getPolicyno();
        if (policy != null) request.addHeader("username", policy);
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            assertNotNull(response.body());
            return response.body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Measures and lays out the whole window, as a frame would. */
    public static void frame(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The first view under {@code root} (itself included) that matches. */
    public static View findView(View root, Predicate<View> match) {
        if (root == null) return null;
        if (match.test(root)) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View hit = findView(group.getChildAt(i), match);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
