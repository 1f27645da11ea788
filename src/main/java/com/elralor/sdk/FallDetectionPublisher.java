/*
 * Forwards FALL_DETECTED session events to a FallDetectionListener and ignores every other type.
 * The payload is cast to FallDetectionData and delivered on this publisher's own HandlerThread, in
 * post order, rather than on the publishing thread.
 */
package com.elralor.sdk;

import android.os.Handler;
import android.os.HandlerThread;

import com.elralor.sdk.api.fall_detection.FallDetectionData;
import com.elralor.sdk.api.fall_detection.FallDetectionListener;

public class FallDetectionPublisher implements EventHandler {

    private final HandlerThread thread = new HandlerThread("fall_detection_publisher_thread");
    private final FallDetectionListener listener;
    private final Handler handler;

    public FallDetectionPublisher(FallDetectionListener listener) {
        this.listener = listener;

        // The thread must be started before getLooper() can supply the looper the Handler needs.
        thread.start();

        handler = new Handler(thread.getLooper());
    }

    @Override
    public void handleEvent(SessionEvent event) {
        if (event.getType() == EventType.FALL_DETECTED) {
            handler.post(() -> {
                listener.onFallDetectionData((FallDetectionData) event.getPayload());
            });
        }
    }
}
