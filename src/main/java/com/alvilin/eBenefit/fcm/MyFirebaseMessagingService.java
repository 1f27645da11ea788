/*
 * Receives Firebase Cloud Messaging pushes. onMessageReceived parses a typeless payload that
 * carries a "data" value into a ZendeskChatNotif. It sends every other payload, and any exception
 * from that parse, to sendNotification. sendNotification does nothing unless DBS reports a login.
 * It then branches on "type": promo and winner pushes open detail screens, logout clears the login
 * and opens the login screen, and chat and end_chat store a row through DatabaseHelper and
 * broadcast it to the UI. Chat rows also get a MessagingStyle notification when showNotification
 * allows one. The pendingIntent field carries the chosen target from the type branches to the
 * generic notification at the end.
 */
package com.alvilin.eBenefit.fcm;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.chat.ChatActivity;
import com.alvilin.eBenefit.activity.homenewdesign.HomeActivity;
import com.alvilin.eBenefit.activity.login.LoginNotifActivity;
import com.alvilin.eBenefit.activity.promo.DetailPromoActivity;
import com.alvilin.eBenefit.activity.promo.DetailQuizAnswerActivity;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.db.DatabaseHelper;
import com.alvilin.eBenefit.model.chat.ChatMessage;
import com.alvilin.eBenefit.util.Cons;
import com.alvilin.eBenefit.util.DateTimeMasker;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * sendNotification sets this on each logged-in call before the generic notification reads it,
     * so it holds only the latest push's target.
     */
    PendingIntent pendingIntent;
    boolean check = false;
    /**
     * Sent as the "from" extra on every detail-screen intent built below.
     */
    String str_notif = "FromNotif";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("gcm", "terima");
        Log.e("remote1", remoteMessage.getData().toString() + "");

        ForegroundCheckTask foregroundCheckTask = new ForegroundCheckTask();
        foregroundCheckTask.isAppOnForeground(getApplicationContext());

        try {
            // A payload without a "data" key makes get return null, and isEmpty throws; the catch
            // below then routes it to sendNotification. An empty "data" string goes there
            // directly.
            // The app's own pushes name their "type" (a chat push also carries "data"); only a
            // typeless data payload is Zendesk's.
            if (remoteMessage.getData().get("type") == null && !remoteMessage.getData().get("data").isEmpty()) {
                // Gson maps the "data" JSON string onto ZendeskChatNotif fields. Malformed JSON
                // throws an unchecked exception, which the catch below passes to sendNotification.
                ZendeskChatNotif chatNotif = new Gson().fromJson(remoteMessage
                        .getData().get("data"), ZendeskChatNotif.class);

                Uri notificationSound = RingtoneManager
                        .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationCompat.Builder notificationBuilder =
                        new NotificationCompat.Builder(this, "1");

                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            } else {
                sendNotification(remoteMessage.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The same data map is handled as an ordinary push whatever failed above: a missing
            // key or unparsable JSON.
            sendNotification(remoteMessage.getData());
        }
    }

    /**
     * doInBackground runs the foreground check against the application context. onMessageReceived
     * calls isAppOnForeground directly, so that call runs on the calling thread.
     */
    private class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Context... params) {
            final Context context = params[0].getApplicationContext();
            return isAppOnForeground(context);
        }

        /**
         * A process matches only if its name equals the package name exactly and its importance is
         * FOREGROUND. A null process list gives false.
         */
        private boolean isAppOnForeground(Context context) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }
            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {

                    return true;
                }
            }
            return false;
        }
    }

    /**
     * A service has no activity task of its own, so FLAG_ACTIVITY_NEW_TASK is required to start
     * the login screen. The clear flags remove the activities already in that task.
     */
    public void setLogoutDevice() {
        DBS.with(getApplicationContext()).setLogin(false);
        Intent i = new Intent(MyFirebaseMessagingService.this, LoginNotifActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK
        );
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * Keys missing from the map come back as null, which the logs print as "null". Nothing
     * happens, not even a notification, unless DBS reports a login.
     */
    private void sendNotification(Map<String, String> data) {
        String title = data.get("title");
        String type = data.get("type");
        String content = data.get("content");
        String param_id = data.get("id");

        Log.e("id", param_id + "");
        Log.e("title", title + "");
        Log.e("type", type + "");
        Log.e("content", content + "");

        if (DBS.with(MyFirebaseMessagingService.this).isLogin()) {
            // HomeActivity is the default target. A push without a type keeps it and falls through
            // to the generic notification.
            pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, HomeActivity.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            if (type != null) {
                // type was checked for null above, so these equals calls cannot throw.
                if (type.equals("promo")) {
                    Intent intent = new Intent(this, DetailPromoActivity.class);
                    intent.putExtra("id", param_id);
                    intent.putExtra("from", str_notif);
                    // Request code 0: a matching PendingIntent for this activity that still
                    // exists takes this push's extras (FLAG_UPDATE_CURRENT). FLAG_IMMUTABLE is
                    // required when targeting Android 12 or later.
                    pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                } else if (type.equals("winner-quiz")) {

                    Intent intent = new Intent(this, DetailQuizAnswerActivity.class);
                    intent.putExtra("id", param_id);
                    intent.putExtra("from", str_notif);
                    pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                } else if (type.equals("logout")) {
                    // The login screen opens at once. A notification pointing at the same intent
                    // is still posted further down.
                    DBS.with(getApplicationContext()).setLogin(false);
                    Intent i = new Intent(MyFirebaseMessagingService.this, LoginNotifActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK
                    );
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    pendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                } else if (type.equals("winner-survey")) {
                    // Survey winners open the same activity as quiz winners, with the same extras.
                    Intent intent = new Intent(this, DetailQuizAnswerActivity.class);
                    intent.putExtra("id", param_id);
                    intent.putExtra("from", str_notif);
                    pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                } else if (type.equals("chat")) {

                    //parsing message object
                    String object_message = data.get("data");
                    JSONObject jsonDataMessage;
                    ChatMessage chatMessage;
                    try {
                        // The pushed "data" value is a JSON string. If admin_chat, message or
                        // created_at is missing, getString throws JSONException, and nothing is
                        // stored, broadcast or shown.
                        jsonDataMessage = new JSONObject(object_message);

                        //parsing insert database chat
                        chatMessage = new ChatMessage();
                        // insertMessage never writes the id column, so this value is ignored and
                        // the database's row id comes back as iddb.
                        chatMessage.setId(1);
                        chatMessage.setSender(jsonDataMessage.getString("admin_chat"));
                        chatMessage.setMessage(jsonDataMessage.getString("message"));
                        chatMessage.setCreatedAt(jsonDataMessage.getString("created_at"));
                        // Received rows get is_mine 0, is_sent 1 and is_read 0. is_read 0 puts
                        // them in getAllUnreadMessage.
                        chatMessage.setIsMine(0);
                        chatMessage.setIsSent(1);
                        chatMessage.setIsRead(0);

                        DatabaseHelper dbs = new DatabaseHelper(getApplicationContext());
                        long iddb = dbs.insertMessage(chatMessage);

                        // Only one broadcast goes out: "badge" wins when both flags are set.
                        // ID_EVENT carries the new row id, or -1 if the insert failed.
                        if (DBS.with(getApplicationContext()).isNotif()) {
                            Intent i = new Intent("badge");
                            i.putExtra("ID_EVENT", iddb);
                            i.setAction("badge");
                            sendBroadcast(i);
                        } else if (DBS.with(getApplicationContext()).isPageChat()) {
                            Intent i = new Intent("message");
                            i.putExtra("ID_EVENT", iddb);
                            i.setAction("message");
                            sendBroadcast(i);
                        }

                        // The row was just stored with is_read 0, so the notification lists it
                        // together with every earlier unread row.
                        if (showNotification(getApplicationContext())) {
                            List<ChatMessage> messages = dbs.getAllUnreadMessage();
                            createNotificationMessage(messages, chatMessage.getSender() + ": " + chatMessage.getMessage(), false);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // Returning here skips the generic notification at the end of the method.
                    return;
                } else if (type.equals("end_chat")) {
                    // Unlike chat, end_chat reads its fields from the top-level data map, and the
                    // text is the push's "content". Missing keys are stored as nulls.
                    String pAdminChat = data.get("admin_chat");
                    String pTimestamp = data.get("created_at");

                    //parsing insert database chat
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.setId(1);
                    chatMessage.setSender(pAdminChat);
                    chatMessage.setMessage(content);
                    chatMessage.setCreatedAt(pTimestamp);
                    // End-chat rows are stored with is_mine 2, unlike the 0 used for chat pushes.
                    chatMessage.setIsMine(2);
                    chatMessage.setIsSent(1);
                    chatMessage.setIsRead(0);

                    DatabaseHelper dbs = new DatabaseHelper(getApplicationContext());
                    long iddb = dbs.insertMessage(chatMessage);

                    // Here the notification comes before the broadcasts, the reverse of the chat
                    // branch.
                    if (showNotification(getApplicationContext())) {
                        List<ChatMessage> messages = dbs.getAllUnreadMessage();
                        createNotificationMessage(messages, chatMessage.getMessage(), true);
                    }

                    if (DBS.with(getApplicationContext()).isNotif()) {
                        Intent i = new Intent("badge");
                        i.putExtra("ID_EVENT", iddb);
                        i.putExtra("is_end_chat", true);
                        i.setAction("badge");
                        sendBroadcast(i);
                    } else if (DBS.with(getApplicationContext()).isPageChat()) {
                        Intent i = new Intent("message");
                        i.putExtra("ID_EVENT", iddb);
                        i.putExtra("is_end_chat", true);
                        i.setAction("message");
                        sendBroadcast(i);
                    }

                    // This broadcast goes out whatever the badge and page flags are.
                    Intent i = new Intent("end_chat_action");
                    i.putExtra("is_end_chat", true);
                    sendBroadcast(i);

                    return;
                } else {
                    // other types show no notification
                    return;
                }
            }

            // Reached for promo, winner-quiz, winner-survey and logout pushes, and for pushes
            // without a type.
            Uri notificationSound = RingtoneManager.
                    getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // Channel id "1" must match the channel created below, or the notification is not
            // shown on Android 8 and later.
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, "1")
                            .setSmallIcon(R.drawable.ic_apps_icon)
                            .setContentTitle(title)
                            .setContentText(content)
                            .setAutoCancel(true)
                            .setSound(notificationSound)
                            .setFullScreenIntent(pendingIntent, true)
                            .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Creating a channel that already exists updates only its name and description.
            // Importance, lights and vibration stay as first created.
            NotificationChannel notificationChannel = new NotificationChannel("1", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(getApplicationContext().getString(R.string.app_name));
            notificationChannel.setShowBadge(true);
            notificationChannel.canShowBadge();
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(getApplicationContext().getColor(R.color.colorPrimaryDark));
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
            // Id 0 is reused, so each generic push replaces the previous one instead of stacking.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }

    /**
     * Tapping opens ChatActivity on top of HomeActivity, so Back returns to home. isEndChat is
     * passed to ChatActivity as the "is_end_chat" extra.
     */
    private void createNotificationMessage(List<ChatMessage> messages, String content, Boolean isEndChat) {

        Context applicationContext = getApplicationContext();
        Intent ia = new Intent(applicationContext, HomeActivity.class);
        TaskStackBuilder builder = TaskStackBuilder.create(applicationContext);

        Intent intentOpenChat = new Intent(applicationContext, ChatActivity.class);
        intentOpenChat.putExtra("is_end_chat", isEndChat);
        intentOpenChat.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK
        );
        builder.addNextIntent(ia);
        builder.addNextIntent(intentOpenChat);
        // Request code 99 keeps this PendingIntent separate from the request-code-0 ones in
        // sendNotification. FLAG_UPDATE_CURRENT replaces the "is_end_chat" extra on a stored
        // match.
        PendingIntent pendingIntent = builder.getPendingIntent(99, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        if (pendingIntent != null) {
            NotificationManager notificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NotificationCompat.MessagingStyle notificationStyle = new NotificationCompat.MessagingStyle(getString(R.string.app_name));

                // Each unread row becomes one line, with its timestamp converted from the stored
                // text by DateTimeMasker.strToLong. The lines follow the list's
                // created_at-descending order.
                for (ChatMessage data : messages) {
                    NotificationCompat.MessagingStyle.Message message = new NotificationCompat.MessagingStyle.Message(
                            data.getMessage(),
                            DateTimeMasker.strToLong(data.getCreatedAt()),
                            data.getSender());

                    notificationStyle.addMessage(message);
                }

                // This channel is named by the app-name string, so it is separate from channel "1"
                // used for generic pushes.
                NotificationCompat.Builder notificationCompatBuilder =
                        new NotificationCompat.Builder(applicationContext, getString(R.string.app_name));

                notificationCompatBuilder
                        .setContentTitle("Chat")
                        .setContentText(content)
                        .setTicker(content)
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.ic_chatbot)
                        .setLights(Color.BLUE, 300, 100)
                        .setContentIntent(pendingIntent)
                        .setOngoing(false)
                        .setChannelId(getString(R.string.app_name))
                        .setStyle(notificationStyle)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT);

                NotificationChannel notificationChannel = new NotificationChannel(
                        getString(R.string.app_name),
                        getString(R.string.app_name),
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription(getString(R.string.app_name));
                notificationChannel.setShowBadge(true);
                notificationChannel.canShowBadge();
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100L,200L,300L,400L,500L});
                notificationManager.createNotificationChannel(notificationChannel);
                // A fixed id makes each chat push replace the previous chat notification.
                notificationManager.notify(Cons.INT_ID_CHAT_NOTIF, notificationCompatBuilder.build());
            }
        }

    }

    /**
     * getMyMemoryState fills in this process's importance. Any state other than foreground returns
     * true; in the foreground the answer is whether the screen is locked.
     */
    private boolean showNotification(Context context) {
        ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(myProcess);
        if (myProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) return true;

        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // app is in foreground: show the notification only while the screen is locked
        return km.inKeyguardRestrictedInputMode();
    }


}
