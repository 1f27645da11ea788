/*
 * Contract for a camera: open, close, enable, id, config and frame listeners, plus the torch
 * control inherited from TorchControl.
 */
package com.elralor.sdk;

import com.elralor.sdk.frames.camera.CameraConfig;

public interface CameraSource extends TorchControl {
    void open();

    void close();

    void setEnabled(boolean enable);

    CameraConfig getConfig();

    void addFrameListener(CameraEventListener listener);

    void removeFrameListener(CameraEventListener listener);

    int getCameraId();
}
