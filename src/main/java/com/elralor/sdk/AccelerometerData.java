/*
 * Immutable value for one accelerometer sample, a double timestamp and float x, y and z readings,
 * with equals, hashCode and toString built from all four fields.
 */
package com.elralor.sdk;

public final class AccelerometerData {
    private final double timestamp;
    private final float x;
    private final float y;
    private final float z;

    public AccelerometerData(double timestamp, float x, float y, float z) {
        this.timestamp = timestamp;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public final double getTimestamp() {
        return this.timestamp;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    public final float getZ() {
        return this.z;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AccelerometerData)) return false;
        AccelerometerData that = (AccelerometerData) o;
        // Double.compare and Float.compare act like comparing bit patterns rather than using ==,
        // so NaN equals NaN and 0.0f differs from -0.0f; a sample with x of 0.0f is not equal to
        // an otherwise identical one with x of -0.0f.
        if (Double.compare(this.timestamp, that.timestamp) != 0) return false;
        if (Float.compare(this.x, that.x) != 0) return false;
        if (Float.compare(this.y, that.y) != 0) return false;
        return Float.compare(this.z, that.z) == 0;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals with multiplier 31, and Double.hashCode and
        // Float.hashCode follow the same NaN and signed-zero rules, so equal samples always hash
        // alike.
        int result = Double.hashCode(this.timestamp);
        result = 31 * result + Float.hashCode(this.x);
        result = 31 * result + Float.hashCode(this.y);
        result = 31 * result + Float.hashCode(this.z);
        return result;
    }

    @Override
    public String toString() {
        return "AccelerometerData(timestamp=" + this.timestamp + ", x=" + this.x + ", y=" + this.y + ", z=" + this.z + ")";
    }
}
