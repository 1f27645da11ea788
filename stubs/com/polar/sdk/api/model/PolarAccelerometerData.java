// Stand-in for the Polar BLE SDK (com.github.polarofficial:polar-ble-sdk, not served): a Polar
// sensor is a Bluetooth device. No device is found unless a caller adds one to
// PolarStandInDevices, and a stream carries only the samples a caller hands to it there.
package com.polar.sdk.api.model;

import java.util.List;

public class PolarAccelerometerData {
    public static class PolarAccelerometerDataSample {
        private final long timeStamp;
        private final int x;
        private final int y;
        private final int z;

        /** timeStamp in nanoseconds. */
        public PolarAccelerometerDataSample(long timeStamp, int x, int y, int z) {
            this.timeStamp = timeStamp;
            this.x = x;
            this.y = y;
            this.z = z;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getZ() {
            return z;
        }
    }

    private final List<PolarAccelerometerDataSample> samples;

    public PolarAccelerometerData(List<PolarAccelerometerDataSample> samples) {
        this.samples = samples;
    }

    public List<PolarAccelerometerDataSample> getSamples() {
        return samples;
    }
}
