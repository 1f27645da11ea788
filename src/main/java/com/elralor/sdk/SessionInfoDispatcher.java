/*
 * Passes session state changes to a SessionInfoListener on a background thread started in the
 * constructor.
 */
package com.elralor.sdk;

import android.os.Handler;
import android.os.HandlerThread;

import com.elralor.sdk.api.session.SessionInfoListener;
import com.elralor.sdk.api.session.SessionState;

public class SessionInfoDispatcher implements EventHandler {
   private final SessionInfoListener listener;
   private final HandlerThread thread = new HandlerThread("session_info_thread");
   private final Handler handler;


    public SessionInfoDispatcher(SessionInfoListener listener) {
        this.listener = listener;
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public void handleEvent(SessionEvent event) {
        // Events of other types are dropped here, so this handler can be subscribed to all events;
        // only SESSION_STATE payloads are cast to SessionState.
        if (event.getType() == EventType.SESSION_STATE) {
            handler.post(() -> listener.onSessionStateChange((SessionState) event.getPayload()));
        }
    }
}
