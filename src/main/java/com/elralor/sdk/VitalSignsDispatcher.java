/*
 * Routes session events by type to a VitalSignsListener: single vital-sign updates, final results,
 * and termination of its own handler thread.
 */
package com.elralor.sdk;

import android.os.Handler;
import android.os.HandlerThread;

import com.elralor.sdk.api.vital_signs.VitalSign;
import com.elralor.sdk.api.vital_signs.VitalSignsListener;
import com.elralor.sdk.session.VitalSignsResultHolder;

/**
 * Delivers per-sign updates and final results to the listener on its own handler thread, in
 * arrival order. The thread ends when the session is terminated.
 */
public class VitalSignsDispatcher implements EventHandler {
    private final VitalSignsListener listener;
    private final Handler handler;
    private final HandlerThread thread = new HandlerThread("vital_signs_thread");

    public VitalSignsDispatcher(VitalSignsListener listener) {
        this.listener = listener;
        thread.start();
        // The thread must be running before getLooper is called, since getLooper returns null
        // otherwise.
        this.handler = new Handler(thread.getLooper());
    }

    @Override
    public void handleEvent(SessionEvent event) {
        handler.post(() -> {
            if (event.getType() == EventType.VITAL_SIGN) {
                listener.onVitalSign((VitalSign) event.getPayload());
            } else if (event.getType() == EventType.FINAL_RESULTS) {
                VitalSignsResultHolder holder = (VitalSignsResultHolder) event.getPayload();
                // Final results reach the listener only when the holder carries no code; a holder
                // with a code is dropped here.
                if (holder.getCode() == null) {
                    listener.onFinalResults(holder.getResults());
                }
            } else if (event.getType() == EventType.SESSION_TERMINATED) {
                // quitSafely runs inside a posted task, so everything queued earlier has already
                // been delivered; posts made afterwards are discarded by the quit looper.
                thread.quitSafely();
            }
        });
    }
}
