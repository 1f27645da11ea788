package com.alvilin.eBenefit.activity.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.util.Cons;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import stubs.server.HostServer;

/** Change password from the Home menu, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditPasswordActivityTest {
    @After
    public void tearDown() {
        HostServer.stop();
        System.clearProperty(ApiClient.STANDIN_PROPERTY);
    }

    @Test
    public void changesPasswordOfSignedInUser() throws Exception {
        System.setProperty(ApiClient.STANDIN_PROPERTY, "http://127.0.0.1:" + HostServer.start(0) + "/");
        Application app = ApplicationProvider.getApplicationContext();
        // signed in, as the Home menu that opens this screen requires
        JSONObject session = new JSONObject(login("andi@example.com", "Passw0rd!"));
        DBS.with(app).saveEmail("andi@example.com");
        DBS.with(app).saveAccessToken(session.getString("tokenCode"));
        DBS.with(app).savePolicyno(session.getString("policyno"));

        EditPasswordActivity screen = Robolectric.buildActivity(EditPasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_OldPassword)).setText("Passw0rd!");
        ((EditText) screen.findViewById(R.id.et_Password)).setText("N3wPassw0rd!");
        ((EditText) screen.findViewById(R.id.et_Retype)).setText("N3wPassw0rd!");
        screen.findViewById(R.id.cardview).performClick();

        // The server now takes the new password (checked as the login screen sends it).
        String reply = "";
        for (int i = 0; i < 80 && !reply.contains("\"OperationResult\":0"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            reply = login("andi@example.com", "N3wPassw0rd!");
        }
        assertTrue(reply, reply.contains("\"OperationResult\":0"));
        // the screen takes the answer on the main thread, keeps the new password and closes
        for (int i = 0; i < 40 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(screen.isFinishing());
    }

    private static String login(String email, String password) throws Exception {
        String body = "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}";
        Request request = new Request.Builder().url(ApiClient.baseUrl(Cons.FIX_BASE_URL) + "Login/login")
                .post(RequestBody.create(body, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string().replace(" ", "").replace("\n", "");
        }
    }
}
