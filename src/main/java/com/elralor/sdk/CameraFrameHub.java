/*
 * Start registers the hub as the source's frame listener and then opens the camera, and stop
 * reverses both steps. The torch, enable and config calls go straight through to the source. Each
 * frame is processed synchronously on the thread that delivers it, and only the fan-out is posted.
 * The lock is shared by listener registration and by every delivery task.
 */
package com.elralor.sdk;

import android.os.Handler;
import android.os.HandlerThread;

import com.elralor.sdk.api.alerts.ErrorData;
import com.elralor.sdk.frames.camera.CameraConfig;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fans frames and camera events from one CameraSource out to MonitorListeners. Every callback is
 * posted to this hub's own handler thread, so listeners see events in the order they were posted.
 */
public class CameraFrameHub implements MeasurementController, CameraEventListener, TorchControl {

    private final CameraSource camera;

    /**
     * Guards the consumers list. Adding and removing listeners, and every delivery pass,
     * synchronize on it, so a listener added during a pass waits until that pass has finished.
     */
    private final Object lock = new Object();

    private final List consumers = new ArrayList<>();

    private final HandlerThread cameraThread = new HandlerThread("camera_consumers_thread");

    private final Handler handler;

    private final FrameProcessor frameProcessor;

    /**
     * The thread is started before getLooper is called, because a HandlerThread that has not
     * started returns a null looper and the Handler could not be built.
     */
    CameraFrameHub(CameraSource camera, FrameProcessor frameProcessor) {
        this.camera = camera;
        this.frameProcessor = frameProcessor;
        cameraThread.start();
        this.handler = new Handler(this.cameraThread.getLooper());
    }

    @Override
    public void addListener(MonitorListener listener) {
        synchronized (lock) {
            consumers.add(listener);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        camera.setEnabled(enabled);
    }

    /**
     * The name is the camera id taken from the source's current configuration.
     */
    @Override
    public String getName() {
        return getCameraConfig().getCameraId();
    }

    public CameraConfig getCameraConfig() {
        return camera.getConfig();
    }

    /**
     * The hub registers before opening, so the OPENED state and the first frames reported after
     * open reach the hub.
     */
    @Override
    public void start() {
        camera.addFrameListener(this);
        camera.open();
    }

    @Override
    public void startTorch() {
        camera.startTorch();
    }

    /**
     * The hub unregisters before the camera is closed, so callbacks the source raises while
     * closing are no longer routed through the hub.
     */
    @Override
    public void stop() {
        camera.removeFrameListener(this);
        camera.close();
    }

    @Override
    public void stopTorch() {
        camera.stopTorch();
    }

    @Override
    public void removeListener(MonitorListener listener) {
        synchronized (lock) {
            consumers.remove(listener);
        }
    }

    /**
     * The processor runs on the caller's thread before anything is posted, so slow processing
     * holds up the camera callback. A null buffer or a null processor result drops the frame, and
     * listeners are not told.
     */
    @Override
    public void onFrame(CameraFrame frame) {
        ByteBuffer buffer = frame.getBuffer();
        if (buffer != null) {
            FrameData result = this.frameProcessor.process(buffer, frame.getWidth(), frame.getHeight(), frame.getRowStride(), frame.getRotation());
            if (result != null) {
                // The ImageFrame is built once and the same instance goes to every listener. It
                // combines the camera id, the processed result, the bitmap, the frame timestamp,
                // the capture data and the flagged bit.
                ImageFrame imageFrame = new ImageFrame(frame.getCameraConfig().getCameraId(), result.getResult(), result.getBitmap(), frame.getTimestamp(), frame.getTiming(), result.isFlagged());
                this.handler.post(() -> {
                    synchronized (lock) {
                        Iterator iterator = consumers.iterator();
                        while (iterator.hasNext()) {
                            MonitorListener listener = (MonitorListener) iterator.next();
                            listener.onResult(imageFrame);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onCameraState(CameraState state) {
        // Only OPENED becomes onReady. INIT and CLOSED are dropped here.
        if (state == CameraState.OPENED) {
            this.handler.post(() -> {
                synchronized (lock) {
                    Iterator iterator = consumers.iterator();
                    while (iterator.hasNext()) {
                        MonitorListener listener = (MonitorListener) iterator.next();
                        listener.onReady();
                    }
                }
            });
        }
    }

    @Override
    public void onError(ErrorData error) {
        // Errors are forwarded whatever the camera state is, with no filtering.
        this.handler.post(() -> {
            synchronized (lock) {
                Iterator iterator = consumers.iterator();
                while (iterator.hasNext()) {
                    MonitorListener listener = (MonitorListener) iterator.next();
                    listener.onCameraError(error);
                }
            }
        });
    }
}
