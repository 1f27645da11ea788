/*
 * Forwards ENABLED_VITAL_SIGNS session events to a SessionInfoListener and ignores every other
 * type. The payload is cast to SessionEnabledVitalSigns and delivered on this publisher's own
 * HandlerThread, in post order, rather than on the publishing thread.
 */
package com.elralor.sdk;

import android.os.Handler;
import android.os.HandlerThread;

import com.elralor.sdk.api.SessionEnabledVitalSigns;
import com.elralor.sdk.api.session.SessionInfoListener;

public class EnabledVitalSignsPublisher implements EventHandler {

    private final HandlerThread thread = new HandlerThread("enable_vital_signs_thread");
    private final SessionInfoListener listener;
    private final Handler handler;

    public EnabledVitalSignsPublisher(SessionInfoListener listener) {
        this.listener = listener;

        // The thread must be started before getLooper() can supply the looper the Handler needs.
        thread.start();

        handler = new Handler(thread.getLooper());
    }

    @Override
    public void handleEvent(SessionEvent event) {
        if (event.getType() == EventType.ENABLED_VITAL_SIGNS) {
            handler.post(() -> {
                listener.onEnabledVitalSigns((SessionEnabledVitalSigns) event.getPayload());
            });
        }
    }
}
