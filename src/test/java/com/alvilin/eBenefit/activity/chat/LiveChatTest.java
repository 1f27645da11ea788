/*
 * Checks where the chat entry point leads for two members whose settings differ: one reaches the
 * agent chat screen, the other the bot screen, which loads a room into its WebView. A third test
 * feeds a chat push straight into the messaging service, follows the notification's intent into
 * the agent chat and sends a reply. The chat service's stored records and its answers are then
 * read back to confirm what the screens sent.
 */
package com.alvilin.eBenefit.activity.chat;

import static com.alvilin.eBenefit.activity.SignedInHome.ask;
import static com.alvilin.eBenefit.activity.SignedInHome.await;
import static com.alvilin.eBenefit.activity.SignedInHome.next;
import static com.alvilin.eBenefit.activity.SignedInHome.open;
import static com.alvilin.eBenefit.activity.SignedInHome.signIn;
import static com.alvilin.eBenefit.activity.SignedInHome.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.SignedInHome;
import com.alvilin.eBenefit.activity.homenewdesign.HomeActivity;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.fcm.MyFirebaseMessagingService;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.util.Cons;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Chat with support: the bot or the Zendesk hand-over that the member's setting selects, and the live chat a push opens. */
@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {
    @Before
    public void startServer() {
        SignedInHome.startServer();
    }

    @After
    public void stopServer() {
        SignedInHome.stopServer();
    }

    /**
     * This member's setting selects the agent chat.
     */
    @Test
    public void chatButtonHandsOverToTheAgentChatWhereTheSettingSelectsZendesk() {
        HomeActivity home = signIn("budi@example.com", "Secret123");
        assertTrue(await(() -> home.findViewById(R.id.flChat).getVisibility() == View.VISIBLE));
        // idle(1) lets work queued by Home's load finish before the chat button is clicked.
        SignedInHome.idle(1);
        home.findViewById(R.id.ivChat).performClick();
        ChatActivity chat = open(ChatActivity.class, next(ChatActivity.class));
        // With no conversation yet, the chat screen shows its empty view.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.v_empty).getVisibility());
    }

    @Test
    public void chatButtonOpensTheBotRoomWhereTheSettingKeepsTheBot() throws Exception {
        // This member's setting keeps the bot.
        HomeActivity home = signIn("andi@example.com", "Passw0rd!");
        assertTrue(await(() -> home.findViewById(R.id.flChat).getVisibility() == View.VISIBLE));
        SignedInHome.idle(1);
        // Grants fine location beforehand, so the bot screen opens with the permission already
        // held.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home.findViewById(R.id.ivChat).performClick();
        NewChatbotActivity bot = open(NewChatbotActivity.class, next(NewChatbotActivity.class));
        // the bot signs the member in at the chat service and opens the room it answers
        String room = SignedInHome.awaitValue("the chat room", () -> shadowOf((WebView) bot.findViewById(R.id.wvChat2)).getLastLoadedUrl());
        // The loaded URL must start with the base from the ApiClient system property followed by
        // chat/room/; the URL also serves as the failure message.
        assertTrue(room, room.startsWith(System.getProperty(ApiClient.STANDIN_PROPERTY) + "chat/room/"));
        // The room id is the URL's last path segment, and the service's stored session under that
        // id holds the sign-in request the bot sent.
        JSONObject signIn = new JSONObject(stored("chatbotSessions", "id", Uri.parse(room).getLastPathSegment()).getString("request"));
        assertEquals("andi@example.com", signIn.getString("email"));
        assertEquals("POL-1001", signIn.getString("policy_no"));
    }

    @Test
    public void chatPushOpensTheLiveChatAndTheReplyReachesTheAgent() throws Exception {
        // Signs in first so the app holds a signed-in member when the push arrives.
        signIn("andi@example.com", "Passw0rd!");
        Application app = ApplicationProvider.getApplicationContext();
        // The keyguard reports restricted input mode while the push is handled.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);

        // Robolectric builds the service with a context and lifecycle, and onMessageReceived is
        // then called directly rather than through Firebase.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The data entry carries the agent's name, message and time as a JSON string inside the
        // message's data map.
        service.onMessageReceived(new RemoteMessage.Builder("agent@fcm").setData(Map.of("type", "chat", "title", "Chat",
                "data", "{\"admin_chat\":\"Rina (CS)\",\"message\":\"Hello, how can we help?\",\"created_at\":\"2026-12-15 08:00:00\"}")).build());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks up the notification posted under id 86; null means none was posted under that id,
        // and the failure message lists all that were.
        Notification shown = shadowOf(notifications).getNotification(86);
        assertNotNull("no chat notification among " + shadowOf(notifications).getAllNotifications(), shown);
        // The saved intents are the ones the PendingIntent starts, in stack order, so the last is
        // the screen on top.
        Intent[] stack = shadowOf(shown.contentIntent).getSavedIntents();
        Intent toChat = stack[stack.length - 1];
        assertEquals(ChatActivity.class.getName(), toChat.getComponent().getClassName());

        // Opened from the notification's own intent, the chat screen must list exactly the pushed
        // message.
        ChatActivity chat = open(ChatActivity.class, toChat);
        RecyclerView messages = chat.findViewById(R.id.rv_message);
        assertEquals(1, messages.getAdapter().getItemCount());
        assertEquals("Hello, how can we help?", ((TextView) row(messages, 0).itemView.findViewById(R.id.tv_message)).getText().toString());

        ((EditText) chat.findViewById(R.id.et_message)).setText("My claim is pending");
        chat.findViewById(R.id.btn_send).performClick();
        assertTrue(await(() -> chat.findViewById(R.id.btn_end).getVisibility() == View.VISIBLE));
        // The session id the app stored after sending; the service is asked to end that session.
        String session = DBS.with(app).getIdSession();
        // the agent service holds that session open with the member's reply
        JSONObject end = new JSONObject(ask(Cons.BASE_URL, "end_session", "id_session=" + session, "application/x-www-form-urlencoded"));
        // api_status 1 from end_session shows that the service had that session open.
        assertEquals(1, end.getInt("api_status"));
    }

    /**
     * A new holder for the position is created and filled outside the list, so its views can be
     * read without layout.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }
}
