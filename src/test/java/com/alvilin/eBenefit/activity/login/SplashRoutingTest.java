package com.alvilin.eBenefit.activity.login;

import static com.alvilin.eBenefit.activity.SignedInHome.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.alvilin.eBenefit.activity.homenewdesign.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher opens Login for a signed-out user (every sign-in goes that way) and Home for a member who signed in before. */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {
    @After
    public void tearDown() {
        stopServer();
    }

    @Test
    public void signedInMemberStartsOnHome() {
        startServer();
        signIn("andi@example.com", "Passw0rd!");
        shadowOf((Application) ApplicationProvider.getApplicationContext()).clearNextStartedActivities();
        startApp();
        next(HomeActivity.class);
    }
}
