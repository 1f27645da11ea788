/*
 * Receives each device a scan finds, then a call when the scan ends.
 */
package com.elralor.sdk.api.ppg_device_scanner;

public interface PPGDeviceScannerListener {
    void onPPGDeviceDiscovered(PPGDevice ppgDevice);

    void onPPGDeviceScanFinished();
}
