/*
 * Forwards session warnings and errors to a SessionInfoListener on a dedicated background thread,
 * so listener calls run off the thread that reported the event.
 */
package com.elralor.sdk;

import android.os.Handler;
import android.os.HandlerThread;

import com.elralor.sdk.api.alerts.ErrorData;
import com.elralor.sdk.api.alerts.WarningData;
import com.elralor.sdk.api.session.SessionInfoListener;

public class AlertsDispatcher implements EventHandler {
    private final SessionInfoListener listener;
    private final Handler handler;
    private final HandlerThread thread = new HandlerThread("alerts_thread");

    public AlertsDispatcher(SessionInfoListener listener) {
        this.listener = listener;
        // The thread must be running before getLooper is called, since getLooper returns null
        // otherwise.
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    @Override
    public void handleEvent(SessionEvent event) {
        // Every event is posted; types other than WARNING and ERROR are dropped on the handler
        // thread.
        handler.post(() -> {
            if (event.getType() == EventType.WARNING) {
                listener.onWarning((WarningData) event.getPayload());
            } else if (event.getType() == EventType.ERROR) {
                listener.onError((ErrorData) event.getPayload());
            }
        });
    }
}
