/*
 * Base for camera sources: keeps a fixed CameraConfig and one frame listener slot that subclasses
 * read when delivering frames.
 */
package com.elralor.sdk;

import com.elralor.sdk.frames.camera.CameraConfig;

public abstract class AbstractCameraDevice implements CameraSource {
    protected final CameraConfig config;
    protected CameraEventListener frameListener;


    public AbstractCameraDevice(CameraConfig config) {
        this.config = config;
    }

    @Override
    public void addFrameListener(CameraEventListener listener) {
        // Replaces any earlier listener; only one is kept.
        this.frameListener = listener;
    }

    @Override
    public void removeFrameListener(CameraEventListener listener) {
        // Clears the slot whatever listener is passed.
        this.frameListener = null;
    }

    @Override
    public CameraConfig getConfig() {
        return config;
    }
}
