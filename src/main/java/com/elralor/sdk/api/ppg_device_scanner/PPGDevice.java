package com.elralor.sdk.api.ppg_device_scanner;

import com.elralor.sdk.ppg_data.ppg_device.PPGDeviceType;

/**
 * A PPG device found by a scan, named by its type and device id.
 */
public class PPGDevice {
    private final PPGDeviceType type;
    private final String deviceId;

    public PPGDevice(PPGDeviceType type, String deviceId) {
        this.type = type;
        this.deviceId = deviceId;
    }

    public PPGDeviceType getType() {
        return type;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
