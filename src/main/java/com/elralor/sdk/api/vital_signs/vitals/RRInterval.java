package com.elralor.sdk.api.vital_signs.vitals;

/**
 * One beat-to-beat interval in milliseconds, with the time it was measured at.
 */
public class RRInterval {
    private final int interval;
    private final double timestamp;

    public RRInterval(int interval, double timestamp) {
        this.interval = interval;
        this.timestamp = timestamp;
    }

    public int getInterval() {
        return interval;
    }

    public double getTimestamp() {
        return timestamp;
    }
}
