package com.elralor.sdk;

/**
 * The rotations for one frame: the total rotation to upright, the part applied while decoding, and
 * whether the current device orientation is allowed.
 */
public class FrameRotation {
    private final int totalRotation;
    private final int decodeRotation;
    private final boolean allowed;

    public FrameRotation(int totalRotation, int decodeRotation, boolean allowed) {
        this.totalRotation = totalRotation;
        this.decodeRotation = decodeRotation;
        this.allowed = allowed;
    }

    public int getTotalRotation() {
        return totalRotation;
    }

    public int getDecodeRotation() {
        return decodeRotation;
    }

    public boolean isAllowed() {
        return allowed;
    }
}
