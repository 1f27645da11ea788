package com.alvilin.eBenefit.activity.login;

import static com.alvilin.eBenefit.activity.HostScreens.launch;
import static com.alvilin.eBenefit.activity.HostScreens.type;
import static com.alvilin.eBenefit.activity.HostScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.HostScreens;
import com.alvilin.eBenefit.db.DBS;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The login screen's messages for a wrong password, an empty field and an unknown e-mail. */
@RunWith(RobolectricTestRunner.class)
public class LoginMessagesTest {
    private Application app;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        app = HostScreens.start();
        login = launch();
    }

    @After
    public void tearDown() {
        HostScreens.stop();
    }

    @Test
    public void wrongPassword() throws Exception {
        assertEquals("Invalid email or password", messageFor("andi@example.com", "wrong-Passw0rd"));
    }

    @Test
    public void emptyField() throws Exception {
        assertEquals(app.getString(R.string.lbl_form_required), messageFor("andi@example.com", ""));
    }

    @Test
    public void unknownEmail() throws Exception {
        assertEquals("Email address is not registered", messageFor("nobody@example.com", "Passw0rd!"));
    }

    /** Tries to sign in and returns the message shown; the user stays on the login screen, signed out. */
    private String messageFor(String email, String password) throws Exception {
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.cardview).performClick();
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(DBS.with(app).isLogin());
        return ShadowToast.getTextOfLatestToast();
    }
}
