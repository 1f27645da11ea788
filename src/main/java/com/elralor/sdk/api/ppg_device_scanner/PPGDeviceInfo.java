/*
 * An immutable description of a connected PPG device: its type, device id and firmware version
 * string, each read through a getter.
 */
package com.elralor.sdk.api.ppg_device_scanner;

import com.elralor.sdk.ppg_data.ppg_device.PPGDeviceType;

/**
 * A connected PPG device with its firmware version.
 */
public class PPGDeviceInfo {
    private final PPGDeviceType type;
    private final String deviceId;
    private final String version;

    /**
     * All three values are stored as given, with no checks.
     */
    public PPGDeviceInfo(PPGDeviceType type, String deviceId, String version) {
        this.type = type;
        this.deviceId = deviceId;
        this.version = version;
    }

    public PPGDeviceType getType() {
        return type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getVersion() {
        return version;
    }
}
