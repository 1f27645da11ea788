/*
 * Runs a support chat screen whose message list is mirrored in a local SQLite table through
 * DatabaseHelper, while the shared DBS store holds the current session id. Typed messages are
 * appended to the list and the table, then posted to the server, and the callback writes a sent or
 * failed status back to the same row. Incoming messages arrive as a "message" broadcast that
 * carries only a row id, so the row must already be in the table when that broadcast is received.
 * Ending a chat, from the dialog or from an "end_chat_action" broadcast, wipes the list and the
 * table and asks the server to close the session. onResume reloads every row and marks it read, so
 * the list objects are replaced each time the screen returns.
 */
package com.alvilin.eBenefit.activity.chat;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.adapter.chat.ChatMessageAdapter;
import com.alvilin.eBenefit.db.DBS;
import com.alvilin.eBenefit.db.DatabaseHelper;
import com.alvilin.eBenefit.model.chat.ChatMessage;
import com.alvilin.eBenefit.service.ApiClient;
import com.alvilin.eBenefit.util.DateTimeMasker;
import com.alvilin.eBenefit.util.See;
import com.alvilin.eBenefit.util.progressbar.MaterialProgressBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatActivity extends AppCompatActivity {

    private RecyclerView rvMessage;
    /**
     * Typefaces loaded from assets in onCreate; they are null until then, so initToolbar and both
     * dialogs must run after that point.
     */
    private Typeface BOLD, SEMILIGHT;
    private ChatMessageAdapter chatAdapter;
    /**
     * In-memory copy of the table rows, shared by reference with the adapter; list indexes equal
     * adapter positions, so every change here needs a matching notify call.
     */
    private List<ChatMessage> messages = new ArrayList<>();
    private TextView btnEnd;
    private ImageView btnSend;
    private EditText etMessage;
    private IntentFilter intentFilterInbox;
    private IncomingMessageReceiver notificationReceiver;
    private DatabaseHelper db;
    private MaterialProgressBar pbLoading;
    private LinearLayout vEmpty;
    /**
     * True between onPause and onResume; while it is set, incoming messages stay unread and no
     * sound plays.
     */
    private boolean isPause = false;

    /**
     * Registered on the application context in onCreate and removed from it in onDestroy, so it
     * hears "end_chat_action" broadcasts for as long as this activity exists.
     */
    private final BroadcastReceiver endChatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                boolean isEndChat = intent.getBooleanExtra("is_end_chat", false);
                See.logE("endChatPage", isEndChat+"");
                // The is_end_chat extra is only logged; a stored session id alone decides whether
                // endChat runs.
                if (!DBS.with(ChatActivity.this).getIdSession().equals("")) {
                    endChat();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        db = new DatabaseHelper(this);
        Intent i = getIntent();
        // An is_end_chat launch starts from an empty table; otherwise every stored row is loaded
        // and written back as read, so opening the screen clears the unread state.
        if (i.getBooleanExtra("is_end_chat", false)){
            db.deleteAll();
        }else {
            messages.addAll(db.getAllMessage());
            for (int i2 = 0; i2 < messages.size(); i2++) {
                messages.get(i2).setIsRead(1);
                db.updateMessage(messages.get(i2).getId(), messages.get(i2));
            }
        }

        btnEnd = findViewById(R.id.btn_end);
        btnSend = findViewById(R.id.btn_send);
        etMessage = findViewById(R.id.et_message);
        vEmpty = findViewById(R.id.v_empty);
        rvMessage = findViewById(R.id.rv_message);
        pbLoading = findViewById(R.id.pbLoading);

        final IntentFilter intentFilter = new IntentFilter("end_chat_action");
        // Because this is registered on the application context, onDestroy must unregister it
        // through the same context; RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        getApplicationContext().registerReceiver(endChatReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);

        // The adapter holds this same list instance, so later add, set and clear calls on messages
        // appear once the adapter is notified.
        chatAdapter = new ChatMessageAdapter(this, messages);

        // A tap opens the resend dialog for that adapter position, which is also the index in
        // messages.
        chatAdapter.setOnClickItem(new ChatMessageAdapter.OnClickItem() {
            @Override
            public void onClick(int position) {
                dialogResendChat(position);
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(this);
        // Stacking from the end keeps the newest messages pinned to the bottom, like a chat
        // transcript.
        llm.setStackFromEnd(true);
        rvMessage.setAdapter(chatAdapter);
        rvMessage.setLayoutManager(llm);
        rvMessage.setHasFixedSize(true);

        // Both fonts must exist before initToolbar below, which applies BOLD to the toolbar title.
        BOLD = Typeface.createFromAsset(getAssets(), "fonts/Mark_Simonson_Proxima_Nova_Soft_Bold.ttf");;
        SEMILIGHT = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTStd_Th.otf");

        initToolbar();

        etMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's send action sends; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    addMessage();
                    return true;
                }

                return false;
            }

        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               addMessage();
            }
        });

        btnEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogEndChat();
            }
        });

        // The end button shows only while a session id is stored; validateEmpty below hides it
        // again if no messages were loaded.
        btnEnd.setVisibility(DBS.with(this).getIdSession().isEmpty() ? View.GONE : View.VISIBLE);

        validateEmpty();
    }

    /**
     * Shows the empty placeholder when there are no messages and treats an empty list as no
     * session: the stored id is cleared and the end button hidden.
     */
    private void validateEmpty() {
        vEmpty.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        if (messages.isEmpty()){
            DBS.with(this).saveIdSession("");
            btnEnd.setVisibility(View.GONE);
        }
    }

    /**
     * Trims the typed text, so input made only of whitespace counts as empty and the overload
     * below drops it.
     */
    private void addMessage() {
        String text = etMessage.getText().toString().trim();
        addMessage(text, true, "Me");
    }

    /**
     * Empty text is ignored. The message goes into the list first, then into the table to get its
     * row id. That index and id are passed to sendMessage so the later callback can update the
     * same row. Example: with 3 messages shown, the new one sits at position 3 with whatever id
     * insertMessage returned.
     */
    private void addMessage(String text, Boolean isMine, String name) {
        if (text.isEmpty()) return;
        ChatMessage cm = new ChatMessage(1, name, text, DateTimeMasker.createAt(), isMine ? 1 : 0, 0, 1);
        messages.add(cm);
        long id = db.insertMessage(cm);
        int position = messages.size()-1;
        chatAdapter.notifyItemInserted(position);
        rvMessage.smoothScrollToPosition(position);
        // Once the field is cleared, the text lives only in the list and the table row, which the
        // resend dialog reuses.
        etMessage.setText("");
        sendMessage(position, id, cm);
        // Runs last, so the empty placeholder is hidden now that the list has an entry.
        validateEmpty();
    }

    /**
     * Posts the message with the user's name, policy number and email from DBS. Retrofit delivers
     * the callback on the Android main thread, so it may touch views directly.
     */
    private void sendMessage(int position, long id, ChatMessage cm) {
        See.log("sending", "message");

        Call<ResponseBody> call =
                ApiClient.getClientMars(this).sendMessage(DBS.with(this).getFullName(), DBS.with(this).getPolicyno(), DBS.with(this).getEmail(), cm.getMessage(), cm.getCreatedAt());

        See.logE("fullName", DBS.with(this).getFullName()+"");
        See.logE("policy", DBS.with(this).getPolicyno()+"");
        See.logE("email", DBS.with(this).getEmail()+"");
        See.logE("message", cm.getMessage()+"");
        See.logE("created_at", cm.getCreatedAt()+"");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String json = response.body().string();
                        See.log("response", json);
                        JSONObject dataJson = new JSONObject(json);
                        int api_status = dataJson.getInt("api_status");
                        String api_message = dataJson.getString("api_message");
                        // An api_status of 1 means accepted: the server's id_session is saved, the
                        // end button appears and the row is marked sent with 1. Any other status
                        // or a parse error leaves the row's sent state unchanged.
                        if (api_status == 1) {
                            String idSession = dataJson.getString("id_session");
                            DBS.with(ChatActivity.this).saveIdSession(idSession);
                            btnEnd.setVisibility(View.VISIBLE);

                            JSONObject data = dataJson.getJSONObject("data");

                            cm.setIsSent(1);
                            updateSentMessage(position, id, cm);
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();

                    }

                } else {
                    See.log("error request 1", response.message());
                    See.log("error request 1 code", response.code() + "");

                    // HTTP errors here and network failures below both mark the row failed with -1
                    // and store that.
                    cm.setIsSent(-1);
                    updateSentMessage(position, id, cm);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                See.log("error request 2", t.getLocalizedMessage());
                cm.setIsSent(-1);
                updateSentMessage(position, id, cm);
            }
        });
    }

    /**
     * Writes the status to the table first, so the row keeps it even if the list has since been
     * cleared or reloaded. The bounds check prevents an index error when endChat has emptied the
     * list before the reply arrives.
     */
    private void updateSentMessage(int position, long id, ChatMessage cm) {
        db.updateMessage(id, cm);
        // A reload in onResume puts fresh copies of the rows in the list; the row id matches them
        if (position < messages.size() && (messages.get(position) == cm || messages.get(position).getId() == id)) {
            messages.set(position, cm);
            chatAdapter.notifyItemChanged(position, cm);
        }
    }

    /**
     * Handles "message" broadcasts. The ID_EVENT extra names a row id, 0 if it is missing; that
     * row is read from the table, appended and shown, and a sound plays while the screen is in
     * front.
     */
    public class IncomingMessageReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(final Context context, final Intent intent) {
            See.log("notif", "pesan");
            // Extract data included in the Intent
            long id = intent.getLongExtra("ID_EVENT", 0);
            boolean isEndChat = intent.getBooleanExtra("is_end_chat", false);
            ChatMessage cm;
            try{
                // If reading the row throws, row 1 is used instead.
                cm = db.getMessage(id);
            }catch (Exception e){
                e.printStackTrace();
                cm = db.getMessage(1);
            }
            // Marked read only while the screen is visible; after onPause the row stays unread
            // until onResume reloads and marks every row.
            if (!isPause) cm.setIsRead(1);
            db.updateMessage(id, cm);
            messages.add(cm);
            chatAdapter.notifyItemInserted(messages.size()-1);
            rvMessage.smoothScrollToPosition(messages.size()-1);
            playNotif();
            try {
                // An isMine value of 2 is what endChat uses for its chat-ended entry, so the end
                // button is hidden.
                if (cm.getIsMine() == 2) btnEnd.setVisibility(View.GONE);
            }catch (Exception e){
                e.printStackTrace();
            }
            validateEmpty();
            See.logE("isEndChat", isEndChat+"");
            // An end-chat flag on the broadcast closes the session as well, but only when one is
            // stored; endChat then clears the message just added.
            if (isEndChat && !DBS.with(ChatActivity.this).getIdSession().equals("")) {
                See.logE("endChatNotif", "jalan");
                endChat();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Register only once; the receiver is unregistered in onDestroy
        if (notificationReceiver == null) {
            intentFilterInbox = new IntentFilter("message");
            notificationReceiver = new IncomingMessageReceiver();
            // Uses the activity context, unlike endChatReceiver, so onDestroy unregisters it on
            // the activity itself.
            registerReceiver(notificationReceiver, intentFilterInbox, Context.RECEIVER_NOT_EXPORTED);
        }
    }


    @Override
    protected void onDestroy() {
        // Resets the page flag that onResume sets, so readers of DBS see the chat page as closed.
        DBS.with(this).setPageChat(false);
        try {
            // Each receiver is removed through the context it was registered on; an exception is
            // only logged.
            getApplicationContext().unregisterReceiver(endChatReceiver);
            unregisterReceiver(notificationReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Removes any shown notification with id 86 once the chat is on screen.
            notificationManager.cancel(86);
        }catch (Exception e){
            e.printStackTrace();
        }
        isPause = false;
        // Clears the stored notification flag and marks the chat page as open.
        DBS.with(this).saveIsNotif(false);
        DBS.with(this).setPageChat(true);
        // Rebuilds the list from the table on every resume, so messages received while paused
        // appear and every row is saved as read. The objects are new ones, which is why
        // updateSentMessage also matches by row id.
        messages.clear();
        messages.addAll(db.getAllMessage());
        for (int i = 0; i<messages.size(); i++){
            messages.get(i).setIsRead(1);
            db.updateMessage(messages.get(i).getId(), messages.get(i));
        }
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        // Set before super, so broadcasts handled from now on skip the read mark and the sound.
        isPause = true;
        super.onPause();
    }

    /**
     * Replaces the title with a centred custom view whose text is left empty and set in BOLD; the
     * up arrow uses the blue back icon.
     */
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        View view = getLayoutInflater().inflate(R.layout.toolbar_layout, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        TextView tv = (TextView) view.findViewById(R.id.actionbar_textview);
        tv.setText("");
        tv.setTypeface(BOLD);
        getSupportActionBar().setCustomView(view, params);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_blue);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow acts like the back button.
        onBackPressed();
        return true;
    }

    /**
     * Asks before resending the message at position. On confirm it goes through sendMessage with
     * that row's own id, so the callback updates the existing row instead of adding a new one.
     */
    public void dialogResendChat(final int position) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so only the two cards close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_resend);
        TextView tv_Content = dialog.findViewById(R.id.tv_Content);
        TextView tv_Cancel = dialog.findViewById(R.id.tv_Cancel);
        TextView tv_Sure = dialog.findViewById(R.id.tv_Sure);
        CardView cCancel = dialog.findViewById(R.id.cCancel);
        CardView cSure = dialog.findViewById(R.id.cSure);
        cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
        tv_Sure.setTypeface(SEMILIGHT);
        tv_Content.setTypeface(SEMILIGHT);
        tv_Cancel.setTypeface(SEMILIGHT);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        // Full screen width, with the height fitted to the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        cCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                sendMessage(position, messages.get(position).getId(), messages.get(position));
            }
        });
        dialog.show();
    }

    /**
     * Confirms ending the chat, reusing the dialog_quiz layout with end-chat texts; the confirm
     * card calls endChat.
     */
    public void dialogEndChat() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_quiz);
        TextView tv_Content = dialog.findViewById(R.id.tv_Content);
        TextView tv_Title = dialog.findViewById(R.id.tv_Title);
        TextView tv_Cancel = dialog.findViewById(R.id.tv_Cancel);
        TextView tv_Sure = dialog.findViewById(R.id.tv_Sure);
        CardView cCancel = dialog.findViewById(R.id.cCancel);
        CardView cSure = dialog.findViewById(R.id.cSure);
        cSure.setCardBackgroundColor(getResources().getColor(R.color.color_gradientred2));
        tv_Sure.setText(getResources().getString(R.string.label_end_chat));
        tv_Content.setText(getResources().getString(R.string.label_dialogcontent_end_chat));
        tv_Title.setText(getResources().getString(R.string.label_end_chat));
        tv_Title.setTypeface(SEMILIGHT);
        tv_Sure.setTypeface(SEMILIGHT);
        tv_Content.setTypeface(SEMILIGHT);
        tv_Cancel.setTypeface(SEMILIGHT);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        cCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        cSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                endChat();
            }
        });
        dialog.show();
    }

    private void endChat() {
        // Nothing is shown, so no end request is sent.
        if (messages.isEmpty()) return;
        pbLoading.setVisibility(View.VISIBLE);
        ChatMessage cm2 = messages.get(messages.size()-1);
        int position2 = 0, id2;
        if (cm2.getIsMine() == 2) {
            position2 = messages.size();
            id2 = cm2.getId();
        }else
            cm2 = new ChatMessage(1, "Me", getString(R.string.lbl_chat_ended, "You"), DateTimeMasker.createAt(), 2, 0, 1);


        // The list, table and end button are cleared before the server call, so the screen empties
        // at once whatever the reply; the stored session id is cleared only after a status of 1.
        messages.clear();

        chatAdapter.notifyDataSetChanged();
        db.deleteAll();
        btnEnd.setVisibility(View.GONE);
        vEmpty.setVisibility(View.VISIBLE);

        See.log("sending", "end chat");

        // Closes the session under the id still held in DBS.
        Call<ResponseBody> call =
                ApiClient.getClientMars(this).endSession(DBS.with(this).getIdSession());

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pbLoading.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    try {
                        String json = response.body().string();
                        See.log("response", json);
                        JSONObject dataJson = new JSONObject(json);
                        int api_status = dataJson.getInt("api_status");
                        String api_message = dataJson.getString("api_message");
                        // On success the session id is cleared and the local clear is repeated,
                        // which also drops any rows an incoming broadcast added in the meantime.
                        if (api_status == 1) {
                            DBS.with(ChatActivity.this).saveIdSession("");
                            btnEnd.setVisibility(View.GONE);
                            messages.clear();
                            chatAdapter.notifyDataSetChanged();
                            db.deleteAll();
                            vEmpty.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();

                    }

                } else {
                    // HTTP errors and network failures only hide the spinner and show a toast; the
                    // session id stays stored.
                    pbLoading.setVisibility(View.GONE);
                    See.log("error request 1", response.message());
                    See.toast(ChatActivity.this, response.message()+"");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pbLoading.setVisibility(View.GONE);
                See.log("error request 2", t.getLocalizedMessage());
                See.toast(ChatActivity.this, getResources().getString(R.string.lbl_koneksi_error));
            }
        });
    }

    /**
     * Plays the default notification sound unless the screen is paused; any exception from
     * RingtoneManager or play is logged and ignored.
     */
    public void playNotif(){
        if (isPause) return;
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(this, notification);
            r.play();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
