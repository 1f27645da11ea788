package com.elralor.sdk;

/**
 * One PPG sample: its time in seconds, the optical channel values and the sensor status.
 */
public class FrameSample {
    private final double timestamp;
    private final double[] values;
    private final double info;

    public FrameSample(double timestamp, double[] values, double info) {
        this.timestamp = timestamp;
        this.values = values;
        this.info = info;
    }

    public double getTimestamp() {
        return timestamp;
    }

    public double[] getValues() {
        return values;
    }

    public double getInfo() {
        return info;
    }
}
