/*
 * Launches the app through its launcher intent against local servers, follows each screen it opens
 * by itself, then prints the texts and saves a picture of the last one. The servers' addresses go
 * into system properties before the first activity is built, so they are in place when it starts.
 * Screens are followed by idling the main looper and asking the shadow application for the next
 * started activity, for at most ten hops. The host and wellness servers are stopped in finally,
 * even when a step throws.
 */
package com.alvilin.eBenefit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubs.server.AsleepServer;
import stubs.server.HostServer;
import stubs.server.WellnessServer;

/**
 * Starts the app the way the launcher does, against the stand-in servers, and shows the screen it
 * reaches: its texts on standard output and target/app-start.png. Not one of the tests (surefire's
 * names leave it out); run it with {@code mvn -B test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        // start(0) asks for any free port and returns the one bound, so repeated runs do not clash
        // over a fixed port.
        System.setProperty("ebenefit.api.standin", "http://127.0.0.1:" + HostServer.start(0) + "/");
        System.setProperty("wellness.api.standin", "http://127.0.0.1:" + WellnessServer.start(0) + "/wellness/");
        System.setProperty("asleep.api.standin", AsleepServer.baseUrl());
        try {
            Application app = ApplicationProvider.getApplicationContext();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<?> launcher = Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start and resume until it is visible, as
            // a launch would.
            ActivityController<?> controller = Robolectric.buildActivity(launcher.asSubclass(Activity.class), intent).setup();
            Activity screen = controller.get();
            // follow the screens the app starts by itself, as a user would see them
            for (int step = 0; step < 10; step++) {
                // 40 rounds of 250 ms give each screen ten seconds of looper time, while the 25 ms
                // sleeps let network threads answer in real time.
                for (int i = 0; i < 40; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                    Thread.sleep(25);
                }
                Intent next = shadowOf(app).getNextStartedActivity();
                // No new activity after a full wait: the current screen is where the app settles.
                if (next == null) break;
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
            View root = screen.getWindow().getDecorView();
            System.out.println("Screen reached: " + screen.getClass().getName());
            printTexts(root);
            // Width and height are kept at least 1 because createBitmap rejects a zero size, which
            // a view that has not been laid out would have.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/app-start.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png.getAbsolutePath());
        } finally {
            HostServer.stop();
            WellnessServer.stop();
        }
    }

    /**
     * Walks the view tree depth first; an invisible or gone view hides its whole subtree, and
     * empty texts are skipped.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
