/*
 * Immutable value for one gyroscope sample, a double timestamp and float x, y and z readings, with
 * equals, hashCode and toString derived from all four fields.
 */
package com.elralor.sdk;

public final class GyroscopeData {
    private final double timestamp;
    private final float x;
    private final float y;
    private final float z;

    public GyroscopeData(double timestamp, float x, float y, float z) {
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
        if (!(o instanceof GyroscopeData)) return false;
        GyroscopeData that = (GyroscopeData) o;
        // Double.compare and Float.compare treat NaN as equal to itself and 0.0 as different from
        // -0.0, so samples differing only in the sign of a zero are unequal.
        if (Double.compare(timestamp, that.timestamp) != 0) return false;
        if (Float.compare(x, that.x) != 0) return false;
        if (Float.compare(y, that.y) != 0) return false;
        return Float.compare(z, that.z) == 0;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields equals compares, with multiplier 31, so any two equal
        // samples always share a hash.
        int result = Double.hashCode(timestamp);
        result = 31 * result + Float.hashCode(x);
        result = 31 * result + Float.hashCode(y);
        result = 31 * result + Float.hashCode(z);
        return result;
    }

    @Override
    public String toString() {
        return "GyroscopeData(timestamp=" + timestamp + ", x=" + x + ", y=" + y + ", z=" + z + ")";
    }
}
