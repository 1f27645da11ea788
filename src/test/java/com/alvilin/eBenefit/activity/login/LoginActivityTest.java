package com.alvilin.eBenefit.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;


import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.homenewdesign.HomeActivity;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.service.ApiClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.server.HostServer;

/** Log in through the login screen, against the stand-in server, and land on Home. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @After
    public void tearDown() {
        HostServer.stop();
        System.clearProperty(ApiClient.STANDIN_PROPERTY);
    }

    @Test
    public void logsInAndOpensHome() throws Exception {
        System.setProperty(ApiClient.STANDIN_PROPERTY, "http://127.0.0.1:" + HostServer.start(0) + "/");
        Application app = ApplicationProvider.getApplicationContext();

        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etEmail)).setText("andi@example.com");
        ((EditText) screen.findViewById(R.id.etPassword)).setText("Passw0rd!");
        assertTrue(((EditText) screen.findViewById(R.id.etPassword)).getTransformationMethod() instanceof PasswordTransformationMethod);
        screen.findViewById(R.id.cardview).performClick();

        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no screen started after login", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(DBS.with(app).isLogin());
        assertEquals("andi@example.com", DBS.with(app).getEmail());
        // Home opens on the session the login stored
        Robolectric.buildActivity(HomeActivity.class, next).setup();
    }
}
