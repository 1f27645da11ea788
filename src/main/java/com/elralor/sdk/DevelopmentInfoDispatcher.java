/*
 * Forwards development events to a DevelopmentListener on a dedicated handler thread, in the order
 * they were posted. Each listed event type maps to one listener method, with the payload cast to
 * that method's type; any other type is dropped.
 */
package com.elralor.sdk;

import android.os.Handler;
import android.os.HandlerThread;

import com.elralor.sdk.api.fall_detection.ActivityLevelData;
import com.elralor.sdk.internal.MeasurementInfo;
import com.elralor.sdk.processing.AmbienceData;
import com.elralor.sdk.processing.PAIData;
import com.elralor.sdk.processing.SNRData;
import com.elralor.sdk.session.DevelopmentListener;

public class DevelopmentInfoDispatcher implements EventHandler {
    private final DevelopmentListener listener;
    private final HandlerThread handlerThread;
    private final Handler handler;
    public DevelopmentInfoDispatcher(DevelopmentListener listener) {
        this.listener = listener;
        this.handlerThread = new HandlerThread("development_info_thread");
        this.handlerThread.start();
        // The handler is bound to this instance's own thread, so every listener call runs there
        // rather than on the thread that calls handleEvent.
        this.handler = new Handler(handlerThread.getLooper());
    }

    @Override
    public void handleEvent(SessionEvent event) {
        // The type and payload are read inside the posted task. A payload of the wrong class
        // therefore throws ClassCastException on the dispatcher thread, not in the caller.
        handler.post(() -> {
            switch (event.getType()) {
                case ACTIVITY_LEVEL:
                    listener.onActivityLevelData((ActivityLevelData) event.getPayload());
                    break;
                case AMBIENCE_DATA:
                    listener.onAmbienceData((AmbienceData) event.getPayload());
                    break;
                case PAI_DATA:
                    listener.onPAIData((PAIData) event.getPayload());
                    break;
                case SNR_DATA:
                    listener.onSNRData((SNRData) event.getPayload());
                    break;
                case MEASUREMENT_START:
                    listener.onMeasurementInfo((MeasurementInfo) event.getPayload());
                    break;
                default:
                    break;
            }
        });
    }
}
