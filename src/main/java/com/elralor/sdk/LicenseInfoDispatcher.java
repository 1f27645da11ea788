/*
 * Relays LICENSE_INFO session events to a SessionInfoListener on its own background thread.
 */
package com.elralor.sdk;

import android.os.Handler;
import android.os.HandlerThread;

import com.elralor.sdk.api.license.LicenseInfo;
import com.elralor.sdk.api.session.SessionInfoListener;

public class LicenseInfoDispatcher implements EventHandler {
    private final SessionInfoListener listener;
    private final Handler handler;
    private final HandlerThread thread = new HandlerThread("license_info_thread");

    public LicenseInfoDispatcher(SessionInfoListener listener) {
        this.listener = listener;
        // Started before the Handler is created, so getLooper returns a live looper.
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    @Override
    public void handleEvent(SessionEvent event) {
        // Filtering before posting keeps other event types off the handler queue entirely.
        if (event.getType() == EventType.LICENSE_INFO) {
            handler.post(() -> listener.onLicenseInfo((LicenseInfo) event.getPayload()));
        }
    }
}
