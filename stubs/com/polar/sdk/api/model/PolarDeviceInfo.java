// Stand-in for the Polar BLE SDK (com.github.polarofficial:polar-ble-sdk, not served): a Polar
// sensor is a Bluetooth device. No device is found unless a caller adds one to
// PolarStandInDevices, and a stream carries only the samples a caller hands to it there.
package com.polar.sdk.api.model;

public class PolarDeviceInfo {
    private final String deviceId;
    private final String name;
    private final boolean connectable;

    public PolarDeviceInfo(String deviceId, String name, boolean connectable) {
        this.deviceId = deviceId;
        this.name = name;
        this.connectable = connectable;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public boolean isConnectable() {
        return connectable;
    }
}
