// Stand-in for the Polar BLE SDK (com.github.polarofficial:polar-ble-sdk, not served): a Polar
// sensor is a Bluetooth device. No device is found unless a caller adds one to
// PolarStandInDevices, and a stream carries only the samples a caller hands to it there.
package com.polar.sdk.api.model;

import java.util.List;

public class PolarGyroData {
    public static class PolarGyroDataSample {
        private final long timeStamp;
        private final float x;
        private final float y;
        private final float z;

        /** timeStamp in nanoseconds. */
        public PolarGyroDataSample(long timeStamp, float x, float y, float z) {
            this.timeStamp = timeStamp;
            this.x = x;
            this.y = y;
            this.z = z;
        }

        public long getTimeStamp() {
            return timeStamp;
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

    private final List<PolarGyroDataSample> samples;

    public PolarGyroData(List<PolarGyroDataSample> samples) {
        this.samples = samples;
    }

    public List<PolarGyroDataSample> getSamples() {
        return samples;
    }
}
