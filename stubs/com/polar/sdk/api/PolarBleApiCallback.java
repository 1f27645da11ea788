// Stand-in for the Polar BLE SDK (com.github.polarofficial:polar-ble-sdk, not served): a Polar
// sensor is a Bluetooth device. No device is found unless a caller adds one to
// PolarStandInDevices, and a stream carries only the samples a caller hands to it there.
package com.polar.sdk.api;

import com.polar.sdk.api.model.PolarDeviceInfo;

import java.util.UUID;

/**
 * Callbacks of PolarBleApi; each does nothing unless overridden.
 */
public abstract class PolarBleApiCallback {
    public void batteryLevelReceived(String identifier, int level) {
    }

    public void blePowerStateChanged(boolean powered) {
    }

    public void bleSdkFeatureReady(String identifier, PolarBleApi.PolarBleSdkFeature feature) {
    }

    public void deviceConnected(PolarDeviceInfo polarDeviceInfo) {
    }

    public void deviceConnecting(PolarDeviceInfo polarDeviceInfo) {
    }

    public void deviceDisconnected(PolarDeviceInfo polarDeviceInfo) {
    }

    public void disInformationReceived(String identifier, UUID uuid, String value) {
    }
}
