package com.alvilin.eBenefit.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;


import com.alvilin.eBenefit.activity.homenewdesign.HomeActivity;
import com.alvilin.eBenefit.activity.login.splash.SplashScreenActivity;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.service.ApiClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.server.HostServer;

/** The launcher screen loads the settings, then opens Login for a signed-out user and Home for a signed-in one (whose remembered session Home then checks). */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {
    @After
    public void tearDown() {
        HostServer.stop();
        System.clearProperty(ApiClient.STANDIN_PROPERTY);
    }

    @Test
    public void routesBySignInState() throws Exception {
        System.setProperty(ApiClient.STANDIN_PROPERTY, "http://127.0.0.1:" + HostServer.start(0) + "/");
        Application app = ApplicationProvider.getApplicationContext();

        DBS.with(app).setLogin(false);
        assertEquals(LoginActivity.class.getName(), nextScreen(app));

        DBS.with(app).setLogin(true);
        DBS.with(app).saveAccessToken("remembered-from-an-earlier-session");
        assertEquals(HomeActivity.class.getName(), nextScreen(app));
    }

    private static String nextScreen(Application app) throws Exception {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the splash opened no screen", next);
        return next.getComponent().getClassName();
    }
}
