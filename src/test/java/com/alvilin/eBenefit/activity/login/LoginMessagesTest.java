/*
 * Checks the toast the login screen shows when sign-in fails, once for a password the server
 * refuses and once for an empty password field, and checks that the password field is masked. Each
 * test launches LoginActivity against HostServer. messageFor types the credentials, taps sign-in,
 * confirms that no screen was started and no login was stored, and returns the latest toast.
 */
package com.alvilin.eBenefit.activity.login;

import static com.alvilin.eBenefit.activity.SignedInHome.await;
import static com.alvilin.eBenefit.activity.SignedInHome.launch;
import static com.alvilin.eBenefit.activity.SignedInHome.startServer;
import static com.alvilin.eBenefit.activity.SignedInHome.stopServer;
import static com.alvilin.eBenefit.activity.SignedInHome.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.db.DBS;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The login screen's messages for a password the server refuses and an empty field; the password is masked. */
@RunWith(RobolectricTestRunner.class)
public class LoginMessagesTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private LoginActivity login;

    @Before
    public void setUp() {
        startServer();
        // launch opens LoginActivity directly; nobody is signed in beforehand.
        login = launch();
    }

    @After
    public void tearDown() {
        stopServer();
    }

    @Test
    public void wrongPassword() {
        // Masking is checked before anything is typed, on the field as the screen first shows it.
        assertTrue(((EditText) login.findViewById(R.id.etPassword)).getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals("Invalid email or password", messageFor("andi@example.com", "wrong-Passw0rd"));
    }

    @Test
    public void emptyField() {
        // The empty password is expected to be caught by the form's required-field check, which
        // shows that resource string.
        assertEquals(app.getString(R.string.lbl_form_required), messageFor("andi@example.com", ""));
    }

    /** Tries to sign in and returns the message shown; the user stays on the login screen, signed out. */
    private String messageFor(String email, String password) {
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.cardview).performClick();
        // The toast appears only after the attempt completes, so its arrival is awaited before the
        // outcome is read.
        assertTrue(await(() -> ShadowToast.getTextOfLatestToast() != null));
        // No started activity and no stored login together show that the user stayed on this
        // screen, signed out.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(DBS.with(app).isLogin());
        return ShadowToast.getTextOfLatestToast();
    }
}
