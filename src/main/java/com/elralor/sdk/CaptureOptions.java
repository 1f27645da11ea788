/*
 * Holds sensor capture options. Only the accelerometer toggle is stored; the accelerometer range,
 * gyroscope range and gyroscope flag are fixed values, and the constructor ignores its
 * PropertyBag.
 */
package com.elralor.sdk;

public class CaptureOptions {

    private boolean accelerometerEnabled;

    public CaptureOptions(PropertyBag cfg) {
    }

    public void setAccelerometerEnabled(boolean enabled) {
        this.accelerometerEnabled = enabled;
    }

    public boolean isAccelerometerEnabled() {
        return accelerometerEnabled;
    }

    public int getAccelerometerRange() {
        return 16;
    }

    /**
     * The gyroscope range put into the Polar sensor settings.
     */
    public int getGyroRange() {
        return 2000;
    }

    public boolean isGyroEnabled() {
        return false;
    }
}
