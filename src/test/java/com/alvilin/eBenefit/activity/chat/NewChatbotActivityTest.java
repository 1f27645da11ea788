package com.alvilin.eBenefit.activity.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.webview.PartnerWebViewsTest;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.service.ApiClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubs.server.HostServer;

/** Home's chat button: the bot screen signs the member in at the chat service and opens the room it answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewChatbotActivityTest {
    @After
    public void tearDown() {
        HostServer.stop();
        System.clearProperty(ApiClient.STANDIN_PROPERTY);
    }

    @Test
    public void opensTheChatRoomTheServiceAnswers() throws Exception {
        System.setProperty(ApiClient.STANDIN_PROPERTY, "http://127.0.0.1:" + HostServer.start(0) + "/");
        Application app = ApplicationProvider.getApplicationContext();
        DBS.with(app).saveEmail("andi@example.com");
        DBS.with(app).saveFullname("Andi");

        NewChatbotActivity screen = Robolectric.buildActivity(NewChatbotActivity.class).setup().get();
        WebView web = screen.findViewById(R.id.wvChat2);
        String url = null;
        for (int i = 0; i < 80 && url == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            url = shadowOf(web).getLastLoadedUrl();
        }
        assertTrue("room url: " + url, url != null && url.contains("/chat/room/"));
        assertTrue(PartnerWebViewsTest.page(url).contains("andi@example.com"));
    }
}
