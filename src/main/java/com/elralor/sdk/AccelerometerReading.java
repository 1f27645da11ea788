/*
 * An immutable holder for one reading: the three axes are set once in the constructor and can only
 * be read back through the getters.
 */
package com.elralor.sdk;

/**
 * One accelerometer reading (x, y, z in m/s²).
 */
public class AccelerometerReading {
    private final float x;
    private final float y;
    private final float z;

    public AccelerometerReading(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }
}
