/*
 * Immutable value that groups a rotated bitmap, a label, a duration in seconds and the camera
 * capture data the bitmap was taken with.
 */
package com.elralor.sdk;

public class Measurement {

    private final RotatedBitmap source;

    private final String label;

    private final double durationSeconds;

    private final CameraCaptureData settings;

    /**
     * References are stored as given, and no argument is checked for null.
     */
    public Measurement(RotatedBitmap source, String label, double durationSeconds, CameraCaptureData settings) {
        this.source = source;
        this.label = label;
        this.durationSeconds = durationSeconds;
        this.settings = settings;
    }

    public RotatedBitmap getSource() {
        return source;
    }

    public String getLabel() {
        return label;
    }

    public CameraCaptureData getSettings() {
        return settings;
    }

    public double getDurationSeconds() {
        return durationSeconds;
    }
}
