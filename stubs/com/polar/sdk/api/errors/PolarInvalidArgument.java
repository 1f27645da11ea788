// Stand-in for the Polar BLE SDK (com.github.polarofficial:polar-ble-sdk, not served): a Polar
// sensor is a Bluetooth device. No device is found unless a caller adds one to
// PolarStandInDevices, and a stream carries only the samples a caller hands to it there.
package com.polar.sdk.api.errors;

public class PolarInvalidArgument extends Exception {
    public PolarInvalidArgument(String message) {
        super(message);
    }
}
