package com.elralor.sdk;

/**
 * Supplies the rotations for the next frame.
 */
public interface RotationProvider {
    FrameRotation getRotation();
}
