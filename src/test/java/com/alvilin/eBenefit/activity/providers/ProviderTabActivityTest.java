package com.alvilin.eBenefit.activity.providers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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

/** A provider card opens its details: the card's provider, completed with its facilities from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProviderTabActivityTest {
    @After
    public void tearDown() {
        HostServer.stop();
        System.clearProperty(ApiClient.STANDIN_PROPERTY);
    }

    @Test
    public void showsProviderWithItsFacilities() throws Exception {
        System.setProperty(ApiClient.STANDIN_PROPERTY, "http://127.0.0.1:" + HostServer.start(0) + "/");
        Application app = ApplicationProvider.getApplicationContext();
        // signed in, as the provider list that opens this screen requires
        JSONObject session = new JSONObject(login("andi@example.com", "Passw0rd!"));
        DBS.with(app).saveEmail("andi@example.com");
        DBS.with(app).saveAccessToken(session.getString("tokenCode"));
        DBS.with(app).savePolicyno(session.getString("policyno"));
        // as ProviderListAdapter starts it: the listed provider as JSON
        Intent intent = new Intent(app, TabActivity.class).putExtra("json",
                "{\"Name\":\"RS Medika Utama\",\"Address\":\"Jl. Sudirman 10\",\"City\":\"Jakarta\",\"Row\":\"1\"}");
        TabActivity screen = Robolectric.buildActivity(TabActivity.class, intent).setup().get();

        TextView facility = null;
        for (int i = 0; i < 80 && (facility == null || facility.getText().length() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            facility = screen.findViewById(R.id.tvFacility);
        }
        assertEquals("RS Medika Utama", ((TextView) screen.findViewById(R.id.tvName)).getText().toString());
        assertEquals("Inpatient, Outpatient", facility.getText().toString());
    }

    private static String login(String email, String password) throws Exception {
        String body = "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}";
        Request request = new Request.Builder().url(ApiClient.baseUrl(Cons.FIX_BASE_URL) + "Login/login")
                .post(RequestBody.create(body, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
