// Stand-in for the Polar BLE SDK (com.github.polarofficial:polar-ble-sdk, not served): a Polar
// sensor is a Bluetooth device. No device is found unless a caller adds one to
// PolarStandInDevices, and a stream carries only the samples a caller hands to it there.
package com.polar.sdk.api.model;

import java.util.List;

public class PolarPpgData {
    public enum PpgDataType {
        PPG3_AMBIENT1,
        UNKNOWN
    }

    public static class PolarPpgSample {
        private final long timeStamp;
        private final List<Integer> channelSamples;

        /** timeStamp in nanoseconds. */
        public PolarPpgSample(long timeStamp, List<Integer> channelSamples) {
            this.timeStamp = timeStamp;
            this.channelSamples = channelSamples;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public List<Integer> getChannelSamples() {
            return channelSamples;
        }
    }

    private final List<PolarPpgSample> samples;
    private final PpgDataType type;

    public PolarPpgData(List<PolarPpgSample> samples, PpgDataType type) {
        this.samples = samples;
        this.type = type;
    }

    public List<PolarPpgSample> getSamples() {
        return samples;
    }

    public PpgDataType getType() {
        return type;
    }
}
