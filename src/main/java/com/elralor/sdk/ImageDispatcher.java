/*
 * Forwards each event's payload to an ImageListener on a background thread started in the
 * constructor, so onImage never runs on the publisher's thread.
 */
package com.elralor.sdk;

import android.os.Handler;
import android.os.HandlerThread;

import com.elralor.sdk.api.images.ImageData;
import com.elralor.sdk.api.images.ImageListener;

public class ImageDispatcher implements EventHandler {
    private final ImageListener listener;
    private final HandlerThread thread = new HandlerThread("images_thread");
    private final Handler handler;

    public ImageDispatcher(ImageListener listener) {
        this.listener = listener;
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public void handleEvent(SessionEvent event) {
        // The cast runs on the handler thread, so this handler must only receive events whose
        // payload is ImageData.
        handler.post(() -> listener.onImage((ImageData) event.getPayload()));
    }
}
