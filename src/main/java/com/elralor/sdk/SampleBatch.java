/*
 * Converts an array of PPG frames, gyroscope readings or accelerometer readings into a labelled
 * matrix of doubles with one row per sample. The batch timestamp is the first sample's timestamp,
 * and the capture settings stay null in all three constructors.
 */
package com.elralor.sdk;

public class SampleBatch {

    private final double[][] samples;

    private final String label;

    private final double timestamp;

    private final CameraCaptureData settings;

    SampleBatch(FrameSample[] frames, String label) {
        // The batch needs at least one frame. An empty array throws ArrayIndexOutOfBoundsException
        // here, and a null one throws NullPointerException.
        this.timestamp = frames[0].getTimestamp();
        this.settings = null;
        this.label = label;
        this.samples = new double[frames.length][];
        for (int i = 0; i < frames.length; i++) {
            FrameSample frameSample = frames[i];
            double[] values = frameSample.getValues();
            int length = values.length;
            // Row layout: timestamp, values, trailing value
            double[] stored = new double[length + 2];
            stored[0] = frameSample.getTimestamp();
            System.arraycopy(values, 0, stored, 1, length);
            stored[length + 1] = frameSample.getInfo();
            this.samples[i] = stored;
        }
    }

    public double[][] getSamples() {
        return samples;
    }

    public String getLabel() {
        return label;
    }

    public double getTimestamp() {
        return timestamp;
    }

    SampleBatch(GyroscopeData[] data, String label) {
        this.timestamp = data[0].getTimestamp();
        this.settings = null;
        this.label = label;
        this.samples = new double[data.length][];
        for (int i = 0; i < data.length; i++) {
            // Each row has a fixed width of four: timestamp, x, y, z.
            double[] d = new double[4];
            d[0] = data[i].getTimestamp();
            d[1] = data[i].getX();
            d[2] = data[i].getY();
            d[3] = data[i].getZ();
            this.samples[i] = d;
        }
    }

    SampleBatch(AccelerometerData[] data, String label) {
        // This uses the same four-column layout as the gyroscope constructor, and it also fails on
        // an empty or null array.
        this.timestamp = data[0].getTimestamp();
        this.settings = null;
        this.label = label;
        this.samples = new double[data.length][];
        for (int i = 0; i < data.length; i++) {
            double[] d = new double[4];
            d[0] = data[i].getTimestamp();
            d[1] = data[i].getX();
            d[2] = data[i].getY();
            d[3] = data[i].getZ();
            this.samples[i] = d;
        }
    }
}
