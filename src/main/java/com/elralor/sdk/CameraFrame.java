/*
 * Immutable value for one camera frame: the pixel buffer, the camera configuration it came from,
 * capture data, timestamp, size, row stride and rotation. CameraFrameHub reads these fields to run
 * the frame processor and build an ImageFrame.
 */
package com.elralor.sdk;

import com.elralor.sdk.frames.camera.CameraConfig;

import java.nio.ByteBuffer;

public class CameraFrame {

    private final ByteBuffer config;

    private final CameraConfig timing;

    private final double timestamp;

    private final int width;

    private final int height;

    private final int rowStride;

    private final int rotation;

    private final CameraCaptureData format;

    /**
     * Every argument is stored by reference with no null check, so the frame shares its buffer
     * with whoever passed it in.
     */
    public CameraFrame(ByteBuffer buffer, CameraConfig timing, double timestamp, int width, int height, int rowStride, int rotation, CameraCaptureData format) {
        this.config = buffer;
        this.timing = timing;
        this.timestamp = timestamp;
        this.width = width;
        this.height = height;
        this.rowStride = rowStride;
        this.rotation = rotation;
        this.format = format;
    }

    public CameraConfig getCameraConfig() {
        return timing;
    }

    /**
     * Returns the CameraCaptureData given as the constructor's last argument, which the hub copies
     * into each ImageFrame.
     */
    public CameraCaptureData getTiming() {
        return format;
    }

    public int getHeight() {
        return height;
    }

    public ByteBuffer getBuffer() {
        return config;
    }

    public double getTimestamp() {
        return timestamp;
    }

    public int getRotation() {
        return rotation;
    }

    public int getWidth() {
        return width;
    }

    public int getRowStride() {
        return rowStride;
    }
}
