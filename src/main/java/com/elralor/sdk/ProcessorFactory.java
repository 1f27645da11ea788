/*
 * Wraps a camera source and a frame processor in a new CameraFrameHub.
 */
package com.elralor.sdk;

public abstract class ProcessorFactory {
    public static CameraFrameHub create(CameraSource cameraWrapper, FrameProcessor processor) {
        return new CameraFrameHub(cameraWrapper, processor);
    }
}
