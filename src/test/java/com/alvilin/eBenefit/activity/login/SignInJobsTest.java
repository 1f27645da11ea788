package com.alvilin.eBenefit.activity.login;

import static com.alvilin.eBenefit.activity.HostScreens.enrollFingerprint;
import static com.alvilin.eBenefit.activity.HostScreens.launch;
import static com.alvilin.eBenefit.activity.HostScreens.nextScreen;
import static com.alvilin.eBenefit.activity.HostScreens.open;
import static com.alvilin.eBenefit.activity.HostScreens.shownDialogWith;
import static com.alvilin.eBenefit.activity.HostScreens.signIn;
import static com.alvilin.eBenefit.activity.HostScreens.text;
import static com.alvilin.eBenefit.activity.HostScreens.type;
import static com.alvilin.eBenefit.activity.HostScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.HostScreens;
import com.alvilin.eBenefit.activity.fingerprint.SetupFingerPrintActivity;
import com.alvilin.eBenefit.activity.fingerprint.SetupFingerPrintPasswordActivity;
import com.alvilin.eBenefit.activity.homenewdesign.HomeActivity;
import com.alvilin.eBenefit.db.DBS;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import stubs.server.HostServer;

/** Jobs of the login screen: fingerprint sign-in, register, forgotten password, resend activation. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = HostScreens.start();
    }

    @After
    public void tearDown() {
        HostScreens.stop();
    }

    @Test
    public void fingerprintSignInAfterSettingItUp() throws Exception {
        enrollFingerprint(app);

        HomeActivity home = signIn("andi@example.com", "Passw0rd!");
        home.findViewById(R.id.iv_Menu).performClick();
        home.findViewById(R.id.btnFaceId).performClick();
        SetupFingerPrintActivity setup = open(SetupFingerPrintActivity.class, nextScreen(SetupFingerPrintActivity.class));
        assertEquals(app.getString(R.string.lbl_title_setup_fingerprint), setup.getSupportActionBar().getTitle());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        SetupFingerPrintPasswordActivity confirm = open(SetupFingerPrintPasswordActivity.class, nextScreen(SetupFingerPrintPasswordActivity.class));
        type(confirm, R.id.etPassword, "Passw0rd!");
        confirm.findViewById(R.id.btnConfirm).performClick();
        assertTrue(DBS.with(app).getFingerPrint());

        // log out from the menu; the login screen now offers the fingerprint
        home.findViewById(R.id.iv_Menu).performClick();
        home.findViewById(R.id.btnLogout).performClick();
        shownDialogWith(R.id.cSure).findViewById(R.id.cSure).performClick();
        LoginActivity login = open(LoginActivity.class, nextScreen(LoginActivity.class));
        assertEquals(View.VISIBLE, login.findViewById(R.id.ivFingerPrint).getVisibility());

        login.findViewById(R.id.ivFingerPrint).performClick();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        HomeActivity again = open(HomeActivity.class, nextScreen(HomeActivity.class));
        // the kept session still works at the server: Home greets the member by name
        assertTrue(waitFor(() -> text(again, R.id.tvInfo).endsWith("Andi Pratama")));
    }

    @Test
    public void registerShowsSuccessScreen() throws Exception {
        LoginActivity login = launch();
        login.findViewById(R.id.lBottom).performClick();
        RegisterActivity register = open(RegisterActivity.class, nextScreen(RegisterActivity.class));
        type(register, R.id.et_Name, "Citra Dewi");
        type(register, R.id.et_Email, "citra@example.com");
        type(register, R.id.et_Password, "Citr4Dewi!");
        type(register, R.id.et_Retype, "Citr4Dewi!");
        register.findViewById(R.id.cardview).performClick();

        RegisterSuccessActivity success = open(RegisterSuccessActivity.class, nextScreen(RegisterSuccessActivity.class));
        assertEquals(app.getString(R.string.success), text(success, R.id.tv_title_success));
        assertEquals(app.getString(R.string.label_description_success), text(success, R.id.tv_description_success));
        // the server keeps the new account and mails its activation link
        assertTrue(waitFor(() -> mailTo("citra@example.com", "Activate your account") == 1));
    }

    @Test
    public void forgottenPasswordMailsANewOne() throws Exception {
        LoginActivity login = launch();
        login.findViewById(R.id.tvReset).performClick();
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class, nextScreen(ForgotPasswordActivity.class));
        type(forgot, R.id.et_Email, "budi@example.com");
        forgot.findViewById(R.id.cardview).performClick();

        assertTrue(waitFor(forgot::isFinishing));
        assertEquals("A new password has been sent to your e-mail", ShadowToast.getTextOfLatestToast());
        assertEquals(1, mailTo("budi@example.com", "Your new password"));
    }

    @Test
    public void resendActivationShowsCheckYourMail() throws Exception {
        post("Login/newregister", "{\"email\":\"citra@example.com\",\"fullname\":\"Citra Dewi\",\"password\":\"Citr4Dewi!\"}");
        LoginActivity login = launch();
        login.findViewById(R.id.tvRegister).performClick();
        ActivationActivity activation = open(ActivationActivity.class, nextScreen(ActivationActivity.class));
        type(activation, R.id.et_Email, "citra@example.com");
        activation.findViewById(R.id.cardview).performClick();

        RegisterSuccessActivity result = open(RegisterSuccessActivity.class, nextScreen(RegisterSuccessActivity.class));
        assertEquals(app.getString(R.string.check_your_mail), text(result, R.id.tv_title_success));
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_label_activation).getVisibility());
        assertEquals(2, mailTo("citra@example.com", "Activate your account"));
    }

    private static int mailTo(String to, String subject) {
        List<String[]> mails = HostServer.outbox();
        return (int) mails.stream().filter(m -> m[0].equals(to) && m[1].equals(subject)).count();
    }

    private static void post(String path, String json) throws Exception {
        Request request = new Request.Builder().url(HostServer.url("fix") + path)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        try (Response ignored = new OkHttpClient().newCall(request).execute()) {
            // the account now waits for activation
        }
    }
}
