/*
 * Routes session events to a PPGDeviceInfoListener on a dedicated thread. Battery events become
 * battery-level callbacks with an Integer payload, device-info events become info callbacks, and
 * all other event types are ignored.
 */
package com.elralor.sdk;

import android.os.Handler;
import android.os.HandlerThread;

import com.elralor.sdk.api.ppg_device_scanner.PPGDeviceInfo;
import com.elralor.sdk.api.session.ppg_device.PPGDeviceInfoListener;

public class PPGDeviceInfoDispatcher implements EventHandler {

    private final PPGDeviceInfoListener listener;

    private final HandlerThread thread = new HandlerThread("session_ppg_device_info_thread");

    private final Handler handler;

    /**
     * The thread is started before the Handler is built from its looper.
     */
    public PPGDeviceInfoDispatcher(PPGDeviceInfoListener listener) {
        this.listener = listener;
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper());
    }

    @Override
    public void handleEvent(SessionEvent event) {
        if (event.getType() == EventType.PPG_DEVICE_BATTERY) {
            this.handler.post(() -> {
                // The payload is cast inside the posted task. A payload of the wrong type
                // therefore throws ClassCastException on the dispatcher thread, not in the caller
                // of handleEvent.
                this.listener.onPPGDeviceBatteryLevel((Integer) event.getPayload());
            });
        } else if (event.getType() == EventType.PPG_DEVICE_INFO) {
            this.handler.post(() -> {
                this.listener.onPPGDeviceInfo((PPGDeviceInfo) event.getPayload());
            });
        }
    }
}
