// Stand-in for the Polar BLE SDK (com.github.polarofficial:polar-ble-sdk, not served): a Polar
// sensor is a Bluetooth device. No device is found unless a caller adds one to
// PolarStandInDevices, and a stream carries only the samples a caller hands to it there.
package com.polar.androidcommunications.api.ble.model.gatt.client;

import java.util.UUID;

public final class BleDisClient {
    /** The Bluetooth Device Information characteristic "Software Revision String" (0x2A28). */
    public static final UUID SOFTWARE_REVISION_STRING = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb");

    private BleDisClient() {
    }
}
