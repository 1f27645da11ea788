package com.elralor.sdk.api.fall_detection;

/**
 * A detected fall, at the given epoch time in milliseconds.
 */
public class FallDetectionData {
    private final long time;

    public FallDetectionData(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
