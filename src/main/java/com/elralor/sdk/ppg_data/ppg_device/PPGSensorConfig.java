package com.elralor.sdk.ppg_data.ppg_device;

/**
 * Describes one PPG sensor to the processing core: its id, device type, sample rate and the number
 * of optical channels per sample.
 */
public class PPGSensorConfig {
    private final String id;
    private final PPGDeviceType type;
    private final int sampleRate;
    private final int channels;

    public PPGSensorConfig(String id, PPGDeviceType type, int sampleRate, int channels) {
        this.id = id;
        this.type = type;
        this.sampleRate = sampleRate;
        this.channels = channels;
    }

    public String getID() {
        return id;
    }

    public PPGDeviceType getType() {
        return type;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }
}
